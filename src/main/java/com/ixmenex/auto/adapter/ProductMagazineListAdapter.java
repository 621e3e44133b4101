/*
 * Shows magazine products as cards with an image, a name, the current price, and a struck-through
 * original price when it differs. It reuses the shop list item layout. It extends ArrayAdapter, so
 * the count and item lookup come from the list handed to the superclass. getView reads entries by
 * position from allProductlist, which holds that same list object.
 */
package com.ixmenex.auto.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.ProductBrand;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ProductMagazineListAdapter extends ArrayAdapter<ProductBrand.ProductlistPictext> {
	/**
	 * Public, and overwritten on each getView call, so it refers to the card bound last.
	 */
	public ViewHolder holder;
	ProductBrand.ProductlistPictext product;
	ArrayList<ProductBrand.ProductlistPictext> allProductlist;
	Context con;
	ImageLoader imageLoader;
	DisplayImageOptions options;

	public ProductMagazineListAdapter(Context context,ArrayList<ProductBrand.ProductlistPictext> allProductlist) {
		// getView inflates productlistshop_item itself and never calls the superclass version. The
		// resource given here therefore matters only for views ArrayAdapter builds on its own,
		// such as drop-downs.
		super(context,R.layout.productlistshop_item, allProductlist);
		con = context;
		this.allProductlist = allProductlist;
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_product_list)
				.build();
	}

	static class ViewHolder {
		ImageView image;
		TextView name;
		TextView price;
		TextView tvOrgPic;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(con);
			convertView = inflater.inflate(R.layout.productlistshop_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.ivBrandCatItem);
			holder.name = (TextView) convertView
					.findViewById(R.id.tvBrandCatInfo);
			holder.price = (TextView) convertView
					.findViewById(R.id.tvBrandCatPrice);
			holder.tvOrgPic = (TextView) convertView
                    .findViewById(R.id.tvOrgPic);
			convertView.setTag(holder);
		} else { // 非首次初始化holder对象
			holder = (ViewHolder) convertView.getTag();
		}
		product = allProductlist.get(position);
		// Only a null pic is checked. Otherwise the URL is passed through Tools.dealImageUrl with
		// 180 and 224. A null pic cancels any pending load on the recycled view before the default
		// image is set.
		if (product.pic != null) {
			imageLoader.displayImage(Tools.dealImageUrl(product.pic, 180, 224),holder.image, options);
		} else {
			imageLoader.cancelDisplayTask(holder.image);
			holder.image.setImageResource(R.drawable.pic_default_product_list);
		}
		// The text colour is set only when a name exists. A null name clears the text but leaves
		// whatever colour the view already had.
		if (product.name != null) {
			holder.name.setText(product.name);
			holder.name.setTextColor(con.getResources().getColor(R.color.darkgrey));
		} else {
			holder.name.setText("");
		}
        if (product.price != null && product.price.value != null) {
            holder.price.setText(con.getResources().getString(R.string.yuan)
                    + product.price.value);
        } else {
            holder.price.setText("");
        }
        // Same rule as in the product list: the original price shows struck through only when
        // price1 is non-empty and differs from price. For example, price 59 with price1 59 hides
        // it.
        if (product.price1 != null) {
            if (product.price1.value != null && !"".equals(product.price1.value)) {
                if (product.price == null || !product.price1.value.equals(product.price.value)) {
                    holder.tvOrgPic.setVisibility(View.VISIBLE);
                    holder.tvOrgPic.setText(con.getResources().getString(
                            R.string.yuan)
                            + product.price1.value);
                    // The flag is added and never cleared, so recycled cards keep it; only
                    // visibility changes elsewhere.
                    holder.tvOrgPic.setPaintFlags(
                            holder.tvOrgPic.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.tvOrgPic.setVisibility(View.GONE);
                }
            } else {
                holder.tvOrgPic.setVisibility(View.GONE);
            }
        } else {
            holder.tvOrgPic.setVisibility(View.GONE);
        }
		return convertView;
	}

}
