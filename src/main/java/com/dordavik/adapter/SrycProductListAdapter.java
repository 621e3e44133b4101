/*
 * Shows a product list in which each row has a picture and a price, and rows are recycled through
 * a ViewHolder stored in the view tag. setGoods_list refills the existing list in place, so the
 * list object passed to the constructor is the one that changes. The adapter still has to be
 * notified before rows redraw.
 */
package com.dordavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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

import java.util.ArrayList;
import java.util.List;

public class SrycProductListAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context con;
	List<ProductBrand.ProductlistPictext> goods_list;
	
	DisplayImageOptions options;
	ImageLoader imageLoader;
	/**
	 * Public, and reassigned on each getView, so it holds the holder of the row bound most
	 * recently.
	 */
	public ViewHolder holder;
	/**
	 * con must be an Activity, because it is cast to one to get the layout inflater.
	 */
	public SrycProductListAdapter(Context con, List<ProductBrand.ProductlistPictext> goods_list) {
		this.con = con;
		inflater = LayoutInflater.from(con);
		this.goods_list = goods_list;
		inflater = ((Activity) con).getLayoutInflater();
		imageLoader = ImageLoader.getInstance();
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.pic_default_product_list);
		options = builder.build();
	}

	@Override
	public int getCount() {
		return goods_list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.srycproductlist_item_product, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.ivBrandCatItem);
			holder.price = (TextView) convertView.findViewById(R.id.tvBrandCatPrice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ProductBrand.ProductlistPictext goods = goods_list.get(position);
		// Picture and price are set when present, otherwise reset.
		if (null != goods.pic) {

			String url = goods.pic;
			// The picture URL passes through Tools.dealImageUrl with 127 and 163 before loading.
			imageLoader.displayImage(Tools.dealImageUrl(url,127,163), holder.image, options);
		} else {
			// Cancelling the pending load and restoring the placeholder stops a recycled row from
			// showing the previous product's picture.
			imageLoader.cancelDisplayTask(holder.image);
			holder.image.setImageResource(R.drawable.pic_default_product_list);
		}

		if (null != goods.price && null != goods.price.value) {
			// The price text is the yuan string resource followed by the value text as received.
			String price = con.getResources().getString(R.string.yuan) + goods.price.value;
			holder.price.setText(price);
		} else {
			// Cleared so that a recycled row does not keep the previous product's price.
			holder.price.setText("");
		}

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		ImageView image;
		TextView price;
	}

	public void setGoods_list(List<ProductBrand.ProductlistPictext> result) {
		// Clearing and refilling keeps the same list object; a new list is created only when none
		// was set.
		if (null != goods_list) {
			goods_list.clear();
		} else {
			goods_list = new ArrayList<ProductBrand.ProductlistPictext>();
		}
		goods_list.addAll(result);
	}

}
