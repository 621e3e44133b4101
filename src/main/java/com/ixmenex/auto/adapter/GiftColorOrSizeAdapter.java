/*
 * Lists the values of one product spec as aimer_dialog_selectitems rows and marks the row whose
 * index equals the selected position with the "yes" icon. When built for colors, each row also
 * loads the value's image through the shared ImageLoader with memory and disk caching. setSelect
 * only stores the new index and nothing here refreshes the list, so callers must call
 * notifyDataSetChanged for the icons to redraw.
 */
package com.ixmenex.auto.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Productinfo.Spec_values;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GiftColorOrSizeAdapter extends BaseAdapter {
	Activity context;
	List<Spec_values> colorValues;
	/***
	 * 1. 获取用户选择的（颜色 或 尺码 或其他）的坐标
	 * 2.运用硬盘缓存 加载图片
	 */
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	/**
	 * These view fields are reassigned on every getView call, so they only ever refer to the most
	 * recently bound row.
	 */
	TextView content;
	private ImageView iv_selectbtn;
	private ImageView color_iv;

	/**
	 * The int field starts at 0, so the first row is shown as selected until setSelect is called.
	 */
	private int listposition;
	private boolean iscolor = false;

	public GiftColorOrSizeAdapter(Context context, List<Spec_values> colorValues, boolean isColor) {
		this.context = (Activity) context;
		this.colorValues = colorValues;
		this.iscolor = isColor;
		imageLoader = ImageLoader.getInstance();
		// RGB_565 stores two bytes per pixel and no alpha, which halves bitmap memory compared
		// with ARGB_8888.
		this.options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public List<Spec_values> getColorValues() {
		return colorValues;
	}

	public void setColorValues(List<Spec_values> colorValues) {
		this.colorValues = colorValues;
	}

	@Override
	public int getCount() {
		return colorValues.size();
	}

	@Override
	public Object getItem(int position) {
		return colorValues.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(R.layout.aimer_dialog_selectitems, parent, false);
		}
		String content_str = colorValues.get(position).spec_alias;
		// No holder is kept, so each bind looks the views up again with findViewById.
		content = (TextView) convertView.findViewById(R.id.colorContent);
		color_iv = (ImageView) convertView.findViewById(R.id.color_iv);
		iv_selectbtn = (ImageView) convertView.findViewById(R.id.iv_selectbtn);

		if (listposition == position) {
			iv_selectbtn.setBackgroundResource(R.drawable.dialog_select_yes);
		} else {
			iv_selectbtn.setBackgroundResource(R.drawable.dialog_select_no);
		}


		// Images load only for color lists; size and other spec lists show just the alias text.
		if (iscolor) {
			if (colorValues.get(position).imgurl != null || !"".equals(colorValues.get(position).imgurl)) {
				imageLoader.displayImage(colorValues.get(position).imgurl,color_iv,options);
			}
		}
		content.setText(content_str);
		return convertView;
	}

	public void setSelect(int position) {
		this.listposition = position;
	}

}
