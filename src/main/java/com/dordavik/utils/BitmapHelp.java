package com.dordavik.utils;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * Hands out the image loader the magazine, brand and home screens use. Each caller sets its own
 * default images on what it gets, so every call returns a fresh loader on the application
 * context (the screens and adapters pass themselves in).
 */
public class BitmapHelp {

	public static BitmapUtils getBitmapUtils(Context context) {
		return new BitmapUtils(context.getApplicationContext());
	}
}
