/*
 * Final page of the cancellation flow: it shows a fixed body and one view whose tap returns to the
 * login home screen and closes this page.
 */
package com.dordavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 注销服务
 *
 */
public class AccountZhuxiaoSuccessActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout accountzhuxiao2_body;
private TextView tv_zhuxiao;
	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		mShowBody = true;
		isShowLoadingPage = false;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("注销服务");
		initView();
	}
	private void initView() {
		// Looked up on the activity rather than on accountzhuxiao2_body, so the inflated body must
		// already be part of the window when process runs.
		tv_zhuxiao=(TextView) findViewById(R.id.tv_zhuxiao);
		tv_zhuxiao.setOnClickListener(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected View createLinearBody() {
		accountzhuxiao2_body = (LinearLayout) getLayoutInflater().inflate(
				R.layout.accountzhuxiaosuccess_body, null);
		return accountzhuxiao2_body;
	}

	@Override
	protected void requestNetData() {

	}

	@Override
	public void inflateContentViews(Object data) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_zhuxiao:
			Intent intent=new Intent();
			// REORDER_TO_FRONT brings an existing LoginHomeActivity in the task forward instead of
			// stacking a new copy, and finish then removes this page so Back does not return here.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.setClass(this, LoginHomeActivity.class);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
		// Every click is reported to the analytics SDK after the branch, whatever the view id.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
