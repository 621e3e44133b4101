/*
 * Shows a menu screen with three rows, each opening a separate favorites list. createLinearBody
 * inflates the body and registers this activity as the click listener for every row, and onClick
 * picks the target activity by the clicked view's id.
 */
package com.dordavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.MyFavoriteActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MyFavoriteGroupActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout myfavoritegroup_body;
	
	private RelativeLayout rb_good, rb_favoritemagazine, rb_store;

	/**
	 * initialize only sets base-class flags. requestNetData and inflateContentViews are empty, so
	 * this screen never loads or shows fetched data.
	 */
	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = true;
		footerstyle = 2;
		mShowBody = true;
		isShowLoadingPage = false;
	}

	@Override
	protected void requestNetData() {
		
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的收藏");
		
	}
	
	// 创建 View
	@Override
	protected View createLinearBody() {
		myfavoritegroup_body = (LinearLayout) getLayoutInflater().inflate(
				R.layout.myfavoritegroup_body, null);
		
		rb_good = (RelativeLayout) myfavoritegroup_body.findViewById(R.id.rb_good);
		rb_favoritemagazine = (RelativeLayout) myfavoritegroup_body.findViewById(R.id.rb_favoritemagazine);
		rb_store = (RelativeLayout) myfavoritegroup_body.findViewById(R.id.rb_store);

		rb_good.setOnClickListener(this);
		rb_favoritemagazine.setOnClickListener(this);
		rb_store.setOnClickListener(this);
		
		return myfavoritegroup_body;
	}

	@Override
	public void onClick(View v) {
		// One Intent serves whichever branch matches. An id outside the three rows starts nothing,
		// but the click is still passed to SensorsDataAutoTrackHelper below.
		Intent intent = new Intent();
		switch (v.getId()) {
		// 点击我的点赞
		case R.id.rb_good:
			intent.setClass(MyFavoriteGroupActivity.this, MyFavoriteActivity.class);
			startActivity(intent);
			break;
		// 点击关注杂志
		case R.id.rb_favoritemagazine:
			intent.setClass(this, MyfavoriteMagazineActivity.class);
			startActivity(intent);
			break;
		// 点击关注商家
		case R.id.rb_store:
			intent.setClass(this, MyfavoriteStoreActivity.class);
			startActivity(intent);
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void inflateContentViews(Object result) {
		
		
	}

}
