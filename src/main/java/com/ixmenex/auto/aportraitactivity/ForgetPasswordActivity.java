/*
 * Shows a password-recovery form that takes a phone number or email, checks it locally, and posts
 * it to the server. The response decides the next screen: an SMS-code screen for mobile accounts,
 * or an email screen. BaseActivity drives the flow: initialize sets the frame flags,
 * createScrollBody inflates the form and binds its views, and process sets the title and attaches
 * the click listener. doListener dereferences btn_lijiyanz, which is assigned only in
 * createScrollBody, so createScrollBody must run before process.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Findpasswordupinfo;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.ForgetPasswordParser;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.ValidateTool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class ForgetPasswordActivity extends BaseActivity{
	private LinearLayout forgetpassword_body;
	private Button btn_lijiyanz;
	private EditText et_numberemail;
	private DisplayImageOptions options;

	@Override
	protected void initialize() {
		// These BaseActivity fields shape the surrounding frame. The loading page is off because
		// requestNetData fetches nothing on start.
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		footerstyle = 1;
		mShowBody = true;
		isShowLoadingPage = false;

	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		TextView title = (TextView)findViewById(R.id.tv_title);
		title.setText("找回密码");
		// Must come after the views are bound, or btn_lijiyanz is still null.
		doListener();
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

	private void doListener() {
		btn_lijiyanz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The emptiness check trims, so input made only of spaces counts as blank and gets
				// the fill-in prompt.
				if ("".equals(et_numberemail.getText().toString().trim())) {
					Toast.makeText(ForgetPasswordActivity.this, "请填写手机号或邮箱!", Toast.LENGTH_LONG).show();
				}else {
					// Input is accepted if either the phone-number check or the email check
					// passes. Both checks see the raw, untrimmed text.
					boolean flag=ValidateTool.decidenumber(et_numberemail.getText().toString());
					if (flag||ValidateTool.validateEmail(et_numberemail.getText().toString())) {
						requestfindpassword();
					}else {
						Toast.makeText(ForgetPasswordActivity.this, getString(R.string.registernumderemail), Toast.LENGTH_SHORT).show();
					}
				}
				// Analytics tracking runs on every click, whichever branch was taken.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});		
	}



	private void requestfindpassword(){
		HashMap<String, String> parms = new HashMap<String, String>();
		// Phone numbers and emails both go under the key "mobilenum". The reply's type field says
		// which kind of account matched.
		parms.put("mobilenum", et_numberemail.getText().toString().trim());
		mRequestTask = new DataRequestTask(this);
		// The response is parsed by ForgetPasswordParser, and inflateContentViews acts on it only
		// if it is a Findpasswordupinfo.
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				ForgetPasswordParser.class, parms, HttpType.FINDPASSWORDUP);
	}


	@Override
	protected View createScrollBody() {
		forgetpassword_body = (LinearLayout)getLayoutInflater().inflate(R.layout.forgetpassword_body,null);
		et_numberemail = (EditText)forgetpassword_body.findViewById(R.id.et_numberemail);
		btn_lijiyanz = (Button)forgetpassword_body.findViewById(R.id.btn_lijiyanz);
		return forgetpassword_body;

	}

	@Override
	public void inflateContentViews(Object o) {
		// Any other result object is ignored.
		if (o instanceof  Findpasswordupinfo) {
			Findpasswordupinfo  bean=(Findpasswordupinfo)o;
			// For mobile accounts, the trimmed number and the server's user_id go to the
			// code-entry screen. finish() removes this form from the back stack.
			if (bean.type.equals("mobile")) {
				Toast.makeText(this, "验证码已发到您手机，请查收!", Toast.LENGTH_LONG).show();
				Intent intent=new Intent(ForgetPasswordActivity.this, FindpasswordActivity.class);
				intent.putExtra("mobile", et_numberemail.getText().toString().trim());
				intent.putExtra("user_id", bean.user_id);
				startActivity(intent);
				finish();
			}else if (bean.type.equals("email")) {
				Intent intent=new Intent(this, FindpasswordEmailActivity.class);
				startActivity(intent);
				finish();
			}

		}		
	}



	@Override
	protected void requestNetData() {
		
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

}
