/*
 * Shows a privacy settings screen with four rows that report whether camera permission, coarse
 * location permission, notifications and the network are available, and sends taps on those rows
 * to system settings. onResume calls showStatus every time the screen comes back to the
 * foreground, so a change the user makes in system settings appears on return. showStatus relies
 * on initView, run from process, having already bound the four status labels.
 */
package com.dordavik;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.tools.PermissionsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AccountYinsiSetActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout accountyinsiset_body;

	private RelativeLayout rb_1;
	private TextView tv_set1;
	private RelativeLayout rb_2;
	private TextView tv_set2;
	private RelativeLayout rb_3;
	private TextView tv_set3;
	private RelativeLayout rb_4;
	private TextView tv_set4;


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
		//初始化Title栏
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("隐私设置");
		//初始化View
		initView();
	}

	/**
	 * Each label reads 已开启 when its check passes and 去设置 otherwise. The two permission checks ask
	 * whether the permission is lacking, so their conditions are negated.
	 */
	private void showStatus(){
		if(!PermissionsUtils.from(AccountYinsiSetActivity.this).lacksPermission(Manifest.permission.CAMERA)){
			tv_set1.setText("已开启");
		}else{
			tv_set1.setText("去设置");
		}
		if(!PermissionsUtils.from(AccountYinsiSetActivity.this).lacksPermission(Manifest.permission.ACCESS_COARSE_LOCATION)){
			tv_set2.setText("已开启");
		}else{
			tv_set2.setText("去设置");
		}
		if(PermissionsUtils.isNotificationEnabled(AccountYinsiSetActivity.this)){
			tv_set3.setText("已开启");
		}else{
			tv_set3.setText("去设置");
		}
		if(PermissionsUtils.isHaveNet(AccountYinsiSetActivity.this)){
			tv_set4.setText("已开启");
		}else{
			tv_set4.setText("去设置");
		}
	}

	private void initView(){
		rb_1 = (RelativeLayout)findViewById(R.id.rb_1);
		tv_set1 = (TextView)findViewById(R.id.tv_set1);
		rb_1.setOnClickListener(this);

		rb_2 = (RelativeLayout)findViewById(R.id.rb_2);
		tv_set2 = (TextView)findViewById(R.id.tv_set2);
		rb_2.setOnClickListener(this);

		rb_3 = (RelativeLayout)findViewById(R.id.rb_3);
		tv_set3 = (TextView)findViewById(R.id.tv_set3);
		rb_3.setOnClickListener(this);

		rb_4 = (RelativeLayout)findViewById(R.id.rb_4);
		tv_set4 = (TextView)findViewById(R.id.tv_set4);
		rb_4.setOnClickListener(this);

	}

	@Override
	public void inflateContentViews(Object data) {
	}

	@Override
	protected void requestNetData() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onResume() {
		// Refreshing here rather than once in process is what updates the labels after the user
		// comes back from a settings page opened by onClick.
		showStatus();
		super.onResume();
	}
	@Override
	protected View createLinearBody() {
		accountyinsiset_body = (LinearLayout) getLayoutInflater().inflate(R.layout.accountyinsiset_body, null);
		return accountyinsiset_body;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			// The network row opens the general system settings page, not a page for this app.
			case R.id.rb_4:
				//开启网络
				startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
				break;
			case R.id.rb_3:
			// The camera, location and notification rows share one target: this app's details
			// settings page, reached through a package: URI built from getPackageName().
			case R.id.rb_1:
			case R.id.rb_2:
				Intent intent = new Intent();
				intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				Uri uri = Uri.fromParts("package", getPackageName(), null);
				intent.setData(uri);
				startActivity(intent);

				break;

		}
		// This runs after the switch for every click, so each tap is reported to analytics
		// whichever row was hit.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
