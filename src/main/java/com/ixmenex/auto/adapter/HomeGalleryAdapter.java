/*
 * Feeds a gallery-style view with rows built from a list of HomePageBeanInfo, and reports
 * Integer.MAX_VALUE as the count so scrolling does not reach an end. When no row is offered for
 * reuse, getView inflates one and keeps its four child views in a ViewHolder stored as the row's
 * tag. It then folds the requested position back into the list by remainder and fills the titles,
 * the picture and the video marker. Pictures come through the shared ImageLoader singleton, using
 * one set of options built in the constructor.
 */
package com.ixmenex.auto.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.HomePageBean;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeGalleryAdapter extends BaseAdapter {
	Context con;

	LayoutInflater inflater;
	List<HomePageBean.HomePageBeanInfo> homePageBeanInfoList;
	HomePageBean.HomePageBeanInfo homePageBeanInfo;

	ViewHolder holder;
	int mGalleryItemBackground;

	ImageLoader imageLoader;
	DisplayImageOptions options;

	public HomeGalleryAdapter(Context con, List<HomePageBean.HomePageBeanInfo> homePageBeanInfoList) {
		this.con = con;
		this.homePageBeanInfoList = homePageBeanInfoList;
		this.inflater = LayoutInflater.from(con);
		imageLoader = ImageLoader.getInstance();
		// Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
		// pixel and has no alpha. The default home picture shows while a load is running.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.pic_default_home_modle).build();
	}

	// Endless gallery: positions wrap around the list in getView
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return homePageBeanInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.homepage_gallery_itemview, null);
			// holder is a field that is reassigned on every call, so it always refers to the row
			// being bound right now.
			holder = new ViewHolder();
			holder.ivHomeGallery = (ImageView) convertView.findViewById(R.id.ivHomeGallery);
			// The layout's lower text view (tvDown) shows nexttitle, and the upper one (tvUp)
			// shows main_title.
			holder.tvMain = (TextView) convertView.findViewById(R.id.tvDown);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvUp);
			holder.ivVideo = (ImageView) convertView.findViewById(R.id.ivVideo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (null != homePageBeanInfoList) {
			// The remainder maps the huge position range onto the list: with five items, position
			// 12 binds item 12 % 5 = 2.
			homePageBeanInfo = homePageBeanInfoList.get(position % homePageBeanInfoList.size());

			if (homePageBeanInfo.main_title != null) {
				holder.tvTitle.setText(homePageBeanInfo.main_title);
			}

			if (homePageBeanInfo.nexttitle != null) {
				holder.tvMain.setText(homePageBeanInfo.nexttitle);
			}

			// A null or empty path skips loading and shows the placeholder.
			if (null != homePageBeanInfo.img_path && !"".equals(homePageBeanInfo.img_path)) {

				// The path goes through Tools.dealImageUrl with 245 and 170 before it is
				// displayed.
				imageLoader.displayImage(Tools.dealImageUrl(homePageBeanInfo.img_path, 245, 170),
						holder.ivHomeGallery, options);
			} else {
				// Cancelling first stops a pending load started for this recycled ImageView from
				// replacing the placeholder later.
				imageLoader.cancelDisplayTask(holder.ivHomeGallery);
				holder.ivHomeGallery.setImageResource(R.drawable.pic_default_home_modle);
			}

			// Only a type of "7" shows the ivVideo overlay; any other type hides it with GONE, so
			// it takes no space.
			if (homePageBeanInfo.type.equals("7")) {
				holder.ivVideo.setVisibility(View.VISIBLE);
			} else {
				holder.ivVideo.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	static class ViewHolder {

		ImageView ivHomeGallery;
		TextView tvTitle;
		TextView tvMain;
		ImageView ivVideo;

	}
}
