/*
 * Shows product banner images as pages of a looping gallery. With two or more banners, getCount
 * reports Integer.MAX_VALUE and getView maps each position onto a banner by modulo, so scrolling
 * seems endless. Images load through the shared Universal Image Loader instance, with memory and
 * disk caching and a placeholder shown while loading.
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

// 众筹
public class CrowedFundingDetailShopGalleryAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	List<Productinfo.Product_banner> productBanners; 
	ImageLoader imageLoader;
	DisplayImageOptions options;
	public CrowedFundingDetailShopGalleryAdapter(Context context,List<Productinfo.Product_banner> productBanners){
		this.context = context;
		this.productBanners = productBanners;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();  
		options = new DisplayImageOptions.Builder().cacheInMemory(true)  
		.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)  
		.showImageOnLoading(R.drawable.pic_default_product_bigpic) 
		.build();
	}

	@Override
	public int getCount() {
		// With zero or one banner the real size is returned, so a single image does not repeat.
		if(productBanners.size()<2){
			return productBanners.size();
		}
		// The count only appears unbounded: with 3 banners, position 7 maps to 7 % 3 = 1, the
		// second banner.
		return Integer.MAX_VALUE;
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
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.productdetailshop_top_item, null);
			holder.ivPics = (ImageView) convertView.findViewById(R.id.ivPics);
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.ivPics.getLayoutParams();
			// Applied only when a view is inflated, and recycled views keep it: with a 1080-pixel
			// screen width the height is 1080*930/750 = 1339 after integer division.
			layoutParams.width = Constant.screenWidth;
			layoutParams.height = layoutParams.width*930/750;
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		if(productBanners!=null){
			// The modulo is safe because getView is only called when getCount is positive, which
			// needs at least one banner.
			int index = position%productBanners.size();
			Productinfo.Product_banner banner = productBanners.get(index);//index是有余数的
			if(banner.pic!=null&&!"".equals(banner.pic)){
				imageLoader.displayImage(Tools.dealImageUrl(banner.pic, 450, 558), holder.ivPics, options);
			}else{
				// Cancels any pending load for this recycled view so an earlier banner's image
				// cannot arrive after the placeholder is set.
				imageLoader.cancelDisplayTask(holder.ivPics);
				holder.ivPics.setImageResource(R.drawable.pic_default_product_bigpic);
			}		
		}
		return convertView;
	}
	
	public class ViewHolder{
		ImageView ivPics;
	}

}
