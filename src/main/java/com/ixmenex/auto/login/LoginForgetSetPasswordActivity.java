/*
 * Last step of password recovery. It reads the user id, verification code and entry flag from the
 * starting intent. The user types a new password, with an eye icon that toggles visibility. The
 * done button posts the id, code and password to the reset endpoint through DataRequestTask. The
 * parsed Resetpassupinfo comes back in inflateContentViews: a response of resetpassup sets result
 * 888 and closes the screen, and any other response shows a failure toast.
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

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Resetpassupinfo;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.FindpasswordParser;
import com.ixmenex.auto.tools.Toast;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class LoginForgetSetPasswordActivity extends BaseActivity implements
		View.OnClickListener {
	private View btn_back;
	private EditText et_password;
	private View tv_done;
	private ImageView img_show_word;
	private String flag="back";//进入方式：back：回退，进入，MainActivity返回
	/**
	 * Both are read from the starting intent and sent unchanged as user_id and checkcode.
	 */
	private String user_id;
	private String verify_code;
	private String mobilephone;
	/**
	 * Whether the password is shown as plain text; starts false, so the field begins masked, and
	 * setPswVisible flips it.
	 */
	private boolean mShowPsaaWord=false;//密码是否可见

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
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Each extra is read once here. A missing extra leaves the field null, and it goes into
		// the request map as null.
		user_id=getIntent().getStringExtra("user_id");
		verify_code=getIntent().getStringExtra("verify_code");
		flag=getIntent().getStringExtra("flag");
		if(TextUtils.isEmpty(flag)) flag="back";

	}

	/**
	 * 初始化主layout
	 */
	@Override
	protected View createScrollBody() {
		RelativeLayout body = (RelativeLayout) (getLayoutInflater().inflate(R.layout.loginforgetsetpassword_body, null));
		//初始化各个资源
		btn_back = body.findViewById(R.id.btn_back);
		et_password = (EditText) body.findViewById(R.id.et_password);
		tv_done = body.findViewById(R.id.tv_done);
		img_show_word=(ImageView) body.findViewById(R.id.img_show_word);
		//设置点击事件
		btn_back.setOnClickListener(this);
		tv_done.setOnClickListener(this);
		img_show_word.setOnClickListener(this);

		return body;
	}

	@Override
	public void inflateContentViews(Object result) {
		// Results of any other type are ignored.
		if(result instanceof Resetpassupinfo)
		{
			if((((Resetpassupinfo) result).response).equals("resetpassup"))//重置密码成功
			{
				// 888 tells the starting screen that the reset succeeded, so it can close as well.
				setResult(888);
				finish();
			}
			else//重置密码失败
			{
				// On failure the screen stays open with the typed password, so the user can try
				// again.
				Toast.makeText(LoginForgetSetPasswordActivity.this,"修改密码失败",Toast.LENGTH_SHORT).show();
			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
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
			case R.id.img_show_word:
				setPswVisible();
				break;
			case R.id.tv_done://完成
				requestfindmobilepassword();
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * @description 重置用户密码
	 */
	private void requestfindmobilepassword(){
		// The password is sent exactly as typed, with no trimming and no local check, so empty
		// input is posted too.
		HashMap<String,Object> map=new HashMap<String, Object>();
		map.put("user_id",user_id);
		map.put("checkcode",verify_code);
		map.put("password",et_password.getText().toString());
		// Each tap creates a fresh task; request id 4 tags this call, and its Resetpassupinfo
		// result is handled in inflateContentViews.
		mRequestTask = new DataRequestTask(this);
		/**
		 * 参数1：用来区别request
		 * 参数2：请求类型
		 * 参数3：数据解析器的Class
		 * 参数4：请求参数
		 * 参数5：请求方法名
		 */
		mRequestTask.execute(4,AbstractNetworkWrapper.HTTP_TYPE_POST,
				FindpasswordParser.class, map,
				HttpType.RESETPASSUP);
	}

	/**
	 * @description 设置密码是否可见
	 */
	private void setPswVisible() {
		// The flag is flipped first, then applied: true shows plain text with the open-eye icon,
		// and false masks the text with the closed-eye icon.
		mShowPsaaWord=!mShowPsaaWord;
		if (mShowPsaaWord) {
			img_show_word.setImageResource(R.drawable.icon_eyes_open);
			HideReturnsTransformationMethod method0 = HideReturnsTransformationMethod.getInstance();
			et_password.setTransformationMethod(method0);
		} else {
			img_show_word.setImageResource(R.drawable.icon_eyes_close);
			PasswordTransformationMethod method1 = PasswordTransformationMethod.getInstance();
			et_password.setTransformationMethod(method1);
		}
		// The cursor is placed after the last character so typing continues at the end after a
		// toggle.
		et_password.setSelection(et_password.getText().toString().length());
	}

	@Override
	protected void requestNetData() {

	}
}
