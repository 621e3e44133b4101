/*
 * First step of password recovery. A full-screen form takes a mobile number and validates it with
 * ValidateTool. It then starts LoginSendCodeActivity for a result, passing the number, the entry
 * flag and a marker that the request comes from the forgotten-password flow. When a result of 888
 * comes back, meaning the password was reset, this screen passes 888 to its own caller and closes.
 * No network request is made here.
 */
package com.ixmenex.auto.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.ValidateTool;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class LoginForgetPasswordActivity extends BaseActivity  implements
		View.OnClickListener {
	private View btn_back;
	private EditText et_mobile;
	private View tv_next;

	/**
	 * Entry mode, forwarded unchanged to the next screen.
	 */
	private String flag="back";//进入方式：back：回退，进入，MainActivity返回
	private boolean isSelectX = false;

	/**
	 * 初始化参数
	 */
	@Override
	protected void initialize() {
		//设置自定义参数要在这里
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = false;
		mHasNavigateBar = false;
		footerstyle=1;
		mShowBody=true;
		isShowLoadingPage=false;
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 数据
	 * @param savedInstanceState
	 */
	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		// Full screen, with the soft keyboard hidden when the screen opens.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		flag=getIntent().getStringExtra("flag");
		// A missing or empty extra falls back to back, so the next screen always receives a
		// non-empty flag.
		if(TextUtils.isEmpty(flag)) flag="back";

	}

	/**
	 * 初始化主layout
	 */
	@Override
	protected View createScrollBody() {
		RelativeLayout body = (RelativeLayout) (getLayoutInflater().inflate(R.layout.loginforgetpassword_body, null));
		//初始化各个资源
		btn_back = body.findViewById(R.id.btn_back);
		et_mobile = (EditText) body.findViewById(R.id.et_mobile);
		tv_next = body.findViewById(R.id.tv_next);

		//设置点击事件
		btn_back.setOnClickListener(this);
		tv_next.setOnClickListener(this);

		return body;
	}

	@Override
	public void inflateContentViews(Object result) {

	}

	@Override
	protected void requestNetData() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 888 is the code the set-password screen returns after a successful reset. Relaying it
		// and finishing unwinds this step too. Any request code is accepted here.
		if(resultCode==888)//重置密码成功
		{
			setResult(888);
			finish();
		}
	}

	/**
	 * 点击事件的处理
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back://返回按钮
				finish();
				break;
			case R.id.tv_next:
				// Checks run in order: empty input first, then the format test on the trimmed
				// text. Only a number that passes both moves on.
				if(ValidateTool.isEmpty(et_mobile))
				{
					Toast.makeText(LoginForgetPasswordActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
				}
				else if(!ValidateTool.decidenumber(et_mobile.getText().toString().trim()))
				{
					Toast.makeText(LoginForgetPasswordActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				}
				else
				{
					Intent intent=new Intent(this,LoginSendCodeActivity.class);
					intent.putExtra("mobilephone",et_mobile.getText().toString().trim());
					intent.putExtra("flag",flag);
					intent.putExtra("from","forgetpassword");
					// The request code 126 is not compared in onActivityResult; only the result
					// code decides what happens.
					startActivityForResult(intent, 126);
				}
				break;
		}
		// Every click that reaches this handler is reported to analytics, including taps that
		// failed validation.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

}
