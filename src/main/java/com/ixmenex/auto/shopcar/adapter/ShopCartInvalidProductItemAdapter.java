/*
 * Binds the sub-items of one shopping-cart group to rows that show each item's image, name, price,
 * pickup flag and spec text, using the item_subinvalidproduct_shopcar layout. The type string
 * given at construction ("goods", "suit" or "package") decides whether each row's label is shown.
 * getView stores the row's item in the shared carProduct field, and getColorAndSizeLabelText then
 * reads that field, so the helper is only meaningful right after getView has set it. notifyData
 * swaps the list contents in place and triggers a redraw.
 */
package com.ixmenex.auto.shopcar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.shopcar.bean.ShopCartNew;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车 失效的产品列表 适配器
 */
public class ShopCartInvalidProductItemAdapter extends BaseAdapter {
    Context context;
    Handler handler;
    LayoutInflater inflater;
    ImageLoader imageLoader;
    private final View.OnClickListener mCountListener;
    String type;
    /**
     * Held by reference, so notifyData's clear and addAll act on the same list object the
     * constructor received.
     */
    List<ShopCartNew.ItemsBean.SubItemsBean> car_productlist;
    DisplayImageOptions options;

    public ShopCartInvalidProductItemAdapter(Context context, List<ShopCartNew.ItemsBean.SubItemsBean> car_productlist, String type,
                                             Handler handler, View.OnClickListener mCountListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.type = type;
        this.car_productlist = car_productlist;
        this.mCountListener = mCountListener;
        this.handler = handler;
        this.imageLoader = ImageLoader.getInstance();
        // Images are cached in memory and on disk, decoded at a power-of-two downsample in RGB_565
        // (two bytes per pixel instead of four), and the default product picture is shown while
        // loading.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pic_default_product_list_03).build();

    }

    public List<ShopCartNew.ItemsBean.SubItemsBean> getCar_productlist() {
        return car_productlist;
    }

    /**
     * Ignores a null list; otherwise it replaces the held contents, creating an ArrayList if none
     * is held. carlis must be a different object from the held list, because the held list is
     * cleared before carlis is copied into it.
     */
    public void notifyData(List<ShopCartNew.ItemsBean.SubItemsBean> carlis) {
        if (carlis == null) {
            return;
        }
        if (this.car_productlist != null) {
            this.car_productlist.clear();
        } else {
            this.car_productlist = new ArrayList<ShopCartNew.ItemsBean.SubItemsBean>();
        }
        this.car_productlist.addAll(carlis);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView draws nothing instead of failing.
        if (car_productlist != null) {
            return car_productlist.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as a boxed Integer, not the bean stored there.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        public TextView tv_invalidlabel;
        ImageView ivCartPic;
        TextView tvGoodname;
        TextView tvPrice;
        RelativeLayout ll_blew, ll_over;
        public TextView tv_ziti;
        public LinearLayout ll_priceGroup;
        public TextView tv_ColorAndSize;
        public LinearLayout ll_colorandsizegroup;
    }

    /**
     * Item of the row most recently bound by getView; getColorAndSizeLabelText reads its spec
     * list.
     */
    private ShopCartNew.ItemsBean.SubItemsBean carProduct;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New rows inflate the layout and cache their child views in a ViewHolder kept on the tag;
        // recycled rows reuse that holder, so every view state below must be set on each bind or a
        // previous row's values show through.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_subinvalidproduct_shopcar, null);
            holder.tv_invalidlabel = (TextView) convertView.findViewById(R.id.tv_invalidlabel);
            holder.ivCartPic = (ImageView) convertView.findViewById(R.id.ivCartPic);
            holder.tv_ziti = (TextView) convertView.findViewById(R.id.tv_ziti);//自提
            holder.tvGoodname = (TextView) convertView.findViewById(R.id.tvGoodname);
            holder.tv_ColorAndSize = (TextView) convertView.findViewById(R.id.tv_ColorAndSize);//颜色及尺码
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.ll_blew = (RelativeLayout) convertView.findViewById(R.id.ll_blew);
            holder.ll_over = (RelativeLayout) convertView.findViewById(R.id.ll_over);
            holder.ll_priceGroup = (LinearLayout) convertView.findViewById(R.id.ll_priceGroup);
            holder.ll_colorandsizegroup = (LinearLayout) convertView.findViewById(R.id.ll_colorandsizegroup);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.ll_blew.setVisibility(View.VISIBLE);
        if (car_productlist != null) {
            carProduct = car_productlist.get(position);
            // "goods" shows the label, while "suit" and "package" hide it with INVISIBLE, which
            // keeps its space in the layout; any other type leaves whatever visibility the
            // recycled row already had.
            if ("goods".equals(type)) {
                holder.tv_invalidlabel.setVisibility(View.VISIBLE);
            } else if ("suit".equals(type)) {
                holder.tv_invalidlabel.setVisibility(View.INVISIBLE);
            } else if ("package".equals(type)) {
                holder.tv_invalidlabel.setVisibility(View.INVISIBLE);
            }
            if (carProduct.is_pickup) {//是否是自提
                holder.tv_ziti.setVisibility(View.VISIBLE);
            } else {
                holder.tv_ziti.setVisibility(View.GONE);
            }

            if ("goods".equals(type)) {
                holder.tvPrice.setText(context.getResources().getString(R.string.yuan)
                        + Tools.formatData(carProduct.price));
            } else {
                holder.tvPrice.setText(context.getResources().getString(R.string.yuan) + Tools.formatData(carProduct.price));
            }
            // No load is started for a null or empty URL; the row shows the placeholder. The raw URL
            // is stored as the tag before the resized one is requested.
            imageLoader.cancelDisplayTask(holder.ivCartPic);
            // Together with the preceding cancel, resetting to the placeholder stops a recycled
            // row from showing a late-arriving image of the row it displayed before.
            holder.ivCartPic.setImageResource(R.drawable.pic_default_product_list_03);
            if (carProduct.image_url != null) {
                if (!"".equals(carProduct.image_url)) {
                    holder.ivCartPic.setTag(carProduct.image_url);
                    imageLoader.displayImage(Tools.dealImageUrl(carProduct.image_url, 116, 148), holder.ivCartPic, options);
                }
            }
            holder.tvGoodname.setText(carProduct.goods_name);
            holder.tv_ColorAndSize.setText(getColorAndSizeLabelText(carProduct.spec_text_desc));
        }
        return convertView;
    }

    /**
     * 获取颜色和尺码显示文字
     */
    private String getColorAndSizeLabelText(List<ShopCartNew.SpecTextDescBean> specTextDescList) {
        // Concatenates "name:value " for every spec of carProduct, the item getView just set,
        // leaving a trailing space; for example specs Color/Red and Size/L give "Color:Red Size:L
        // ". An empty spec list gives an empty string.
        String text = "";
        for (ShopCartNew.SpecTextDescBean specTextDescBean : carProduct.spec_text_desc) {
            text += specTextDescBean.spec_name + ":" + specTextDescBean.spec_value + " ";
        }
        return text;
    }
}
