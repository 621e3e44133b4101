/*
 * Shows a dialog that lets the user pick one promotion for a single cart item. The constructor
 * stores the activity and item and builds the image options. popPromotionPicker fills in the
 * product header and marks the promotion matching the item's current promotion_id. A list click
 * moves the selection and records its id in promotionId, and the confirm button passes the item id
 * and that promotionId to ShopCarNewActivity.requestSelectPromotion. The private
 * requestSelectPromotion posts the same two values itself and reads the reply with
 * ShopCarRefreshParser.
 */
package com.ixmenex.auto.shopcar.tools;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.shopcar.ShopCarNewActivity;
import com.ixmenex.auto.shopcar.bean.ShopCartNew;
import com.ixmenex.auto.shopcar.parse.ShopCarRefreshParser;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Each instance is tied to one cart item, and every popPromotionPicker call builds a fresh dialog
 * and adapter over that item's list.
 */
public class ChangePromotionTools {
    /** 异步加载图片对象 */
    protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = ImageLoader
            .getInstance();
    /** 加载图片参数 */
    private DisplayImageOptions options;

    /**
     * The confirm button casts this to ShopCarNewActivity, so the tool only works when constructed
     * from that activity.
     */
    BaseActivity mActivity;
    ImageView iv_cas_productimg;
    private ShopCartNew.ItemsBean itemsBean;
    public QuickAdapter<ShopCartNew.ItemsBean.PromotionListBean> promotionAdapter;
    protected DataRequestTask mRequestTask;
    /**
     * Holds the id of the chosen promotion; it stays null when no list entry matches promotion_id
     * and the user taps nothing.
     */
    public String promotionId;

    /**
     * Both option sets cache in memory and on disc and decode as RGB_565, which uses 2 bytes per
     * pixel instead of 4 for ARGB_8888.
     */
    public ChangePromotionTools(BaseActivity activity,ShopCartNew.ItemsBean bean){
        this.mActivity = activity;
        this.itemsBean = bean;
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // options1 is a final field declared further down, so it has to be assigned here; it adds
        // a default product picture while loading and on failure.
        options1 = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pic_default_product_list)
                .showImageOnFail(R.drawable.pic_default_product_list).build();
    }

    public void popPromotionPicker() {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View myDialog = inflater.inflate(R.layout.dialog_change_promotion_layout, null);
        ImageView iv_cas_close = (ImageView) myDialog.findViewById(R.id.iv_cas_close);
        iv_cas_productimg = (ImageView) myDialog.findViewById(R.id.iv_cas_productimg);
        TextView iv_cas_productname = (TextView) myDialog.findViewById(R.id.iv_cas_productname);
        TextView tv_cas_yxprice = (TextView) myDialog.findViewById(R.id.tv_cas_yxprice);
        TextView tv_cas_sure = (TextView) myDialog.findViewById(R.id.tv_cas_sure);
        ListView listPromotion = (ListView) myDialog.findViewById(R.id.listPromotion);

        // Returning here leaves the inflated view discarded and no dialog shown.
        if (itemsBean == null) return;
        // Only the first entry of items supplies the header, e.g. price 99.5 displays as "¥99.5".
        if (itemsBean.items != null && itemsBean.items.size() > 0) {
            // An empty URL skips loading and keeps the layout's own image.
            if (!TextUtils.isEmpty(itemsBean.items.get(0).image_url)) {
                imageLoader.displayImage(
                        itemsBean.items.get(0).image_url, iv_cas_productimg, options);
            }
            iv_cas_productname.setText(itemsBean.items.get(0).goods_name);
            tv_cas_yxprice.setText("¥" + itemsBean.items.get(0).price);
        }

        // 初始化列表
        if (itemsBean.promotion_list != null && itemsBean.promotion_list.size() > 0) {
            // Syncs the flags with the item's current promotion, e.g. ids A, B, C with
            // promotion_id B gives false, true, false and promotionId B; TextUtils.equals also
            // treats two nulls as equal.
            for (int i = 0; i < itemsBean.promotion_list.size(); i++) {
                if (TextUtils.equals(itemsBean.promotion_list.get(i).id, itemsBean.promotion_id)) {
                    itemsBean.promotion_list.get(i).isSelect = true;
                    promotionId = itemsBean.promotion_list.get(i).id;
                } else {
                    itemsBean.promotion_list.get(i).isSelect = false;
                }
            }
            // The adapter wraps the bean's own list, so the isSelect changes made here and on
            // click stay on the item after the dialog closes.
            promotionAdapter = new QuickAdapter<ShopCartNew.ItemsBean.PromotionListBean>(mActivity,R.layout.item_promotion_change,itemsBean.promotion_list) {
                @Override
                protected void convert(BaseAdapterHelper helper, ShopCartNew.ItemsBean.PromotionListBean item) {
                    helper.setText(R.id.txtPromotionName,item.name);
                    helper.setImageResource(R.id.imgChoose,item.isSelect ? R.drawable.v5_sp_gx_select:R.drawable.v5_sp_all_normal);
                }
            };
            listPromotion.setAdapter(promotionAdapter);
            listPromotion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Single choice: the tapped row becomes selected and every other row is
                    // cleared.
                    for (int i = 0; i < itemsBean.promotion_list.size(); i++) {
                        if (i == position) {
                            itemsBean.promotion_list.get(i).isSelect = true;
                            promotionId = itemsBean.promotion_list.get(i).id;
                        } else {
                            itemsBean.promotion_list.get(i).isSelect = false;
                        }
                        // Redraws the rows so that only the tapped entry shows the selected icon.
                        promotionAdapter.notifyDataSetChanged();
                    }
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        }

        // The dialog is shown only when the activity returns one for this view.
        final Dialog dialog = mActivity.getNomalDialog(myDialog);
        if (dialog != null) {
            dialog.show();
        }

        iv_cas_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing sends no request, but any selection flags already changed stay on the
                // item's promotion list.
                dialog.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The confirm click sends the item id and the current promotionId to the activity, then
        // closes the dialog.
        tv_cas_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShopCarNewActivity)mActivity).requestSelectPromotion(itemsBean.id,promotionId);
                dialog.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private final DisplayImageOptions options1;


    /**
     * 选择商品的活动
     */
    private void requestSelectPromotion(String cart_item_id,String promotion_id) {

        // A new task is created for each request, replacing any earlier one held in mRequestTask.
        mRequestTask = new DataRequestTask(mActivity);
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("cart_item_id", cart_item_id);
        params.put("promotion_id", promotion_id);

        // Posts cart_item_id and promotion_id to the SHOPCART_SELECTPROMOTION endpoint, and
        // ShopCarRefreshParser turns the reply into a ShopCartRefresh.
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ShopCarRefreshParser.class, params, HttpType.SHOPCART_SELECTPROMOTION, 100);
    }
}
