/*
 * Shows an account summary: avatar, nickname or login name, member grade, login name and a masked
 * mobile number, all taken from intent extras. Each row opens another screen. The two
 * mobile-binding screens are started for result with request code 222. A reply with result code
 * 333 and a "mobile" extra updates bind_number and isbind, then redraws tv_mobile through
 * mobileText. Logout asks for confirmation first, then clears the stored user and cart count and
 * goes to the login page.
 */
package com.dordavik;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.BindNumberActivity;
import com.ixmenex.auto.aportraitactivity.BindPasswordShowActivity;
import com.ixmenex.auto.aportraitactivity.EditPasswordNoActivity;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 账户安全管理: 一列行, 分别进入个人信息, 修改密码, 绑定手机, 隐私设置, 注销账户; 最下面退出登录。
 * 由我的页面的头像进入, 带 userface, username, nicheng, bind_number, isbind 和 card_grade_name。
 */
public class AccountManagerActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout accountmanager_body;
	/**
	 * Kept as a field because onActivityResult rewrites it after a binding change; the other
	 * labels are set only once.
	 */
	private TextView tv_mobile;

	private String userface;
	private String username;
	private String nicheng;
	private String bind_number;
	private boolean isbind;
	private String card_grade_name;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		footerstyle = 1;
		mShowBody = true;
		isShowLoadingPage = false;
		Intent intent = getIntent();
		userface = intent.getStringExtra("userface");
		username = intent.getStringExtra("username");
		nicheng = intent.getStringExtra("nicheng");
		bind_number = intent.getStringExtra("bind_number");
		// A missing extra counts as not bound, so mobileText shows "未绑定".
		isbind = intent.getBooleanExtra("isbind", false);
		card_grade_name = intent.getStringExtra("card_grade_name");
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("账户安全管理");
	}

	@Override
	protected View createScrollBody() {
		accountmanager_body = (LinearLayout) getLayoutInflater().inflate(R.layout.accountmanager_body, null);
		CircleImageView iv_head = (CircleImageView) accountmanager_body.findViewById(R.id.iv_head);
		// With no avatar URL nothing is loaded and the view keeps whatever the layout gives it.
		if (!TextUtils.isEmpty(userface)) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisc(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnLoading(R.drawable.user_profile_a)
					.showImageOnFail(R.drawable.user_profile_a).build();
			imageLoader.displayImage(userface, iv_head, options);
		}
		TextView tv_nicheng = (TextView) accountmanager_body.findViewById(R.id.tv_nicheng);
		// Falls back to the login name when no nickname was passed.
		tv_nicheng.setText(TextUtils.isEmpty(nicheng) ? username : nicheng);
		// The grade label is set and shown only when a grade name exists; otherwise it keeps the
		// visibility the layout gives it.
		if (!TextUtils.isEmpty(card_grade_name)) {
			TextView tv_grade = (TextView) accountmanager_body.findViewById(R.id.tv_grade);
			tv_grade.setText(card_grade_name);
			tv_grade.setVisibility(View.VISIBLE);
		}
		TextView tv_loginname = (TextView) accountmanager_body.findViewById(R.id.tv_loginname);
		tv_loginname.setText(username);
		tv_mobile = (TextView) accountmanager_body.findViewById(R.id.tv_mobile);
		tv_mobile.setText(mobileText());
		accountmanager_body.findViewById(R.id.rb_info).setOnClickListener(this);
		accountmanager_body.findViewById(R.id.rb_password).setOnClickListener(this);
		accountmanager_body.findViewById(R.id.rb_mobile).setOnClickListener(this);
		accountmanager_body.findViewById(R.id.rb_yinsi).setOnClickListener(this);
		accountmanager_body.findViewById(R.id.rb_zhuxiao).setOnClickListener(this);
		accountmanager_body.findViewById(R.id.btn_logout).setOnClickListener(this);
		return accountmanager_body;
	}

	/**
	 * 已绑定时显示打码的手机号, 例如 "12345678901" 显示为 "123****8901"
	 */
	private String mobileText() {
		// A bound account with an empty number is also shown as "未绑定".
		if (!isbind || TextUtils.isEmpty(bind_number)) {
			return "未绑定";
		}
		// Only 11-character numbers are masked; any other length, e.g. a 10-digit one, is shown in
		// full.
		if (bind_number.length() == 11) {
			return bind_number.substring(0, 3) + "****" + bind_number.substring(7, 11);
		}
		return bind_number;
	}

	@Override
	public void onClick(View v) {
		// One Intent serves every branch; each case sets its own target and extras.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rb_info:
			intent.setClass(this, MyInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.rb_password:
			intent.setClass(this, EditPasswordNoActivity.class);
			// The password page gets the login name plus the binding state, so it can offer the
			// bound number.
			intent.putExtra("username", username);
			intent.putExtra("isbind", isbind);
			intent.putExtra("bind_number", bind_number);
			startActivity(intent);
			break;
		case R.id.rb_mobile:
			// 已绑定先看绑定的号码, 那里可以再去修改; 未绑定直接去绑定
			if (isbind) {
				intent.setClass(this, BindPasswordShowActivity.class);
				intent.putExtra("bind_number", bind_number);
				// Request code 222 is the one onActivityResult checks.
				startActivityForResult(intent, 222);
			} else {
				intent.setClass(this, BindNumberActivity.class);
				startActivityForResult(intent, 222);
			}
			break;
		case R.id.rb_yinsi:
			intent.setClass(this, AccountYinsiSetActivity.class);
			startActivity(intent);
			break;
		case R.id.rb_zhuxiao:
			intent.setClass(this, AccountZhuxiao1Activity.class);
			intent.putExtra("bind_number", bind_number);
			startActivity(intent);
			break;
		case R.id.btn_logout:
			// Logout runs only on the positive button; the negative button just closes the dialog.
			alertDialog("", "确定退出登录？", "确定", "取消", new DialogCallBack() {
				@Override
				public void positive() {
					logout();
				}

				@Override
				public void negative() {

				}
			});
			break;
		default:
			break;
		}
		// Analytics tracking runs after every click, including ids that match no case.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 退出登录: 清掉本地保存的登录信息和购物车数量, 回到登录页
	 */
	private void logout() {
		SharedPreferencesTools prefTools = SharedPreferencesTools.getInstance(this);
		prefTools.clearUser();
		prefTools.clearShopcarnum();
		Intent intent = new Intent();
		// REORDER_TO_FRONT brings an existing login activity to the front instead of stacking a
		// second one.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.setClass(this, LoginHomeActivity.class);
		intent.putExtra("flag", "myaimer");
		startActivity(intent);
		// Finishing here keeps Back from returning to a screen for a user who has logged out.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 绑定或修改手机成功时带回 "mobile"
		if (requestCode == 222 && resultCode == 333 && data != null) {
			// If the extra is missing this becomes null, and mobileText then shows "未绑定" even
			// though isbind is set.
			bind_number = data.getStringExtra("mobile");
			isbind = true;
			tv_mobile.setText(mobileText());
		}
	}
}
