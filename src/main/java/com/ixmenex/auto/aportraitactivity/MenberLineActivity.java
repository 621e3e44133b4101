/*
 * Activates a membership by phone number and SMS verification code. One button checks the number
 * and requests a code; the other sends number and code for activation. Both replies come back
 * through inflateContentViews: a Provemobilebean means a code was sent, and an Integer means
 * activation succeeded. On success the screen sets result code 999 and closes.
 */
package com.ixmenex.auto.aportraitactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Provemobilebean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.GetCodeParser;
import com.ixmenex.auto.parse.V6UserloginParser;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.ValidateTool;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class MenberLineActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout memberline_body;
	private EditText et_number;
	private EditText et_identifyingcode;
	private Button btn_gian;
	private Button btn_tijiao;
	private String content;
	private Provemobilebean provemobilebean;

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
	/**
	 * Nothing is fetched when the screen opens; requests start only from the two buttons.
	 */
	protected void requestNetData() {
	}
	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		editHeader();
		initView();
	}
	
	private void editHeader() {
		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText(R.string.huiyuan);
	}
	@Override
	protected View createScrollBody() {
		memberline_body = (LinearLayout)getLayoutInflater().inflate(R.layout.memberline_body,null);
		return memberline_body;
	}
	public void initView() {
		et_number = (EditText)findViewById(R.id.et_number);
		et_identifyingcode = (EditText)findViewById(R.id.et_identifyingcode);
		btn_gian = (Button)findViewById(R.id.btn_gian);
		btn_tijiao = (Button)findViewById(R.id.btn_tijiao);
		btn_gian.setOnClickListener(this);
		btn_tijiao.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The click is tracked after either action, whatever its outcome.
		switch (v.getId()) {
		case R.id.btn_gian:
			GainCode();
			break;
		case R.id.btn_tijiao:
			Activation();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	private void Activation() {
		// Both fields must be non-empty by ValidateTool; only then are the trimmed values sent. If
		// either is empty, a single prompt is shown.
		if(!ValidateTool.isEmpty(et_identifyingcode)&&!ValidateTool.isEmpty(et_number)){
			String number = et_number.getText().toString().trim();
			String identifyingcode = et_identifyingcode.getText().toString().trim();
			requestActiveMenber(number, identifyingcode);
		}else{
			Toast.makeText(MenberLineActivity.this,getString(R.string.tishi), Toast.LENGTH_SHORT).show();
		}
	}
	private void GainCode() {
		if(ValidateTool.isEmpty(et_number)){
			Toast.makeText(MenberLineActivity.this,getString(R.string.qnumber), Toast.LENGTH_SHORT).show();
		}else{
			// The stored number is untrimmed, and ValidateTool.decidenumber checks it as typed.
			content = et_number.getText().toString();
			if (ValidateTool.decidenumber(content)) {
			    requestCode(content);
			} else {
				Toast.makeText(MenberLineActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			}
		}
	}
	private void requestCode(String userphone) {
		HashMap<String,String> paraMap = new HashMap<String, String>();
		paraMap.put("mobile",userphone);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, GetCodeParser.class, paraMap, HttpType.PROVEMOBILE,100);
	}
	private void requestActiveMenber(String v6usermobile,String v6checkcode){
		HashMap<String,String> paraMap = new HashMap<String, String>();
		paraMap.put("v6usermobile",v6usermobile);
		paraMap.put("v6checkcode",v6checkcode);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, V6UserloginParser.class, paraMap, HttpType.V6USERLOGIN);
	}
	@Override
	public void inflateContentViews(Object data) {
		if (data instanceof Provemobilebean) {
			provemobilebean =  (Provemobilebean)data;
			// Server text, when present, replaces the default success message. A null or empty content
			// falls back to the default message.
			if(provemobilebean!=null&&provemobilebean.content!=null&&!"".equals(provemobilebean.content)){
				Toast.makeText(MenberLineActivity.this,provemobilebean.content,Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(MenberLineActivity.this,"获取验证码成功",Toast.LENGTH_SHORT).show();
			}
		}else if(data instanceof Integer){
			Toast.makeText(MenberLineActivity.this,"恭喜您！激活成功！",Toast.LENGTH_SHORT).show();
			setResult(999);
			this.finish();
		}
	}
	
}
