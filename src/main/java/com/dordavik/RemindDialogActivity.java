/*
 * Shows a dialog-style form that collects a phone number and asks the server to send an SMS
 * reminder for one item, identified by the "mid" and "goods_id" intent extras. createLinearBody
 * inflates the form and keeps its views in fields, and process then wires them. The close icon
 * just finishes the activity. The confirm button validates the number and posts it with the two
 * ids, and inflateContentViews shows a success toast, sets result code 444 and closes.
 */
package com.dordavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.PublicParser;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.ValidateTool;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class RemindDialogActivity extends BaseActivity {

	private RelativeLayout reminddialog_body;
	private EditText et_phone;
	private TextView tv_sure;
	private ImageView iv_close;
	/**
	 * Taken from the starting intent in initialize and passed unchanged as request parameters;
	 * they may be null if the extras were not supplied.
	 */
	private String mid;
	private String goods_id;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = false;
		mHasNavigateBar = false;
		footerstyle = 2;
		mShowBody = true;
		isShowLoadingPage = false;
		Intent intent = getIntent();
		mid=intent.getStringExtra("mid");
		goods_id=intent.getStringExtra("goods_id");

	}

	@Override
	protected void process(Bundle b) {
		super.process(b);
		iv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		tv_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimmed first, so input made only of spaces counts as empty and gets the "fill
				// in" toast rather than the format toast.
				String phone = et_phone.getText().toString().trim();
				if ("".equals(phone)) {
					Toast.makeText(RemindDialogActivity.this, "请填写手机号", Toast.LENGTH_SHORT).show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// Only a number that passes ValidateTool.decidenumber reaches requestRemind; each
				// failing path still tracks the click before returning.
				if (!ValidateTool.decidenumber(phone)) {
					Toast.makeText(RemindDialogActivity.this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				requestRemind(phone, mid, goods_id);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	/**
	 * The parameters shadow the fields with the same names, and the confirm listener passes those
	 * fields in. The request uses DataRequestTask(this, false) and is parsed by PublicParser.
	 */
	public void requestRemind(String mobile,String mid,String goods_id) { 
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("mobile", mobile);
		param.put("mid", mid);
		param.put("goods_id", goods_id);
		mRequestTask = new DataRequestTask(this, false);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, PublicParser.class, param, HttpType.SENDSMSTIP, 100);
	}
	@Override
	protected void requestNetData() {
	}

	@Override
	public void inflateContentViews(Object obj) {
		// Any parsed object is treated as success; obj is not inspected.
		Toast.makeText(this, "设置提醒成功", Toast.LENGTH_SHORT).show();
		setResult(444);
		finish();
	}

	@Override
	protected View createLinearBody() {
		reminddialog_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.reminddialog_body, null);
		et_phone = (EditText) reminddialog_body.findViewById(R.id.et_phone);
		tv_sure = (TextView) reminddialog_body.findViewById(R.id.tv_sure);
		iv_close = (ImageView) reminddialog_body.findViewById(R.id.iv_close);
		return reminddialog_body;
	}

}
