/*
 * Shows a list of wardrobe styles, one text row per style name, and recycles rows through a
 * ViewHolder stored in the view tag.
 */
package com.dordavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.WardrobeBean;
import com.ixmenex.auto.http.DataRequestTask;

import java.util.List;

public class WardrobeAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context con;
	List<WardrobeBean.Style> styleList;
	DataRequestTask mRequestTask;

	/**
	 * Reassigned on each getView, so it holds only the holder of the row bound most recently.
	 */
	public ViewHolder holder;
	/**
	 * con must be an Activity, because it is cast to one to get the layout inflater.
	 */
	public WardrobeAdapter(Context con, List<WardrobeBean.Style> styleList) {
		this.con = con;
		inflater = LayoutInflater.from(con);
		this.styleList = styleList;
		inflater = ((Activity) con).getLayoutInflater();
	}

	@Override
	public int getCount() {
		return styleList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Style.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.srycwomanone_item, null);
			holder = new ViewHolder();
			holder.tv_styleitem = (TextView) convertView.findViewById(R.id.tv_styleitem);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The position indexes styleList directly, and the row shows only wardrobe_name.
		WardrobeBean.Style styleBean = styleList.get(position);
		holder.tv_styleitem.setText(styleBean.wardrobe_name);
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		TextView tv_styleitem;
	}

}
