/*
 * Reports the scroll position to a listener. After getView stores the first child, each scroll
 * change calls onAutoScroll and then exactly one of onBottom, onTop or onScroll.
 */
package com.ixmenex.auto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 瀑布流用的 ScrollView：getView 取得内容控件后，滚动时回调是否到了顶部或底部
 */
public class LazyScrollView extends ScrollView {

	private View view;

	private OnScrollListener onScrollListener;

	public interface OnScrollListener {
		void onBottom();

		void onTop();

		void onScroll();

		void onAutoScroll();
	}

	public LazyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 取内容控件（第一个子控件），之后开始判断滚动位置 */
	public void getView() {
		this.view = getChildAt(0);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Nothing is reported until both the listener and the content view are set.
		if (onScrollListener == null || view == null) {
			return;
		}
		onScrollListener.onAutoScroll();
		// Bottom is tested first. Content 2000 high in an 800-high view reaches it at t 1200, and
		// content shorter than the view reports bottom even at t 0.
		if (view.getMeasuredHeight() <= t + getHeight()) {
			onScrollListener.onBottom();
		} else if (t == 0) {
			onScrollListener.onTop();
		} else {
			onScrollListener.onScroll();
		}
	}
}
