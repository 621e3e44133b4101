package com.dordavik;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

	private static final int ROW_INFO = 1;
	private static final int ROW_PASSWORD = 2;
	private static final int ROW_MOBILE = 3;
	private static final int ROW_YINSI = 4;
	private static final int ROW_ZHUXIAO = 5;
	private static final int ROW_LOGOUT = 6;

	private LinearLayout accountmanager_body;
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
		isbind = intent.getBooleanExtra("isbind", false);
		card_grade_name = intent.getStringExtra("card_grade_name");
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("账户安全管理");
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	protected View createScrollBody() {
		accountmanager_body = new LinearLayout(this);
		accountmanager_body.setOrientation(LinearLayout.VERTICAL);
		accountmanager_body.setBackgroundColor(Color.parseColor("#F2F2F2"));

		// 头像, 昵称和会员等级, 点击进入个人信息
		LinearLayout rb_info = new LinearLayout(this);
		rb_info.setOrientation(LinearLayout.HORIZONTAL);
		rb_info.setGravity(Gravity.CENTER_VERTICAL);
		rb_info.setBackgroundColor(Color.WHITE);
		rb_info.setPadding(dp(15), dp(12), dp(15), dp(12));
		CircleImageView iv_head = new CircleImageView(this);
		rb_info.addView(iv_head, new LinearLayout.LayoutParams(dp(60), dp(60)));
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.user_profile_a)
				.showImageOnFail(R.drawable.user_profile_a).build();
		if (TextUtils.isEmpty(userface)) {
			iv_head.setImageResource(R.drawable.user_profile_a);
		} else {
			imageLoader.displayImage(userface, iv_head, options);
		}
		LinearLayout ll_name = new LinearLayout(this);
		ll_name.setOrientation(LinearLayout.VERTICAL);
		ll_name.setPadding(dp(12), 0, 0, 0);
		TextView tv_nicheng = new TextView(this);
		tv_nicheng.setTextSize(16);
		tv_nicheng.setTextColor(Color.parseColor("#333333"));
		tv_nicheng.setText(TextUtils.isEmpty(nicheng) ? username : nicheng);
		ll_name.addView(tv_nicheng);
		if (!TextUtils.isEmpty(card_grade_name)) {
			TextView tv_grade = new TextView(this);
			tv_grade.setTextColor(Color.parseColor("#C80F3C"));
			tv_grade.setText(card_grade_name);
			ll_name.addView(tv_grade);
		}
		rb_info.addView(ll_name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		rb_info.addView(arrow());
		rb_info.setId(ROW_INFO);
		rb_info.setOnClickListener(this);
		accountmanager_body.addView(rb_info);

		addRow("登录账号", username, 0);
		addRow("修改密码", null, ROW_PASSWORD);
		tv_mobile = addRow("绑定手机", mobileText(), ROW_MOBILE);
		addRow("隐私设置", null, ROW_YINSI);
		addRow("注销账户", null, ROW_ZHUXIAO);

		Button btn_logout = new Button(this);
		btn_logout.setText("退出登录");
		btn_logout.setId(ROW_LOGOUT);
		btn_logout.setOnClickListener(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(dp(15), dp(30), dp(15), dp(30));
		accountmanager_body.addView(btn_logout, lp);
		return accountmanager_body;
	}

	/**
	 * 加一行: 左边标题, 右边说明; id 为 0 的行只显示不能点
	 */
	private TextView addRow(String title, String value, int id) {
		LinearLayout row = new LinearLayout(this);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setBackgroundColor(Color.WHITE);
		row.setPadding(dp(15), 0, dp(15), 0);
		TextView tv_label = new TextView(this);
		tv_label.setTextSize(15);
		tv_label.setTextColor(Color.parseColor("#333333"));
		tv_label.setText(title);
		row.addView(tv_label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		TextView tv_value = new TextView(this);
		tv_value.setTextColor(Color.parseColor("#999999"));
		tv_value.setText(value == null ? "" : value);
		row.addView(tv_value);
		if (id != 0) {
			row.addView(arrow());
			row.setId(id);
			row.setOnClickListener(this);
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
		lp.topMargin = 1;
		accountmanager_body.addView(row, lp);
		return tv_value;
	}

	private TextView arrow() {
		TextView arrow = new TextView(this);
		arrow.setText(" >");
		arrow.setTextColor(Color.parseColor("#999999"));
		return arrow;
	}

	/**
	 * 已绑定时显示打码的手机号, 例如 "12345678901" 显示为 "123****8901"
	 */
	private String mobileText() {
		if (!isbind || TextUtils.isEmpty(bind_number)) {
			return "未绑定";
		}
		if (bind_number.length() == 11) {
			return bind_number.substring(0, 3) + "****" + bind_number.substring(7, 11);
		}
		return bind_number;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case ROW_INFO:
			intent.setClass(this, MyInfoActivity.class);
			startActivity(intent);
			break;
		case ROW_PASSWORD:
			intent.setClass(this, EditPasswordNoActivity.class);
			intent.putExtra("username", username);
			intent.putExtra("isbind", isbind);
			intent.putExtra("bind_number", bind_number);
			startActivity(intent);
			break;
		case ROW_MOBILE:
			// 已绑定先看绑定的号码, 那里可以再去修改; 未绑定直接去绑定
			if (isbind) {
				intent.setClass(this, BindPasswordShowActivity.class);
				intent.putExtra("bind_number", bind_number);
				startActivity(intent);
			} else {
				intent.setClass(this, BindNumberActivity.class);
				startActivityForResult(intent, 222);
			}
			break;
		case ROW_YINSI:
			intent.setClass(this, AccountYinsiSetActivity.class);
			startActivity(intent);
			break;
		case ROW_ZHUXIAO:
			intent.setClass(this, AccountZhuxiao1Activity.class);
			intent.putExtra("bind_number", bind_number);
			startActivity(intent);
			break;
		case ROW_LOGOUT:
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
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.setClass(this, LoginHomeActivity.class);
		intent.putExtra("flag", "myaimer");
		startActivity(intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 绑定手机成功时带回 "mobile"
		if (requestCode == 222 && resultCode == 333 && data != null) {
			bind_number = data.getStringExtra("mobile");
			isbind = true;
			tv_mobile.setText(mobileText());
		}
	}
}
