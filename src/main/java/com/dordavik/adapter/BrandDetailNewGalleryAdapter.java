/*
 * Supplies banner images to a Gallery. With two or more banners it reports Integer.MAX_VALUE items
 * so the gallery can keep scrolling, and maps every position back to a banner with position %
 * size. Images load through the shared ImageLoader, with one placeholder used both while loading
 * and on failure.
 */
package com.dordavik.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.BrandDetailNewBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 品牌详情顶部的轮播图。两张以上时无限循环, 位置对图片数取余; 点击和圆点由页面按同样的取余处理。
 */
public class BrandDetailNewGalleryAdapter extends BaseAdapter {
	Context con;
	List<BrandDetailNewBean.Home_banner> homeBanners;
	ImageLoader imageLoader;
	DisplayImageOptions options;

	public BrandDetailNewGalleryAdapter(Context con, List<BrandDetailNewBean.Home_banner> homeBanners) {
		this.con = con;
		this.homeBanners = homeBanners;
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_home_modle)
				.showImageOnFail(R.drawable.pic_default_home_modle)
				.build();
	}

	@Override
	public int getCount() {
		if (homeBanners == null) {
			return 0;
		}
		// 只有一张时不循环
		if (homeBanners.size() < 2) {
			return homeBanners.size();
		}
		// Example: with 3 banners, position 7 gives 7 % 3 = 1, so it shows the second banner.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return homeBanners.get(position % homeBanners.size());
	}

	@Override
	public long getItemId(int position) {
		// The raw, unwrapped position serves as the id, so ids differ for each lap through the
		// banners.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// New image views fill the gallery cell and crop to fill it; a recycled view only gets its
		// image rebound.
		if (convertView == null) {
			imageView = new ImageView(con);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			imageView = (ImageView) convertView;
		}
		BrandDetailNewBean.Home_banner banner = homeBanners.get(position % homeBanners.size());
		imageLoader.displayImage(banner.pic, imageView, options);
		return imageView;
	}
}
