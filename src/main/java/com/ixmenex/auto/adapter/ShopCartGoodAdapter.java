/*
 * Binds a list of shopping-cart products to list rows and turns taps on those rows into messages
 * for the caller. getView inflates or reuses a row, caches its views in a ViewHolder, and sets
 * visibility, text, images and click targets from the product at that position. Each clickable
 * view carries its row position as a tag. Shared click listeners read that tag back and look the
 * product up in the current list. They then either post a Message with a numeric code to the
 * supplied Handler, call the AddcollectListener, or open a reused popup for choosing between plus
 * price and sale price.
 */
package com.ixmenex.auto.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.ShopCart.CarProduct;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.listener.AddcollectListener;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ShopCartGoodAdapter extends BaseAdapter
{

    Activity context;

    LayoutInflater inflater;

    /**
     * Backing list for the rows. notifyData refills this same list object in place rather than
     * replacing the reference, so a caller holding the list sees the new contents.
     */
    List<CarProduct> car_productlist;

    private AddcollectListener listener;

    /**
     * Supplied by the caller and set on the plus and minus views of every row, each tagged with
     * its position, so count changes are handled outside this adapter.
     */
    View.OnClickListener mCountListener;

    ImageLoader imageLoader;

    DisplayImageOptions options;

    /**
     * Receives every message this adapter posts. btnClickListener sends nothing when it is null,
     * while the popup choices call it directly.
     */
    Handler handler;

    /**
     * Overwritten by getView with the product of the row being bound, so between calls it holds
     * the last row bound, not any selected product.
     */
    private CarProduct carProduct;

    /**
     * Builds one set of image options shared by all rows: memory and disc caching, power-of-two
     * downsampling, RGB_565 bitmaps and a placeholder drawable while loading.
     */
    public ShopCartGoodAdapter(Activity context, List<CarProduct> car_productlist, Handler handler,AddcollectListener listener,
                               View.OnClickListener mCountListener)
    {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.car_productlist = car_productlist;
        this.listener = listener;
        this.handler = handler;
        this.mCountListener = mCountListener;
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(R.drawable.pic_default_product_list_03)
            .build();
    }

    public List<CarProduct> getCar_productlist()
    {
        return car_productlist;
    }

    /**
     * Replaces the shown items with the new list and redraws. A null argument is ignored and the
     * old items stay on screen.
     */
    public void notifyData(List<CarProduct> car_productlistnew)
    {
        if (car_productlistnew == null)
        {
            return;
        }
        if (car_productlist != null)
        {
            // Cleared first so the new items replace the old ones instead of being appended after
            // them.
            car_productlist.clear();
        }
        car_productlist.addAll(car_productlistnew);
        this.notifyDataSetChanged();
    }

    public int getCount()
    {
        if (car_productlist != null)
        {
            return car_productlist.size();
        }
        else
        {
            return 0;
        }
    }

    /**
     * Returns the position itself, boxed as an Integer, not the CarProduct. Code that needs the
     * product goes through getCar_productlist.
     */
    public Object getItem(int position)
    {
        return position;
    }

    public long getItemId(int position)
    {
        return position;
    }
    /**
     * Holds the views of one inflated row so findViewById runs once per row layout rather than on
     * every bind. It is stored as the row's tag.
     */
    class ViewHolder
    {  
        ImageView ivCartPic;// 商品图片
        
        TextView tv_ziti;//自提
       
        TextView tvGoodname;// 商品名称

        TextView tvgoodsInfo;// 商品库存信息

        TextView tvColor;// 商品颜色

        TextView tvSize;// 商品尺寸

        TextView tvTotalPrice;// 总价

        TextView tvPrice;// 单价
        
        public TextView tv_plusPrice;//plus价

        TextView etCount;// 数量

        RadioButton rbtn_Select;// 选中框

        TextView tv_valide;// 失效标识


        RelativeLayout ll_blew;

        LinearLayout ll_over;
        LinearLayout lladdlike;
        ImageView ivLike;
        LinearLayout ll_count;
        TextView tv_jia;// 加号
        TextView tv_jian;// 减号
        public LinearLayout ll_priceGroup;
        public LinearLayout ll_pluspricegroup;
        public ImageView iv_selectplusarrow;
        public LinearLayout ll_colorandsizegroup;
    }


    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle, so a fresh row is inflated and its
        // views looked up. Otherwise the holder comes back from the tag.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_goods_acount, null);
            holder.ivCartPic = (ImageView)convertView.findViewById(R.id.ivCartPic);
            holder.tv_ziti = (TextView)convertView.findViewById(R.id.tv_ziti);
            holder.tvGoodname = (TextView)convertView.findViewById(R.id.tvGoodname);
            holder.tvgoodsInfo = (TextView)convertView.findViewById(R.id.tvgoodsInfo);
            holder.tvColor = (TextView)convertView.findViewById(R.id.tvColor);
            holder.tvSize = (TextView)convertView.findViewById(R.id.tvSize);
            holder.tvPrice = (TextView)convertView.findViewById(R.id.tvPrice);
            holder.tvTotalPrice = (TextView)convertView.findViewById(R.id.tvTotalPrice);
            holder.rbtn_Select = (RadioButton)convertView.findViewById(R.id.rbtn_Select);
            holder.ll_blew = (RelativeLayout)convertView.findViewById(R.id.ll_blew);
            holder.ll_over = (LinearLayout)convertView.findViewById(R.id.ll_over);
            holder.lladdlike = (LinearLayout)convertView.findViewById(R.id.lladdlike);
            holder.ivLike = (ImageView)convertView.findViewById(R.id.ivLike);
            holder.ll_count = (LinearLayout)convertView.findViewById(R.id.ll_count);
            holder.etCount = (TextView)convertView.findViewById(R.id.etCount);
            holder.tv_jian = (TextView)convertView.findViewById(R.id.tv_jian);
            holder.tv_jia = (TextView)convertView.findViewById(R.id.tv_jia);
            holder.tv_valide = (TextView)convertView.findViewById(R.id.tv_valide);
            holder.ll_priceGroup = (LinearLayout)convertView.findViewById(R.id.ll_priceGroup);
            holder.ll_pluspricegroup = (LinearLayout)convertView.findViewById(R.id.ll_pluspricegroup);
            holder.tv_plusPrice = (TextView)convertView.findViewById(R.id.tv_plusPrice);
            holder.iv_selectplusarrow = (ImageView)convertView.findViewById(R.id.iv_selectplusarrow);
            holder.ll_colorandsizegroup = (LinearLayout)convertView.findViewById(R.id.ll_colorandsizegroup);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        // Recycled rows keep the visibility left by the product they showed last, so these four
        // views are reset to the valid-item defaults before this product is applied.
        holder.tvgoodsInfo.setVisibility(View.GONE);
        holder.ll_blew.setVisibility(View.VISIBLE);
        holder.ll_over.setVisibility(View.VISIBLE);
        holder.lladdlike.setVisibility(View.GONE);
        if (car_productlist != null)
        {
            carProduct = car_productlist.get(position);
            if (carProduct.v6_special_flag){//判断自提
                holder.tv_ziti.setVisibility(View.VISIBLE);
            }else
            {
                holder.tv_ziti.setVisibility(View.GONE);
            }
            //判断是否是赠品
            if (!carProduct.type.equals("gift")){
                holder.rbtn_Select.setVisibility(View.VISIBLE);
            }else
            {
                holder.rbtn_Select.setVisibility(View.INVISIBLE);
            }
            holder.ll_priceGroup.setTag(position);
            // Only a plus item seen by a plus user gets the arrow and a click listener on the
            // price group. Then plus_checked picks the plus price group or the normal price.
            // Example: plus_flag true, plus_user true, plus_checked false shows the normal price
            // with the arrow, and a tap opens the popup.
            if (carProduct.plus_flag){//plus商品
                if (carProduct.plus_user){//当前是plus会员
                    if (carProduct.plus_checked){
                        //显示plus
                        holder.tvPrice.setVisibility(View.GONE);
                        holder.ll_pluspricegroup.setVisibility(View.VISIBLE);
                        holder.tv_plusPrice.setText(context.getResources().getString(R.string.yuan)+carProduct.plus_price);
                    }else
                    {
                        holder.ll_pluspricegroup.setVisibility(View.GONE);
                        holder.tvPrice.setVisibility(View.VISIBLE);
                    }
                    holder.ll_priceGroup.setTag(position);
                    holder.ll_priceGroup.setOnClickListener(btnClickListener);
                    holder.iv_selectplusarrow.setVisibility(View.VISIBLE);
                }else
                {
                    holder.ll_pluspricegroup.setVisibility(View.GONE);
                    holder.iv_selectplusarrow.setVisibility(View.GONE);
                    holder.tvPrice.setVisibility(View.VISIBLE);
                }
            }else
            {
                holder.ll_pluspricegroup.setVisibility(View.GONE);
                holder.iv_selectplusarrow.setVisibility(View.GONE);
                holder.tvPrice.setVisibility(View.VISIBLE);
            }
            //默认设置正常价格
            holder.tvPrice.setText(context.getResources().getString(R.string.yuan)+carProduct.price);
            holder.ll_priceGroup = (LinearLayout)convertView.findViewById(R.id.ll_priceGroup);
            holder.ll_pluspricegroup = (LinearLayout)convertView.findViewById(R.id.ll_pluspricegroup);
            holder.tv_plusPrice = (TextView)convertView.findViewById(R.id.tv_plusPrice);
            // Valid items reapply the gift rule to the checkbox. Invalid items hide the checkbox
            // and the price and count areas, then show the invalid marker and a favourite toggle.
            // Its icon is red only when isSollection is "1"; null or any other value gives gray.
            if (carProduct.is_valid)
            {//商品是有效的 未失效
                holder.rbtn_Select.setVisibility(carProduct.type.equals("gift") ? View.INVISIBLE : View.VISIBLE);
                holder.tv_valide.setVisibility(View.GONE);
            }
            else
            {//失效商品
                holder.rbtn_Select.setVisibility(View.INVISIBLE);
                holder.tv_valide.setVisibility(View.VISIBLE);
                holder.ll_blew.setVisibility(View.GONE);
                holder.ll_over.setVisibility(View.GONE);
                holder.lladdlike.setVisibility(View.VISIBLE);
                holder.lladdlike.setTag(position);
                // Tapping the favourite area sends this row's goodsid and uk to the
                // AddcollectListener through btClickListener.
                holder.lladdlike.setOnClickListener(btClickListener);
                if ("1".equals(carProduct.isSollection))
                {
                    holder.ivLike.setBackgroundResource(R.drawable.icon_like_red);
                }
                else
                {
                    holder.ivLike.setBackgroundResource(R.drawable.icon_like_gray);
                }
            }

            // Only a non-null, non-empty URL is tagged on the view and passed through
            // Tools.dealImageUrl with 116 and 148. Otherwise displayImage receives an empty
            // string.
            if (carProduct.imgurl != null && !"".equals(carProduct.imgurl))
            {
                // The URL is also kept as the view's tag.
                holder.ivCartPic.setTag(carProduct.imgurl);
                imageLoader.displayImage(Tools.dealImageUrl(carProduct.imgurl, 116, 148), holder.ivCartPic, options);
            }
            else
            {
                imageLoader.displayImage("", holder.ivCartPic, options);
            }
            // Gift names get a coloured prefix chosen by price. A null or empty price, "0" or
            // "0.00" gives the gift label; any other text, such as "9.90", gives the add-on
            // purchase label.
            if (carProduct.type.equals("gift")){
                if (carProduct.price != null && !"".equals(carProduct.price) && !"0".equals(carProduct.price) && !"0.00".equals(carProduct.price))
                {
                    holder.tvGoodname.setText(Html.fromHtml("<font color=\"#C80F3C\">【加价购】</font>" + carProduct.name));
                }
                else
                {
                    holder.tvGoodname.setText(Html.fromHtml("<font color=\"#C80F3C\">【赠品】</font>" + carProduct.name));
                }
            }
            else
            {
                holder.tvGoodname.setText(carProduct.name);
            }
            // A non-empty stock text is shown as is. An empty string leaves the view hidden by the
            // reset above, and null hides it explicitly.
            if (carProduct.stock != null){
                if (!carProduct.stock.equals("")){
                    holder.tvgoodsInfo.setVisibility(View.VISIBLE);
                    holder.tvgoodsInfo.setText(carProduct.stock);
                }
            }else{
                holder.tvgoodsInfo.setVisibility(View.GONE);
            }
            // The colour-and-size group always gets the shared listener. Gifts are filtered out
            // there with a toast rather than by leaving the view unclickable.
            holder.ll_colorandsizegroup.setTag(position);
            holder.ll_colorandsizegroup.setOnClickListener(btnClickListener);
            holder.tvColor.setText(carProduct.color);
            // The count text is written only when number is non-empty. Otherwise the view keeps
            // whatever text it already had.
            if (!"".equals(carProduct.number) && carProduct.number != null)
            {
                holder.etCount.setText(carProduct.number);
            }
            holder.tv_jia.setTag(position);
            holder.tv_jia.setOnClickListener(mCountListener);
            holder.tv_jian.setTag(position);
            holder.tv_jian.setOnClickListener(mCountListener);
            holder.tvSize.setText(carProduct.size);
            holder.tvTotalPrice.setText(context.getResources().getString(R.string.yuan) + carProduct.subtotal);
            holder.rbtn_Select.setTag(position);
            holder.rbtn_Select.setOnClickListener(btnClickListener);
            // The select button shows selection only through its background drawable, driven by
            // the product's selected flag.
            if (carProduct.selected){
                holder.rbtn_Select.setBackgroundResource(R.drawable.sp_gx_select);
            }else
            {
                holder.rbtn_Select.setBackgroundResource(R.drawable.sp_all_normal);
            }
        }
        // Gifts get no count controls, so their quantity cannot be changed from the row.
        if (!carProduct.type.equals("gift")){
            holder.ll_count.setVisibility(View.VISIBLE);
        }else
        {
            holder.ll_count.setVisibility(View.GONE);
        }
        //商品状态
        if (carProduct.stock != null)
        {
            // The exact out-of-stock text is replaced by a bracketed label and made visible. This
            // reads the list entry at the position, which is the same object getView just stored
            // in carProduct.
            if (car_productlist.get(position).stock.equals("缺货"))
            {
                holder.tvgoodsInfo.setText("【缺货】");
                holder.tvgoodsInfo.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Views of the single price-choice popup, kept as its content view's tag so later shows skip
     * the lookups.
     */
    class PopViewHolder{
        public LinearLayout ll_topkuang;
        public ImageView iv_arrowicon;
        TextView tv_plusPrice;
        TextView tv_sjPrice;
        ImageView iv_yxradio;
        ImageView iv_sjradio;
        LinearLayout ll_yxgroup;
        LinearLayout ll_sjgroup;
    }
    /**
     * Created on the first showPopupWindow call and reused for every later one. It is focusable,
     * full width and wrap-content high.
     */
    private PopupWindow mPopWindow;

    /**
     * Shows the plus price and sale price for one product with its current choice marked, anchored
     * below the given view. Listeners are set again on each show so their tags carry the current
     * product. Picking either option writes plus_checked on that product object itself, posts
     * message 108 with it and dismisses the popup.
     */
    private void showPopupWindow(View anchor, final CarProduct Object)
    {
        PopViewHolder holder;
        if (mPopWindow == null) {
            holder = new PopViewHolder();
            View contentview = LayoutInflater.from(context).inflate(R.layout.shopcaryx_populayout, null);
            mPopWindow = new PopupWindow(contentview,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,true);
            mPopWindow.setContentView(contentview);
            holder.ll_topkuang = (LinearLayout) contentview.findViewById(R.id.ll_topkuang);
            holder.tv_plusPrice = (TextView) contentview.findViewById(R.id.tv_plusPrice);
            holder.tv_sjPrice = (TextView) contentview.findViewById(R.id.tv_sjPrice);
            holder.iv_yxradio = (ImageView) contentview.findViewById(R.id.iv_yxradio);
            holder.iv_sjradio = (ImageView) contentview.findViewById(R.id.iv_sjradio);
            holder.ll_yxgroup = (LinearLayout) contentview.findViewById(R.id.ll_yxgroup);
            holder.ll_sjgroup = (LinearLayout) contentview.findViewById(R.id.ll_sjgroup);
            contentview.setTag(holder);
        }else
        {
            holder = (PopViewHolder) mPopWindow.getContentView().getTag();
        }
        holder.tv_plusPrice.setText(context.getResources().getString(R.string.yuan)+Object.plus_price);
        holder.tv_sjPrice.setText(context.getResources().getString(R.string.yuan) + Object.sale_price);
        holder.ll_yxgroup.setTag(Object);
        holder.ll_yxgroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CarProduct obj = (CarProduct) v.getTag();
                Message msg = handler.obtainMessage();
                obj.plus_checked = true;
                msg.what = 108;
                msg.obj = obj;
                handler.sendMessage(msg);
                mPopWindow.dismiss();
            }
        });
        holder.ll_sjgroup.setTag(Object);
        holder.ll_sjgroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CarProduct obj = (CarProduct) v.getTag();
                Message msg = handler.obtainMessage();
                obj.plus_checked = false;
                msg.what = 108;
                msg.obj = obj;
                handler.sendMessage(msg);
                mPopWindow.dismiss();
            }
        });

        // The radio images mirror plus_checked, so the marked option is the price the row
        // currently shows.
        if (Object.plus_checked){
            holder.iv_yxradio.setImageResource(R.drawable.dialog_select_yes);
            holder.iv_sjradio.setImageResource(R.drawable.dialog_select_no);
        }else
        {
            holder.iv_yxradio.setImageResource(R.drawable.dialog_select_no);
            holder.iv_sjradio.setImageResource(R.drawable.dialog_select_yes);
        }
        // Shown before the width adjustment and dimming. The dismiss listener restores alpha 1
        // however the popup closes, including a tap outside it, so the dim does not persist.
        mPopWindow.showAsDropDown(anchor);
        autoAdjustArrowPos(holder.ll_topkuang,anchor);
        backgroundAlpha(context,0.6f);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context,1f);
            }
        });
    }

    /**
     * 根据锚点位置 自动调整箭头
     * @param view
     * @param anchor
     */
    private void autoAdjustArrowPos(View view,View anchor)
    {
        // Width is the anchor's x position on screen plus 12 dp scaled by Constant.density. For
        // example, an anchor at x 300 with density 2.0 gives 300 + 24 = 324 pixels, written into
        // the view's existing LayoutParams object.
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int pos_anch = location[0];
        int pos_paren = pos_anch;
        int pading = 12;
        float desty = pading * Constant.density;
        int margin = (int) (desty + pos_paren);
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = margin;
    }

    /**
     * Sets the activity window's alpha: 0.6 dims the screen while the popup is open, and 1
     * restores it.
     */
    public void backgroundAlpha(Activity context, float bgAlpha)
    {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    /**
     * Shared by the select button, the price group and the colour-size group, with the switch on
     * view id picking the action. The position is looked up in the list at click time, so it must
     * still be in range after any notifyData.
     */
    View.OnClickListener btnClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            int id = v.getId();
            int position = (Integer)v.getTag();
            final CarProduct Object = car_productlist.get(position);
            if (null != handler){
                Message msg;
               switch (id)
               {
                   // Message 104 carries the tapped product, whose selected flag getView later
                   // reads to draw the checkbox.
                   case R.id.rbtn_Select:// 点击商品选中(单选)
                       msg = handler.obtainMessage();
                       msg.what = 104;
                       msg.obj = Object;
                       handler.sendMessage(msg);
                       break;
                   case R.id.rbtnRotate:
                       msg = handler.obtainMessage();
                       msg.what = 101;
                       msg.obj = Object;
                       handler.sendMessage(msg);
                       break;
                   // Only plus items for plus users open the popup, matching getView, which
                   // attaches this listener to the price group only in that case. The arrow inside
                   // the tapped group serves as the anchor.
                   case R.id.ll_priceGroup:
                       //弹出价格选择pop
                       if (Object.plus_flag && Object.plus_user){
                           View view = v.findViewById(R.id.iv_selectplusarrow);
                           showPopupWindow(view,Object);
                       }
                       break;
                   case R.id.ll_colorandsizegroup:
                       // Gifts get a short toast instead of message 109, so no colour or size
                       // change is requested for them.
                       if (Object.type.equals("gift"))//赠品不可点击
                       {
                           Toast.makeText(context,"赠品暂不支持选择颜色尺码",Toast.LENGTH_SHORT).show();
                       }else
                       {
                           msg = handler.obtainMessage();
                           msg.what = 109;
                           msg.obj = Object;
                           handler.sendMessage(msg);
                       }
                       break;
               }
            }
        }
    };
    /**
     * Set only on the favourite area of invalid items. The position tag is resolved against the
     * list at click time, and goodsid and uk are passed on unchanged.
     */
    View.OnClickListener btClickListener = new OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            int position = (Integer)v.getTag();
            listener.send(car_productlist.get(position).goodsid, car_productlist.get(position).uk);
        }
    };
}
