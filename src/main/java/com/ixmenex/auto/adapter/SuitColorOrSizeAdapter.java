/*
 * Lists Spec_values entries, each showing its spec_alias and a selection marker, in the same way
 * as the store adapter. setSelect stores one index, and getView marks that row with
 * dialog_select_yes and every other row with dialog_select_no. When the adapter is built with
 * iscolor true, each row also loads its imgurl into color_iv through the shared ImageLoader
 * instance. It uses one DisplayImageOptions set up for memory and disk caching.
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
import com.ixmenex.auto.bean.SuitinfoBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SuitColorOrSizeAdapter extends BaseAdapter {
	
	Activity context;
	TextView content;
	List<SuitinfoBean.Spec_values> colorValues;
	private boolean iscolor = false;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private ImageView color_iv;
	/**
	 * This defaults to 0, so the first row is marked as selected until setSelect changes it.
	 */
	private int listposition;
	private ImageView iv_selectbtn;

	public SuitColorOrSizeAdapter(Context context,
			List<SuitinfoBean.Spec_values> colorValues,boolean iscolor) {
		// The context must be an Activity, because getView uses its layout inflater; a plain
		// Context fails this cast.
		this.context = (Activity) context;
		this.colorValues = colorValues;
		this.iscolor=iscolor;
		imageLoader = ImageLoader.getInstance();
		// RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, so a 100x100 swatch takes
		// 20,000 bytes instead of 40,000, but any transparency is lost.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	
	public List<SuitinfoBean.Spec_values> getColorValues() {
		return colorValues;
	}


	public void setColorValues(List<SuitinfoBean.Spec_values> colorValues) {
		this.colorValues = colorValues;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		if (convertView == null) {

			vi = context.getLayoutInflater().inflate(R.layout.aimer_dialog_selectitems,
					parent, false);
		}
		String value = colorValues.get(position).spec_alias;

		content = (TextView) vi.findViewById(R.id.colorContent);
		color_iv = (ImageView) vi.findViewById(R.id.color_iv);
		iv_selectbtn = (ImageView) vi.findViewById(R.id.iv_selectbtn);
		if (listposition == position) {
			iv_selectbtn.setBackgroundResource(R.drawable.dialog_select_yes);
		} else {
			iv_selectbtn.setBackgroundResource(R.drawable.dialog_select_no);
		}
		
		// An image is requested only in color mode and only when imgurl is non-null and not empty.
		if (iscolor && (colorValues.get(position).imgurl != null && !"".equals(colorValues.get(position).imgurl))) {
			imageLoader.displayImage(
					colorValues.get(position).imgurl,
					color_iv, options);
		} else if (iscolor) {
			imageLoader.cancelDisplayTask(color_iv);
			color_iv.setImageDrawable(null);
		}
		content.setText(value);

		return vi;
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
	/**
	 * 选中状态
	 */
	public void setSelect(int position) {
		// This only stores the index, so the markers change on screen only once the list calls
		// getView again.
		this.listposition = position;
	}

}
