/*
 * Handles password recovery by phone. The screen takes mobile and user_id from the launching
 * intent, shows a hint with a 60-second countdown, and lets the user enter the SMS code and the
 * new password twice. A background thread counts down and posts message 100 each second, and the
 * handler rebuilds the hint on the main thread from the shared time field. Submit validates the
 * inputs and posts user_id, code and password. The reply reaches inflateContentViews, which
 * returns to login on success.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Resetpassupinfo;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.parse.FindpasswordParser;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.ValidateTool;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class FindpasswordActivity extends BaseActivity {
	private EditText et_code;
	private EditText et_newpass;
	private EditText et_snewpass;
	private Button btn_refer;

	private String mobile; // 手机号
	private String user_id; // 用户id

	Button closebtn;

	private LinearLayout findpassword_body;
	/**
	 * Seconds left in the hint, counting from 60 down to 0. It is written by the countdown thread
	 * and read by the handler.
	 */
	private int time = 60;

	/**
	 * Set when the activity is destroyed so the countdown thread ends.
	 */
	private volatile boolean countdownStopped = false;

	private TextView tv_hint;
	/**
	 * Created at field initialisation on the main thread, so tv_hint is only changed here and
	 * never from the countdown thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				StringBuilder sb = new StringBuilder();
				// Built as HTML so that the phone number and the seconds show in red once
				// Html.fromHtml styles the tags.
				sb.append("验证码已发到至：<font color='red'>" + mobile
						+ "</font> ，请查收！ 如在 <font color='red'>" + time
						+ "</font> 秒之内还没有收到短信验证， 可返回上一页重新获取");
				tv_hint.setText(Html.fromHtml(sb.toString()));
				break;
			}

		}

	};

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
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("找回密码");
		closebtn = (Button) findViewById(R.id.btn_forgetpass);
		closebtn.setText("关闭");
		Intent intent = getIntent();
		mobile = intent.getStringExtra("mobile");
		user_id = intent.getStringExtra("user_id");
		doListener();
		// Ticks once per second. With time starting at 60, the loop posts 61 messages showing 60
		// down to 0, then ends when time reaches -1, or earlier once onDestroy sets
		// countdownStopped. An interrupt only cuts one sleep short; the count still goes down.
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (time >= 0 && !countdownStopped) {
					Message msg = Message.obtain();
					msg.what = 100;
					handler.sendMessage(msg);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					time--;
				}
			}
		}).start();

	}

	private void doListener() {
		closebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FindpasswordActivity.this.finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// btn_refer is assigned only in createScrollBody, so this relies on the body having been
		// inflated before process reaches doListener.
		btn_refer.setOnClickListener(new View.OnClickListener() { // 提交

					@Override
					public void onClick(View v) {
						// Checks stop at the first failure: code present, both passwords present,
						// both passing DecidePass, then the two matching. Each failure shows a
						// toast, records the click and returns before any request is made.
						if (ValidateTool.isEmpty(et_code)) {

							Toast.makeText(FindpasswordActivity.this, "请输入验证码",
									Toast.LENGTH_LONG).show();
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
							return;
						}
						if (ValidateTool.isEmpty(et_newpass)
								|| ValidateTool.isEmpty(et_snewpass)) {
							Toast.makeText(FindpasswordActivity.this, "请输入新密码",
									Toast.LENGTH_LONG).show();
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
							return;
						}
						if (ValidateTool.DecidePass(et_newpass)
								&& ValidateTool.DecidePass(et_snewpass)) {
							// 验证规则
						} else {

							Toast.makeText(FindpasswordActivity.this,
									getString(R.string.passask), Toast.LENGTH_SHORT).show();
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
							return;
						}
						if (!ValidateTool.decide(et_newpass, et_snewpass)) {
							Toast.makeText(FindpasswordActivity.this,
									"新密码与确认密码不一致", Toast.LENGTH_LONG).show();
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
							return;

						}
						requestfindmobilepassword();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);

					}
				});

	}

	/***
	 * 找回密码接口
	 */
	private void requestfindmobilepassword() {

		// user_id comes from the launching intent; mobile is only shown in the hint and is not
		// sent.
		HashMap<String, Object> ha = new HashMap<String, Object>();
		ha.put("user_id", user_id);
		ha.put("checkcode", et_code.getText().toString());
		ha.put("password", et_newpass.getText().toString());
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, FindpasswordParser.class, ha,
				HttpType.RESETPASSUP);

	}

	@Override
	protected View createScrollBody() {
		findpassword_body = (LinearLayout) getLayoutInflater().inflate(
				R.layout.findpassword_body, null);
		et_code = (EditText) findpassword_body.findViewById(R.id.et_code);
		et_newpass = (EditText) findpassword_body.findViewById(R.id.et_newpass);
		et_snewpass = (EditText) findpassword_body
				.findViewById(R.id.et_snewpass);
		btn_refer = (Button) findpassword_body.findViewById(R.id.btn_refer);
		tv_hint = (TextView) findpassword_body.findViewById(R.id.tv_hint);
		return findpassword_body;
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown loop at its next check and drops queued hint updates, so the handler
		// does not touch views after destruction.
		countdownStopped = true;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void requestNetData() {

	}

	@Override
	public void inflateContentViews(Object resultData) {
		if (resultData instanceof Resetpassupinfo) {
			Resetpassupinfo resetInfo = (Resetpassupinfo) resultData;
			// Only the exact response resetpassup counts as success.
			// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing login instance in the task forward
			// instead of stacking a new one, and this screen then closes.
			if (resetInfo.response.equals("resetpassup")) {
				Toast.makeText(this, "修改密码成功，请重新登录", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.setClass(this, LoginHomeActivity.class);
				startActivity(intent);
				finish();

			} else {
				Toast.makeText(this, "修改密码失败", Toast.LENGTH_SHORT).show();

			}

		}

	}

}
