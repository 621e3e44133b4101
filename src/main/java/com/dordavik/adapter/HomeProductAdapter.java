/*
 * Supplies the picture tiles for a three-item Gallery strip of home banners. Each tile is a bare
 * ImageView that Glide fills from the banner's pic URL. The constructor computes two
 * Gallery.LayoutParams sizes from the screen metrics once, and getView picks one of them by
 * position, so the outer two tiles are wider than the middle one. setHomeBanner swaps the list
 * that getCount and getView read.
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
import com.ixmenex.auto.bean.Home30Bean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.tools.LogPrinter;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeProductAdapter extends BaseAdapter {
	private BaseActivity mActivity;
	private List<Home30Bean.Home_banner> home_bannerList;
	// 图片设置显示
	private ViewGroup.LayoutParams layoutParams;
	private final ViewGroup.LayoutParams layoutParams1;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public HomeProductAdapter(BaseActivity mActivity, List<Home30Bean.Home_banner> home_bannerList) {
		this.mActivity = mActivity;
		this.home_bannerList = home_bannerList;
		// Example with screenWidth 1080 and density 3: the width is (1080 - 54) / 3 = 342, and the
		// height is 342 * 286 / 238, truncated to 410.
		int smallWidth = (int) (((Constant.screenWidth - 18 * Constant.density) / 3));
		int smallHeight = smallWidth * 286 / 238;

		// Wide tiles add 9 dp to the small width. With the same numbers the width is 342 + 27 =
		// 369, and the height is 369 * 286 / 256, truncated to 412.
		int wideWidth = (int) (((Constant.screenWidth - 18 * Constant.density) / 3 + 9 * Constant.density));
		int wideHeight = wideWidth * 286 / 256;

		layoutParams = new Gallery.LayoutParams(smallWidth, smallHeight);
		layoutParams1 = new Gallery.LayoutParams(wideWidth, wideHeight);

		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_mall_banner).build();
	}

	public List<Home30Bean.Home_banner> getHomeBanner() {
		return home_bannerList;
	}

	public void setHomeBanner(List<Home30Bean.Home_banner> home_bannerList) {
		this.home_bannerList = home_bannerList;
	}

	@Override
	public int getCount() {
		return home_bannerList.size();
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
		ImageView img = convertView != null ? (ImageView) convertView
				: new ImageView(mActivity);
		// Only positions 0 to 2 are sized here; any later position keeps whatever params the
		// recycled or new view already carries.
		if (position == 0 || position == 2) {
			img.setLayoutParams(layoutParams1);
		}
		if (position == 1) {
			img.setLayoutParams(layoutParams);
		}

		img.setScaleType(ImageView.ScaleType.FIT_XY);

		if (home_bannerList.size() != 0) {
			LogPrinter.debugInfo("homeload", home_bannerList.get(position).pic);
			Glide.with(mActivity)
					.load(home_bannerList.get(position).pic)
					.into(img);
		}

		return img;
	}

}
