/*
 * Presale checkout screen. It picks an address id from the shared ConfigData address, posts the
 * product id and quantity to the presale-confirm endpoint, and renders the returned
 * PreCheckoutBean: consignee, order message, deposit and balance amounts, and the product list.
 * Submitting from either the body button or the header button is blocked until the rules checkbox
 * is ticked. It then posts to the presale-payment endpoint. Both responses come back through
 * inflateContentViews, which tells them apart by type. A SubmitOrderBean opens the order-success
 * screen and closes this one.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.PreBalanceListAdapter;
import com.ixmenex.auto.bean.PreCheckoutBean;
import com.ixmenex.auto.bean.SubmitOrderBean;
import com.ixmenex.auto.constants.ConfigData;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.dealcenter.MySubmitOrderSuccessActivity;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.parse.PreDealCenterParser;
import com.ixmenex.auto.parse.PreSubmitParser;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.view.NestListView;
import com.dordavik.utils.SlipButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

public class PreDealCenterActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Address sent as address_id on submit; "" means no usable address, and it is set by
	 * requestNetData, showData or setReceiverData.
	 */
	String addressid = "";
	String count = "";
	SubmitOrderBean submitOrderBean;
	PreCheckoutBean checkoutBean;
	RelativeLayout rlTitle;
	ScrollView svViews;
	RelativeLayout rlPeoInfo;
	TextView tvName;
	TextView tvAddDetail;
	TextView tvPhone;
	RelativeLayout rlMessage;
	TextView tvOrderMsg;
	RelativeLayout rlPayWay;
	TextView tvpayWay;
	TextView tvBracket;
	RelativeLayout rlMsg;
	TextView tvTotalPrice;
	Button btnSubmitOrder;
	ImageView ivArrs;
	/**
	 * Submit gate, toggled only by the pre_select checkbox listener; false until the user ticks
	 * it.
	 */
	private boolean ischeckyes = false;
	private CheckBox pre_select;

	RelativeLayout rlDetailMsg;
	private RelativeLayout dealcenter_body;
	private ImageView iv_arrow;
	private TextView tv_dingjin;
	private TextView tv_dingjindikou;
	private TextView tv_weikuan;
	private TextView tv_pay_time;
	private TextView tv_totalSelectMoney;
	private String errorMsg;
	private Button btn_forgetpass;
	NestListView lvGoods;
	PreBalanceListAdapter adapter;
	NestListView lvSuitList;
	/**
	 * Read from the launching intent's "product_id" and "num" extras and forwarded unchanged to
	 * both the confirm and submit requests.
	 */
	private String product_id;
	private String num;
	/**
	 * Public flag starting true; nothing in this class reads or changes it.
	 */
	public boolean isOpen = true;
	private SlipButton sb;
	private View view_line1;
	private NestListView lvgiftpackages;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = true;
		footerstyle = 2;
		mShowBody = true;
		// Extras are read here, before any request, so both request methods see them; a missing
		// extra leaves the field null.
		product_id = getIntent().getStringExtra("product_id");
		num = getIntent().getStringExtra("num");
	}

	@Override
	protected void requestNetData() {
		// A deleted or absent shared address clears addressid. A non-null address whose id is null
		// or "" leaves addressid at its previous value, which is initially "".
		if (ConfigData.address != null) {
			if (ConfigData.address.id != null && !"".equals(ConfigData.address.id)) {
					if (ConfigData.address.isdelete) {
						addressid = "";
					} else {
						addressid = ConfigData.address.id;
					}
			}
		} else {
			addressid = "";
		}
		requestPreDealCenter(product_id, num);

		// Posted so the scroll to the top runs after the ScrollView has been laid out; svViews
		// must already be bound by initView.
		svViews.post(new Runnable() {

			@Override
			public void run() {
				svViews.smoothScrollTo(0, 0);
			}
		});
	}

	@Override
	protected void onStart() {

		
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		mIsConnected = false;
		super.onResume();
	}
	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		editHeader();
		initView();
		setClickListener();
		doProcess();
	}

	private void requestPreDealCenter(String product_id, String num) {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("product_id", product_id);
		parameters.put("number", num);
		// A fresh task is built for each request and stored in mRequestTask; the parser class and
		// HttpType choose which bean comes back to inflateContentViews.
		mRequestTask = new DataRequestTask(PreDealCenterActivity.this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				PreDealCenterParser.class, parameters, HttpType.PRESALECONFIRM,
				100);
	}

	@Override
	public void inflateContentViews(Object reponseObj) {
		// The confirm request yields a PreCheckoutBean and the submit request a SubmitOrderBean,
		// so the instanceof test routes each response.
		if (reponseObj instanceof PreCheckoutBean) {
			checkoutBean = (PreCheckoutBean) reponseObj;
			showData();
		} else if (reponseObj instanceof SubmitOrderBean) {
			submitOrderBean = (SubmitOrderBean) reponseObj;
			validateShopCarNum();
			Intent it = new Intent();
			it.setClass(this, MySubmitOrderSuccessActivity.class);
			it.putExtra("submitorder", submitOrderBean);
			// Only added when checkoutBean has been set by the confirm response.
			if (checkoutBean != null) {
				it.putExtra("payWay", checkoutBean.checkout_payway_new);
			}
			it.putExtra("isprepay", true);
			it.putExtra("type", 1);
			it.putExtra("oid", submitOrderBean.orderid);
			// Assumes the submit response carries a non-null submitorder and price, since value is
			// read without checks.
			it.putExtra("payprice", submitOrderBean.submitorder.price.value);
			startActivity(it);
			// Finishing here removes the checkout screen, so going back from the success screen
			// does not return to it.
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void doErrorhandle(ErrorInfo errorinfo) {
		HttpType.SUBMITORDER.equals(errorinfo.method);
		super.doErrorhandle(errorinfo);
	}



	/**
	 * Fills the consignee panel. With no shared address it uses the server's consignee and shows
	 * it only when default_flag is "y". With a consignee whose flag is "n", neither panel's
	 * visibility changes and addressid is left as is.
	 */
	private void showData() {
		// 收货人信息的显示
		if (ConfigData.address == null) {
			PreCheckoutBean.CheckoutConsigneeinfo addressBean = checkoutBean.checkout_consigneeinfo;

			// No consignee or a blank id means there is no address: rlMsg (the prompt) is shown
			// instead of rlDetailMsg.
			if (addressBean == null || addressBean.id == null
					|| "".equals(addressBean.id)) {
				// 收货信息没有
				addressid = "";
				rlDetailMsg.setVisibility(View.GONE);
				rlMsg.setVisibility(View.VISIBLE);
			} else {
				if (addressBean.default_flag.equals("y")) {
					//默认地址
					addressid = addressBean.id;
					rlDetailMsg.setVisibility(View.VISIBLE);
					rlMsg.setVisibility(View.GONE);

					String reviver = addressBean.user_name;
					// Parts are joined with single spaces, so province "A", city "B", county "C"
					// and address "D" display as "A B C D".
					String address = addressBean.province + " "
							+ addressBean.city + " " + addressBean.county + " "
							+ addressBean.address;

					String phone = addressBean.mobile;
					tvName.setText(reviver);
					tvAddDetail.setText("地址：" + address);
					tvPhone.setText("电话：" + phone);
				}
			}
		} else {
			setReceiverData();
		}
		// 订单留言显示
		if (!"".equals(ConfigData.orderMessage)) {
			tvOrderMsg.setText(ConfigData.orderMessage);
		} else {
			tvOrderMsg.setText("订单留言");
		}
		// 支付方式显示
		tvpayWay.setText("在线支付");
		tvBracket.setVisibility(View.INVISIBLE);
		//商品列表显示
		if (checkoutBean.checkout_productlist != null) {
			// A new adapter is built for each confirm response. It is attached inside post() so
			// the list becomes visible and receives its adapter on the UI queue after this pass.
			adapter =null;
			adapter = new PreBalanceListAdapter(
					PreDealCenterActivity.this,
					checkoutBean.checkout_productlist);
			lvGoods.post(new Runnable() {

				@Override
				public void run() {
					lvGoods.setVisibility(View.VISIBLE);
					lvGoods.setAdapter(adapter);
				}
			});
		}
		// The checkout_statistics amounts must all be present, since each value is read directly.
		tv_dingjin.setText(checkoutBean.checkout_statistics.first_money.value);
		tv_dingjindikou.setText("定金可抵扣"
				+ checkoutBean.checkout_statistics.deduction.value);
		tv_weikuan.setText(checkoutBean.checkout_statistics.final_money.value);
		tv_pay_time.setText(checkoutBean.show_time_string);
		tv_totalSelectMoney
				.setText(checkoutBean.checkout_statistics.price_order.value);
	}

	// 设置收件人地址信息
	private void setReceiverData() {

		if (ConfigData.address == null || ConfigData.address.isdelete) {
			addressid = "";
			rlDetailMsg.setVisibility(View.GONE);
			rlMsg.setVisibility(View.VISIBLE);
		} else {
			rlDetailMsg.setVisibility(View.VISIBLE);
			rlMsg.setVisibility(View.GONE);
			String reviver = ConfigData.address.user_name;
			String address = ConfigData.address.province + " " + ConfigData.address.city + " " +
					ConfigData.address.county + " " + ConfigData.address.address;
			String phone = ConfigData.address.mobile;
			tvName.setText(reviver);
			tvAddDetail.setText("地址：" + address);
			tvPhone.setText("电话：" + phone);
		}
	}

	/**
	 * The header's btn_forgetpass is reused as a second submit button: it is relabelled "提交订单" and
	 * handled by the same onClick case as btnSubmitOrder.
	 */
	private void editHeader() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		btn_forgetpass = (Button) findViewById(R.id.btn_forgetpass);
		btn_forgetpass.setOnClickListener(this);
		btn_forgetpass.setText("提交订单");
		btn_forgetpass.setVisibility(View.VISIBLE);
		tv_title.setText(R.string.balanceAcount);
	}

	@Override
	protected View createLinearBody() {
		// The body is inflated unattached (null parent) and returned for the base activity to
		// place; initView's lookups depend on it being in the window.
		dealcenter_body = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.predealcenter_body, null);

		return dealcenter_body;
	}

	public void initView() {
		pre_select = (CheckBox) findViewById(R.id.pre_select);
		// Ticking the rules checkbox opens the submit gate and swaps the submit button's
		// background; unticking closes it and restores the other drawable.
		pre_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					ischeckyes = true;
					btnSubmitOrder.setBackgroundResource(R.drawable.btn_balance_a_normal);
				}else{
					ischeckyes = false;
					btnSubmitOrder.setBackgroundResource(R.drawable.del_c_btn_normal);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});
		tv_dingjin = (TextView) findViewById(R.id.tv_dingjin);
		tv_dingjindikou = (TextView) findViewById(R.id.tv_dingjindikou);
		tv_weikuan = (TextView) findViewById(R.id.tv_weikuan);
		tv_pay_time = (TextView) findViewById(R.id.tv_pay_time);
		tv_totalSelectMoney = (TextView) findViewById(R.id.tv_totalSelectMoney);
		svViews = (ScrollView) findViewById(R.id.svViews);
		view_line1 = findViewById(R.id.view_line1);
		btnSubmitOrder = (Button) findViewById(R.id.btnSubmitOrder);
		rlPeoInfo = (RelativeLayout) findViewById(R.id.rlPeoInfo);
		rlMessage = (RelativeLayout) findViewById(R.id.rlMessage);
		rlPayWay = (RelativeLayout) findViewById(R.id.rlPayWay);
		rlMsg = (RelativeLayout) findViewById(R.id.rlMsg);
		tvName = (TextView) findViewById(R.id.tvName);
		tvAddDetail = (TextView) findViewById(R.id.tvAddDetail);
		tvPhone = (TextView) findViewById(R.id.tvPhone);
		tvOrderMsg = (TextView) findViewById(R.id.tvOrderMsg);
		tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);
		tvpayWay = (TextView) findViewById(R.id.tvpayWay);
		tvBracket = (TextView) findViewById(R.id.tvBracket);
		ivArrs = (ImageView) findViewById(R.id.ivArr);
		rlDetailMsg = (RelativeLayout) findViewById(R.id.rlDetailMsg);
		iv_arrow = (ImageView) findViewById(R.id.iv_arrow);

		tv_totalSelectMoney = (TextView) findViewById(R.id.tv_totalSelectMoney);
		lvGoods = (NestListView) findViewById(R.id.lvGoods);
		lvSuitList = (NestListView) findViewById(R.id.lvSuitList);
		lvgiftpackages = (NestListView) findViewById(R.id.lvgiftpackages);

	}

	/**
	 * The header button's listener is set in editHeader instead, which process calls first.
	 */
	public void setClickListener() {
		btnSubmitOrder.setOnClickListener(this);
		rlPeoInfo.setOnClickListener(this);
		rlMessage.setOnClickListener(this);
		rlPayWay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnSubmitOrder:
			case R.id.btn_forgetpass:
				// Without the ticked checkbox, a toast asks the user to read the presale rules.
				// The click is tracked here because the early return skips the tracking call at
				// the end.
				if (!ischeckyes) {
					Toast.makeText(PreDealCenterActivity.this, "请阅读预售规则", Toast.LENGTH_LONG).show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				requestSubmit();
				break;
			case R.id.rlMessage:
				Intent intent = new Intent(this, OrderMessageActivity.class);
				startActivity(intent);
				break;
			case R.id.rlPayWay:
				// The pay-way screen needs the list from the confirm response, so the tap does
				// nothing until checkoutBean has loaded.
				if (checkoutBean != null) {
					Intent payWayIntent = new Intent(this, PrePayWayActivity.class);
					payWayIntent.putExtra("payWay", checkoutBean.checkout_payway_new);
					startActivity(payWayIntent);
				}
				break;
			case R.id.rlPeoInfo:
				Intent addressIntent = new Intent(this, AddressListActivity.class);
				addressIntent.putExtra("from", "1");
				addressIntent.putExtra("title","选择收货地址");
				startActivity(addressIntent);
				break;
			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Builds the presale order request from addressid, product_id and num. payway is always sent
	 * as "-1", and ConfigData.payWay set by the pay-way screen is not read here. message is added
	 * only when the shared order message is non-null and non-empty.
	 */
	private void requestSubmit() { // 去结算
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("address_id", addressid);
		parameters.put("product_id", product_id);
		parameters.put("number", num);
		parameters.put("payway", "-1");
		if (!"".equals(ConfigData.orderMessage) && ConfigData.orderMessage != null) {
			parameters.put("message", ConfigData.orderMessage);
		}
		mRequestTask = new DataRequestTask(PreDealCenterActivity.this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				PreSubmitParser.class, parameters,
				HttpType.PRESALEPAYMENT, 100);
	}

	private void doProcess() {

	}
}
