/*
 * Registration screen for a new mobile number, launched with optional flag, cooperate and userid
 * extras. Next validates the number and the agreement box, then asks the server whether that login
 * name is taken. A free number opens LoginSendCodeActivity with from set to "register". Result
 * code 888 from that screen is passed to this screen's caller.
 */
package com.ixmenex.auto.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.IsLoginnameBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.IsLoginnameParser;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.ValidateTool;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

public class LoginRegisterActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Defaults to "back", and process resets it to "back" when the intent has no value, so the
	 * code screen always gets a non-empty flag.
	 */
	private String flag = "back";
	/**
	 * cooperate and userid come from the intent and are forwarded unchanged to the code screen;
	 * either may be null.
	 */
	private String cooperate;
	private String userid;

	private ImageView iv_check;
	/**
	 * Agreement checkbox state; Next is refused until it is true.
	 */
	private boolean isSelectX = false;

	private View btn_back;
	private EditText et_mobile;
	private View tv_next;
	private TextView tv_xieyi;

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
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		flag = getIntent().getStringExtra("flag");
		cooperate = getIntent().getStringExtra("cooperate");
		userid = getIntent().getStringExtra("userid");

		if (TextUtils.isEmpty(flag)) {
			flag = "back";
		}

		String xiyi = "我已阅读并同意《爱慕服务协议》，《爱慕隐私协议》";
		// Same plain prompt and offsets as the login landing screen: [7, 15) and [16, 24) cover
		// the two bracketed titles, here in red.
		tv_xieyi.setText(getClickableHtml(Html.fromHtml(xiyi)));
		// 需要设置下面方法，超链接才能被点击
		tv_xieyi.setMovementMethod(LinkMovementMethod.getInstance());

	}

	private CharSequence getClickableHtml(Spanned spannedHtml) {
		SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
		setLinkClickable(clickableHtmlBuilder);
		return clickableHtmlBuilder;
	}

	/**
	 * Offsets are character positions in the fixed prompt; editing the prompt means recounting
	 * them, and an end past the text length makes setSpan throw.
	 */
	private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder) {

		ClickableSpan httpClickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.putExtra("mytype", 0);
				intent.setClass(LoginRegisterActivity.this, LoginXieyiActivity.class);
				startActivity(intent);

				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}

		};

		ClickableSpan phoneClickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(LoginRegisterActivity.this, LoginXieyiActivity.class);
				intent.putExtra("mytype", 1);
				startActivity(intent);

				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		};

		ForegroundColorSpan httpColorSpan = new ForegroundColorSpan(Color.parseColor("#bf0a01"));
		ForegroundColorSpan phoneColorSpan = new ForegroundColorSpan(Color.parseColor("#bf0a01"));

		// 主要是start跟end，如果你的要显示的字符串只想用一个clickSpan那么就把这个spaan的start与end设置正确就好了

		clickableHtmlBuilder.setSpan(httpClickableSpan, 7, 15, 0);
		clickableHtmlBuilder.setSpan(phoneClickableSpan, 16, 24, 0);

		clickableHtmlBuilder.setSpan(httpColorSpan, 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		clickableHtmlBuilder.setSpan(phoneColorSpan, 16, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	@Override
	protected View createScrollBody() {
		RelativeLayout v_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.loginregister_body, null);

		btn_back = v_body.findViewById(R.id.btn_back);
		et_mobile = (EditText) v_body.findViewById(R.id.et_mobile);
		tv_next = v_body.findViewById(R.id.tv_next);

		iv_check = (ImageView) v_body.findViewById(R.id.iv_check);
		iv_check.setOnClickListener(this);

		tv_xieyi = (TextView) v_body.findViewById(R.id.tv_xieyi);

		btn_back.setOnClickListener(this);
		tv_next.setOnClickListener(this);
		return v_body;
	}

	@Override
	protected void requestNetData() {

	}

	@Override
	public void inflateContentViews(Object object) {
		if (object instanceof IsLoginnameBean) {
			IsLoginnameBean data = (IsLoginnameBean) object;
			// A server flag of "y" means the number is already registered; any other value,
			// including null, counts as free and continues.
			if ("y".equals(data.flag)) {
				Toast.makeText(this, "该手机号已被使用", Toast.LENGTH_SHORT).show();
			} else {
				Intent send = new Intent(this, LoginSendCodeActivity.class);
				send.putExtra("mobilephone", et_mobile.getText().toString().trim());
				send.putExtra("flag", flag);
				send.putExtra("userid", userid);
				send.putExtra("cooperate", cooperate);
				send.putExtra("from", "register");
				// Request code 125 is not checked in onActivityResult; only the result code
				// matters there.
				startActivityForResult(send, 125);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only 888 is passed up; any other result, including backing out of the code screen,
		// leaves this screen open.
		switch (resultCode) {
		case 888:
			setResult(888);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.tv_next:
			// Checks run in order (empty, format, agreement), and each failure shows its own toast
			// and tracks the click before returning, since the return skips the shared tracking
			// call at the end.
			if (ValidateTool.isEmpty(et_mobile)) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if (!ValidateTool.decidenumber(et_mobile.getText().toString().trim())) {
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if (!isSelectX) {
				Toast.makeText(this, "请阅读爱慕服务协议", Toast.LENGTH_SHORT).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			requestIsloginname(et_mobile.getText().toString().trim());
			break;
		case R.id.iv_check:
			if (isSelectX) {
				// This screen uses its own pair of checkbox drawables.
				iv_check.setImageResource(R.drawable.login_nomal);
				isSelectX = false;
			} else {
				iv_check.setImageResource(R.drawable.login_select);
				isSelectX = true;
			}
			break;

		default:
			break;
		}

		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void requestIsloginname(String loginname) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("login_name", loginname);
		mRequestTask = new DataRequestTask(this);
		// IsLoginnameParser turns the reply into an IsLoginnameBean, which inflateContentViews
		// handles.
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, IsLoginnameParser.class, map, HttpType.ISLOGINNAME, 100);
	}
}
