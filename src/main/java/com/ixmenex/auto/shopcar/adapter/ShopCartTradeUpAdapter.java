/*
 * Shows the gift choices of a trade-up promotion as list rows with a picture, name, sale price and
 * a struck-through market price. Rows are reused through a ViewHolder kept in the row's tag.
 * replaceAll refills the backing list in place before asking the list to redraw.
 */
package com.ixmenex.auto.shopcar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.shopcar.bean.ShopCartNew;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 凑单买赠赠品列表的适配器
 *
 */
public class ShopCartTradeUpAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ImageLoader imageLoader;
    /**
     * Replaced in the constructor by the caller's list, which this adapter then keeps and mutates.
     */
    public List<ShopCartNew.ChangeBuyGiftListBean.ChangeGiftListBean.ChangeGiftBean> giftList = new ArrayList<>();

    public ShopCartTradeUpAdapter(Context mcontext,
                                  List<ShopCartNew.ChangeBuyGiftListBean.ChangeGiftListBean.ChangeGiftBean> list) {
        context = mcontext;
        giftList = list;
        inflater = LayoutInflater.from(mcontext);
        imageLoader = ImageLoader.getInstance();
        // Caches in memory and on disc, decodes as RGB_565 at two bytes per pixel, and shows the
        // default product picture while loading.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pic_default_product_list_03)
                .build();// 构建完成
    }

    @Override
    public int getCount() {
        // Counts straight from giftList, so the list passed to the constructor must not be null.
        return giftList.size();
    }

    @Override
    public ShopCartNew.ChangeBuyGiftListBean.ChangeGiftListBean.ChangeGiftBean getItem(int position) {
        return giftList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    DisplayImageOptions options;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a row is inflated; recycled rows take the cached
        // holder from their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.shop_car_trade_up_item, null);
            holder.ivGoodPic = (ImageView) convertView
                    .findViewById(R.id.ivGoodPic);
            holder.tv_productname = (TextView) convertView
                    .findViewById(R.id.tv_productname);
            holder.tv_productprice = (TextView) convertView
                    .findViewById(R.id.tv_productprice);
            holder.tv_normalprice = (TextView) convertView
                    .findViewById(R.id.tv_normalprice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (giftList != null) {
            ShopCartNew.ChangeBuyGiftListBean.ChangeGiftListBean.ChangeGiftBean product = giftList.get(position);
            // An empty or null URL cancels any pending load on this recycled view, so an earlier
            // row's image cannot land on it, then shows the default picture.
            if (!TextUtils.isEmpty(product.image_url)) {
                imageLoader.displayImage(Tools.dealImageUrl(product.image_url, 92, 119), holder.ivGoodPic, options);
            } else {
                imageLoader.cancelDisplayTask(holder.ivGoodPic);
                holder.ivGoodPic.setImageResource(R.drawable.pic_default_product_list_03);
            }
            holder.tv_productname.setText(product.goods_name);
            // Prices are strings, shown after a ¥ sign exactly as received with no formatting,
            // e.g. "59.00" becomes "¥59.00".
            holder.tv_productprice.setText("¥" + product.price);
            holder.tv_normalprice.setText("¥" + product.mkt_price);
            // Strike-through is added to the existing paint flags, and it is reapplied on
            // every bind.
            holder.tv_normalprice.setPaintFlags(
                    holder.tv_normalprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        return convertView;
    }

    /**
     * Holds the four child views of one row so getView skips repeated findViewById calls.
     */
    public class ViewHolder{

        ImageView ivGoodPic;//商品图片
        public TextView tv_productname;//商品名称
        public TextView tv_productprice;//现售价
        public TextView tv_normalprice;//原价

    }

    /**
     * 更新数据
     */
    public void replaceAll(List<ShopCartNew.ChangeBuyGiftListBean.ChangeGiftListBean.ChangeGiftBean> gift_list) {
        // Clears and refills giftList in place, which is the same object the constructor received,
        // then triggers a redraw; gift_list must not be null.
        giftList.clear();
        giftList.addAll(gift_list);
        notifyDataSetChanged();
    }
}
