/*
 * Detects when a horizontal scroll has settled. startScrollerTask records scrollX and checks again
 * every 100 ms until two readings match. It then tells the listener that scrolling stopped and
 * which edge, if any, it rests on.
 */
package com.ixmenex.auto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动条：手指抬起后 startScrollerTask 检测滚动何时停下，停下时回调所在位置（左端、右端或中间）
 */
public class ScrollViewCustom extends HorizontalScrollView {

	private static final int CHECK_DELAY = 100;

	private int initialPosition;

	private OnScrollStopListner onScrollStopListner;

	private final Runnable scrollerTask = new Runnable() {
		@Override
		public void run() {
			int newPosition = getScrollX();
			// Equal readings 100 ms apart count as stopped; otherwise the task records the new
			// position and samples again.
			if (initialPosition - newPosition == 0) {
				if (onScrollStopListner == null) {
					// Without a listener the check simply ends.
					return;
				}
				onScrollStopListner.onScrollStoped();
				View child = getChildAt(0);
				// A 1000-wide child in a 360-wide view gives maxScroll 640; with no child,
				// maxScroll is 0.
				int maxScroll = child == null ? 0 : child.getWidth() - getWidth();
				if (newPosition <= 0) {
					onScrollStopListner.onScrollToLeftEdge();
				} else if (newPosition >= maxScroll) {
					onScrollStopListner.onScrollToRightEdge();
				} else {
					onScrollStopListner.onScrollToMiddle();
				}
			} else {
				initialPosition = getScrollX();
				postDelayed(scrollerTask, CHECK_DELAY);
			}
		}
	};

	public interface OnScrollStopListner {
		void onScrollStoped();

		void onScrollToLeftEdge();

		void onScrollToRightEdge();

		void onScrollToMiddle();
	}

	public ScrollViewCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollStopListner(OnScrollStopListner listner) {
		onScrollStopListner = listner;
	}

	public void startScrollerTask() {
		initialPosition = getScrollX();
		postDelayed(scrollerTask, CHECK_DELAY);
	}
}
