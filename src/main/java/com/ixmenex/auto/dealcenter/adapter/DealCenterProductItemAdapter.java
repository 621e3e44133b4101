/*
 * Shows the sub-items of one cart entry as rows and reports user choices back through a Handler
 * instead of changing data itself. getView fills each row from its sub-item and from the parent
 * entry's type. It tags the price group and the color/size group with the row position, so one
 * shared click listener can find the sub-item. A color/size tap posts message what 109. A price
 * tap, when both the sub-item and the parent entry allow a plus price, opens a reused popup. The
 * popup's two options post what 108 and dim the Activity window until it closes.
 */
package com.ixmenex.auto.dealcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.shopcar.bean.ShopCartNew;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DealCenterProductItemAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context context;
    //数据源
    List<ShopCartNew.ItemsBean.SubItemsBean> car_productlist;
    /**
     * getView sets this to the row being bound, and getColorAndSizeLabelText reads it, so that
     * helper must run after the assignment.
     */
    private ShopCartNew.ItemsBean.SubItemsBean carProduct;
    ShopCartNew.ItemsBean itemsBean;

    private final View.OnClickListener mCountListener;
    /**
     * Created on the first price tap and reused for every later popup from this adapter.
     */
    private PopupWindow mPopWindow;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    Handler handler;

    /**
     * Stores the list reference without copying. The parent adapter passes the entry's own items
     * list, so notifyData here also changes that entry's list.
     */
    public DealCenterProductItemAdapter(Context context, List<ShopCartNew.ItemsBean.SubItemsBean> items, ShopCartNew.ItemsBean itemsBean, Handler handler, View.OnClickListener mCountListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemsBean = itemsBean;
        this.car_productlist = items;
        this.mCountListener = mCountListener;
        this.handler = handler;
        imageLoader = ImageLoader.getInstance();
        // Images are cached in memory and on disk and decoded with power-of-two subsampling in
        // RGB_565. The default product picture shows while an image loads.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pic_default_product_list_03).build();
    }

    public List<ShopCartNew.ItemsBean.SubItemsBean> getCar_productlist() {
        return car_productlist;
    }

    /**
     * A null input is ignored and leaves the rows unchanged. A null current list is replaced by a
     * new ArrayList before it is refilled.
     */
    public void notifyData(List<ShopCartNew.ItemsBean.SubItemsBean> cart_itemlist) {
        if (cart_itemlist == null) {
            return;
        }
        if (car_productlist != null) {
            car_productlist.clear();
        } else {
            car_productlist = new ArrayList<>();
        }
        car_productlist.addAll(cart_itemlist);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (car_productlist != null) {
            return car_productlist.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the sub-item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse the ViewHolder stored in their tag instead of looking the views up
        // again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_subproduct_dealcenter, null);
            holder.ivCartPic = (ImageView) convertView.findViewById(R.id.ivCartPic);
            holder.tvGoodname = (TextView) convertView.findViewById(R.id.tvGoodname);
            holder.tv_ColorAndSize = (TextView) convertView.findViewById(R.id.tv_ColorAndSize);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.ll_over = (RelativeLayout) convertView.findViewById(R.id.ll_over);//失效的布局
            holder.ll_count = (LinearLayout) convertView.findViewById(R.id.ll_count);
            holder.etCount = (TextView) convertView.findViewById(R.id.etCount);
            holder.ll_priceGroup = (LinearLayout) convertView.findViewById(R.id.ll_priceGroup);
            holder.iv_selectplusarrow = (ImageView) convertView.findViewById(R.id.iv_selectplusarrow);
            holder.ll_colorandsizegroup = (LinearLayout) convertView.findViewById(R.id.ll_colorandsizegroup);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (car_productlist != null) {
            carProduct = car_productlist.get(position);
            // The count block is visible for goods and gift entries. It is INVISIBLE, still taking
            // its space, for suit and package.
            if ("goods".equals(itemsBean.type)) {//商品
                holder.ll_count.setVisibility(View.VISIBLE);
                holder.tvGoodname.setText(carProduct.goods_name);
            } else if ("suit".equals(itemsBean.type)) {//套装
                holder.ll_count.setVisibility(View.INVISIBLE);
                holder.tvGoodname.setText(carProduct.goods_name);
            } else if ("package".equals(itemsBean.type)) {//礼包
                holder.ll_count.setVisibility(View.INVISIBLE);
                holder.tvGoodname.setText(carProduct.goods_name);
            } else if ("gift".equals(itemsBean.type)) {//赠品
                holder.ll_count.setVisibility(View.VISIBLE);
                // In a gift entry a price of exactly 0 gets the 【赠品】 prefix and any other price
                // gets the 【加价购】 prefix. Both prefixes are coloured through Html.fromHtml and
                // placed before the name.
                if (carProduct.price == 0) {//赠品
                    holder.tvGoodname.setText(Html.fromHtml("<font color=\"#C80F3C\">" + "【赠品】" + "</font>" + carProduct.goods_name));
                } else {//加价购
                    holder.tvGoodname.setText(Html.fromHtml("<font color=\"#C80F3C\">" + "【加价购】" + "</font>" + carProduct.goods_name));
                }
            }
            // The unit price is shown as the yuan string resource plus two decimals, so 25 becomes
            // that string followed by "25.00".
            holder.tvPrice.setText("单价：" + context.getResources().getString(R.string.yuan) + formatPrice(carProduct.price));

            //图片加载
            if (carProduct.image_url != null && !"".equals(carProduct.image_url)) {
                // A null or empty URL goes to the else branch. Otherwise the raw URL is kept in
                // the view tag, and the loader is given the URL rewritten by Tools.dealImageUrl
                // with 116 and 148.
                holder.ivCartPic.setTag(carProduct.image_url);
                String imageurl = Tools.dealImageUrl(carProduct.image_url, 116, 148);
                imageLoader.displayImage(imageurl, holder.ivCartPic, options);
            } else {
                // Cancelling any pending load keeps an image requested for an earlier row from
                // landing on this recycled view after the placeholder is set.
                imageLoader.cancelDisplayTask(holder.ivCartPic);
                holder.ivCartPic.setImageResource(R.drawable.pic_default_product_list_03);
            }
            // btnClickListener reads this position tag back. Both groups share that one listener
            // and are told apart by view id.
            holder.ll_colorandsizegroup.setTag(Integer.valueOf(position));
            holder.ll_colorandsizegroup.setOnClickListener(btnClickListener);
            holder.ll_priceGroup.setTag(Integer.valueOf(position));
            holder.ll_priceGroup.setOnClickListener(btnClickListener);
            holder.tv_ColorAndSize.setText(getColorAndSizeLabelText(carProduct.spec_text_desc));
            holder.etCount.setText("数量：" + carProduct.num);
        }
        return convertView;
    }

    public String formatPrice(double price) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(price);
    }


    class ViewHolder {
        ImageView ivCartPic;//商品主图
        public ImageView iv_selectplusarrow;
        TextView tvGoodname;//商品名称
        public TextView tv_ColorAndSize;//颜色和尺码
        public LinearLayout ll_colorandsizegroup;
        TextView tvPrice;//价格

        RelativeLayout ll_over;//失效的布局
        LinearLayout ll_count;
        TextView etCount;
        public LinearLayout ll_priceGroup;
    }

    /**
     * Reads the row position from the tag set in getView. Nothing is posted when no Handler was
     * supplied, but the click is still passed to SensorsData tracking.
     */
    View.OnClickListener btnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            ShopCartNew.ItemsBean.SubItemsBean goods = car_productlist.get(position);
            if (handler != null) {
                int id = v.getId();
                if (id == R.id.ll_priceGroup) {
                    // The popup opens only when the sub-item is marked is_plus_price and the
                    // parent entry is_plus_member. The arrow is looked up inside the clicked price
                    // group, so it must be a descendant of that group in the layout.
                    if (goods.is_plus_price && itemsBean.is_plus_member) {
                        View ivArrow = v.findViewById(R.id.iv_selectplusarrow);
                        showPopupWindow(ivArrow, goods);
                    }
                } else if (id == R.id.ll_colorandsizegroup) {
                    //通知颜色尺码点击
                    Message msg = handler.obtainMessage();
                    // The message carries the sub-item object rather than its position, along with
                    // the parentId that DealCenterProductAdapter stamped on it.
                    msg.what = 109;
                    msg.obj = goods;
                    handler.sendMessage(msg);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Builds "name:value " for each spec, with a trailing space, from carProduct's specs:
     * Color/Red and Size/L give "Color:Red Size:L ". An empty spec list gives an empty string.
     */
    private String getColorAndSizeLabelText(List<ShopCartNew.SpecTextDescBean> spec_text_desc) {
        String colorandsizeText = "";
        for (ShopCartNew.SpecTextDescBean specTextDescBean : carProduct.spec_text_desc) {
            colorandsizeText += specTextDescBean.spec_name + ":" + specTextDescBean.spec_value + " ";
        }
        return colorandsizeText;
    }

    /**
     * Caches the popup's views the same way, kept in the popup content view's tag.
     */
    class PopViewHolder {
        public LinearLayout ll_topkuang;
        public ImageView iv_arrowicon;
        TextView tv_plusPrice;
        TextView tv_sjPrice;
        ImageView iv_yxradio;
        ImageView iv_sjradio;
        LinearLayout ll_yxgroup;
        LinearLayout ll_sjgroup;
    }

    private void showPopupWindow(View anchorView, ShopCartNew.ItemsBean.SubItemsBean itemsbean) {
        final PopViewHolder popViewHolder;
        // The window is built once, focusable, full width and content height. Later calls reuse it
        // and get the holder back from the content view's tag.
        if (mPopWindow == null) {
            popViewHolder = new PopViewHolder();
            View contentView = LayoutInflater.from(context).inflate(R.layout.shopcaryx_populayout, null);
            mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);// 创建PopupWindow实例
            mPopWindow.setContentView(contentView);
            popViewHolder.ll_topkuang = (LinearLayout) contentView.findViewById(R.id.ll_topkuang);
            popViewHolder.tv_plusPrice = (TextView) contentView.findViewById(R.id.tv_plusPrice);
            popViewHolder.tv_sjPrice = (TextView) contentView.findViewById(R.id.tv_sjPrice);
            popViewHolder.iv_yxradio = (ImageView) contentView.findViewById(R.id.iv_yxradio);
            popViewHolder.iv_sjradio = (ImageView) contentView.findViewById(R.id.iv_sjradio);
            popViewHolder.ll_yxgroup = (LinearLayout) contentView.findViewById(R.id.ll_yxgroup);
            popViewHolder.ll_sjgroup = (LinearLayout) contentView.findViewById(R.id.ll_sjgroup);
            contentView.setTag(popViewHolder);
        } else {
            popViewHolder = (PopViewHolder) mPopWindow.getContentView().getTag();
        }
        // Both prices are appended as plain values without formatPrice, unlike the row price.
        popViewHolder.tv_plusPrice.setText(context.getResources().getString(R.string.yuan) + itemsbean.plus_price);//加价购价格(会员价格)
        popViewHolder.tv_sjPrice.setText(context.getResources().getString(R.string.yuan) + itemsbean.sale_price);//商品售价
        //按钮设置
        popViewHolder.ll_yxgroup.setTag(itemsbean);
        popViewHolder.ll_yxgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ShopCartNew.ItemsBean.SubItemsBean goods = (ShopCartNew.ItemsBean.SubItemsBean) v.getTag();
                Message msg = handler.obtainMessage();
                // Both choices post what 108 with the same sub-item as obj, then close the popup;
                // the member price sets arg1 to 1, the sale price leaves 0.
                msg.what = 108;
                msg.arg1 = 1;
                msg.obj = goods;
                handler.sendMessage(msg);

                mPopWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        popViewHolder.ll_sjgroup.setTag(itemsbean);
        popViewHolder.ll_sjgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ShopCartNew.ItemsBean.SubItemsBean goods = (ShopCartNew.ItemsBean.SubItemsBean) v.getTag();
                Message msg = handler.obtainMessage();
                msg.what = 108;
                msg.obj = goods;
                handler.sendMessage(msg);
                mPopWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The member option is marked selected when the current price equals plus_price (for
        // example 88 and 88); otherwise the sale-price option is marked.
        if (itemsbean.price == itemsbean.plus_price) {
            popViewHolder.iv_yxradio.setImageResource(R.drawable.dialog_select_yes);
            popViewHolder.iv_sjradio.setImageResource(R.drawable.dialog_select_no);
        } else {
            popViewHolder.iv_yxradio.setImageResource(R.drawable.dialog_select_no);
            popViewHolder.iv_sjradio.setImageResource(R.drawable.dialog_select_yes);
        }
        // The window is shown first, then the top bar width is adjusted and the background dimmed
        // to 0.6. context must be an Activity for the cast here and in the dismiss listener.
        mPopWindow.showAsDropDown(anchorView);
        autoAdjustArrowPos(popViewHolder.ll_topkuang, anchorView);
        backgroundAlpha((Activity) context, 0.6f);
        //窗口消失
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Restores full opacity on every dismissal, including the ones the two option handlers
            // trigger.
            @Override
            public void onDismiss() {
                backgroundAlpha((Activity) context, 1f);
            }
        });
    }

    /**
     * Sets the given view's width to the anchor's left edge on screen plus 12 times
     * Constant.density. With the anchor at x 300 and a density of 2, the width becomes 324 px.
     */
    private void autoAdjustArrowPos(View arrowImageView, View anchorView) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int anchorLeft = location[0];
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) arrowImageView.getLayoutParams();
        linearParams.width = (int) (anchorLeft + Constant.density * 12.0f);
    }

    /**
     * Changes the alpha of the whole Activity window: 0.6 while the popup is open and 1 once it is
     * dismissed.
     */
    public void backgroundAlpha(Activity mActivity, float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }
}
