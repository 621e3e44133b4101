/*
 * Shows a list of Exelinfo rows as a size table, and each row's code picks which one of four
 * sections of the sizelistitem layout is visible. getView inflates the layout only when it gets no
 * recycled view, and keeps the child views in a SizeTableitem holder stored as the view's tag. On
 * every call it first hides all four sections and then shows one. Code 0 shows a title, code 1
 * shows a four-column header, and any other code shows either the content row or the closing "b"
 * row, depending on the code of the next row.
 */
package com.ixmenex.auto.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.tools.Exelinfo;

import java.util.List;

public class SizeTableAdapter extends BaseAdapter {
	/**
	 * This is the same list object the caller passed in. getCount and getView read it on every
	 * call, so changes the caller makes to it appear the next time rows are rebuilt.
	 */
	private List<Exelinfo> listExelinfos;
	private LayoutInflater inflater;
	private Context context;

	public SizeTableAdapter(List<Exelinfo> listExelinfos, Context context) {
		this.listExelinfos = listExelinfos;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return listExelinfos.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the position boxed as an Integer, not the Exelinfo at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SizeTableitem tableitem;
		Log.e("POS=====>", position + "");

		// Only a freshly inflated view gets its children looked up. The else branch assumes every
		// recycled convertView came from this method and so carries a SizeTableitem tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sizelistitem,
					null);
			tableitem = new SizeTableitem();
			tableitem.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			tableitem.tv_stitleone = (TextView) convertView
					.findViewById(R.id.tv_stitleone);
			tableitem.tv_stitleown = (TextView) convertView
					.findViewById(R.id.tv_stitleown);
			tableitem.tv_stitlethree = (TextView) convertView
					.findViewById(R.id.tv_stitlethree);
			tableitem.tv_stitlefure = (TextView) convertView
					.findViewById(R.id.tv_stitlefure);
			tableitem.tv_contentone = (TextView) convertView
					.findViewById(R.id.tv_contentone);
			tableitem.tv_contentown = (TextView) convertView
					.findViewById(R.id.tv_contentown);
			tableitem.tv_contentthree = (TextView) convertView
					.findViewById(R.id.tv_contentthree);
			tableitem.tv_contentfure = (TextView) convertView
					.findViewById(R.id.tv_contentfure);

			tableitem.tv_bcontentone = (TextView) convertView
					.findViewById(R.id.tv_bcontentone);
			tableitem.tv_bcontentown = (TextView) convertView
					.findViewById(R.id.tv_bcontentown);
			tableitem.tv_bcontentthree = (TextView) convertView
					.findViewById(R.id.tv_bcontentthree);
			tableitem.tv_bcontentfure = (TextView) convertView
					.findViewById(R.id.tv_bcontentfure);

			tableitem.lv_stitle = (LinearLayout) convertView
					.findViewById(R.id.lv_stitle);
			tableitem.lv_content = (LinearLayout) convertView
					.findViewById(R.id.lv_content);
			tableitem.lv_bcontent = (LinearLayout) convertView
					.findViewById(R.id.lv_bcontent);

			// The holder is stored as the tag so that later calls can skip the findViewById
			// lookups.
			convertView.setTag(tableitem);
		} else {
			tableitem = (SizeTableitem) convertView.getTag();
		}

		// A recycled view may still show the section of the row it last displayed. Hiding all four
		// here makes sure exactly one section is visible afterwards.
		tableitem.tv_title.setVisibility(View.GONE);
		tableitem.lv_stitle.setVisibility(View.GONE);
		tableitem.lv_bcontent.setVisibility(View.GONE);
		tableitem.lv_content.setVisibility(View.GONE);

		if (listExelinfos.get(position).code == 0) {
			tableitem.tv_title.setVisibility(View.VISIBLE);
			// A title row uses only contentone, and its other three fields are ignored.
			tableitem.tv_title.setText(listExelinfos.get(position).contentone);
		} else if (listExelinfos.get(position).code == 1) {
			tableitem.lv_stitle.setVisibility(View.VISIBLE);
			tableitem.tv_stitleone
					.setText(listExelinfos.get(position).contentone);
			tableitem.tv_stitleown
					.setText(listExelinfos.get(position).contentown);
			tableitem.tv_stitlethree
					.setText(listExelinfos.get(position).contentthree);
			tableitem.tv_stitlefure
					.setText(listExelinfos.get(position).contentfure);
		} else {
			// A row's code is compared with the next row's code, so the last row of each run of
			// equal codes gets the b-layout. For codes [2,2,3]: position 0 matches the next row
			// and shows lv_content, position 1 differs from the next row (3) and shows
			// lv_bcontent, and position 2 is the last row and shows lv_bcontent.
			if (position < listExelinfos.size() - 1) {
				if (listExelinfos.get(position).code == listExelinfos
						.get(position + 1).code) {
					tableitem.lv_content.setVisibility(View.VISIBLE);
					tableitem.tv_contentone
							.setText(listExelinfos.get(position).contentone);
					tableitem.tv_contentown
							.setText(listExelinfos.get(position).contentown);
					tableitem.tv_contentthree
							.setText(listExelinfos.get(position).contentthree);
					tableitem.tv_contentfure
							.setText(listExelinfos.get(position).contentfure);
				}else{
					tableitem.lv_bcontent.setVisibility(View.VISIBLE);
					tableitem.tv_bcontentone
							.setText(listExelinfos.get(position).contentone);
					tableitem.tv_bcontentown
							.setText(listExelinfos.get(position).contentown);
					tableitem.tv_bcontentthree
							.setText(listExelinfos.get(position).contentthree);
					tableitem.tv_bcontentfure
							.setText(listExelinfos.get(position).contentfure);
				}
			} else {
				// The final row has no next row to compare with, so it always gets the closing
				// b-layout.
				tableitem.lv_bcontent.setVisibility(View.VISIBLE);
				tableitem.tv_bcontentone
						.setText(listExelinfos.get(position).contentone);
				tableitem.tv_bcontentown
						.setText(listExelinfos.get(position).contentown);
				tableitem.tv_bcontentthree
						.setText(listExelinfos.get(position).contentthree);
				tableitem.tv_bcontentfure
						.setText(listExelinfos.get(position).contentfure);
			}
		}

		return convertView;
	}

	/**
	 * The holder caches the views for one inflated row: the title, four header cells, four content
	 * cells, four b-content cells, and the three containers whose visibility is switched.
	 */
	class SizeTableitem {
		TextView tv_title;
		TextView tv_stitleone;
		TextView tv_stitleown;
		TextView tv_stitlethree;
		TextView tv_stitlefure;
		TextView tv_contentone;
		TextView tv_contentown;
		TextView tv_contentthree;
		TextView tv_contentfure;

		TextView tv_bcontentone;
		TextView tv_bcontentown;
		TextView tv_bcontentthree;
		TextView tv_bcontentfure;

		LinearLayout lv_stitle;
		LinearLayout lv_content;
		LinearLayout lv_bcontent;
	}
}
