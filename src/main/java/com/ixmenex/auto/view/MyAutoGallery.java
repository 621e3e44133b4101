/*
 * Auto-advancing banner built on MyGallery. setAdapter starts a main-thread timer that steps right
 * every 4 seconds, skipping the step while a finger is down or when fewer than two items exist.
 * Selection and click listeners forward positions to ItemChange and OnItemClick, and the timer
 * stops when the view leaves the window.
 */
package com.ixmenex.auto.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;

import com.ixmenex.auto.tools.Tools;

/**
 * 自动轮播的广告图 Gallery：设置数据后开始轮播，手指按住时暂停（isTouch 为 true），
 * 翻页和点击分别通过 ItemChange、OnItemClick 回调当前位置。
 */
public class MyAutoGallery extends MyGallery {

	private static final long INTERVAL = 4000;

	/** 手指是否正按在图上 */
	public boolean isTouch = false;

	private ItemChange itemChange;

	private OnItemClick onItemClick;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private boolean running = false;

	private final Runnable nextRunnable = new Runnable() {
		@Override
		public void run() {
			// Checked so that a stopped timer never reschedules itself.
			if (!running) {
				return;
			}
			if (!isTouch && getAdapter() != null && getCount() > 1) {
				// Simulates a right-key press, the same step MyGallery uses for a fling, so the
				// selection moves and ItemChange fires through onItemSelected.
				onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			}
			// Rescheduled even when the step was skipped, so the carousel resumes on its own once
			// the finger lifts or more items arrive.
			handler.postDelayed(this, INTERVAL);
		}
	};

	public interface ItemChange {
		void change(int id);
	}

	public interface OnItemClick {
		void click(int id);
	}

	public MyAutoGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (itemChange != null) {
					itemChange.change(position);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (onItemClick != null) {
					onItemClick.click(position);
				}
			}
		});
	}

	public void setOnItemChanged(ItemChange itemChange) {
		this.itemChange = itemChange;
	}

	public void setOnItemClick(OnItemClick onItemClick) {
		this.onItemClick = onItemClick;
	}

	@Override
	public void setAdapter(SpinnerAdapter adapter) {
		super.setAdapter(adapter);
		startTimer();
	}

	private void startTimer() {
		// Removing callbacks first keeps repeated setAdapter calls from stacking several timers.
		handler.removeCallbacks(nextRunnable);
		running = true;
		handler.postDelayed(nextRunnable, INTERVAL);
	}

	public void stopTimer() {
		running = false;
		handler.removeCallbacks(nextRunnable);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Only down, up and cancel change the flag; moves and other actions leave it as it
				// is.
				isTouch = true;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				isTouch = false;
				break;
			default:
				break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the handler from posting to a view that is no longer on screen. Only another
		// setAdapter call starts the timer again.
		stopTimer();
		super.onDetachedFromWindow();
	}

	/** 画指示点，同 Tools.drawPoint */
	public static Bitmap drawPoint(int numberOfBitmap, int fouse, Context context, int nodeNormalBgId, int nodeFouseBgId, int margin) {
		return Tools.drawPoint(numberOfBitmap, fouse, context, nodeNormalBgId, nodeFouseBgId, margin);
	}
}
