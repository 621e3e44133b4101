/*
 * Shows a static membership application page with a title from string resources and an OK button
 * found in the layout but not wired to any action. It reads the "isOkJump" flag and the
 * "ShowTextDialog" key from the extras and stores them, but no shown code uses either. Nothing is
 * requested from the network.
 */
package com.ixmenex.auto.aportraitactivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;

public class ApplyMembershipActivity extends BaseActivity {

	private LinearLayout applymembership_body;
	private Button btnOk;
	private boolean isOkJump; //是否跳转

	/**
	 * Stays empty when there are no extras or when "ShowTextDialog" is the empty string.
	 */
	private String key = "";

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
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		editHeader();
		
		dolistener();



		// Without extras, isOkJump keeps its default of false.
		if (getIntent().getExtras() != null) {
			Bundle bdoffer = getIntent().getExtras();
			isOkJump = bdoffer.getBoolean("isOkJump");

			// A missing "ShowTextDialog" extra reads as null, which passes this check, so key
			// becomes null in that case.
			if (!"".equals(getIntent().getExtras().getString("ShowTextDialog"))) {
				key = bdoffer.getString("ShowTextDialog");
			}
		}
	}

	private void editHeader() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.apply_membership);
	}

	@Override
	protected View createScrollBody() {
		LayoutInflater inflater = this.getLayoutInflater();
		applymembership_body = (LinearLayout) inflater.inflate(R.layout.applymembership_body, null);
		btnOk = (Button) applymembership_body.findViewById(R.id.btnOk);

		return applymembership_body;
	}

	private void dolistener() {
		
	}

	@Override
	protected void requestNetData() {

	}

}
