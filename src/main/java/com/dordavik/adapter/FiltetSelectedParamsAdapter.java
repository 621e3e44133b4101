/*
 * Shows the filters already chosen as full-width text cells built in code. Each cell reads "value
 * ×", using namevalue or falling back to name.
 */
package com.dordavik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmenex.auto.bean.ProductBrand;

import java.util.List;

/**
 * 筛选页顶部已选的条件, 每个一格 "值 ×"; 点一格由页面用它的 params 重新筛选 (去掉这个条件)。
 */
public class FiltetSelectedParamsAdapter extends BaseAdapter {

	Context con;
	List<ProductBrand.Select_filter> selectFilterList;

	public FiltetSelectedParamsAdapter(Context con, List<ProductBrand.Select_filter> selectFilterList) {
		this.con = con;
		this.selectFilterList = selectFilterList;
	}

	@Override
	public int getCount() {
		return selectFilterList == null ? 0 : selectFilterList.size();
	}

	@Override
	public Object getItem(int position) {
		return selectFilterList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_selected;
		float density = con.getResources().getDisplayMetrics().density;
		if (convertView == null) {
			tv_selected = new TextView(con);
			// Fixed 30dp height, full width.
			tv_selected.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (30 * density)));
			tv_selected.setGravity(Gravity.CENTER);
			tv_selected.setSingleLine(true);
			// Middle ellipsis keeps both the start and the end of a long value visible.
			tv_selected.setEllipsize(TextUtils.TruncateAt.MIDDLE);
			tv_selected.setTextSize(12);
			tv_selected.setTextColor(Color.parseColor("#C80F3C"));
			GradientDrawable border = new GradientDrawable();
			border.setColor(Color.parseColor("#FFF0F3"));
			border.setStroke(1, Color.parseColor("#C80F3C"));
			border.setCornerRadius(4 * density);
			tv_selected.setBackgroundDrawable(border);
		} else {
			// Styling is done only when the view is created; a recycled view only gets new text.
			tv_selected = (TextView) convertView;
		}
		ProductBrand.Select_filter select_filter = selectFilterList.get(position);
		// Example: namevalue "红色" gives "红色 ×"; an empty namevalue with name "颜色" gives "颜色 ×".
		String text = TextUtils.isEmpty(select_filter.namevalue) ? select_filter.name : select_filter.namevalue;
		tv_selected.setText(text + " ×");
		return tv_selected;
	}
}
