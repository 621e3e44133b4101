/*
 * Presents a form that links an account from another source to an existing account; the source and
 * its user are given by the "cooperate" and "userid" intent extras. initialize reads those extras.
 * createScrollBody inflates the form and stores its views in fields, and process then uses those
 * fields to fill the label and wire the buttons. A password that passes validation starts a POST
 * through DataRequestTask, parsed by LoginParser. inflateContentViews takes the parsed Login,
 * stores the session with SharedPreferencesTools, and closes with result code 999.
 */
package com.dordavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.ForgetPasswordActivity;
import com.ixmenex.auto.bean.Login;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.LoginParser;
import com.ixmenex.auto.tools.DataPointsUtils;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.ValidateTool;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class RelevanceLoginActivity extends BaseActivity{
	
	private EditText et_account;
	private EditText et_pass;
	private Button btn_ok;
	private RelativeLayout rl_forget;
	private LinearLayout relevanelogin_body;
	/**
	 * Copied from the starting intent and sent unchanged in the request; cooperate is also joined
	 * into the label text, where a null value would print as "null".
	 */
	private String cooperate;
	private String userid;
	private TextView tv_showlabel;
	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		footerstyle = 1;
		mShowBody = true;
		isShowLoadingPage = false;
		Intent intent=getIntent();
		cooperate=intent.getStringExtra("cooperate");
		userid=intent.getStringExtra("userid");
	}
	
	/**
	 * Builds the link-login parameters: is_check is fixed to "1", email and mobilephone are sent
	 * as empty strings, and username and password are the trimmed field text. Nothing is returned;
	 * mRequestTask holds the running request.
	 */
	private void requestLogin(String cooperate,String userid) {
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("is_check", "1");
			param.put("cooperate", cooperate);
			param.put("userid", userid);
			param.put("username", et_account.getText().toString().trim());
			param.put("email", "");
			param.put("mobilephone", "");
			param.put("password", et_pass.getText().toString().trim());
			mRequestTask = new DataRequestTask(this);
			mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, LoginParser.class, param,
					HttpType.LOGIN
					
			);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void process(Bundle b) {
		super.process(b);
		// Keeps the soft keyboard hidden when the screen first shows, even though the form has
		// text fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		TextView tv_head = (TextView) findViewById(R.id.tv_title);
		tv_head.setText("关联账号");
		// Needs tv_showlabel, which is only assigned in createScrollBody, so the body must be
		// created before this runs.
		tv_showlabel.setText("关联后，您的"+cooperate+"账号和悦享账号都可以登录");
		dolistener();
	}

	public void dolistener(){
		btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The password is checked for emptiness first and then against
				// ValidateTool.DecidePass. Either failure shows its own toast and returns before
				// any request is built; the account field is not checked here.
				if(ValidateTool.isEmpty(et_pass)){
					Toast.makeText(RelevanceLoginActivity.this, getString(R.string.inputpass), Toast.LENGTH_SHORT).show();
					// Records the click before the early return, so analytics sees the tap on
					// every path.
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}else if(!ValidateTool.DecidePass(et_pass)){
					Toast.makeText(RelevanceLoginActivity.this, getString(R.string.passask), Toast.LENGTH_SHORT).show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				requestLogin(cooperate,userid);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		rl_forget.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				Intent intent=new Intent();
				intent.setClass(RelevanceLoginActivity.this, ForgetPasswordActivity.class);
				startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	
	@Override
	protected View createScrollBody() {
		// Inflated with no parent; the child views are then looked up from this root rather than
		// from the activity window.
		relevanelogin_body=(LinearLayout)getLayoutInflater().inflate(R.layout.relevanelogin_body, null);
		rl_forget=(RelativeLayout)relevanelogin_body.findViewById(R.id.rl_forget);
		btn_ok=(Button)relevanelogin_body.findViewById(R.id.btn_ok);
		tv_showlabel=(TextView)relevanelogin_body.findViewById(R.id.tv_showlabel);
		et_account=(EditText)relevanelogin_body.findViewById(R.id.et_account);
		et_pass=(EditText)relevanelogin_body.findViewById(R.id.et_pass);
		return relevanelogin_body;
	}

	@Override
	protected void requestNetData() {
	}

	@Override
	public void inflateContentViews(Object obj) {
		if (obj instanceof Login) {
			Login mLogin = (Login) obj;
			DataPointsUtils.sendLoginData(mLogin.memberid);
			// A null or blank session counts as a failed link: a toast is shown and nothing is
			// saved. The login data point has already been sent above, so it fires on failure as
			// well.
			if (mLogin.userssion == null || "".equals(mLogin.userssion.trim())) {
				Toast.makeText(this, "关联失败", Toast.LENGTH_SHORT).show();
				return;
			}
			String usersession=mLogin.userssion;
			// Saves the session together with the profile fields from the response; the stored
			// values are replaced only when a non-blank session came back.
			SharedPreferencesTools.getInstance(this).saveUser(usersession, mLogin.name, mLogin.userid, mLogin.flag, mLogin.url
					, mLogin.card_id, mLogin.card_name, mLogin.score, mLogin.groupid);
			// Reports result code 999 to the starting activity, then closes the screen.
			setResult(999);
			finish();
		}
	}
	
}
