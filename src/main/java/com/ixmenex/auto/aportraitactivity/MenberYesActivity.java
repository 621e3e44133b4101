/*
 * Screen that activates membership for a user who already has an account, by phone verification
 * code plus that account's name and password. btn_gian checks the number and posts a code request.
 * btn_tijiao checks the four fields and the password format, then posts a login under
 * HttpType.V6USERLOGIN. inflateContentViews handles the two kinds of reply by runtime class. A
 * Provemobilebean gives a toast; a MenberBean saves the user, records page "11", opens
 * MyAimerActivity and closes this screen. Unlike the new-member screen, nothing is prefilled from
 * the intent.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.MenberBean;
import com.ixmenex.auto.bean.Provemobilebean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.GetCodeParser;
import com.ixmenex.auto.parse.V6UserloginParser;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.ValidateTool;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

/**
 * 已有账号的会员激活
 */
public class MenberYesActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout menberyes_body;
	private EditText et_number;
	private EditText et_identifyingcode;
	private TextView btn_gian;
	private Button btn_tijiao;
	/**
	 * Number last sent for a code, copied untrimmed from et_number by GainCode.
	 */
	private String content;
	private Provemobilebean provemobilebean;
	private EditText et_account;
	private EditText et_pass;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		footerstyle= 1;
		mShowBody = true;
		isShowLoadingPage = false;
	}
	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		editHeader();
		initView();
	}
	
	private void editHeader(){
		TextView headertitle = (TextView) findViewById(R.id.tv_title);
		headertitle.setText(R.string.huiyuan);
	}

	@Override
	protected View createScrollBody() {
		menberyes_body = (LinearLayout) getLayoutInflater().inflate(R.layout.menberyes_body, null);
		return menberyes_body;
	}

	@Override
	protected void requestNetData() {
		
	}

	public void initView(){
		et_number = (EditText) findViewById(R.id.et_number);
		et_identifyingcode = (EditText) findViewById(R.id.et_identifyingcode);
		btn_gian = (TextView) findViewById(R.id.btn_gian);
		btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
		
		// Account and password fields belong to this screen's layout only; they take the place of
		// the new username and confirmation fields.
		et_account = (EditText) findViewById(R.id.et_account);
		et_pass = (EditText) findViewById(R.id.et_pass);
		
		btn_gian.setOnClickListener(this);
		btn_tijiao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_gian://获取验证码
			GainCode();
			break;
		case R.id.btn_tijiao://激活
			Activation();
			break;

		default:
			break;
		}
		// Tracking runs after the switch, once per click of either button.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	/**
	 * 激活
	 */
	private void Activation() {
		// Trimmed copies are sent, while ValidateTool checks read the EditText views directly.
		String number = et_number.getText().toString().trim();//手机号码
		String identifyingcode = et_identifyingcode.getText().toString().trim();//验证码
		String account = et_account.getText().toString().trim();
		String pass = et_pass.getText().toString().trim();
		
		// Emptiness of any of the four fields is checked first. Only then is the password format
		// tested, so at most one toast appears per tap.
		if (ValidateTool.isEmpty(et_identifyingcode)||ValidateTool.isEmpty(et_number)||ValidateTool.isEmpty(et_account)||ValidateTool.isEmpty(et_pass)) {
			Toast.makeText(this, getString(R.string.tishi), Toast.LENGTH_SHORT).show();
		}else{
			// Only one password entry exists here, so there is no match check before the request.
			if(!ValidateTool.DecidePass(et_pass)){
				Toast.makeText(this, "密码输入有误", Toast.LENGTH_SHORT).show();
			}else{
				requestActiveMenber(number, identifyingcode, account, pass);
			}
		}
	}
	
	/**
	 * 获取验证码
	 */
	private void GainCode() {
		if(ValidateTool.isEmpty(et_number)){
			Toast.makeText(this, getString(R.string.qnumber), Toast.LENGTH_SHORT).show();
		}else{
			content = et_number.getText().toString();
			// A number rejected by decidenumber gets a toast and no request is made.
			if(ValidateTool.decidenumber(content)){
				requestCode(content);
			}else{
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * 请求验证
	 */
	private void requestCode(String phone) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", phone);
		mRequestTask = new DataRequestTask(MenberYesActivity.this);
		mRequestTask.execute(4,AbstractNetworkWrapper.HTTP_TYPE_POST, GetCodeParser.class, params, HttpType.PROVEMOBILE,100);
	}
	/**
	 * 请求激活
	 */
	private void requestActiveMenber(String usermobile, String checkcode,
			String login_name, String login_pwd) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The account password goes under "login_pwd", while the new-member screen uses "pws" with
		// HttpType.SETV6USER.
		params.put("v6usermobile", usermobile);
		params.put("v6checkcode", checkcode);
		params.put("login_name", login_name);
		params.put("login_pwd", login_pwd);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, V6UserloginParser.class, params,HttpType.V6USERLOGIN);
	}
	
	@SuppressWarnings({ "unused", "deprecation" })
	@Override
	public void inflateContentViews(Object data) {
		if (data instanceof Provemobilebean) {
			provemobilebean = (Provemobilebean) data;
			if(this.provemobilebean != null){
				// An empty content string shows the fixed success text; any other content is shown
				// as the server's message.
				if (provemobilebean == null || "".equals(provemobilebean.content)) {
					Toast.makeText(this, "获取验证码成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, provemobilebean.content, Toast.LENGTH_SHORT).show();
				}
			}
		}else if(data instanceof MenberBean){
			MenberBean bean = (MenberBean) data;
			// An empty res means success. Any other res is shown, but saving and navigation below
			// still happen.
			if ("".equals(bean.res)) {
				Toast.makeText(this, "恭喜您！激活成功！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, bean.res, Toast.LENGTH_SHORT).show();
			}
			// Several slots receive fixed values ("" and false); only the listed MenberBean fields
			// come from the reply.
			SharedPreferencesTools.getInstance(this).saveUser(bean.userssion, "",
					bean.userid, false, "", 
					bean.card_id, bean.card_name,bean.score,bean.groupid);
			Intent intent = new Intent();
			// The target page is recorded both in SingletonRecord and as the "currentpage" extra,
			// as the new-member screen does. finish removes this screen from the back stack.
			SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "11");
			intent.putExtra("currentpage", 11);
			intent.setClass(this, MyAimerActivity.class);
			startActivity(intent);
			finish();
			
		}
 
	}

}
