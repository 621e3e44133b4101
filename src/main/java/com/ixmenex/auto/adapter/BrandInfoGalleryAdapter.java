/*
 * Feeds a gallery that seems endless. getCount reports Integer.MAX_VALUE for a non-empty list, and
 * every position is reduced modulo the list size to pick the article, so scrolling wraps around.
 * Rows are recycled through a ViewHolder tag. Each row shows the titles, a resized image or the
 * default picture, and a play marker for type "7".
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
import com.ixmenex.auto.bean.BrandInfo;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 品牌资讯画廊：循环滚动，位置对列表长度取余得到实际的资讯。
 * 视频类（type 7）显示播放标记。
 */
public class BrandInfoGalleryAdapter extends BaseAdapter {
	private List<BrandInfo.BrandZixun> zixunList;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public BrandInfoGalleryAdapter(Context context, List<BrandInfo.BrandZixun> zixunList) {
		this.zixunList = zixunList;
		this.inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.pic_default_home_modle).build();
	}

	@Override
	public int getCount() {
		// Returning zero for a null or empty list keeps getView and getItem from running, since
		// both take the position modulo the size.
		return zixunList == null || zixunList.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// For example, with 3 articles, position 7 maps to index 1.
		return zixunList.get(position % zixunList.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.homepage_gallery_itemview, null);
			holder = new ViewHolder();
			holder.ivHomeGallery = (ImageView) convertView.findViewById(R.id.ivHomeGallery);
			holder.tvMain = (TextView) convertView.findViewById(R.id.tvDown);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvUp);
			holder.ivVideo = (ImageView) convertView.findViewById(R.id.ivVideo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BrandInfo.BrandZixun zixun = zixunList.get(position % zixunList.size());
		holder.tvTitle.setText(zixun.main_title);
		holder.tvMain.setText(zixun.nexttitle);
		if (zixun.img_path != null && !"".equals(zixun.img_path)) {
			imageLoader.displayImage(Tools.dealImageUrl(zixun.img_path, 245, 170), holder.ivHomeGallery, options);
		} else {
			// A recycled row may still have a load running for an earlier article. Cancelling it
			// stops that image from replacing the default picture.
			imageLoader.cancelDisplayTask(holder.ivHomeGallery);
			holder.ivHomeGallery.setImageResource(R.drawable.pic_default_home_modle);
		}
		// This is set on every bind because a recycled row keeps the visibility of the article it
		// last showed.
		holder.ivVideo.setVisibility("7".equals(zixun.type) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	static class ViewHolder {
		ImageView ivHomeGallery;
		TextView tvTitle;
		TextView tvMain;
		ImageView ivVideo;
	}
}
