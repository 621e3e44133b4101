/*
 * Drives a color picker that shows one swatch image per spec value and marks the value chosen for
 * its row. The chosen values live in an array indexed by the parent view's Integer tag, so one
 * array can serve several pickers. setCurrentColors swaps that array, and replaceAll reloads the
 * values in place and refreshes the view.
 */
package com.dordavik.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Productinfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择颜色适配器类
 * 
 */

public class ColorSelectAdapter extends BaseAdapter {
	/** 当前颜色列表 **/
	List<Productinfo.Spec_values> colorValues;
	/** 当前环境变量 **/
	BaseActivity context;
	private LayoutInflater inflater;
	/**
	 * Shared holder field, overwritten on every getView call, so it only points at the row
	 * currently being bound.
	 */
	private ViewHolder holder;
	/** 当前颜色对象 **/
	Productinfo.Spec_values[] currentColors;
	private final DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public ColorSelectAdapter(BaseActivity context, List<Productinfo.Spec_values> colorValues, Productinfo.Spec_values[] currentColors) {
		super();
		this.colorValues = colorValues;
		this.context = context;
		this.currentColors = currentColors;
		this.inflater = LayoutInflater.from(context);

		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.pic_default_product_list)
				.showImageOnFail(R.drawable.pic_default_product_list).build();
	}

	/**
	 * Clears and refills the list passed to the constructor rather than replacing it, so that list
	 * must be mutable and is shared with the caller.
	 */
	public void replaceAll(ArrayList<Productinfo.Spec_values> addList) {
		colorValues.clear();
		colorValues.addAll(addList);
		this.notifyDataSetChanged();

	}

	/**
	 * set current colors
	 * 
	 * @param spec_valueses
	 */
	public void setCurrentColors(Productinfo.Spec_values[] spec_valueses) {
		// Only stores the array and makes no notifyDataSetChanged call, so the new selection shows
		// on the next redraw.
		this.currentColors = spec_valueses;
	}
	
	public Productinfo.Spec_values[] getCurrentColors() {
		return this.currentColors;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		if (null == colorValues)
			return 0;
		else
			return colorValues.size();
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
			convertView = inflater.inflate(R.layout.product_color_itemview, null);
			holder = new ViewHolder();
			holder.iv_colorlabel_select = (ImageView) convertView.findViewById(R.id.iv_colorlabel_select);
			holder.iv_colorlabel = (ImageView) convertView.findViewById(R.id.iv_colorlabel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// judge select
		Integer index = (Integer) parent.getTag();
		// The parent's tag must be an Integer inside currentColors' bounds. The test is reference
		// equality, so the marker appears only when the very same Spec_values object is stored in
		// currentColors.
		if (colorValues.get(position) == currentColors[index]) {
			holder.iv_colorlabel_select.setVisibility(View.VISIBLE);
		} else {
			holder.iv_colorlabel_select.setVisibility(View.GONE);
		}
		// display img
		imageLoader.displayImage(colorValues.get(position).imgurl, holder.iv_colorlabel, options);
		return convertView;
	}

	static class ViewHolder {
		public ImageView iv_colorlabel_select;
		public ImageView iv_colorlabel;
	}

}
