/*
 * Supplies the product-detail image gallery, with one ImageView per Productinfo.Product_banner.
 * Each picture loads through the shared ImageLoader from a URL passed through Tools.dealImageUrl.
 * Rows are recycled through a ViewHolder in the view tag. The image's width and height are fixed
 * only when a view is first inflated, and recycled views keep that size.
 */
package com.ixmenex.auto.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProductDetailShopGalleryAdapter extends BaseAdapter {
	Context context;
	List<Productinfo.Product_banner> productBanners;
	LayoutInflater inflater;
	ImageLoader imageLoader;
	DisplayImageOptions options;

	public ProductDetailShopGalleryAdapter(Context context,List<Productinfo.Product_banner> productBanners) {
		this.context = context;
		this.productBanners=productBanners;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_product_bigpic)
				.build();
	}

	@Override
	public int getCount() {
		// The list must not be null here; the null check in getView does not cover this call.
		return productBanners.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.productdetailshop_top_item,null);
			holder.ivPics = (ImageView) convertView.findViewById(R.id.ivPics);

			// The cast requires the ImageView's parent in the layout to be a FrameLayout. The
			// params object is changed in place, so the new size applies when the view is next
			// laid out.
			FrameLayout.LayoutParams lp=(FrameLayout.LayoutParams)holder.ivPics.getLayoutParams();
			lp.width=Constant.screenWidth;
			// Height keeps a 900:1116 width-to-height ratio. For example, a screen width of 1080
			// gives 1080*1116/900 = 1339 after integer division.
			lp.height=lp.width*1116/900;

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (productBanners != null) {
			Productinfo.Product_banner product=productBanners.get(position);
			// A null or empty pic cancels any pending load on the recycled view and shows the
			// large default picture instead.
			if(product.pic!=null&&!"".equals(product.pic)) {
				imageLoader.displayImage(Tools.dealImageUrl(product.pic, 450, 558), holder.ivPics,options);
			} else {
				imageLoader.cancelDisplayTask(holder.ivPics);
				holder.ivPics.setImageResource(R.drawable.pic_default_product_bigpic);
			}
		}
		return convertView;
	}

	/**
	 * Holds the single image view. It is tagged on the row so that recycled rows skip the lookup.
	 */
	public class ViewHolder {
		ImageView ivPics;
	}

}
