/*
 * Binds one cart group's sub-items to rows showing image, name, spec text, count and price, with
 * visibility rules taken from the shared group bean: its type, promotion list and member flag.
 * User actions don't change data here. The count buttons and spec group send handler messages
 * carrying the row's sub-item, found through the position stored as the tapped view's tag. Tapping
 * the price group of an item with a member price, in a member group, opens a lazily built popup
 * for choosing the member or sale price. That choice is also reported by handler message, and the
 * activity window stays dimmed until the popup is dismissed. getView stores each row's item in
 * carProduct before the spec label is built from it.
 */
package com.ixmenex.auto.shopcar.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.shopcar.bean.ShopCartNew;
import com.ixmenex.auto.shopcar.tools.ChangePromotionTools;
import com.ixmenex.auto.tools.Tools;
import com.ixmenex.auto.shopcar.ShopCarNewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShopCartProductItemAdapter extends BaseAdapter {
    Context context;
    /**
     * Rows shown by the adapter. notifyData refills this same list object instead of swapping it,
     * so whoever holds it through getCar_productlist sees the new contents too.
     */
    List<ShopCartNew.ItemsBean.SubItemsBean> car_productlist;
    LayoutInflater inflater;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    /**
     * Receives the row buttons' and popup's actions as Messages whose obj is the tapped sub-item.
     * When it is null, taps on the row buttons send nothing.
     */
    Handler handler;
    /**
     * Parent group bean shared by all rows. Its type decides count and promotion-label visibility,
     * is_plus_member gates member pricing, and the promotion picker is opened for it.
     */
    ShopCartNew.ItemsBean itemsBean;
    /**
     * Sub-item of the row most recently bound by getView. getColorAndSizeLabelText reads its spec
     * list.
     */
    private ShopCartNew.ItemsBean.SubItemsBean carProduct;
    private final View.OnClickListener mCountListener;

    /**
     * Counts getView calls across every instance of the adapter. It is only used for the log line
     * in getView and is never reset here.
     */
    public static int   num   =   0;

    public ShopCartProductItemAdapter(Context context, List<ShopCartNew.ItemsBean.SubItemsBean> car_productlist, ShopCartNew.ItemsBean itemsBean, Handler handler, View.OnClickListener mCountListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.itemsBean = itemsBean;
        this.car_productlist = car_productlist;
        this.mCountListener = mCountListener;
        this.handler = handler;
        this.imageLoader = ImageLoader.getInstance();

        // Images are cached in memory and on disk, downsampled by powers of two and decoded as
        // RGB_565. The default product picture shows while a load is pending.
        this.options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pic_default_product_list_03)
                .build();
    }
    public List<ShopCartNew.ItemsBean.SubItemsBean> getCar_productlist() {
        return car_productlist;
    }

    /**
     * A null argument leaves the rows unchanged. A missing internal list is created before the
     * copy.
     */
    public void notifyData(List<ShopCartNew.ItemsBean.SubItemsBean> car_productlist) {
        if (car_productlist == null)
            return;

        if (this.car_productlist != null)
            this.car_productlist.clear();
        else
            this.car_productlist = new ArrayList<>();

        this.car_productlist.addAll(car_productlist);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // No list yet means zero rows.
        if (car_productlist != null)
            return car_productlist.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One listener shared by every row's minus and plus buttons, price group and spec group. It
     * tells them apart by view id and finds the row through the Integer position tag set in
     * getView. Click tracking runs even when handler is null.
     */
    View.OnClickListener   btnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // the clicked view carries the item position as its tag
            int position = (int) v.getTag();
            // This local hides the group field: it is the tapped sub-item, while the group is
            // reached as ShopCartProductItemAdapter.this.itemsBean.
            ShopCartNew.ItemsBean.SubItemsBean itemsBean = car_productlist.get(position);
            if (handler != null) {
                Message msg;
                switch (v.getId()) {
                    case R.id.tv_jian:
                        msg = handler.obtainMessage();
                        msg.what = ShopCarNewActivity.COUNTJIAN;
                        msg.obj = itemsBean;
                        handler.sendMessage(msg);
                        break;
                    case R.id.tv_jia:

                        msg = handler.obtainMessage();
                        msg.what = ShopCarNewActivity.COUNTJIA;
                        msg.obj = itemsBean;
                        handler.sendMessage(msg);
                        break;
                    case R.id.ll_priceGroup:
                        // Both flags are checked again at tap time, so a price group still holding
                        // this listener from an earlier binding opens nothing for an item without
                        // member pricing.
                        if(itemsBean.is_plus_price && ShopCartProductItemAdapter.this.itemsBean.is_plus_member) {
                            // Looked up inside the tapped price group, so the popup drops down
                            // under that row's arrow.
                            View arrowiew = v.findViewById(R.id.iv_selectplusarrow);
                            showPopupWindow(arrowiew, itemsBean);
                        }
                        break;
                    case R.id.ll_colorandsizegroup:
                        msg = handler.obtainMessage();
                        msg.what = ShopCarNewActivity.CHANGECOLORANDSIZE;
                        msg.obj = itemsBean;
                        handler.sendMessage(msg);
                        break;
                    default:
                        break;
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.e("shopCarAdapter","getView----"+num);
        num++;

        // Rows are recycled. Views are found once when a row is inflated and kept in a ViewHolder
        // set as the row's tag, so every bind must reset each view it changes, since the row may
        // still show another item.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_subproduct_shopcar, null);
            holder.ll_promotionlabel = (LinearLayout) convertView.findViewById(R.id.ll_promotionlabel);
            holder.ivCartPic = (ImageView) convertView.findViewById(R.id.ivCartPic);
            holder.tv_ziti = (TextView) convertView.findViewById(R.id.tv_ziti);
            holder.tvGoodname = (TextView) convertView.findViewById(R.id.tvGoodname);
            holder.tv_ColorAndSize = (TextView) convertView.findViewById(R.id.tv_ColorAndSize);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.ll_blew = (RelativeLayout) convertView.findViewById(R.id.ll_blew);
            holder.ll_over = (RelativeLayout) convertView.findViewById(R.id.ll_over);

            holder.ll_count = (LinearLayout) convertView.findViewById(R.id.ll_count);
            holder.etCount = (TextView) convertView.findViewById(R.id.etCount);
            holder.tv_jian = (TextView) convertView.findViewById(R.id.tv_jian);
            holder.tv_jia = (TextView) convertView.findViewById(R.id.tv_jia);
            holder.ll_priceGroup = (LinearLayout) convertView.findViewById(R.id.ll_priceGroup);
            holder.ll_pluspricegroup = (LinearLayout) convertView.findViewById(R.id.ll_pluspricegroup);
            holder.tv_plusPrice = (TextView) convertView.findViewById(R.id.tv_plusPrice);
            holder.iv_selectplusarrow = (ImageView) convertView.findViewById(R.id.iv_selectplusarrow);

            holder.ll_colorandsizegroup = (LinearLayout) convertView.findViewById(R.id.ll_colorandsizegroup);

            convertView.setTag(holder);

            // Done only when the row is created; binding never changes this view's visibility.
            holder.ll_blew.setVisibility(View.VISIBLE);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

            if (car_productlist != null) {
                carProduct = car_productlist.get(position);
                // For any type other than goods, suit or package, neither view is touched, and the
                // row keeps the visibility it had from its previous item.
                if ("goods".equals(itemsBean.type)) {
                    holder.ll_count.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE, so the label keeps its space in the layout when
                    // there is no promotion.
                    if (itemsBean.promotion_list != null && itemsBean.promotion_list.size() > 0) {
                        holder.ll_promotionlabel.setVisibility(View.VISIBLE);
                    } else {
                        holder.ll_promotionlabel.setVisibility(View.INVISIBLE);
                    }
                } else if ("suit".equals(itemsBean.type)) {
                    holder.ll_count.setVisibility(View.INVISIBLE);
                    holder.ll_promotionlabel.setVisibility(View.INVISIBLE);
                } else if ("package".equals(itemsBean.type)) {
                    holder.ll_count.setVisibility(View.INVISIBLE);
                    holder.ll_promotionlabel.setVisibility(View.INVISIBLE);
                }
                /** pickup label */
                if (carProduct.is_pickup) {
                    holder.tv_ziti.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_ziti.setVisibility(View.GONE);
                }
                holder.ll_priceGroup.setTag(position);
                // Price equal to plus_price means the member price is in effect, so the plus-price
                // group replaces the normal price. Otherwise the normal price shows, with the
                // arrow still offering the switch. Example: price 88 and plus_price 88 show the
                // plus group with R.string.yuan followed by 88.00.
                if(itemsBean.is_plus_member)
                {
                    if (carProduct.is_plus_price) {
                        if (carProduct.price == carProduct.plus_price) {
                            holder.ll_pluspricegroup.setVisibility(View.VISIBLE);
                            holder.tvPrice.setVisibility(View.GONE);
                            holder.tv_plusPrice.setText(context.getResources().getString(R.string.yuan) + formatPrice(carProduct.plus_price));
                        } else {
                            holder.ll_pluspricegroup.setVisibility(View.GONE);
                            holder.tvPrice.setVisibility(View.VISIBLE);
                        }
                        holder.ll_priceGroup.setTag(position);
                        holder.ll_priceGroup.setOnClickListener(this.btnClickListener);
                        holder.iv_selectplusarrow.setVisibility(View.VISIBLE);
                    } else {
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

                // Set in every case, even when tvPrice is hidden, so the text is current if a
                // later bind shows it.
                holder.tvPrice.setText(context.getResources().getString(R.string.yuan) + formatPrice(carProduct.price));

                // A null or empty URL skips loading and shows the placeholder. The tag keeps the raw
                // URL, while the loader gets Tools.dealImageUrl(url, 116, 148).
                if (null != carProduct.image_url && !"".equals(carProduct.image_url)) {
                    holder.ivCartPic.setTag(carProduct.image_url);
                    imageLoader.displayImage(Tools.dealImageUrl(carProduct.image_url, 116, 148), holder.ivCartPic, options);
                } else {
                    // Cancels any load still pending for this recycled ImageView, so an earlier
                    // item's picture can't replace the placeholder.
                    imageLoader.cancelDisplayTask(holder.ivCartPic);
                    holder.ivCartPic.setImageResource(R.drawable.pic_default_product_list_03);
                }

                holder.tvGoodname.setText(carProduct.goods_name);

                // Position tags let the shared btnClickListener find this row's item.
                holder.ll_colorandsizegroup.setTag(position);
                holder.ll_colorandsizegroup.setOnClickListener(btnClickListener);

                holder.tv_ColorAndSize.setText(getColorAndSizeLabelText(carProduct.spec_text_desc));

                // Count is shown as plain decimal text, e.g. num 3 gives "3".
                holder.etCount.setText(carProduct.num + "");
                holder.tv_jia.setTag(position);
                holder.tv_jia.setOnClickListener(btnClickListener);
                holder.tv_jian.setTag(position);
                holder.tv_jian.setOnClickListener(btnClickListener);
                // A new listener on each bind. It opens the promotion picker for the whole group,
                // not the row's item, and only when context is a BaseActivity; otherwise the tap
                // is just tracked.
                holder.ll_promotionlabel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (context instanceof BaseActivity) {
                            new ChangePromotionTools((BaseActivity) context, itemsBean).popPromotionPicker();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

        return convertView;
    }

    /**
     * Always two decimals, using the default locale's symbols. For example, 12.5 gives "12.50" and
     * 3 gives "3.00".
     */
    public String formatPrice(double price) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(price);
    }

    /**
     * Joins each spec as name:value followed by a space. The loop reads carProduct.spec_text_desc,
     * the same list getView passes in, so carProduct must be bound first. For example, Color/Red
     * and Size/L give "Color:Red Size:L ", and an empty list gives "".
     */
    private String getColorAndSizeLabelText(List<ShopCartNew.SpecTextDescBean> spec_text_desc) {
        String strReturn = "";
        for (ShopCartNew.SpecTextDescBean ss : carProduct.spec_text_desc) {
            strReturn += ss.spec_name + ":" + ss.spec_value + " ";
        }
        return strReturn;
    }

    /**
     * Created on the first price tap and reused for every later one. Its content view's tag holds
     * the PopViewHolder.
     */
    private PopupWindow mPopWindow;

    private void showPopupWindow(View anchor, ShopCartNew.ItemsBean.SubItemsBean shopcarproduct) {
        PopViewHolder holder;
        if (mPopWindow == null) {
            holder = new PopViewHolder();
            View popup = LayoutInflater.from(context).inflate(R.layout.shopcaryx_populayout, null);
            // Focusable popup that spans the full width and is as tall as its content.
            mPopWindow = new PopupWindow(popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopWindow.setContentView(popup);
            holder.ll_topkuang = (LinearLayout) popup.findViewById(R.id.ll_topkuang);
            holder.tv_plusPrice = (TextView) popup.findViewById(R.id.tv_plusPrice);
            holder.tv_sjPrice = (TextView) popup.findViewById(R.id.tv_sjPrice);
            holder.iv_yxradio = (ImageView) popup.findViewById(R.id.iv_yxradio);
            holder.iv_sjradio = (ImageView) popup.findViewById(R.id.iv_sjradio);
            holder.ll_yxgroup = (LinearLayout) popup.findViewById(R.id.ll_yxgroup);
            holder.ll_sjgroup = (LinearLayout) popup.findViewById(R.id.ll_sjgroup);
            popup.setTag(holder);
        } else {
            holder = (PopViewHolder) mPopWindow.getContentView().getTag();
        }
        holder.tv_plusPrice.setText(context.getResources().getString(R.string.yuan) + formatPrice(shopcarproduct.plus_price));
        holder.tv_sjPrice.setText(context.getResources().getString(R.string.yuan) + formatPrice(shopcarproduct.sale_price));

        // Both choices carry the current bean as a tag and send message 108 with it; the member
        // price sets arg1 to 1, the sale price leaves 0. Listeners are replaced on every show, so
        // they always refer to the latest product.
        holder.ll_yxgroup.setTag(shopcarproduct);
        holder.ll_yxgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopCartNew.ItemsBean.SubItemsBean proVO = (ShopCartNew.ItemsBean.SubItemsBean) v.getTag();
                Message msg = handler.obtainMessage();
                msg.what = ShopCarNewActivity.CHANGEYXSELECT;
                msg.arg1 = 1;
                msg.obj = proVO;
                handler.sendMessage(msg);
                mPopWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.ll_sjgroup.setTag(shopcarproduct);
        holder.ll_sjgroup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShopCartNew.ItemsBean.SubItemsBean proVO = (ShopCartNew.ItemsBean.SubItemsBean) v.getTag();
                Message msg = handler.obtainMessage();
                msg.what = ShopCarNewActivity.CHANGEYXSELECT;
                msg.obj = proVO;
                handler.sendMessage(msg);
                mPopWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Same rule as the row: price equal to plus_price marks the member choice selected,
        // otherwise the sale choice.
        if (shopcarproduct.price == shopcarproduct.plus_price) {
            holder.iv_yxradio.setImageResource(R.drawable.dialog_select_yes);
            holder.iv_sjradio.setImageResource(R.drawable.dialog_select_no);
        } else {
            holder.iv_yxradio.setImageResource(R.drawable.dialog_select_no);
            holder.iv_sjradio.setImageResource(R.drawable.dialog_select_yes);
        }

        // The arrow box is sized and the window dimmed only after showing. The dismiss listener,
        // set again on each show, restores full opacity. Both casts require context to be an
        // Activity.
        mPopWindow.showAsDropDown(anchor);
        autoAdjustArrowPos(holder.ll_topkuang, anchor);
        backgroundAlpha((Activity) context, 0.6f);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha((Activity) context, 1f);
            }

        });
    }

    /**
     * Writes into the view's LinearLayout params a width equal to the anchor's on-screen x plus 12
     * times Constant.density. For example, x 300 with density 3 gives 336.
     */
    private void autoAdjustArrowPos(View view, View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        int anchorXoff = location[0];

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view
                .getLayoutParams(); // 取控件当前的布局参数
        linearParams.width = (int) (anchorXoff + 12 * Constant.density);

    }

    //设置阴影（透明）
    public void backgroundAlpha(Activity ctx, float bgAlpha) {
        // Alpha applies to the whole activity window: 0.6 dims everything behind the popup, and 1
        // restores it.
        WindowManager.LayoutParams lp = ctx.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ctx.getWindow().setAttributes(lp);
    }

    /**
     * Views of one row, found once per inflated row.
     */
    class ViewHolder {
        ImageView ivCartPic;
        TextView tvGoodname;
        public TextView tv_ColorAndSize;
        TextView tvPrice;
        RelativeLayout ll_blew;
        RelativeLayout ll_over;
        LinearLayout ll_count;
        TextView etCount;
        public TextView tv_jian;
        public TextView tv_jia;
        public LinearLayout ll_promotionlabel;
        public LinearLayout ll_priceGroup;
        public LinearLayout ll_pluspricegroup;
        public LinearLayout ll_colorandsizegroup;
        public TextView tv_plusPrice;
        public ImageView iv_selectplusarrow;
        public TextView   tv_ziti;
    }

    /**
     * Views of the single popup, kept as the popup content's tag.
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

}
