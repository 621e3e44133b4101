/*
 * Lets the user edit a free-text order message held in the shared static ConfigData.orderMessage.
 * The base activity calls initialize for its layout flags and createScrollBody to inflate the body
 * and find the EditText. It then calls process, which sets up the header save button and preloads
 * any saved message. Tapping save copies the text back into ConfigData, finishes the activity and
 * hides the keyboard; nothing is sent over the network.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.ConfigData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class OrderMessageActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText etMsg;
	private Button btnsave;
	private RelativeLayout ordermessage_body;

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
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		editHeader();
		// A null or empty stored message leaves the field as the layout defines it.
		if (ConfigData.orderMessage != null
				&& !"".equals(ConfigData.orderMessage)) {
			etMsg.setText(ConfigData.orderMessage);
			etMsg.setSelection(ConfigData.orderMessage.length());//将光标移至文字末尾
		}

	}

	private void editHeader() {
		((TextView) findViewById(R.id.tv_title))
				.setText(R.string.order_message);
		// The shared header button with id btn_forgetpass is reused here as the save button and
		// made visible.
		btnsave = (Button) findViewById(R.id.btn_forgetpass);
		btnsave.setText("保存");
		btnsave.setVisibility(View.VISIBLE);
		btnsave.setOnClickListener(this);

	}

	@Override
	protected View createScrollBody() {
		this.ordermessage_body = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.ordermessage_body, null);
		etMsg = (EditText) ordermessage_body.findViewById(R.id.etMsg);
		return this.ordermessage_body;
	}

	@Override
	protected void requestNetData() {

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_forgetpass:
			saveContent();
			closeSoftInput();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 保存
	 */
	private void saveContent() {
		// Empty text is stored as an empty string, which process treats the same as no message on
		// the next visit.
		ConfigData.orderMessage = etMsg.getText().toString();
		finish();
	}

	/**
	 * 关闭软键盘
	 */
	private void closeSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etMsg.getWindowToken(), 10000);
		// TYPE_NULL stops the field from taking soft keyboard input, so the keyboard does not come
		// back while the screen closes.
		etMsg.setInputType(InputType.TYPE_NULL);
	}
}
