/*
 * Shows the details of one coupon or card built only from intent extras, with no network request.
 * process reads the extras and fills the views bound in createScrollBody, choosing title, number
 * and labels by the type extra. The use button and the code row open further screens depending on
 * the type and on whether a web URL was passed. Every click is reported to the Sensors Data
 * auto-track helper.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.home.Home40Activity;
import com.ixmenex.auto.tools.SingletonRecord;
import com.dordavik.ChoiceGiftCodeActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 优惠券详情页面
 */
public class CouponDetailActivity extends BaseActivity implements View.OnClickListener {

	private WebView wv_info;// 使用说明
	private RelativeLayout couponruler_body;
	private LinearLayout ll_label;// 标签布局
	private LinearLayout code_ll;
	private TextView btn_usage;// 立即使用
	private TextView tv_termofvalidity;// 有效期
	private TextView tv_number;// 数字
	private String couponinfo;// 使用说明
	private TextView tv_labeltitle;// 标签主标题
	private TextView tv_typename;// 优惠券名称
	private TextView tv_moneylabel;// 金额标签
	private TextView tv_numerlabel;// 次数
	private View view_line;// 分割线
	private TextView tv_failstatus;// 失效状态
	private TextView tv_cardno;// 卡号
	private String amount;
	private String name;
	private String code;
	private Intent intent;
	private String end_time;
	private String memo;
	private String start_time;
	private String status;
	private String coupon_disount;
	private String wapurl;
	private String type;
	private int usedtimes;// 适用于包邮卡
	private int totaltimes;// 适用于包邮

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

	@Override
	protected void process(Bundle savedInstanceState) {
		// The view fields used below are the ones bound in createScrollBody, so that body must be
		// created before this runs.
		super.process(savedInstanceState);

		// 编辑头部
		TextView tv_title = (TextView) findViewById(R.id.tv_title);

		intent = getIntent();
		amount = intent.getStringExtra("amount");
		// Keeps only the integer part, e.g. 50.00 shows as 50.
		if(amount != null && amount.contains(".")){
			amount = amount.split("\\.")[0];
		}
		end_time = intent.getStringExtra("end_time");
		start_time = intent.getStringExtra("start_time");
		name = intent.getStringExtra("name");
		couponinfo = intent.getStringExtra("couponinfo");
		usedtimes = intent.getIntExtra("usedtimes", 0);
		status = intent.getStringExtra("status");
		type = intent.getStringExtra("type");
		code = intent.getStringExtra("code");
		memo = intent.getStringExtra("memo");
		coupon_disount = intent.getStringExtra("coupon_disount");
		wapurl = intent.getStringExtra("wapurl");
		totaltimes = intent.getIntExtra("totaltimes", 0);

		// Blank or missing usage text hides the WebView; otherwise the text is loaded as UTF-8
		// HTML.
		if (couponinfo != null && !"".equals(couponinfo.trim())) {
			wv_info.setVisibility(View.VISIBLE);
			wv_info.setBackgroundColor(Color.TRANSPARENT); // 设置背景色透明
			wv_info.getSettings().setDefaultTextEncodingName("UTF-8"); // 设置默认编码
			WebView view = wv_info;
			String data = couponinfo;
			String mimeType = "text/html; charset=UTF-8";
			String encoding = null;
			view.loadData(data, mimeType, encoding);

			// Reports the same load to the Sensors Data helper with identical arguments.
			SensorsDataAutoTrackHelper.loadData2(view, data, mimeType, encoding);
		} else {
			wv_info.setVisibility(View.GONE);
		}

		// type picks the title, the number shown and the labels; unknown or missing types fall
		// into the generic coupon branch at the end. Only o2o makes the code row visible; the
		// other branches leave it as inflated.
		if ("o2o".equals(type)) {
			tv_title.setText("优惠券详情");
			tv_number.setText(amount);
			tv_moneylabel.setVisibility(View.VISIBLE);
			tv_numerlabel.setVisibility(View.GONE);
			tv_labeltitle.setText(name);
			code_ll.setVisibility(View.VISIBLE);
			btn_usage.setText("立即使用");
			tv_typename.setText("O2O优惠券");
		} else if ("freecard".equals(type)) {
			tv_title.setText("包邮卡详情");
			// Shows the remaining uses, e.g. 5 total and 2 used show 3; both extras default to 0.
			tv_number.setText((totaltimes - usedtimes) + "");
			tv_moneylabel.setVisibility(View.GONE);
			tv_numerlabel.setVisibility(View.VISIBLE);
			tv_labeltitle.setText(name);
			btn_usage.setText("立即使用");
			tv_typename.setText("包邮卡");
		} else if ("gift".equals(type)) {
			tv_title.setText("礼品卡详情");
			tv_number.setText(amount);
			tv_moneylabel.setVisibility(View.VISIBLE);
			tv_numerlabel.setVisibility(View.GONE);
			tv_labeltitle.setText(name);
			btn_usage.setText("立即兑换");
			tv_typename.setText("礼品卡");
		} else if ("newsale".equals(type)) {
			tv_title.setText("优惠券详情");
			tv_moneylabel.setVisibility(View.GONE);
			tv_numerlabel.setVisibility(View.GONE);
			// Shows the discount followed by the discount unit, and hides both the money and count
			// labels.
			tv_number.setText(coupon_disount+"折");
			tv_labeltitle.setText(name);
			btn_usage.setText("立即使用");
			tv_typename.setText("优惠券");
		} else {
			tv_title.setText("优惠券详情");
			tv_number.setText(amount);
			tv_moneylabel.setVisibility(View.VISIBLE);
			tv_numerlabel.setVisibility(View.GONE);
			tv_labeltitle.setText(name);
			btn_usage.setText("立即使用");
			tv_typename.setText("优惠券");
		}

		// Keeps only the part before the first space and turns dashes into dots, so yyyy-MM-dd
		// HH:mm:ss values show as yyyy.MM.dd-yyyy.MM.dd; unless both times are present the range
		// is not set.
		if (!TextUtils.isEmpty(start_time) && !TextUtils.isEmpty(end_time)) {
			String sta[] = start_time.split(" ");
			String end[] = end_time.split(" ");
			tv_termofvalidity.setText((sta[0].replaceAll("\\-", "\\."))+ "-" + (end[0].replaceAll("\\-", "\\.")));
		}

		// Any non-empty status is shown with its divider; an empty one hides both.
		if(!TextUtils.isEmpty(status)){
			view_line.setVisibility(View.VISIBLE);
			tv_failstatus.setVisibility(View.VISIBLE);
			tv_failstatus.setText(status);
		}else{
			view_line.setVisibility(View.GONE);
			tv_failstatus.setVisibility(View.GONE);
		}
			

		tv_cardno.setText("卡号："+code);
	}

