/*
 * Shows the screen that follows an order submission: the order number, the amount and the payment
 * ways passed in the intent, with one selectable row per way. Tapping a row stores its numeric id
 * in pay_way, and the pay button sends that choice to pay(), which hands off to a payment helper.
 * Success can arrive three ways: the AlipayUtils callback, the static Constant.weixinpaysuccess
 * flag checked in onResume, or a "pay_result" extra in onActivityResult. All three call
 * paysuccess(), which turns the screen into its paid state. When the intent's type is not 1, the
 * screen opens directly in that paid state.
 */
package com.ixmenex.auto.dealcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.OrderDetailActivity;
import com.ixmenex.auto.aportraitactivity.OrderListActivity;
import com.ixmenex.auto.bean.CheckoutBean;
import com.ixmenex.auto.bean.PayCodeBean;
import com.ixmenex.auto.constants.ConfigData;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.home.Home40Activity;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.GetPayCodeParser;
import com.ixmenex.auto.tools.AlipayUtils;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.WxpayTools;
import com.ixmenex.auto.tools.YlpayTools;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.HashMap;

public class MySubmitOrderSuccessActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout ll_payview;
	private String oid;

	private ArrayList<CheckoutBean.CheckoutPayway> checkout_payway_new;

	/**
	 * Stays -1 until the user taps a payment row; the row click sets it to that row's id parsed as
	 * an int.
	 */
	private int pay_way = -1;
	private TextView tvOrderNum, tvPrice, tvTip;
	private RelativeLayout submitordersuccess_body;
	private TextView tv_showtext;
	private boolean isprepay;// 预售订单，需支付定金
	
	
	Button btnCheckOrder, btnPaynow;
	private String prepayment_id;
	private IWXAPI api;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		footerstyle = 2;
		mShowBody = true;
		isShowLoadingPage = false;
		
	}

	@Override
	protected void process(Bundle bundle) {
		// The views must be found before showData runs, because showItemView and the label setters
		// use these fields.
		super.process(bundle);
		editHeader();
		initView();
		Intent intent = getIntent();
		isprepay = intent.getBooleanExtra("isprepay", false);
		type = intent.getIntExtra("type", 1);
		
		oid = intent.getStringExtra("oid");
		prepayment_id = intent.getStringExtra("prepayment_id");
		payprice = intent.getStringExtra("payprice");
		// If the extra is missing this is null, so showItemView adds no rows and submitSuccess
		// leaves the pay button hidden.
		checkout_payway_new = (ArrayList<CheckoutBean.CheckoutPayway>) getIntent()
				.getSerializableExtra("payWay");
		
		showData(type);
	}

	private void showData(int type) {
		showItemView();
		if (!TextUtils.isEmpty(payprice)) {
			tvPrice.setText(getResources().getString(R.string.yuan) + payprice);
		}
		if (!TextUtils.isEmpty(oid)) {
			tvOrderNum.setText(oid);
		}

		// A type of 1, which is also the default, shows the just-submitted state; any other value,
		// such as 2, shows the paid state at once.
		if (type == 1) {
			submitSuccess();
		} else {
			paysuccess();
		}

	}

	private void submitSuccess() {
		tv_title.setText(R.string.submit_order);
		tv_showtext.setText("订单提交成功！");
		if (isprepay) {
			//支付定金
			tv_pay_label.setText("应付定金：");
			tvTip.setVisibility(View.VISIBLE);
			tvTip.setText("在线支付预售订单未付款2小时后将自动取消");
			
		} else {
			tv_pay_label.setText("应付金额：");
			tvTip.setText("在线支付订单未付款2小时后将自动取消");
			tvTip.setVisibility(View.VISIBLE);
			
		}
		btngohome.setVisibility(View.GONE);

		// The pay button appears only with at least one payment way and a price that is not
		// exactly "0" or "0.00". A value such as "0.0" or a null price still shows it.
		if (checkout_payway_new != null && checkout_payway_new.size() > 0) {

			if (!"0".equals(payprice) && !"0.00".equals(payprice)) {
				btnPaynow.setVisibility(View.VISIBLE);
			}
		}
		// Runs only on the submitted path; the paid path leaves the checkout data in ConfigData
		// untouched.
		ConfigData.clearCheckoutData();
	}

	private TextView tv_pay_label;
	private Button btngohome;

	private TextView tv_title;

	private void editHeader() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.submit_order);
	}

	@Override
	protected View createScrollBody() {

		submitordersuccess_body = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.submitordersuccess_body, null);

		return submitordersuccess_body;
	}

	public void initView() {
		ll_payview = (LinearLayout) findViewById(R.id.ll_payview);
		tv_pay_label = (TextView) findViewById(R.id.tv_pay_label);
		tv_showtext = (TextView) findViewById(R.id.tv_showtext);
		btnPaynow = (Button) findViewById(R.id.btnPaynow);
		btnCheckOrder = (Button) findViewById(R.id.btnCheckOrder);

		tvOrderNum = (TextView) findViewById(R.id.tvOrderNum);
		tvPrice = (TextView) findViewById(R.id.tvPrice);
		tvTip = (TextView) findViewById(R.id.tvTip);

		btngohome = (Button) findViewById(R.id.btngohome);

		btnPaynow.setOnClickListener(this);
		btnCheckOrder.setOnClickListener(this);
		btngohome.setOnClickListener(this);
	}

	/**
	 * Rebuilds the payment rows from scratch, so calling it again never duplicates them.
	 */
	private void showItemView() {
		if (ll_payview.getChildCount() > 0) {
			ll_payview.removeAllViews();
		}
		if (checkout_payway_new != null && checkout_payway_new.size() > 0) {
			for (int i = 0; i < checkout_payway_new.size(); i++) {
				LinearLayout payway_body_item_layout = (LinearLayout) getLayoutInflater()
						.inflate(R.layout.payway_body_item, null);
				RelativeLayout rl_payway = (RelativeLayout) payway_body_item_layout
						.findViewById(R.id.rl_payway);
				RadioButton rbtn_payway = (RadioButton) payway_body_item_layout
						.findViewById(R.id.rbtn_payway);
				ImageView iv_icon = (ImageView) payway_body_item_layout.findViewById(R.id.iv_icon);
				// The row index is stored as the tag so the click handler can find its
				// CheckoutPayway in checkout_payway_new.
				rl_payway.setTag(i);
				TextView tv_paywayname = (TextView) payway_body_item_layout
						.findViewById(R.id.tv_paywayname);
				TextView tv_lijian = (TextView) payway_body_item_layout
						.findViewById(R.id.tv_lijian);
				rl_payway.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Integer tag = (Integer) v.getTag();
						RadioButton rbtn_payway = (RadioButton) v
								.findViewById(R.id.rbtn_payway);
						// A non-numeric id throws NumberFormatException here.
						pay_way = Integer
								.parseInt(checkout_payway_new.get(tag).id);
						// Radio buttons in separate inflated rows do not share a group, so
						// exclusivity is kept by hand. Only the button whose reference matches the
						// tapped row's is checked.
						for (int i = 0; i < ll_payview.getChildCount(); i++) {
							View childAt = ll_payview.getChildAt(i);
							RadioButton btnchild = (RadioButton) childAt
									.findViewById(R.id.rbtn_payway);
							if (rbtn_payway == btnchild) {
								btnchild.setChecked(true);
							} else {
								btnchild.setChecked(false);
							}
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				tv_paywayname.setText(checkout_payway_new.get(i).desc);
				// Ids not listed here keep the icon from the layout; only id "3" reveals the extra
				// tv_lijian label.
				if ("0".equals(checkout_payway_new.get(i).id)) {
					iv_icon.setImageResource(R.drawable.m_hf); // 话费支付
				} else if ("1".equals(checkout_payway_new.get(i).id)) {
					iv_icon.setImageResource(R.drawable.zf_zfb1); // 支付宝支付
				} else if ("3".equals(checkout_payway_new.get(i).id)) {
					iv_icon.setImageResource(R.drawable.m_yl); // 银联支付
					tv_lijian.setVisibility(View.VISIBLE);
				} else if ("4".equals(checkout_payway_new.get(i).id)) {
					iv_icon.setImageResource(R.drawable.zf_wx_); // 微信支付
				}

				ll_payview.addView(payway_body_item_layout);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnPaynow:
			if (pay_way == -1) {
				Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT)
						.show();
				// Tracked here because the early return skips the shared tracking call at the end.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			if (isprepay) {
				// The displayed order number equals oid whenever oid is non-empty, and it goes to
				// the payment helper as the trade number.
				pay(tvOrderNum.getText().toString());
			} else {
				pay(tvOrderNum.getText().toString());
			}

			break;
		case R.id.btnCheckOrder:
			Intent intent = new Intent(this, OrderDetailActivity.class);
			intent.putExtra("orderid", oid);
			// Request code 444 makes onActivityResult open the order list and finish this screen
			// when the detail screen returns.
			startActivityForResult(intent, 444);
			break;
		
		case R.id.btngohome:
			Intent homeIntent = new Intent();
			SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "7");
			// REORDER_TO_FRONT brings an existing home instance forward instead of stacking a new
			// one; the CURRENTPAGE entry is stored first in the shared singleton map.
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			homeIntent.setClass(this, Home40Activity.class);
			startActivity(homeIntent);
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private String tradeNo = "";

	/**
	 * Posts the order id as co_id. The parsed PayCodeBean comes back through inflateContentViews,
	 * which passes its pay_code to pay().
	 */
	private void requestGetPayCode() {
		HashMap<String, String> book = new HashMap<String, String>();
		book.put("co_id", oid);

		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(

				4,
				AbstractNetworkWrapper.HTTP_TYPE_POST, GetPayCodeParser.class, book,
				HttpType.GETPAYCODE, 100);

	}

	@Override
	public void inflateContentViews(Object result) {
		if (result instanceof PayCodeBean) {
			PayCodeBean pay = (PayCodeBean) result;
			pay(pay.pay_code);
		}
	}

	private String payprice;
	private int type = 1;

	/**
	 * Only pay_way 1 supplies a success callback; for 3 and 4 this screen learns of success only
	 * through onResume or onActivityResult. Any other value, such as 0, does nothing. Branch 3
	 * reads the order number from tvOrderNum instead of the argument.
	 */
	private void pay(String istr_out_trade_no) {
		if (pay_way == 1) {
			// 阿里支付
			AlipayUtils alipayUtils = new AlipayUtils(MySubmitOrderSuccessActivity.this);

			alipayUtils.pay(istr_out_trade_no, prepayment_id, "order",
					new AlipayUtils.AlipaySuccessCallBack() {

						@Override
						public void alipaySuccess(String result) {
							paysuccess();
						}
					});

		} else if (pay_way == 3) {// 银联支付
			YlpayTools ylpayTool = new YlpayTools(this, tvOrderNum.getText()
					.toString(), prepayment_id, "order");
			ylpayTool.yinlian_pay();

		} else if (pay_way == 4) {
			// 微信支付
			WxpayTools wxpayTools = new WxpayTools(this, istr_out_trade_no,
					prepayment_id, "order");
			wxpayTools.weixin_pay();
		}
	};

	/**
	 * Changes visible state only, so calling it more than once gives the same screen.
	 */
	public void paysuccess() {
		tv_title.setText("支付成功");
		tv_showtext.setText("订单支付成功！");
		tv_pay_label.setText("支付金额：");
		btnPaynow.setVisibility(View.GONE);
		btngohome.setVisibility(View.VISIBLE);
		tvTip.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (Constant.weixinpaysuccess) {
			// The static flag is cleared before use, so each success is handled once and a later
			// resume does not repeat it.
			Constant.weixinpaysuccess = false;
			paysuccess();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// There is no return after finish(), so a non-null data intent on this request code is
		// still checked for a payment result below.
		if(requestCode == 444){
			Intent intent = new Intent();
			intent.setClass(this, OrderListActivity.class);
			startActivity(intent);
			finish();
		}
		
		if(data == null){
			return;
		}
		
		String msg = "";
		String str = data.getExtras().getString("pay_result");

		// Matching ignores case; "fail" and "cancel" show the same toast, and any other value is
		// ignored.
		if (str.equalsIgnoreCase("success")) {
			paysuccess();
		} else if (str.equalsIgnoreCase("fail")) {

			msg = "支付失败！";
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		} else if (str.equalsIgnoreCase("cancel")) {

			msg = "支付失败！";
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
		
		
	}

	@Override
	protected void requestNetData() {

	}

}
