/*
 * Builds platform toasts from text or a string resource and centres them on screen before
 * returning them; callers still have to call show().
 */
package com.ixmenex.auto.tools;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;

public class Toast {

	/**
	 * Toast位于屏幕中间显示消息
	 */
	public static android.widget.Toast makeText(Context context, CharSequence text, int duration) {
		android.widget.Toast toast = android.widget.Toast.makeText(context, text, duration);
		// Gravity CENTER with zero offsets puts the toast in the middle of the screen instead of
		// at the platform's default position.
		toast.setGravity(Gravity.CENTER, 0, 0);
		return toast;
	}

	/**
	 * 传入消息id，显示在屏幕中间
	 * 
	 * @param resId
	 *            消息内容对应的ID
	 * @param duration
	 *            消息显示的时间
	 */
	public static android.widget.Toast makeText(Context context, int resId, int duration)  throws Resources.NotFoundException {
		android.widget.Toast toast = android.widget.Toast.makeText(context, resId, duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		return toast;
	}

	/**
	 * Toast的显示时间
	 */
	public static final int LENGTH_SHORT = 0;
	/**
	 * Same values as the platform Toast's LENGTH_SHORT and LENGTH_LONG, so either constant can be
	 * passed as the duration.
	 */
	public static final int LENGTH_LONG = 1;
}