	@Override
	protected View createScrollBody() {
		// Binds every view field used by process and registers the two click targets.
		couponruler_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.couponruler_body, null);
		wv_info = (WebView) couponruler_body.findViewById(R.id.wv_info);
		ll_label = (LinearLayout) couponruler_body.findViewById(R.id.ll_label);
		code_ll = (LinearLayout) couponruler_body.findViewById(R.id.code_ll);
		tv_termofvalidity = (TextView) couponruler_body.findViewById(R.id.tv_termofvalidity);
		btn_usage = (TextView) couponruler_body.findViewById(R.id.btn_usage);
		view_line = couponruler_body.findViewById(R.id.view_line);
		tv_number = (TextView) couponruler_body.findViewById(R.id.tv_number);
		tv_labeltitle = (TextView) couponruler_body.findViewById(R.id.tv_labeltitle);
		tv_typename = (TextView) couponruler_body.findViewById(R.id.tv_typename);
		tv_moneylabel = (TextView) couponruler_body.findViewById(R.id.tv_moneylabel);
		tv_numerlabel = (TextView) couponruler_body.findViewById(R.id.tv_numerlabel);
		tv_failstatus = (TextView) couponruler_body.findViewById(R.id.tv_failstatus);
		tv_cardno = (TextView) couponruler_body.findViewById(R.id.tv_cardno);

		btn_usage.setOnClickListener(this);
		code_ll.setOnClickListener(this);
		return couponruler_body;
	}

	/**
	 * No request is made; all content comes from the intent.
	 */
	@Override
	protected void requestNetData() {

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_usage:
			// A gift card opens the gift code screen with its code and closes this one. Other
			// types open wapurl when one was passed. Otherwise page 7 is recorded in
			// SingletonRecord and the home screen is brought forward with the same page, reusing
			// an instance already in the task.
			if ("gift".equals(type)) {
				intent.putExtra("giftid", code);
				intent.setClass(this, ChoiceGiftCodeActivity.class);
				startActivity(intent);
				this.finish();
			} else if (!TextUtils.isEmpty(wapurl)) {
				Intent webIntent = new Intent(this, WebViewActivity.class);
				webIntent.putExtra("url", wapurl);
				startActivity(webIntent);
			} else {
				SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "7");
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("currentpage", 7);
				intent.setClass(this, Home40Activity.class);
				startActivity(intent);
			}

			break;
		case R.id.code_ll:
			// Passes the code, end time, name and memo to the code display screen.
			intent.setClass(this, Show2DcodeActivity.class);
			intent.putExtra("code", code);
			intent.putExtra("end_time", end_time);
			intent.putExtra("name", name);
			intent.putExtra("memo", memo);
			this.startActivity(intent);
			break;
		default:
			break;
		}
		// Runs after the switch, so every click, including ids not handled above, is tracked.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

}
