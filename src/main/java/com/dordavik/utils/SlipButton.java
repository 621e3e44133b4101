/*
 * A View that only forwards its context and XML attributes to View.
 */
package com.dordavik.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滑动开关
 */
public class SlipButton extends View {

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
