/*
 * Pages through a list of product banner images in a ViewPager. Each page inflates a zoomable
 * PhotoView and loads its pic URL through the shared universal image loader, with memory and disk
 * caching. Every page shares one LayoutParams, sized from Constant.screenWidth in the constructor.
 */
package com.ixmenex.auto.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.constants.Constant;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 商品大图翻页：每页一张可缩放的图片。type 0 为商品图（宽高比 900:1116），其他为方图。
 */
public class BigpicGallryAdapter extends PagerAdapter {
	private List<Productinfo.Product_banner> proList;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private LinearLayout.LayoutParams layoutParams;

	public BigpicGallryAdapter(Context context, List<Productinfo.Product_banner> proList, int type) {
		this.proList = proList;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_product_bigpic)
				.build();
		int width = Constant.screenWidth;
		// This uses integer math. With a 1080-pixel width, type 0 gives 1080*1116/900 = 1339
		// pixels tall; any other type gives a 1080x1080 square.
		int height = type == 0 ? width * 1116 / 900 : width;
		layoutParams = new LinearLayout.LayoutParams(width, height);
	}

	@Override
	public int getCount() {
		return proList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is identified by its own root view, which is the object instantiateItem
		// returns.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = inflater.inflate(R.layout.bigpics_item, null);
		PhotoView imageview = (PhotoView) view.findViewById(R.id.iv_photo);
		imageview.setLayoutParams(layoutParams);
		imageLoader.displayImage(proList.get(position).pic, imageview, options);
		container.addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removing the page's view lets the pager drop pages that leave its kept range.
		container.removeView((View) object);
	}
}
