/*
 * Binds a list of goods into cells from jingxuan_product_item, each with a product picture and its
 * price prefixed by the currency string. Views are recycled through convertView, but the child
 * views are looked up again on every getView. The picture is resized to a quarter of the screen
 * width on each call. Pictures load through the shared Universal Image Loader, and setHomeBanner
 * replaces the list that getCount and getView read.
 */
package com.dordavik.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Home30Bean;
import com.ixmenex.auto.constants.Constant;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class JingxuanProductAdapter extends BaseAdapter {
	private BaseActivity mActivity;
	private List<Home30Bean.Goods> home_bannerList;
	// 图片设置显示
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private int gallerySize;

	public JingxuanProductAdapter(BaseActivity mActivity, List<Home30Bean.Goods> home_bannerList) {
		this.mActivity = mActivity;
		this.home_bannerList = home_bannerList;
		// The density-scaled 90 is cast to int before the 240 / 180 scaling. With density 3 that
		// gives 270 * 240 / 180 = 360.
		gallerySize = (int) (90 * Constant.density)*240/180;
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_mall_banner).build();
	}

	public List<Home30Bean.Goods> getHomeBanner() {
		return home_bannerList;
	}

	public void setHomeBanner(List<Home30Bean.Goods> home_bannerList) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.jingxuan_product_item, null);
		}

		ImageView img = (ImageView) convertView.findViewById(R.id.iv_product_pic);
		
		TextView tv_productPrice = (TextView) convertView.findViewById(R.id.tv_productprice);
		
		
		// All of this is integer arithmetic. With screenWidth 1080 the width is 270 and the height
		// is 270 * 615 / 496, truncated to 334.
		int productHeight = Constant.screenWidth / 4 * 615 / 496;

		img.getLayoutParams().width = Constant.screenWidth / 4;
		img.getLayoutParams().height = productHeight;
		

		// The size check keeps get(position) from being called on an empty list.
		if (home_bannerList.size() != 0) {
			tv_productPrice.setText(mActivity.getResources().getString(R.string.yuan)+home_bannerList.get(position).price);
			imageLoader.displayImage(home_bannerList.get(position).pic, img,
					options);
		}

		return convertView;
	}

}
