/*
 * Supplies banner images for a Gallery carousel that loops: getCount reports Integer.MAX_VALUE and
 * each position is mapped onto the URL list with a modulo. Each item is an ImageView as wide as
 * Constant.screenWidth and three quarters as tall, filled through the shared Universal Image
 * Loader with memory and disk caching and a default drawable while loading. setHomeBanner only
 * swaps the list reference; a redraw needs notifyDataSetChanged.
 */
package com.dordavik.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.tools.LogPrinter;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class shequLunboAdapter extends BaseAdapter {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private BaseActivity mActivity;
	private int gallerySize;

	private List<String> home_bannerList;
	private ViewGroup.LayoutParams layoutParams;

	public shequLunboAdapter(BaseActivity mActivity, List<String> home_bannerList) {
		this.mActivity = mActivity;
		this.home_bannerList = home_bannerList;

		int lay_width = Constant.screenWidth;
		// Keeps a 4:3 ratio; for example a width of 1080 gives 1080 * 3 / 4 = 810.
		int lay_height = lay_width * 3 / 4;
		layoutParams = new Gallery.LayoutParams(lay_width, lay_height);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_mall_banner)
				.build(); // 设置图片解码配置
	}

	public List<String> getHomeBanner() {
		return home_bannerList;
	}

	public void setHomeBanner(List<String> home_bannerList) {
		this.home_bannerList = home_bannerList;
	}

	@Override
	public int getCount() {		// 无限循环轮播
		// Reporting Integer.MAX_VALUE lets the gallery scroll with no practical end, while getView
		// maps each position back onto the real list.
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
		ImageView imageView;
		if (convertView != null) {
			imageView = (ImageView) convertView;
		} else {
			imageView = new ImageView(mActivity);
		}

		imageView.setLayoutParams(layoutParams);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Negative positions are replaced by gallerySize before the modulo below.
		if (position < 0)
			position = gallerySize;
		// 加载图片
		if(home_bannerList.size()!=0) {
			LogPrinter.debugInfo("homeload",home_bannerList.get(position%home_bannerList.size()));
			// With 3 URLs, position 7 maps to index 7 % 3 = 1, so the banners repeat in order as
			// the user scrolls.
			imageLoader.displayImage(Tools.dealImageUrl(home_bannerList.get(position%home_bannerList.size()), 240, 180), imageView, options);
		}

		return imageView;
	}

}
