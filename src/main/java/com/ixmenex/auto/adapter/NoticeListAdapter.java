/*
 * Binds a list of NoticeListBean.Notice to rows that show a time, a title and content rendered
 * from HTML markup. Rows are reused through a ViewHolder stored in the row tag.
 */
package com.ixmenex.auto.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.NoticeListBean;

import java.util.List;

/**
 * 通知 listview 的适配器
 */
public class NoticeListAdapter extends BaseAdapter {

	Context context;
	List<NoticeListBean.Notice> notices;
	LayoutInflater inflater;

	public NoticeListAdapter(Context context, List<NoticeListBean.Notice> notices) {
		this.context = context;

		inflater = LayoutInflater.from(context);
		this.notices = notices;
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the notice at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		NoticeListBean.Notice notice = null;

		// A new row is inflated only when none is offered for reuse; its three text views are
		// looked up once and kept in the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.noticelist_item, null);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			viewHolder.tvNotice = (TextView) convertView.findViewById(R.id.tvNotice);
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (null != notices) {
			notice = notices.get(position);
			// Empty fields clear the text, so a recycled row does not keep the text it showed before.
			if (!"".equals(notice.time)) {
				viewHolder.tvTime.setText(notice.time);
			} else {
				viewHolder.tvTime.setText("");
			}
			if (!"".equals(notice.title)) {
				viewHolder.tvNotice.setText(notice.title);
			} else {
				viewHolder.tvNotice.setText("");
			}
			if (!"".equals(notice.content)) {
				// Html.fromHtml turns the markup in content into styled text, so tags show as
				// formatting rather than as literal characters.
				viewHolder.tvContent.setText(Html.fromHtml(notice.content));
			} else {
				viewHolder.tvContent.setText("");
			}
		}
		return convertView;
	}

	/**
	 * item 中的控件
	 */
	static class ViewHolder {
		TextView tvTime;
		TextView tvNotice;
		TextView tvContent;
	}
}
