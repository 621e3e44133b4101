/*
 * Binds comments into rows of author, time, text, an avatar and up to three picture thumbnails,
 * with no replies or likes. Row views are reused through a ViewHolder kept in the view's tag.
 * Images load asynchronously through the shared Universal Image Loader instance, using placeholder
 * and caching options built once in the constructor. Tapping a thumbnail opens
 * BigCommentPicsActivity with the comment's whole picture list and the tapped index.
 */
package com.ixmenex.auto.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.BigCommentPicsActivity;
import com.ixmenex.auto.bean.HuaOrSheCommentBean;
import com.ixmenex.auto.constants.Constant;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class HuaOrSheCommentAdapter extends BaseAdapter {
	Activity context;
	/**
	 * Holds whichever ViewHolder getView bound last; each call reassigns it before reading it.
	 */
	ViewHolder holder;
	LayoutInflater inflater;
	List<HuaOrSheCommentBean.HuaOrSheComment> rates;
	private ImageLoader imageLoader;

	private DisplayImageOptions options;// DisplayImageOptions是用于设置图片显示的类

	/**
	 * The Context must be an Activity, because it is cast to one to start the picture viewer; any
	 * other Context throws ClassCastException here. The list is kept by reference, and RGB_565
	 * halves bitmap memory against ARGB_8888 by dropping alpha.
	 */
	public HuaOrSheCommentAdapter(Context context, List<HuaOrSheCommentBean.HuaOrSheComment> product) {
		this.context = (Activity) context;
		this.rates = product;
		imageLoader = ImageLoader.getInstance();
		inflater = LayoutInflater.from(context);
		// 使用DisplayImageOptions.Builder()创建DisplayImageOptions
		options = new DisplayImageOptions.Builder()
				// 设置图片下载期间显示的图片
				.showImageOnLoading(R.drawable.pic_default_product_list)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of failing.
		if (this.rates == null)
			return 0;
		return this.rates.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the comment.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only a fresh row view is inflated, has its children looked up and has its thumbnails
		// sized; recycled views keep all three.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.huaorshecomment_item, null);

			holder.tvUser = (TextView) convertView.findViewById(R.id.tvUser);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			holder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);

			holder.ll_allpic = (LinearLayout) convertView.findViewById(R.id.ll_allpic);
			holder.iv_user = (ImageView) convertView.findViewById(R.id.iv_user);
			holder.iv_pic1 = (ImageView) convertView.findViewById(R.id.iv_pic1);
			holder.iv_pic2 = (ImageView) convertView.findViewById(R.id.iv_pic2);
			holder.iv_pic3 = (ImageView) convertView.findViewById(R.id.iv_pic3);

			// The thumbnail side is (screenWidth − 52 dp) cast to int, then divided by 4 with
			// integer division: for 1080 pixels at density 3, 1080 − 156 = 924 and 924 / 4 = 231
			// pixels square. The cast needs each image's parent to be a LinearLayout.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.iv_pic1.getLayoutParams();
			lp.width = (int) (Constant.screenWidth - 52 * Constant.density) / 4;
			lp.height = (int) (Constant.screenWidth - 52 * Constant.density) / 4;

			LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) holder.iv_pic2.getLayoutParams();
			lp2.width = (int) (Constant.screenWidth - 52 * Constant.density) / 4;
			lp2.height = (int) (Constant.screenWidth - 52 * Constant.density) / 4;

			LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) holder.iv_pic3.getLayoutParams();
			lp3.width = (int) (Constant.screenWidth - 52 * Constant.density) / 4;
			lp3.height = (int) (Constant.screenWidth - 52 * Constant.density) / 4;

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Not captured by any listener; thumbnail taps find their comment again through the
		// position tag.
		HuaOrSheCommentBean.HuaOrSheComment rate = rates.get(position);

		// 清空图片
		holder.iv_pic1.setImageResource(R.drawable.pic_default_product_list);
		// Placeholders replace whatever a recycled row showed, so old pictures never appear while
		// new ones load.
		holder.iv_pic2.setImageResource(R.drawable.pic_default_product_list);
		holder.iv_pic3.setImageResource(R.drawable.pic_default_product_list);

		holder.tvUser.setText(rate.nickname);
		holder.tvTime.setText(rate.created);
		holder.tvDesc.setText(rate.content);

		if (rate.userface != null)
			imageLoader.displayImage(rate.userface, holder.iv_user, options);
		else {
			// Cancelling the pending avatar load on this reused view stops an earlier row's image
			// from landing after the placeholder is set.
			imageLoader.cancelDisplayTask(holder.iv_user);
			holder.iv_user.setImageResource(R.drawable.pic_default_product_list);
		}

		if (rate.pic_url != null) {
			// One to three URLs show that many thumbnails and hide the rest. An empty list or four
			// or more hides the strip entirely, so four pictures show none.
			if (rate.pic_url.size() == 1) {
				holder.ll_allpic.setVisibility(View.VISIBLE);
				holder.iv_pic1.setVisibility(View.VISIBLE);
				imageLoader.displayImage(rate.pic_url.get(0), holder.iv_pic1, options);
				holder.iv_pic2.setVisibility(View.GONE);
				holder.iv_pic3.setVisibility(View.GONE);
			} else if (rate.pic_url.size() == 2) {
				holder.ll_allpic.setVisibility(View.VISIBLE);
				holder.iv_pic1.setVisibility(View.VISIBLE);
				holder.iv_pic2.setVisibility(View.VISIBLE);
				imageLoader.displayImage(rate.pic_url.get(0), holder.iv_pic1, options);
				imageLoader.displayImage(rate.pic_url.get(1), holder.iv_pic2, options);
				holder.iv_pic3.setVisibility(View.GONE);
			} else if (rate.pic_url.size() == 3) {
				holder.ll_allpic.setVisibility(View.VISIBLE);
				holder.iv_pic1.setVisibility(View.VISIBLE);
				holder.iv_pic2.setVisibility(View.VISIBLE);
				holder.iv_pic3.setVisibility(View.VISIBLE);
				imageLoader.displayImage(rate.pic_url.get(0), holder.iv_pic1, options);
				imageLoader.displayImage(rate.pic_url.get(1), holder.iv_pic2, options);
				imageLoader.displayImage(rate.pic_url.get(2), holder.iv_pic3, options);
			} else {// 无图或多于3张
				holder.ll_allpic.setVisibility(View.GONE);
				holder.iv_pic1.setVisibility(View.GONE);
				holder.iv_pic2.setVisibility(View.GONE);
				holder.iv_pic3.setVisibility(View.GONE);
			}

			// Each thumbnail stores the row position so the tap can fetch the comment. The viewer
			// gets the full URL list with "selected" fixed per thumbnail, here 0.
			holder.iv_pic1.setTag(position);
			holder.iv_pic1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int data = (int) v.getTag();
					HuaOrSheCommentBean.HuaOrSheComment comment = rates.get(data);

					Intent intent = new Intent(context, BigCommentPicsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("selected", 0);
					bundle.putSerializable("urls", comment.pic_url);
					intent.putExtras(bundle);
					context.startActivity(intent);

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			// Opens the viewer at index 1 of the same list.
			holder.iv_pic2.setTag(position);
			holder.iv_pic2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int data = (int) v.getTag();
					HuaOrSheCommentBean.HuaOrSheComment comment = rates.get(data);

					Intent intent = new Intent(context, BigCommentPicsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("selected", 1);
					bundle.putSerializable("urls", comment.pic_url);
					intent.putExtras(bundle);
					context.startActivity(intent);

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			// Opens the viewer at index 2.
			holder.iv_pic3.setTag(position);
			holder.iv_pic3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int data = (int) v.getTag();
					HuaOrSheCommentBean.HuaOrSheComment comment = rates.get(data);

					Intent intent = new Intent(context, BigCommentPicsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("selected", 2);
					bundle.putSerializable("urls", comment.pic_url);
					intent.putExtras(bundle);
					context.startActivity(intent);

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		} else {
			// With no list at all, the strip and all three thumbnails are hidden, so a recycled
			// row that had pictures shows none.
			holder.ll_allpic.setVisibility(View.GONE);
			holder.iv_pic1.setVisibility(View.GONE);
			holder.iv_pic2.setVisibility(View.GONE);
			holder.iv_pic3.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Caches the child views found at inflation so rebinding a recycled row skips findViewById.
	 */
	public class ViewHolder {
		TextView tvUser;
		TextView tvTime;
		TextView tvDesc;

		public LinearLayout ll_allpic;
		public ImageView iv_user;
		public ImageView iv_pic1;
		public ImageView iv_pic2;
		public ImageView iv_pic3;

	}

}
