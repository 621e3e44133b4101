/*
 * Supplies rows for a product list, one per entry of the given list, reusing recycled row views
 * through a ViewHolder stored in each row's tag. getView fills the image, name, current price and
 * an optional struck-through original price. It resets each field when its data is missing, so a
 * recycled row never keeps values from an earlier product.
 */
package com.ixmenex.auto.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.ProductBrand;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BrandProductListAdapter extends BaseAdapter {
	LayoutInflater inflater;
	/**
	 * Reassigned on every getView call to the holder of the row being bound.
	 */
	public ViewHolder holder;
	Context con;
	ProductBrand.ProductlistPictext product;
	List<ProductBrand.ProductlistPictext> productlist;
	DisplayImageOptions options;
	ImageLoader imageLoader;

	public BrandProductListAdapter(Context con,
			List<ProductBrand.ProductlistPictext> productlist) {
		super();
		this.con = con;
		inflater = LayoutInflater.from(con);
		this.productlist = productlist;

		// con must be an Activity, because this cast supplies the inflater that replaces the one
		// from LayoutInflater.from.
		inflater = ((Activity) con).getLayoutInflater();
		imageLoader=ImageLoader.getInstance();

		// The placeholder shows while loading and is also set directly when a product has no
		// picture.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_product_list)
				.build();

	}

	@Override
	public int getCount() {
		return this.productlist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the product.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		if (null == convertview) {
			convertview = inflater.inflate(R.layout.brandproductlist_item,
					null);
			holder = new ViewHolder();
			holder.tvBrandCatInfo = (TextView) convertview
					.findViewById(R.id.tvBrandCatInfo);
			holder.tvBrandCatPrice = (TextView) convertview
					.findViewById(R.id.tvBrandCatPrice);
			holder.ivBrandCatItem = (ImageView) convertview
					.findViewById(R.id.ivBrandCatItem);
			holder.tvOrgPic = (TextView) convertview.findViewById(R.id.tvOrgPic);
			convertview.setTag(holder);
		} else {
			holder = (ViewHolder) convertview.getTag();
		}
		if (null != productlist&&productlist.size()>0) {
			product = productlist.get(position);
			if (product.pic != null) {
				holder.ivBrandCatItem.setTag(product.pic);

				// The raw url goes in the tag, and a 149x186 variant is requested for display.
				imageLoader.displayImage(Tools.dealImageUrl(product.pic,149,186), holder.ivBrandCatItem, options);
			} else {
				holder.ivBrandCatItem.setTag(null);
				// Cancelling any pending load keeps a recycled view from later receiving the
				// previous product's image.
				imageLoader.cancelDisplayTask(holder.ivBrandCatItem);
				holder.ivBrandCatItem.setImageResource(R.drawable.pic_default_product_list);
			}
			if (product.name != null) {
				holder.tvBrandCatInfo.setText(product.name);
			} else {
				holder.tvBrandCatInfo.setText("");
			}
			if (product.price != null && product.price.value != null) {
				holder.tvBrandCatPrice.setText("¥"+product.price.value);
			} else {
				holder.tvBrandCatPrice.setText("");
			}

			// The original price shows only when present, non-empty and different from the current
			// price. Price 199 with price1 299 shows the yuan label and 299 struck through, while
			// equal values hide it.
			if(product.price1 != null){
				if(product.price1.value != null && !"".equals(product.price1.value)) {
					if(product.price == null || !product.price1.value.equals(product.price.value)) {
						holder.tvOrgPic.setVisibility(View.VISIBLE);
						holder.tvOrgPic.setText(con.getResources().getString(R.string.yuan) + product.price1.value);
						holder.tvOrgPic.setPaintFlags(holder.tvOrgPic.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
					}else{
						holder.tvOrgPic.setVisibility(View.GONE);
					}
				}else{
					holder.tvOrgPic.setVisibility(View.GONE);
				}
			}else{
				holder.tvOrgPic.setVisibility(View.GONE);
			}

		}
		return convertview;
	}

	/**
	 * 间接缓存的存储器
	 * 
	 */
	static class ViewHolder {
		/**
		 * Cached child views of one row, found once at inflation and reused on recycling.
		 */
		TextView tvBrandCatInfo;
		TextView tvBrandCatPrice;
		ImageView ivBrandCatItem;
		TextView tvOrgPic;
	}
}
