/*
 * Feeds a grid of hot items into simple_gridview_item cells, each showing a picture, name and
 * formatted price. Pictures are loaded through a BitmapUtils instance from BitmapHelp, configured
 * with a default loading and failure image. When an image arrives, the callback sizes the
 * ImageView to a third of the screen width less padding, with a 110:90 height ratio. Cell width
 * and image size both come from Constant.screenWidth and Constant.density, which must be set
 * before any cell is bound.
 */
package com.ixmenex.auto.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.ShopCart;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.tools.Tools;
import com.dordavik.utils.BitmapHelp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class ShopInfoGridView extends BaseAdapter {
    Context context;
    List<ShopCart.Hot> hotlist;
    LayoutInflater inflater;
    ImageLoader imageLoader;
    private BitmapUtils bitmapUtils;
    DisplayImageOptions options;

    /**
     * The hotlist is held by reference; this adapter offers no way to replace it.
     */
    public ShopInfoGridView(Context context, List<ShopCart.Hot> hotlist) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.hotlist = hotlist;

        imageLoader = ImageLoader.getInstance();
        // These ImageLoader options and the loader are set up here, but every cell is drawn
        // through bitmapUtils.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pic_default_product_list_02).build();

        bitmapUtils = BitmapHelp.getBitmapUtils(context);
        // The same picture is used while loading and on failure, and RGB_565 halves the memory per
        // pixel compared with ARGB_8888.
        bitmapUtils.configDefaultLoadingImage(R.drawable.pic_default_home_modle); // 设置默认的图片
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.pic_default_home_modle); // 设置加载失败的图片
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

    }

    @Override
    public int getCount() {
        // A null list means an empty grid.
        if (hotlist != null) {
            return hotlist.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the Hot item.
        return position;
    }

    public static class ViewHolder {
        ImageView ivGoodPic;
        public TextView name;
        public TextView price;
        public TextView tvOrgPic;
        public LinearLayout ll_itemgroup;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        context.getResources().getDisplayMetrics();
        ViewHolder holder;
        // A cell is inflated and its holder tagged only when no recycled view is given.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.simple_gridview_item, null);
            holder = new ViewHolder();
            holder.ivGoodPic = (ImageView) convertView.findViewById(R.id.ivGoodPic);
            holder.name = (TextView) convertView.findViewById(R.id.tvBrandCatInfo);
            holder.price = (TextView) convertView.findViewById(R.id.tvBrandCatPrice);
            holder.tvOrgPic = (TextView) convertView.findViewById(R.id.tvOrgPic);
            holder.ll_itemgroup = (LinearLayout) convertView.findViewById(R.id.ll_itemgroup);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (hotlist != null) {
            ShopCart.Hot hot = hotlist.get(position);

            if (hot.pic != null && !"".equals(hot.pic)) {
                // The cell width is a third of the screen minus 60 density-scaled pixels. With a
                // width of 1080 and density 3 that is (1080 − 180) / 3 = 300.
                holder.ll_itemgroup.getLayoutParams().width = (int) ((Constant.screenWidth - 60 * Constant.density) / 3);
                // The callback replaces the default display, so the bitmap is set on the ImageView
                // by hand in onLoadCompleted.
                bitmapUtils.display(holder.ivGoodPic, Tools.dealImageUrl(hot.pic, 92, 119), new BitmapLoadCallBack<View>() {
                    @Override
                    public void onLoadCompleted(View container, String uri,
                                                Bitmap bitmap, BitmapDisplayConfig config,
                                                BitmapLoadFrom from) {
                        ImageView iamgeView = (ImageView) container;
                        // The image gets the same width as the cell and a height of width × 110 /
                        // 90 in integer math, so 300 gives 366.
                        if (iamgeView.getLayoutParams() != null) {
                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) iamgeView.getLayoutParams(); //取控件当前的布局参数
                            linearParams.width = (int) ((Constant.screenWidth - 60 * Constant.density) / 3);
                            linearParams.height = linearParams.width * 110 / 90;// 按宽度比例设置高度
                        }
                        iamgeView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(View container, String uri,
                                             Drawable drawable) {

                    }

                });
            } else {
                // With no picture, the default image is set directly, which also clears any bitmap
                // left in a recycled cell.
                holder.ivGoodPic.setImageResource(R.drawable.pic_default_home_modle);
            }

            // The name and its colour are written only when the name is non-null.
            if (hot.name != null) {
                holder.name.setText(hot.name);
                holder.name.setTextColor(context.getResources().getColor(R.color.darkgrey));
            }

            // The price must parse as a double, or parseDouble throws. "0.00" always prints two
            // decimals, so "12.5" shows as the yuan string plus "12.50".
            if (hot.amprice != null && !"".equals(hot.amprice)) {
                DecimalFormat nf = new DecimalFormat("0.00");
                holder.price.setText(context.getResources().getString(R.string.yuan)
                        + nf.format(Double.parseDouble(hot.amprice)));
            } else {
                holder.price.setText("");
            }

        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


}
