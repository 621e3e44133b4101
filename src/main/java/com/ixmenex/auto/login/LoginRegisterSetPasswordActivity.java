/*
 * Final step of phone sign-up: the user enters a password, and it is posted together with the
 * phone number and verification code passed in through the Intent. process reads those Intent
 * extras. createScrollBody wires the views and a text watcher that restyles the done button. A tap
 * on done calls requestRegister, which starts a DataRequestTask. inflateContentViews handles a
 * Register result: it either shows a failure toast, or saves the user's session and finishes with
 * result 888.
 */
package com.ixmenex.auto.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Register;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.RegisterParser;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.Watcher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册
 */
public class LoginRegisterSetPasswordActivity extends BaseActivity implements
		View.OnClickListener {
	private View btn_back;// 返回按钮
	private View tv_done;// 完成
	private EditText et_password; // 密码
	private ImageView img_show_word; // 显示密码
	private String mobilephone; // 电话号码
	private String verify_code; // 验证码
	private String cooperate; // 合作编号
	/**
	 * When userid is non-empty, requestRegister also sends cooperate and userid; otherwise neither
	 * key is put in the request.
	 */
	private String userid; // 用户编号 userid为空则是正常注册用户
	/**
	 * Stays "back" unless the Intent carries a non-empty "flag" extra.
	 */
	private String flag = "back";
	
	/**
	 * Only restyles the done button from the Watcher's validate flag and ignores content. It never
	 * disables clicks, so onClick still checks for an empty password itself.
	 */
	Watcher.EmtpyListener listener = new Watcher.EmtpyListener() {

		@Override
		public void Sendvalidate(boolean validate, String content) {
			if (validate) {
				tv_done.setBackgroundResource(R.drawable.btn_dl_big_normal);
			} else {
				tv_done.setBackgroundResource(R.drawable.btn_dl_big_none);
			}
		}

	};


	private boolean isSelectX = false; // 是否勾选

	/**
	 * True while the password is shown in plain text. It starts false (masked) and is flipped on
	 * each eye tap.
	 */
	private boolean mShowPsaaWord = false;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = false;
		mHasNavigateBar = false;
		footerstyle = 1;
		mShowBody = true;

		isShowLoadingPage = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void process(Bundle bundle) {
		super.process(bundle);
		// Runs full screen, with the soft keyboard hidden until the user focuses the field.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		Intent i = getIntent();
		mobilephone = i.getStringExtra("mobilephone");
		verify_code = i.getStringExtra("verify_code");
		cooperate = i.getStringExtra("cooperate");
		userid = i.getStringExtra("userid");
		// A missing or empty extra leaves flag at its default, so "" never overwrites "back".
		if (!TextUtils.isEmpty(i.getStringExtra("flag"))) {
			flag = i.getStringExtra("flag");
		}
	}

	@Override
	protected View createScrollBody() {
		RelativeLayout body = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.loginregistersetpassword_body, null);

		btn_back = body.findViewById(R.id.btn_back);
		et_password = (EditText) body.findViewById(R.id.et_password);
		img_show_word = (ImageView) body.findViewById(R.id.img_show_word);
		img_show_word.setOnClickListener(this);


		// The watcher observes et_password and reports each change to listener, which sets the
		// done button's background.
		Watcher watcher = new Watcher(22222,et_password);
		watcher.setListener(listener);
		et_password.addTextChangedListener(watcher);
		

		tv_done = body.findViewById(R.id.tv_done);

		btn_back.setOnClickListener(this);
		tv_done.setOnClickListener(this);
		return body;
	}

	@Override
	protected void requestNetData() {

	}

	@Override
	public void inflateContentViews(Object data) {
		if (data instanceof Register) {
			Register regist = (Register) data;
			// A null, empty or whitespace-only session counts as a failed registration, so nothing
			// is saved and the screen stays open.
			if(regist==null||(regist.userssion==null||"".equals(regist.userssion.trim()))){
				Toast.makeText(this, "注册失败，请重试", Toast.LENGTH_SHORT).show();
			}else{
			String userssion = regist.userssion;
				// The session and profile fields from the response are persisted before the
				// success toast.
				SharedPreferencesTools.getInstance(this).saveUser(userssion, regist.name, regist.userid, regist.flag, regist.url, regist.card_id, regist.card_name, regist.score, regist.groupid);
				Toast.makeText(this, "恭喜您，注册成功", Toast.LENGTH_SHORT).show();
				// Returns 888 to the calling activity before closing.
				setResult(888);
				finish();
			}
		}
	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_back) {
			finish();
		} else if (id == R.id.img_show_word) {
			setPswVisible();
		} else if (id == R.id.tv_done) {
			// A blank or whitespace-only password sends no request but is still tracked for
			// analytics and returns early. Every branch therefore records the click exactly once.
			if(TextUtils.isEmpty(et_password.getText().toString().trim())){
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			
			requestRegister();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	// 密码可视
	private void setPswVisible() {
		// Each tap alternates between plain text (HideReturnsTransformationMethod) and masked text
		// (PasswordTransformationMethod), and the eye icon is updated to match.
		mShowPsaaWord = !mShowPsaaWord;
		if (mShowPsaaWord) {
			img_show_word.setImageResource(R.drawable.icon_eyes_open);
			HideReturnsTransformationMethod method = HideReturnsTransformationMethod
					.getInstance();
			et_password.setTransformationMethod(method);
		} else {
			img_show_word.setImageResource(R.drawable.icon_eyes_close);
			PasswordTransformationMethod method = PasswordTransformationMethod
					.getInstance();
			et_password.setTransformationMethod(method);
		}

		et_password.setSelection(et_password.getText().toString().length()); // 切换后将EditText光标置于末尾
	}
	
	private void requestRegister() {
		Map<String, String> params = new HashMap<String, String>();
		// cooperate is added only alongside a non-empty userid, so a normal registration sends
		// neither.
		if(userid!=null&&!"".equals(userid)){
			params.put("cooperate", cooperate); // 合作商标记号 
			params.put("userid", userid); 
		}
		params.put("is_check", "1"); 
		// The phone number doubles as the username, and email is sent empty.
		params.put("username", mobilephone); 
		params.put("verify_code", verify_code); 
		params.put("email", "");
		params.put("mobilephone", mobilephone);
		// The same trimmed text fills both password and confirmpw, so confirmation always matches.
		// For example, " abc1 " is sent as "abc1" in both.
		params.put("password", et_password.getText().toString().trim());
		params.put("confirmpw", et_password.getText().toString().trim());
		params.put("islogin", "false");
		params.put("registration_id", JPushInterface.getRegistrationID(this)); 
		// Each valid tap on done creates a new DataRequestTask in mRequestTask, posting params
		// with RegisterParser for the response.
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				RegisterParser.class, params, HttpType.REGISTER);
	}
	
}
