/*
 * Screen that turns a phone number into a new member account by verification code, with a chosen
 * username and password. process reads an optional "mobile" extra and prefills both the number and
 * username fields. btn_gian checks the number and posts a code request; btn_tijiao checks all five
 * fields and posts the activation under HttpType.SETV6USER. inflateContentViews tells replies
 * apart only by their runtime class. A Provemobilebean gives a toast. A MenberBean saves the user,
 * marks page "11" and opens MyAimerActivity before closing this screen.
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
 * 激活成为会员
 */
public class MenberNoActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout memberno_body;
	private EditText et_number;
	private EditText et_identifyingcode;
	private EditText et_Username;
	private EditText et_password;
	private EditText et_qpass;
	private TextView btn_gian;
	private Button btn_tijiao;
	/**
	 * Number last sent for a code, taken from et_number untrimmed; only GainCode writes it.
	 */
	private String content;
	private Provemobilebean provemobilebean;
	private String mobile;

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
		mobile = getIntent().getStringExtra("mobile");
		// A launch without the extra yields null, so it is turned into "" and both fields start
		// empty instead of being given null.
		if (mobile==null) {
			mobile="";
		}
		et_number.setText(mobile);
		// The username defaults to the phone number; the user may change it before submitting.
		et_Username.setText(mobile);
	}
	
	private void editHeader(){
		TextView headertitle = (TextView) findViewById(R.id.tv_title);
		headertitle.setText(R.string.huiyuan);
	}

	@Override
	protected View createScrollBody() {
		memberno_body = (LinearLayout) getLayoutInflater().inflate(R.layout.memberno_body, null);
		return memberno_body;
	}

	@Override
	protected void requestNetData() {
		
	}

	public void initView(){
		et_number = (EditText) findViewById(R.id.et_number);
		et_identifyingcode = (EditText) findViewById(R.id.et_identifyingcode);
		et_Username= (EditText) findViewById(R.id.et_Username);
		et_password= (EditText) findViewById(R.id.et_password);
		et_qpass = (EditText) findViewById(R.id.et_qpass);
		btn_gian = (TextView) findViewById(R.id.btn_gian);
		btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
		
		btn_gian.setOnClickListener(this);
		btn_tijiao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_gian://获取验证码
			GainCode();
			// Runs after GainCode whatever it decided, so tapping "get code" overwrites any
			// username the user typed with the current number text, even when the number was
			// rejected.
			et_Username.setText(et_number.getText().toString());
			break;
		case R.id.btn_tijiao://激活
			Activation();
			break;

		default:
			break;
		}
		// Reached after every branch of the switch, so each click is tracked once.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	/**
	 * 激活
	 */
	private void Activation() {
		// These trimmed copies are what get sent, while the checks below read the EditText views
		// themselves through ValidateTool.
		String number = et_number.getText().toString().trim();//手机号码
		String identifyingcode = et_identifyingcode.getText().toString().trim();//验证码
		String Username = et_Username.getText().toString().trim();
		String password = et_password.getText().toString().trim();
		String qpass = et_qpass.getText().toString().trim();
		
		// Checks run in a fixed order: any empty field, then password format on both entries, then
		// whether the two match. The first failure shows one toast and nothing is sent.
		if (ValidateTool.isEmpty(et_identifyingcode)||ValidateTool.isEmpty(et_number)||ValidateTool.isEmpty(et_Username)||ValidateTool.isEmpty(et_password)||ValidateTool.isEmpty(et_qpass)) {
			Toast.makeText(this, getString(R.string.tishi), Toast.LENGTH_SHORT).show();
		} else if (!ValidateTool.DecidePass(et_password) ||!ValidateTool.DecidePass(et_qpass)) {
			Toast.makeText(this, "密码输入有误", Toast.LENGTH_SHORT).show();
		} else if(!ValidateTool.decide(et_password, et_qpass)){
			Toast.makeText(this, getString(R.string.passaccordance), Toast.LENGTH_SHORT).show();
		}else{
			requestActiveMenber(number, identifyingcode, Username, password);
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
			// Only a number accepted by decidenumber starts a request; otherwise a toast asks for
			// a correct number.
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
		// The only parameter is the number under "mobile"; the reply is handled in the
		// Provemobilebean branch of inflateContentViews.
		params.put("mobile", phone);
		mRequestTask = new DataRequestTask(MenberNoActivity.this);
		mRequestTask.execute(4,AbstractNetworkWrapper.HTTP_TYPE_POST, GetCodeParser.class, params, HttpType.PROVEMOBILE,100);
	}
	/**
	 * 请求激活
	 */
	private void requestActiveMenber(String usermobile, String checkcode,
			String login_name, String pws) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The password goes under "pws" here, unlike the existing-account screen, which posts
		// "login_pwd".
		params.put("v6usermobile", usermobile);
		params.put("v6checkcode", checkcode);
		params.put("login_name", login_name);
		params.put("pws", pws);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, V6UserloginParser.class, params,HttpType.SETV6USER);
	}
	
	@SuppressWarnings({ "unused", "deprecation" })
	@Override
	public void inflateContentViews(Object data) {
		if (data instanceof Provemobilebean) {
			provemobilebean = (Provemobilebean) data;
			if(this.provemobilebean != null){
				// An empty content string counts as success and shows the fixed message; any other
				// text from the server is shown as it is.
				if (provemobilebean == null || "".equals(provemobilebean.content)) {
					Toast.makeText(this, "获取验证码成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, provemobilebean.content, Toast.LENGTH_SHORT).show();
				}
			}
		}else if(data instanceof MenberBean){
			MenberBean bean = (MenberBean) data;
			// An empty res shows the congratulation; otherwise res is shown. The steps below then
			// run in both cases.
			if ("".equals(bean.res)) {
				Toast.makeText(this, "恭喜您！激活成功！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, bean.res, Toast.LENGTH_SHORT).show();
			}
			// The arguments are passed positionally, and two slots receive fixed values: "" and
			// false. Only the listed MenberBean fields are stored.
			SharedPreferencesTools.getInstance(this).saveUser(bean.userssion, "",
					bean.userid, false, "", 
					bean.card_id, bean.card_name,bean.score,bean.groupid);
			Intent intent = new Intent();
			// Page 11 is recorded twice, in SingletonRecord under "CURRENTPAGE" as the string "11"
			// and as the int extra "currentpage". finish then removes this screen from the back
			// stack.
			SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "11");
			intent.putExtra("currentpage", 11);
			intent.setClass(this, MyAimerActivity.class);
			startActivity(intent);
			finish();
			
		}
 
	}

}
