/*
 * Fills a grid of gift goods with cells built in code rather than inflated: a 70x90 dp
 * center-cropped image above a name of at most two lines. A single flag string given to the
 * constructor dims every image to half opacity when it is "0". Any other value, including null,
 * shows the images fully opaque.
 */
package com.ixmenex.auto.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.GiftsBean;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 未满足条件的促销所送商品：网格中每格一张图和商品名。
 * flag 为 "0" 时（还没满足条件）图片半透明，"1" 时正常显示。
 */
public class NogiftsAdapter extends BaseAdapter {
	private List<GiftsBean.Nogoods> nogoods;
	private Context context;
	private String flag;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.pic_default_product_list_03).build();

	public NogiftsAdapter(List<GiftsBean.Nogoods> nogoods, Context context, String flag) {
		this.nogoods = nogoods;
		this.context = context;
		this.flag = flag;
	}

	@Override
	public int getCount() {
		return nogoods == null ? 0 : nogoods.size();
	}

	@Override
	public Object getItem(int position) {
		return nogoods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Sizes are in dp, converted with the screen density. For example, at density 2 the
			// image is 140x180 pixels.
			float density = context.getResources().getDisplayMetrics().density;
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			holder = new ViewHolder();
			holder.ivPic = new ImageView(context);
			holder.ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
			layout.addView(holder.ivPic, new LinearLayout.LayoutParams((int) (70 * density), (int) (90 * density)));
			holder.tvName = new TextView(context);
			holder.tvName.setTextColor(Color.parseColor("#333333"));
			// setTextSize with one argument takes scaled pixels, so 12 follows the user's font
			// size setting.
			holder.tvName.setTextSize(12);
			holder.tvName.setMaxLines(2);
			holder.tvName.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.addView(holder.tvName, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			convertView = layout;
			// The holder is stored on the root layout's tag, so recycled cells skip building their
			// views again.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GiftsBean.Nogoods goods = nogoods.get(position);
		holder.tvName.setText(goods.goods_name);
		// The thumbnail is requested through dealImageUrl with 109 by 140.
		imageLoader.displayImage(Tools.dealImageUrl(goods.img_url, 109, 140), holder.ivPic, options);
		holder.ivPic.setAlpha("0".equals(flag) ? 0.5f : 1f);
		return convertView;
	}

	static class ViewHolder {
		ImageView ivPic;
		TextView tvName;
	}
}
