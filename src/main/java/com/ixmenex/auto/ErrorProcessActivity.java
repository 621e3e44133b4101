/*
 * Shows the text passed in the errorInfo extra under a fixed heading, in a scrollable white
 * TextView built in code without a layout file.
 */
package com.ixmenex.auto;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 程序出错页：显示传来的出错信息（errorInfo）
 */
public class ErrorProcessActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv_error = new TextView(this);
		tv_error.setTextColor(Color.parseColor("#333333"));
		tv_error.setBackgroundColor(Color.WHITE);
		// This is 12dp converted to pixels with the screen density.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		tv_error.setPadding(pad, pad, pad, pad);
		tv_error.setText("程序出错了\n\n" + getIntent().getStringExtra("errorInfo"));
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(tv_error);
		setContentView(scrollView);
	}
}
