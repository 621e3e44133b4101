/*
 * A ProgressDialog whose look comes entirely from the theme passed in.
 */
package com.ixmenex.auto.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框（主题决定外观，如无背景的 NobackDialog）
 */
@SuppressWarnings("deprecation")
public class CustomDialog extends ProgressDialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
}
