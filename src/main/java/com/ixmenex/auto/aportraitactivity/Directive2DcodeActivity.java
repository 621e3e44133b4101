/*
 * Shows a fixed detail layout under the title 查看详情, with no network request and nothing read from
 * the intent.
 */
package com.ixmenex.auto.aportraitactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;

/**
 * 显示2D码
 */
public class Directive2DcodeActivity extends BaseActivity {

	private RelativeLayout directive2dcode_body;

	/**
	 * Same chrome flags as the coupon detail screen, with the loading page turned off.
	 */
	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		footerstyle = 1;
		mShowBody = true;
		isShowLoadingPage = false;
	}

	@Override
	protected void requestNetData() {

	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// 编辑头部

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("查看详情");
	}

	@Override
	protected View createLinearBody() {
		// The body is the inflated layout as is; none of its views are looked up or filled.
		directive2dcode_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.directive2dcode_body, null);
		return directive2dcode_body;
	}
}
