/*
 * Shows a static freight-policy screen whose body comes from the farezc_body layout and whose
 * header title is set in code. Two text entries on it open the cash-on-delivery and online-payment
 * screens. process runs the base setup first, then retitles the header and wires the shared click
 * listener.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class FarezcActivity extends BaseActivity {
	/** 在线支付 */
	private TextView tv_online;
	/** 货到付款 */
	private TextView tv_noonline;
	private LinearLayout farezc_body;

	/**
	 * Screen flags: info and title bars hidden, footer style 1, body shown, no loading page.
	 */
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
		editHeader();
		initView();
		doListener();

	}

	private void initView() {
		tv_online = (TextView) findViewById(R.id.tv_online);
		tv_noonline = (TextView) findViewById(R.id.tv_noonline);
		tv_noonline.setOnClickListener(mListener);
		tv_online.setOnClickListener(mListener);
	}

	/**
	 * One listener serves both entries and picks the target screen by view id. Any other id starts
	 * nothing, but every click is still reported to the analytics tracker after the switch.
	 */
	View.OnClickListener mListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_noonline: // 货到付款
				Intent intent = new Intent(FarezcActivity.this,
						ArrivePayActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_online: // 在线支付
				Intent onlinePayIntent = new Intent(FarezcActivity.this,
						OnlinePayActivity.class);
				startActivity(onlinePayIntent);
				break;

			default:
				break;
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	private void editHeader() {
		// 修改标题栏中标题
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("运费政策");
	}

	private void doListener() {

	}

	@Override
	protected View createScrollBody() {
		// The layout is inflated with no parent and handed back to the caller; tv_online and
		// tv_noonline, looked up in initView, are expected inside it.
		farezc_body = (LinearLayout) getLayoutInflater().inflate(
				R.layout.farezc_body, null);
		return farezc_body;
	}

	@Override
	protected void requestNetData() {

	}

}
