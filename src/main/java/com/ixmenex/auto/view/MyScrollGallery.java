/*
 * Banner gallery with a manually started timer. startTimer posts a main-thread runnable that steps
 * right every 4 seconds while there are at least two items, and stopTimer or detaching from the
 * window cancels it.
 */
package com.ixmenex.auto.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * 自动轮播的广告图 Gallery：startTimer 后每隔一段时间翻到下一张，stopTimer 停止
 */
public class MyScrollGallery extends MyGallery {

	private static final long INTERVAL = 4000;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private boolean running = false;

	private final Runnable nextRunnable = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			if (getAdapter() != null && getCount() > 1) {
				onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			}
			handler.postDelayed(this, INTERVAL);
		}
	};

	public MyScrollGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startTimer() {
		// Removing callbacks first means repeated startTimer calls still leave only one pending
		// step.
		handler.removeCallbacks(nextRunnable);
		running = true;
		handler.postDelayed(nextRunnable, INTERVAL);
	}

	public void stopTimer() {
		running = false;
		handler.removeCallbacks(nextRunnable);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Detaching stops the timer, so the owner must call startTimer again after the view is
		// reattached.
		stopTimer();
		super.onDetachedFromWindow();
	}
}
