/*
 * Shows a list of SrycSizeBean entries, each row displaying the bean's label next to an arrow
 * image whose visibility depends on the flag given at construction. The two constructors differ
 * only in that flag; the two-argument one leaves it at 0, so every row shows its arrow. Rows are
 * recycled through a ViewHolder kept in the view tag, and the bean list is read by reference on
 * each call.
 */
package com.dordavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.SrycSizeBean;
import com.ixmenex.auto.http.DataRequestTask;

import java.util.ArrayList;

public class WardrobeSizeAdapter extends BaseAdapter {

	ArrayList<SrycSizeBean> srycSizeBeanList;

	private int flag;
	/**
	 * Passing this value as the flag hides the arrow on every row; any other value shows it.
	 */
	public static int STYLEONE = 10001;
	public ViewHolder holder;
	DataRequestTask mRequestTask;
	Context con;
	LayoutInflater inflater;

	/**
	 * The context must be an Activity, because it is cast to take the Activity's layout inflater.
	 */
	public WardrobeSizeAdapter(Context con,
			ArrayList<SrycSizeBean> srycSizeBeanList, int flag) {
		this.flag = flag;
		this.con = con;
		inflater = LayoutInflater.from(con);
		this.srycSizeBeanList = srycSizeBeanList;

		inflater = ((Activity) con).getLayoutInflater();
	}

	/**
	 * Leaves flag at its default 0, which differs from STYLEONE, so arrows stay visible.
	 */
	public WardrobeSizeAdapter(Context con,
			ArrayList<SrycSizeBean> srycSizeBeanList) {
		this.con = con;
		inflater = LayoutInflater.from(con);
		this.srycSizeBeanList = srycSizeBeanList;

		inflater = ((Activity) con).getLayoutInflater();
	}

	@Override
	public int getCount() {
		return srycSizeBeanList.size();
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
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.srycsize_item, null);
			holder = new ViewHolder();
			holder.tv_size = (TextView) convertView.findViewById(R.id.tv_size);
			holder.iv_arrow = (ImageView) convertView
					.findViewById(R.id.iv_arrow);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Visibility is set in both branches because a recycled row may still carry the other
		// state from an earlier position.
		if (flag == STYLEONE) {
			holder.iv_arrow.setVisibility(View.GONE);
		} else {
			holder.iv_arrow.setVisibility(View.VISIBLE);
		}
		SrycSizeBean sb = srycSizeBeanList.get(position);

		ArrayAdapter<String> sizeAdapter = new ArrayAdapter<String>(con,
				android.R.layout.simple_spinner_item, sb.sizes);
		sizeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		holder.tv_size.setText(sb.label);
		return convertView;
	}

	static class ViewHolder {
		public TextView tv_size;
		public ImageView iv_arrow;
	}

}
