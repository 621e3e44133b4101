/*
 * Lets the user sign in right away with the phone number and password passed in the intent.
 * process wires the back and close buttons and sets a title from the intent, falling back to 找回密码
 * when the title is missing or blank. The login button posts the credentials. inflateContentViews
 * stores the returned session and user fields and opens MyAimerActivity, or shows a toast when no
 * session comes back.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.AimerApplication;
import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Login;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.LoginParser;
import com.ixmenex.auto.tools.DataPointsUtils;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.Toast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class FindpasswordOkActivity extends BaseActivity {

	Button btn_loginnow;
	Button closebtn;

	private LinearLayout findpasswordok_body;
	private String mobile;
	private String pass;
	private DisplayImageOptions options; // 缓存配置
	RelativeLayout rtop;
	private String title;

	@Override
	protected void initialize() {
		this.mHideInfoBar = true;
		this.mHideTitleBar = true;
		this.mHasTitle = true;
		this.mHasNavigateBar = false;
		this.footerstyle = 1;

		this.mShowBody = true;
		this.isShowLoadingPage = false;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		ImageView ivback = (ImageView) findViewById(R.id.btn_back);
		ivback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FindpasswordOkActivity.this.finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		// The header's btn_forgetpass is reused as a close button; both it and the back arrow just
		// finish this screen.
		closebtn = (Button) findViewById(R.id.btn_forgetpass);
		closebtn.setText("关闭");
		Intent intent = getIntent();
		mobile = intent.getStringExtra("mobile");
		pass = intent.getStringExtra("pass");
		// 为activity添加标题
		title = intent.getStringExtra("title");
		if (title != null && !"".equals(title.trim())) {
			tv_title.setText(title);

		} else {

			tv_title.setText("找回密码");

		}
		doListener();
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	private void doListener() {
		closebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FindpasswordOkActivity.this.finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// btn_loginnow is found in createScrollBody, so the body must be inflated before
		// doListener runs. Only this button uses the listener, so the switch always takes its
		// single case.
		btn_loginnow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_loginnow:
					// The check compares against the empty string only; login is skipped when
					// either extra is exactly empty.
					if (!"".equals(mobile) && !"".equals(pass)) {
						requestLogin();
					}
					break;
				default:
					break;
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	@Override
	protected View createScrollBody() {
		findpasswordok_body = (LinearLayout) getLayoutInflater().inflate(
				R.layout.findpasswordok_body, null);
		rtop = (RelativeLayout) findpasswordok_body.findViewById(R.id.rtop);
		btn_loginnow = (Button) findpasswordok_body
				.findViewById(R.id.btn_loginnow);
		return findpasswordok_body;
	}

	private void requestLogin() {
		HashMap<String, Object> ha = new HashMap<String, Object>();
		// Sends the phone number as username, leaves email and mobilephone empty, and sets
		// is_check to 1.
		ha.put("is_check", "1");
		ha.put("username", mobile);
		ha.put("email", "");
		ha.put("mobilephone", "");
		ha.put("password", pass);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, LoginParser.class, ha, HttpType.LOGIN);
	}

	@Override
	protected void requestNetData() {

	}

	@Override
	public void inflateContentViews(Object resultData) {
		if (resultData instanceof Login) {
			Login login = (Login) resultData;
			// The login data point goes out before the session check below, so it is sent even
			// when login then fails. When memberid is empty, the device ANDROID_ID is sent in its
			// place.
			if (TextUtils.isEmpty(login.memberid)) {
				DataPointsUtils.sendLoginData(Settings.Secure.getString(
						AimerApplication.getInstance().getContentResolver(),
						Settings.Secure.ANDROID_ID));
			} else {
				DataPointsUtils.sendLoginData(login.memberid);
			}
			// A missing or blank userssion counts as failure: a toast shows and nothing is saved.
			if (login == null || login.userssion == null
					|| "".equals(login.userssion.trim())) {

				Toast.makeText(this, "登录失败请重试", Toast.LENGTH_SHORT).show();
				return;
			}
			String userssion = login.userssion;
			// Saves the session together with the name, user id, flag, url, card id and name,
			// score and group from the reply.
			SharedPreferencesTools.getInstance(this).saveUser(userssion,
					login.name, login.userid, login.flag, login.url,
					login.card_id, login.card_name, login.score, login.groupid);
			Intent intent = new Intent();
			// Page 11 is recorded twice: as the string "11" under CURRENTPAGE in the shared
			// SingletonRecord map, and as the int extra currentpage on the intent.
			SingletonRecord.getInstance().getRecordMap()
					.put("CURRENTPAGE", "11");
			intent.putExtra("currentpage", 11);
			intent.setClass(this, MyAimerActivity.class);
			startActivity(intent);
			FindpasswordOkActivity.this.finish();
		}

	}

}
