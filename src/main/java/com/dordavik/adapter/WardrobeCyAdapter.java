/*
 * Binds a list of WardrobeBean.Style items to rows that each show one item's wardrobe_name in a
 * single TextView. The list passed to the constructor is kept by reference and read on every
 * getCount and getView call, so callers that change it must call notifyDataSetChanged. Rows are
 * recycled through a ViewHolder stored as the row view's tag.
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

import java.util.ArrayList;

public class WardrobeCyAdapter extends BaseAdapter {

	ArrayList<WardrobeBean.Style> chuanyizhidao;

	public ViewHolder holder;
	DataRequestTask mRequestTask;
	Context con;
	LayoutInflater inflater;

	/**
	 * The context must be an Activity, because the constructor casts it to get the Activity's
	 * layout inflater; any other Context throws ClassCastException.
	 */
	public WardrobeCyAdapter(Context con, ArrayList<WardrobeBean.Style> chuanyizhidao) {
		this.con = con;
		inflater = LayoutInflater.from(con);
		this.chuanyizhidao = chuanyizhidao;

		inflater = ((Activity) con).getLayoutInflater();
	}

	@Override
	public int getCount() {
		return chuanyizhidao.size();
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
		// A null convertView means no recycled row is available, so a row is inflated and its
		// TextView cached in the tag; otherwise the cached holder is reused and findViewById is
		// skipped.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.srycwomantwo_item, null);
			holder = new ViewHolder();
			holder.tv_styleitem = (TextView) convertView
					.findViewById(R.id.tv_styleitem);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WardrobeBean.Style cys = chuanyizhidao.get(position);
		holder.tv_styleitem.setText(cys.wardrobe_name);
		return convertView;
	}

	static class ViewHolder {
		TextView tv_styleitem;
	}

}
