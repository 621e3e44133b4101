/*
 * Lists AreaBean items, each showing its cn_name and a selection marker. setSelect stores one
 * chosen index, and getView draws dialog_select_yes for that index and dialog_select_no for every
 * other row. Visible rows change only when getView runs again, for example after
 * notifyDataSetChanged following setSelect or setData.
 */
package com.ixmenex.auto.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.AreaBean;

import java.util.ArrayList;
import java.util.List;

public class StoreSelectAdapter extends BaseAdapter {
	
	Activity context;
	TextView content;
	private boolean iscolor = false;
	List<AreaBean> areaList;
	/**
	 * This defaults to 0, so the first row shows as selected until setSelect is called.
	 */
	private int listposition;
	private ImageView iv_selectbtn;

	public StoreSelectAdapter(Context context,
			ArrayList<AreaBean> areaList) {
		// The context must be an Activity, because getView inflates through its layout inflater;
		// any other Context throws ClassCastException here.
		this.context = (Activity) context;
		this.areaList = areaList;
		iscolor = false;
	}

	public void setData(ArrayList<AreaBean> areaList){
		// This replaces the list reference. getCount and getView use the new list from their next
		// call on.
		this.areaList =areaList;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		// Recycled views are reused, but their children are looked up again on every call because
		// no holder is kept.
		if (convertView == null) {

			vi = context.getLayoutInflater().inflate(R.layout.aimer_colordialog_selectitems,
					parent, false);
		}
		String value = areaList.get(position).cn_name;

		content = (TextView) vi.findViewById(R.id.colorContent);

		iv_selectbtn = (ImageView) vi.findViewById(R.id.iv_selectbtn);
		if (listposition == position) {
			iv_selectbtn.setBackgroundResource(R.drawable.dialog_select_yes);
		} else {
			iv_selectbtn.setBackgroundResource(R.drawable.dialog_select_no);
		}
		
		content.setText(value);

		return vi;
	}

	@Override
	public int getCount() {
		return areaList.size();
	}

	@Override
	public Object getItem(int position) {

		return areaList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}
	/**
	 * 选中状态
	 */
	public void setSelect(int position) {
		this.listposition = position;
	}

}
