/*
 * Shows each brand-wall entry as one ImageView as wide as the screen, with a height set by one of
 * two fixed aspect ratios. The picture is loaded through the shared ImageLoader with memory and
 * disk caching. getView reuses a recycled ImageView when one is passed in, sizes it, then starts
 * the image load.
 */
package com.dordavik.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.BrandPageBean;
import com.ixmenex.auto.constants.Constant;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BrandNewAdapter extends BaseAdapter {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private BaseActivity mActivity;
	private List<BrandPageBean.BrandsWall> brandsWallList;
	/**
	 * The two width/height pairs act only as aspect ratios. The row width comes from the screen,
	 * so only their proportions matter.
	 */
	int  itemwidth = 750;
	int itemheight = 1270;
	int itemwidth1 = 750;
	int itemheight1 = 680;
	private int imgwidth;

	public BrandNewAdapter(BaseActivity activity, List<BrandPageBean.BrandsWall> brandsWallList) {
		mActivity = activity;
		this.brandsWallList = brandsWallList;
		imgwidth = Constant.screenWidth;

		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(
						R.drawable.pic_default_mall_banner)
				.build();
	}

	@Override
	public int getCount() {
		return brandsWallList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the BrandsWall entry at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reassigned on every getView call. Each view gets a fresh params object, so this field only
	 * holds the last one created.
	 */
	private ViewGroup.LayoutParams layoutParams;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv = null;
		if (convertView != null) {
			iv = (ImageView) convertView;
		} else {
			iv = new ImageView(mActivity);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		 BrandPageBean.BrandsWall brandsWall = brandsWallList.get(position);
		// items 0 and 5 use the tall aspect ratio, the rest the short one
		if (position == 0 || position == 5) {
			if (itemwidth != 0 && itemheight != 0) {
				// Multiplying before dividing keeps precision. On a 1080-pixel screen,
				// 1270*1080/750 gives 1828, while the short rows below get 680*1080/750 = 979.
				layoutParams = new AbsListView.LayoutParams(imgwidth, itemheight*imgwidth/itemwidth);
				iv.setLayoutParams(layoutParams);
			}
		}else if (itemwidth1 != 0 && itemheight1 != 0) {
			layoutParams = new AbsListView.LayoutParams(imgwidth, itemheight1*imgwidth/itemwidth1);
			iv.setLayoutParams(layoutParams);
		}
		imageLoader.displayImage(brandsWall.pic,iv,options);
		return iv;
	}

}
