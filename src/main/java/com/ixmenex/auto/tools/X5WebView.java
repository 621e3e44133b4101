/*
 * Gives layouts a Tencent X5 WebView they can inflate, passing the XML attributes straight
 * through.
 */
package com.ixmenex.auto.tools;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 腾讯 X5 内核的 WebView，布局中使用
 */
public class X5WebView extends WebView {

	public X5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
