/*
 * Feeds a list of search strings into rows inflated from one layout, showing at most ten, and
 * reuses row views through a ViewHolder kept in each view's tag. The isHot flag chooses between
 * two row styles: a numbered rank badge whose colors depend on position, or an icon whose drawable
 * marks the first three rows.
 */
package com.ixmenex.auto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmenex.auto.R;

import java.util.List;

public class HotSearchAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	List<String> hotSearch;
	// 是否显示编号
	boolean isHot;

	public HotSearchAdapter(Context context, List<String> hotSearch, boolean isHot) {
		super();
		this.context = context;
		this.hotSearch = hotSearch;
		this.inflater = LayoutInflater.from(context);
		this.isHot = isHot;
	}

	@Override
	public int getCount() {
		// Caps the row count at ten. A list of 14 strings shows rows 0 to 9 and the rest are never
		// bound, and the rank styling below is written for exactly that range.
		if (hotSearch.size() <= 10) {
			return hotSearch.size();
		}

		return 10;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the string, so callers that need the text must read the
		// list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.shop_hot_item, null);
			holder.tvNumber = (TextView) convertView.findViewById(R.id.tvNumber);
			holder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
			holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (isHot) {
			holder.tvNumber.setVisibility(View.VISIBLE);
			holder.ivPic.setVisibility(View.GONE);

			// Positions 0–2 get the red badge, 3–8 the black one and 9 the alternate black one.
			// Each branch sets both background and text color because a recycled row keeps
			// whatever its previous position left. The label is position plus one, so row 0 reads
			// 1.
			if (position <= 2) {
				holder.tvNumber.setBackgroundResource(R.drawable.number_bg_red);
				holder.tvNumber.setTextColor(context.getResources().getColor(R.color.red));
			} else if (position < 9) {
				holder.tvNumber.setBackgroundResource(R.drawable.number_bg_black);
				holder.tvNumber.setTextColor(context.getResources().getColor(R.color.darkgrey));
			} else if (position == 9) {
				holder.tvNumber.setBackgroundResource(R.drawable.number_bg_black_02);
				holder.tvNumber.setTextColor(context.getResources().getColor(R.color.darkgrey));
			}

			holder.tvNumber.setText(String.valueOf(position + 1));
		} else {
			holder.tvNumber.setVisibility(View.GONE);
			holder.ivPic.setVisibility(View.VISIBLE);

			if (position <= 2) {
				holder.ivPic.setBackgroundResource(R.drawable.top3_search_latest_press);
			} else {
				holder.ivPic.setBackgroundResource(R.drawable.top3_search_latest);
			}
		}

		holder.tvDesc.setText(String.valueOf(hotSearch.get(position)));

		return convertView;
	}

	static class ViewHolder {
		TextView tvNumber;
		TextView tvDesc;
		ImageView ivPic;
	}

}
