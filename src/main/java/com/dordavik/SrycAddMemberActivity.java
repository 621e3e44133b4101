/*
 * Shows a page with two buttons, and each one opens SrycMainSelectActivity with the "showstyle"
 * extra set to "add" or "change". initialize sets the base-class page flags, createLinearBody
 * builds and wires the body, and process sets the title text.
 */
package com.dordavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class SrycAddMemberActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_addmember, tv_change;
	private LinearLayout srycaddmember_body;
	HashMap<String, String> selectMap;
	private String name;
	public int selectposition;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		footerstyle = 2;
		mShowBody = true;
		isShowLoadingPage = false;
		selectMap = new HashMap<String, String>();
		getIntent();
	}

	@Override
	protected void requestNetData() {
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("私人衣橱");
		dolistener();
	}

	@Override
	public void inflateContentViews(Object info) {
	}

	/**
	 * Inflates the body with no parent and hands it back to the base class, which attaches it.
	 * Listeners are set here because the two TextViews only exist once the layout is inflated.
	 */
	@Override
	protected View createLinearBody() {
		srycaddmember_body = (LinearLayout) this.getLayoutInflater().inflate(
				R.layout.srycaddmember_body, null);
		tv_addmember = (TextView) srycaddmember_body
				.findViewById(R.id.tv_addmember);
		tv_change = (TextView) srycaddmember_body.findViewById(R.id.tv_change);
		tv_addmember.setOnClickListener(this);
		tv_change.setOnClickListener(this);
		return srycaddmember_body;
	}

	/**
	 * Both cases start the same activity and differ only in the "showstyle" string that it reads.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_addmember:
			intent.setClass(SrycAddMemberActivity.this,
					SrycMainSelectActivity.class);
			intent.putExtra("showstyle", "add");
			startActivity(intent);
			break;
		case R.id.tv_change:
			intent.setClass(SrycAddMemberActivity.this,
					SrycMainSelectActivity.class);
			intent.putExtra("showstyle", "change");
			startActivity(intent);
			break;
		}
		// The click is reported after the switch, so every click is tracked, even one from an id
		// that matches no case.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void dolistener() {
	}
}
