/*
 * Binds a list of product spec values into rows. Each row shows the spec_alias text, a selection
 * marker and, for color lists, an image from imgurl. The caller marks one row as chosen through
 * setSelect, and getView compares each position with that stored index to pick the marker
 * drawable.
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
import com.ixmenex.auto.bean.Productinfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ColorOrSizeAdapter extends BaseAdapter {
	List<Productinfo.Spec_values> colorValues;
	Activity context;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private ImageView iv_selectbtn;
	/**
	 * Starts at 0, so the first row is drawn as selected until setSelect is called.
	 */
	private int listposition;
	private ImageView color_iv;
	private boolean iscolor=false;
	TextView content;
	public ColorOrSizeAdapter(Context context, List<Productinfo.Spec_values> colorValues,boolean iscolor) {
		// Because of this cast, the context passed in must be an Activity; its layout inflater
		// builds the rows in getView.
		this.context = (Activity) context;
		this.colorValues = colorValues;
		this.iscolor=iscolor;
		this.imageLoader = ImageLoader.getInstance();
		this.options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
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

	public void setSelect(int listposition) {
		this.listposition = listposition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=context.getLayoutInflater().inflate(R.layout.aimer_colordialog_selectitems, parent,false);
		}
		String spec_alias=colorValues.get(position).spec_alias;
		// Views are looked up on every call rather than kept in a holder, and these fields keep
		// only the row bound last.
		content = (TextView) convertView.findViewById(R.id.colorContent);
		color_iv = (ImageView) convertView.findViewById(R.id.color_iv);
		iv_selectbtn=(ImageView) convertView.findViewById(R.id.iv_selectbtn);
		if (listposition == position) {
			iv_selectbtn.setBackgroundResource(R.drawable.dialog_select_yes);
		} else {
			iv_selectbtn.setBackgroundResource(R.drawable.dialog_select_no);
		}
		// Only color lists load an image here, through the shared loader and the memory-and-disk
		// cache options.
		if (iscolor&&(colorValues.get(position).imgurl != null||!"".equals(colorValues.get(position).imgurl))) {
			imageLoader.displayImage(colorValues.get(position).imgurl, color_iv, options);
		}
		content.setText(spec_alias);
		return convertView;
	}

}
