/*
 * Shows a fixed password-recovery screen. process sets the header title and builds image display
 * options, and createScrollBody supplies the body inflated from findpasswordemail_body.
 */
package com.ixmenex.auto.aportraitactivity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class FindpasswordEmailActivity extends BaseActivity {
	Button closebtn;

	private LinearLayout findpasswordemail_body;
	private String mobile;
	private String pass;
	private DisplayImageOptions options; // 缓存配置

	@Override
	protected void initialize() {
		this.mHideInfoBar = true;
		this.mHideTitleBar = true;
		this.mHasTitle = true;
		this.mHasNavigateBar = false;
		this.footerstyle = 1;

		this.mShowBody = true;
		this.isShowLoadingPage = false;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("找回密码");

		// The options cache images in memory and on disk and decode them as RGB_565, which takes
		// two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	protected View createScrollBody() {
		// The layout is inflated with no parent and returned as the screen body.
		findpasswordemail_body = (LinearLayout) getLayoutInflater().inflate(
				R.layout.findpasswordemail_body, null);

		return findpasswordemail_body;
	}

}
