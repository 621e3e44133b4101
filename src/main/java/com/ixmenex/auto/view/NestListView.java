/*
 * ListView that measures to the height of all its rows, leaving scrolling to an enclosing
 * ScrollView.
 */
package com.ixmenex.auto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在 ScrollView 中的 ListView：按全部行的高度测量，不再自己滚动
 */
public class NestListView extends ListView {

	public NestListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The top two MeasureSpec bits hold the mode, so MAX_VALUE >> 2 is the largest size;
		// AT_MOST makes the ListView sum its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
