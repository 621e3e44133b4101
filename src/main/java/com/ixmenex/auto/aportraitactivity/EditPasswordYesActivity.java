/*
 * Screen in the password-reset flow that sends a verification code to the bound phone number and
 * passes it on to FindpasswordActivity. process reads username, isbind and bind_number from the
 * launching Intent; bind_number is the number used by every code request and every forward.
 * Tapping tv_editphone opens BindNumberActivity, and a result of 333 for request 222 replaces
 * bind_number with the returned "mobile". btn_getcode posts the number as "mobilenum"; when
 * inflateContentViews receives a Findpasswordupinfo of type "mobile", it opens
 * FindpasswordActivity with the number and user_id and closes this screen. btn_next instead
 * forwards the typed code together with the number.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Findpasswordupinfo;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.ForgetPasswordParser;

import java.util.HashMap;

/**
 * 重设登录密码/确定手机号码
 * 
 */
public class EditPasswordYesActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout editpassword_body;
	private TextView tv_validatephone, tv_editphone;
	private Button btn_getcode, btn_next;
	private EditText et_codenumber;
	String username;
	private String isbind;
	private String bind_number;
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
	 * Left empty, so nothing is requested on entry; the only request is made by requestCode when
	 * btn_getcode is tapped.
	 */
	@Override
	protected void requestNetData() {
	}

	/**
	 * Calls super first, then sets the title and reads the extras; bind_number stays null if the
	 * launching Intent lacks it.
	 */
	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		editHeader();
		Intent intent = this.getIntent();
		username = intent.getStringExtra("username");
		isbind = intent.getStringExtra("isbind");
		bind_number = intent.getStringExtra("bind_number");
	}

	private void editHeader() {
		((TextView) findViewById(R.id.tv_title))
				.setText(R.string.alterpass);
	}

	/**
	 * Inflates the body and registers this activity as the click handler for the phone link and
	 * both buttons.
	 */
	@Override
	protected View createScrollBody() {
		editpassword_body = (LinearLayout) getLayoutInflater().inflate(
				R.layout.editpasswordyes_body, null);
		tv_validatephone = (TextView) editpassword_body
				.findViewById(R.id.tv_validatephone);
		tv_editphone = (TextView) editpassword_body
				.findViewById(R.id.tv_editphone);
		btn_getcode = (Button) editpassword_body.findViewById(R.id.btn_getcode);
		btn_next = (Button) editpassword_body.findViewById(R.id.btn_next);
		et_codenumber = (EditText) editpassword_body
				.findViewById(R.id.et_codenumber);
		tv_editphone.setOnClickListener(this);
		btn_getcode.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		return editpassword_body;
	}

	@Override
	public void onClick(View v) {
		// Built for every click, but used only by the tv_editphone and btn_next branches.
		Intent intent=new Intent();
		  switch (v.getId()) {
		  case R.id.btn_back:
			this.finish();
			break;
		case R.id.tv_editphone:
			intent.setClass(this, BindNumberActivity.class);
			startActivityForResult(intent, 222);
			break;
		case R.id.btn_getcode:
			requestCode(bind_number);
			break;
		case R.id.btn_next:
			// Only a code that is non-blank after trimming moves on; for example, "  " shows the
			// toast instead.
			if (!"".equals(et_codenumber.getText().toString().trim())) {
				intent.setClass(this, FindpasswordActivity.class);
				intent.putExtra("mobile", bind_number);
				intent.putExtra("code",et_codenumber.getText().toString().trim());
				startActivity(intent);
				break;
			} else {
				Toast.makeText(this, "请填写验证码", Toast.LENGTH_SHORT).show();
			}
			break;
	}

}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 绑定页修改成功时带回新的 "mobile", 验证码改发到它
		if (requestCode == 222 && resultCode == 333 && data != null) {
			bind_number = data.getStringExtra("mobile").trim();
		}
	}

	/**
	 * 获取验证码
	 * @param phone 手机号码
	 */
	private void requestCode(String phone) {

		// Only the number is sent; username and isbind are not part of this request.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mobilenum", phone);

		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ForgetPasswordParser.class,
				map, HttpType.FINDPASSWORDUP);

	}

	@Override
	public void inflateContentViews(Object obj) {
		if (obj instanceof Findpasswordupinfo) {
			Findpasswordupinfo info = (Findpasswordupinfo) obj;
			// Any other type is ignored, and the user stays on this screen.
			if (info.type.equals("mobile")) {
				Toast.makeText(EditPasswordYesActivity.this,
						"验证码已发到您手机，请查收!", Toast.LENGTH_LONG).show();
				Intent i = new Intent(EditPasswordYesActivity.this,
						FindpasswordActivity.class);
				i.putExtra("mobile", bind_number);
				i.putExtra("user_id", info.user_id);
				startActivity(i);
				this.finish();
			}
		}
	}
}
