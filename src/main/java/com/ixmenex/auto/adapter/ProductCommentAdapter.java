/*
 * Binds a list of product reviews to list rows. Each row shows the reviewer's avatar, name, time,
 * text, size and color labels, and up to four photo thumbnails. A row is inflated once and its
 * child views are cached in a ViewHolder stored as the row's tag, so recycled rows skip the
 * lookups and only rebind data. Images load asynchronously through the shared ImageLoader with
 * memory and disk caching. Tapping a thumbnail opens BigCommentPicsActivity with the review's full
 * URL list and the index of the tapped slot.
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
import com.ixmenex.auto.bean.ScoreBean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ProductCommentAdapter extends BaseAdapter {

	/**
	 * Cast from the constructor's Context, so callers must pass an Activity or construction throws
	 * ClassCastException; it is used to start the picture viewer from thumbnail clicks.
	 */
	Activity context;
	List<ScoreBean.Rate> rates;
	LayoutInflater inflater;

	/**
	 * Kept as a field instead of a local; each getView call overwrites it with the holder of the
	 * row being bound, so it only holds meaning during that call.
	 */
	ViewHolder holder;

	private ImageLoader imageLoader;

	/**
	 * RGB_565 stores two bytes per pixel instead of four, halving bitmap memory for the many
	 * thumbnails and avatars.
	 */
	private DisplayImageOptions options;

	public ProductCommentAdapter(Context context, List<ScoreBean.Rate> rates) {
		super();
		this.context = (Activity) context;
		this.rates = rates;
		// 初始化ImageLoader
		imageLoader = ImageLoader.getInstance();
		this.inflater = LayoutInflater.from(context);

		// 设置显示图片的显示参数
		options = new DisplayImageOptions.Builder() // 显示图片的设置
				.cacheInMemory(true) // 设置下载图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of a NullPointerException.
		return rates == null ? 0 : rates.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Rate; callers needing the entry index into the list
		// directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.productcomment_item, null);

			holder.tv_size = (TextView) convertView.findViewById(R.id.tv_size);
			holder.tv_color = (TextView) convertView.findViewById(R.id.tv_color);
			holder.iv_user = (CircleImageView) convertView.findViewById(R.id.iv_user);
			holder.tvUser = (TextView) convertView.findViewById(R.id.tvUser);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			holder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
			
			holder.iv_pic1 = (ImageView) convertView.findViewById(R.id.iv_pic1);
			holder.iv_pic2 = (ImageView) convertView.findViewById(R.id.iv_pic2);
			holder.iv_pic3 = (ImageView) convertView.findViewById(R.id.iv_pic3);
			holder.iv_pic4 = (ImageView) convertView.findViewById(R.id.iv_pic4);
			
			// Sizing runs only when a row is first inflated, and recycled rows keep these
			// dimensions. Four square thumbnails share the width left after 52dp of margins. For
			// example, with screenWidth 1080 and density 3, 1080 - 156 = 924, cast to int, then
			// 924 / 4 = 231 px per side.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.iv_pic1.getLayoutParams();
			params.width = ((int) (Constant.screenWidth - 52 * Constant.density)) / 4;
			params.height = ((int) (Constant.screenWidth - 52 * Constant.density)) / 4;
			LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) holder.iv_pic2.getLayoutParams();
			params2.width = ((int) (Constant.screenWidth - 52 * Constant.density)) / 4;
			params2.height = ((int) (Constant.screenWidth - 52 * Constant.density)) / 4;
			LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) holder.iv_pic3.getLayoutParams();
			params3.width = ((int) (Constant.screenWidth - 52 * Constant.density)) / 4;
			params3.height = ((int) (Constant.screenWidth - 52 * Constant.density)) / 4;
			LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) holder.iv_pic4.getLayoutParams();
			params4.width = ((int) (Constant.screenWidth - 52 * Constant.density)) / 4;
			params4.height = ((int) (Constant.screenWidth - 52 * Constant.density)) / 4;

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ScoreBean.Rate rate = rates.get(position);
		// Resetting to the placeholder first keeps a recycled row from showing the previous
		// review's photos while the new loads run.
		holder.iv_pic1.setImageResource(R.drawable.pic_default_product_list);
		holder.iv_pic2.setImageResource(R.drawable.pic_default_product_list);
		holder.iv_pic3.setImageResource(R.drawable.pic_default_product_list);
		holder.iv_pic4.setImageResource(R.drawable.pic_default_product_list);
		holder.tvUser.setText(rate.nickname);
		holder.tvTime.setText(rate.created);
		holder.tvDesc.setText(rate.content);
		// With no avatar URL, any pending load on this recycled view is cancelled, so a late
		// result from an earlier row cannot overwrite the placeholder.
		if (rate.headurl != null) {
			imageLoader.displayImage(rate.headurl, holder.iv_user, options);
		} else {
			imageLoader.cancelDisplayTask(holder.iv_user);
			holder.iv_user.setImageResource(R.drawable.pic_default_product_list);
		}
		
		holder.tv_size.setText("尺码："+rate.product_size);
		holder.tv_color.setText("颜色："+rate.product_color);
		
		// Thumbnail visibility and click listeners are set only inside this block; a null list is
		// handled after it.
		if (rate.url != null) {
		
		// The number of visible slots follows the list size. Zero hides all four, one to three
		// show that many, and four or more show only the first four. For example, with 6 URLs only
		// url[0..3] are displayed, while the viewer still receives all 6.
		if (rate.url.size() == 1) {
			// 1张图
			holder.iv_pic1.setVisibility(View.VISIBLE);
			imageLoader.displayImage(rate.url.get(0), holder.iv_pic1, options);
			holder.iv_pic2.setVisibility(View.GONE);
			holder.iv_pic3.setVisibility(View.GONE);
			holder.iv_pic4.setVisibility(View.GONE);
		} else if (rate.url.size() == 2) {
			// 2张图
			holder.iv_pic1.setVisibility(View.VISIBLE);
			holder.iv_pic2.setVisibility(View.VISIBLE);
			imageLoader.displayImage(rate.url.get(0), holder.iv_pic1, options);
			imageLoader.displayImage(rate.url.get(1), holder.iv_pic2, options);
			holder.iv_pic3.setVisibility(View.GONE);
			holder.iv_pic4.setVisibility(View.GONE);
		} else if (rate.url.size() == 3) {
			// 3张图
			holder.iv_pic1.setVisibility(View.VISIBLE);
			holder.iv_pic2.setVisibility(View.VISIBLE);
			holder.iv_pic3.setVisibility(View.VISIBLE);
			imageLoader.displayImage(rate.url.get(0), holder.iv_pic1, options);
			imageLoader.displayImage(rate.url.get(1), holder.iv_pic2, options);
			imageLoader.displayImage(rate.url.get(2), holder.iv_pic3, options);
			holder.iv_pic4.setVisibility(View.GONE);
		}else if(rate.url.size() >= 4){
			// 4张图
			holder.iv_pic1.setVisibility(View.VISIBLE);
			holder.iv_pic2.setVisibility(View.VISIBLE);
			holder.iv_pic3.setVisibility(View.VISIBLE);
			holder.iv_pic4.setVisibility(View.VISIBLE);
			
			imageLoader.displayImage(rate.url.get(0), holder.iv_pic1, options);
			imageLoader.displayImage(rate.url.get(1), holder.iv_pic2, options);
			imageLoader.displayImage(rate.url.get(2), holder.iv_pic3, options);
			imageLoader.displayImage(rate.url.get(3), holder.iv_pic4, options);
		}else{
			holder.iv_pic1.setVisibility(View.GONE);
			holder.iv_pic2.setVisibility(View.GONE);
			holder.iv_pic3.setVisibility(View.GONE);
			holder.iv_pic4.setVisibility(View.GONE);
		}
		
		
		// The row position is stored on each thumbnail, and the listener reads it back from the
		// tag on click, so it looks up the Rate for the row's current binding.
		holder.iv_pic1.setTag(position);
		holder.iv_pic1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Integer pos = (Integer) v.getTag();
				ScoreBean.Rate rate = rates.get(pos);
				Intent intent = new Intent(context, BigCommentPicsActivity.class);
				Bundle bundle = new Bundle();
				// "selected" is the zero-based index of the tapped slot, and "urls" carries the
				// review's whole list so the viewer can page through every photo.
				bundle.putInt("selected", 0);
				bundle.putSerializable("urls", rate.url);
				intent.putExtras(bundle);
				context.startActivity(intent);
				// Reports the click to the analytics helper after the viewer is launched.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		holder.iv_pic2.setTag(position);
		holder.iv_pic2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Integer pos = (Integer) v.getTag();
				ScoreBean.Rate rate = rates.get(pos);
				Intent intent = new Intent(context, BigCommentPicsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("selected", 1);
				bundle.putSerializable("urls", rate.url);
				intent.putExtras(bundle);
				context.startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		holder.iv_pic3.setTag(position);
		holder.iv_pic3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Integer pos = (Integer) v.getTag();
				ScoreBean.Rate rate = rates.get(pos);
				Intent intent = new Intent(context, BigCommentPicsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("selected", 2);
				bundle.putSerializable("urls", rate.url);
				intent.putExtras(bundle);
				context.startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		holder.iv_pic4.setTag(position);
		holder.iv_pic4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Integer pos = (Integer) v.getTag();
				ScoreBean.Rate rate = rates.get(pos);
				Intent intent = new Intent(context, BigCommentPicsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("selected", 3);
				bundle.putSerializable("urls", rate.url);
				intent.putExtras(bundle);
				context.startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		}
	
		// Handles a null URL list, which skips the block above and would otherwise leave a
		// recycled row's thumbnails in their earlier visibility.
		if (rate.url == null) {
			holder.iv_pic1.setVisibility(View.GONE);
			holder.iv_pic2.setVisibility(View.GONE);
			holder.iv_pic3.setVisibility(View.GONE);
			holder.iv_pic4.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holds one inflated row's child views; one instance is created per inflated row and attached
	 * through setTag.
	 */
	public class ViewHolder {
		// 用户头像
		public CircleImageView iv_user;
		// 用户名称
		TextView tvUser;
		// 评论日期
		TextView tvTime;
		// 评论内容
		TextView tvDesc;

		// 4张评论图片
		public ImageView iv_pic1;
		public ImageView iv_pic2;
		public ImageView iv_pic3;
		public ImageView iv_pic4;
		
		//尺码颜色
		public TextView tv_size;
		public TextView tv_color;
	}

}
