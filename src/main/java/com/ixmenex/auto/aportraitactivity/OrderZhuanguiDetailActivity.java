/*
 * Shows the details of one order identified by the "orderid" intent extra. process finds the
 * views, sets the listeners and posts that id as "bill" through DataRequestTask. The parsed
 * OrderZhuanguiDetailBean comes back through inflateContentViews, which fills the price and shop
 * fields and the product list. Rows open a product page by goods_id, the logistics button opens
 * LogisticsActivity with the order bill, and the footer button opens the comment writer. Result
 * 777 for request 666 reloads the detail, and result 555 for request 222 is passed back to the
 * caller before this screen closes.
 */
package com.ixmenex.auto.aportraitactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.MyZhuanguiOrderdetailAdapter;
import com.ixmenex.auto.bean.CheckCommentBean;
import com.ixmenex.auto.bean.OrderZhuanguiDetailBean;
import com.ixmenex.auto.bean.Orderdetailinfo;
import com.ixmenex.auto.bean.PayCodeBean;
import com.ixmenex.auto.bean.PresaleBindCouponBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.OrderZhuanguiDetailParser;
import com.ixmenex.auto.view.NestListView;
import com.dordavik.ProductDetailShop2Activity;
import com.dordavik.ShaiTuWriteCommentActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderZhuanguiDetailActivity extends BaseActivity implements View.OnClickListener {

	public static final String SHOWTEXTDIALOG = "ShowTextDialog";

	private static final int RQF_PAY = 1;

	private static final int RQF_LOGIN = 2;

	private String tradeNo = "";

	private String idid = "";

	private ProgressDialog mProgress = null;
	private String orderid;
	private NestListView lv_prolist;

	private LinearLayout ll_orderinfo;
	private LinearLayout ll_all;

	private Intent intent;

	private Button btn_forgetpass;

	private TextView tv_orderdate;
	private TextView tv_ordernumber;
	private TextView tv_productprice;
	private TextView tv_premoney;
	private TextView tv_preinfo;
	private TextView tv_dikou;
	private TextView tv_mendian;
	private TextView tv_shouhou;
	private TextView tv_totalpay;
	private TextView tv_dianzimoney;

	private MyZhuanguiOrderdetailAdapter productadapter;

	private LinearLayout orderdetail_body;
	private RelativeLayout orderdetail_footer;
	private OrderZhuanguiDetailBean orderdetailinfo;
	private TextView tv_pay_bottom;

	private List<Orderdetailinfo.SuitItemShopCarBean> listSuitItemShopCarBeans = new ArrayList<Orderdetailinfo.SuitItemShopCarBean>();
	private Button btn_seelis;
	private CheckCommentBean checkCommentBean;
	private PresaleBindCouponBean presaleBindCouponBean;
	private PayCodeBean payCodeBean;

	private static final int requestCode = 888;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = true;
		mIsNewFooter = true;
		mShowBody = true;
	}

	/**
	 * tv_totalpay belongs to the footer rather than the body, so it is looked up on the footer
	 * view here and not in initView.
	 */
	@Override
	protected View createFoot() {
		this.orderdetail_footer = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.orderzhuanguidetail_footer, null);
		tv_pay_bottom = (TextView) orderdetail_footer.findViewById(R.id.tv_pay_bottom);
		tv_pay_bottom.setOnClickListener(this);
		tv_totalpay = (TextView) orderdetail_footer.findViewById(R.id.tv_totalpay);
		return orderdetail_footer;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		editHeader();
		// Views and listeners are set up before the request is sent, so inflateContentViews can
		// fill them when the result arrives.
		initView();
		setClickListener();
		Intent intent = getIntent();
		// A missing extra gives a null orderid, which is still put into the request map as the
		// bill.
		orderid = intent.getStringExtra("orderid");
		requestOrderDetail(orderid);

	}

	@Override
	public void inflateContentViews(Object object) {
		super.inflateContentViews(object);
		if (object instanceof OrderZhuanguiDetailBean) {
			orderdetailinfo = (OrderZhuanguiDetailBean) object;
			if (orderdetailinfo == null)
				return;
			Setorderdetail_info();
			Setorderdetail();
		}
	}

	private void Setorderdetail_info() {
		// The logistics button is shown only when delivery_code is non-empty.
		if (orderdetailinfo.order.delivery_code != null
				&& !"".equals(orderdetailinfo.order.delivery_code)) {
			btn_seelis.setVisibility(View.VISIBLE);
		} else {
			btn_seelis.setVisibility(View.GONE);
		}
		tv_ordernumber.setText(orderdetailinfo.order.bill);
		tv_orderdate.setText(orderdetailinfo.order.post_time);
		// Every amount field follows the same rule: a null or empty value shows "￥0.00", otherwise
		// the raw server string gets a "￥" prefix with no reformatting, so "12.5" displays as
		// "￥12.5".
		if (TextUtils.isEmpty(orderdetailinfo.order.price)) {
			tv_productprice.setText("￥0.00");
		} else {
			tv_productprice.setText("￥" + orderdetailinfo.order.price);
		}
		if (TextUtils.isEmpty(orderdetailinfo.order.coupon_price)) {
			tv_premoney.setText("￥0.00");
		} else {
			tv_premoney.setText("￥" + orderdetailinfo.order.coupon_price);
		}

		// An empty coupon note shows the text for "none" instead of a blank field.
		if (TextUtils.isEmpty(orderdetailinfo.order.coupon_memo)) {
			tv_preinfo.setText("无");
		} else {
			tv_preinfo.setText(orderdetailinfo.order.coupon_memo);
		}

		if (TextUtils.isEmpty(orderdetailinfo.order.ticket_price)) {
			tv_dianzimoney.setText("￥0.00");
		} else {
			tv_dianzimoney.setText("￥" + orderdetailinfo.order.ticket_price);
		}
		if (TextUtils.isEmpty(orderdetailinfo.order.promotion_price)) {
			tv_dikou.setText("￥0.00");
		} else {
			tv_dikou.setText("￥" + orderdetailinfo.order.promotion_price);
		}

		// Shop name and phone are set as they are, without the empty-value fallback used for
		// amounts.
		tv_mendian.setText(orderdetailinfo.order.offline_shop_name);
		tv_shouhou.setText(orderdetailinfo.order.offline_shop_mobile);
		if (TextUtils.isEmpty(orderdetailinfo.order.pay_price)) {
			tv_totalpay.setText("￥0.00");
		} else {
			tv_totalpay.setText("￥" + orderdetailinfo.order.pay_price);
		}
	}

	private void Setorderdetail() {
		// A new adapter is built on each result, so a reload after request 666 replaces the list
		// instead of adding to it.
		if (orderdetailinfo.details != null && orderdetailinfo.details.size() > 0) {
			lv_prolist.setVisibility(View.VISIBLE);
			productadapter = new MyZhuanguiOrderdetailAdapter(orderdetailinfo.details, this);
			lv_prolist.setAdapter(productadapter);
		} else {
			lv_prolist.setVisibility(View.GONE);
		}

	}

	private void editHeader() {
		((TextView) findViewById(R.id.tv_title)).setText(R.string.orderdetail);
		btn_forgetpass = (Button) findViewById(R.id.btn_forgetpass);
		btn_forgetpass.setText(R.string.immediatepay);

		btn_forgetpass.setOnClickListener(this);
		// The header button gets a label and a listener but stays hidden, and onClick has no case
		// for its id.
		btn_forgetpass.setVisibility(View.GONE);
	}

	/**
	 * Each call replaces mRequestTask with a new DataRequestTask that POSTs to the
	 * OFFLINEORDERDETAIL endpoint; the parsed result arrives in inflateContentViews.
	 */
	private void requestOrderDetail(String coId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("bill", coId);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, OrderZhuanguiDetailParser.class, params,
				HttpType.OFFLINEORDERDETAIL, 100);
	}

	@Override
	protected View createScrollBody() {
		orderdetail_body = (LinearLayout) getLayoutInflater().inflate(
				R.layout.orderzhuanguidetail_body, null);
		return orderdetail_body;
	}

	@Override
	protected void requestNetData() {
	}

	public void initView() {
		tv_productprice = (TextView) findViewById(R.id.tv_productprice);
		tv_orderdate = (TextView) findViewById(R.id.tv_orderdate);
		tv_ordernumber = (TextView) findViewById(R.id.tv_ordernumber);
		tv_premoney = (TextView) findViewById(R.id.tv_premoney);
		tv_preinfo = (TextView) findViewById(R.id.tv_preinfo);
		tv_dikou = (TextView) findViewById(R.id.tv_dikou);
		tv_mendian = (TextView) findViewById(R.id.tv_mendian);
		tv_shouhou = (TextView) findViewById(R.id.tv_shouhou);
		tv_dianzimoney = (TextView) findViewById(R.id.tv_dianzimoney);

		btn_seelis = (Button) findViewById(R.id.btn_seelis);

		ll_all = (LinearLayout) findViewById(R.id.ll_all);
		ll_orderinfo = (LinearLayout) findViewById(R.id.ll_orderinfo);
		lv_prolist = (NestListView) findViewById(R.id.lv_prolist);
	}


	
	public void setClickListener() {

		btn_seelis.setOnClickListener(this);
		lv_prolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The row position indexes straight into orderdetailinfo.details, the same list
				// the adapter was built from; a row without goods_id opens nothing but is still
				// tracked.
				if (!TextUtils.isEmpty(orderdetailinfo.details.get(position).goods_id)) {
					intent = new Intent(OrderZhuanguiDetailActivity.this,
							ProductDetailShop2Activity.class);
					intent.putExtra("productid", orderdetailinfo.details.get(position).goods_id);
					startActivity(intent);
				}
				SensorsDataAutoTrackHelper.trackListView(parent, v, position);
			}

		});
	}


	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_seelis:
			Seelogistics();
			break;
		case R.id.tv_pay_bottom:
			// Opens the comment writer with plain startActivity and no extras, so no result comes
			// back to this screen.
			Intent intent = new Intent();
			intent.setClass(this, ShaiTuWriteCommentActivity.class);
			startActivity(intent);
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		this.mIsActive = true;
		// Each code pair is checked on its own: 222 with 555 forwards 555 and closes, and 666 with
		// 777 re-requests the detail for the same orderid.
		if (requestCode == 222 && resultCode == 555) {
			setResult(555);
			finish();
		}
		if (requestCode == 666 && resultCode == 777) {
			requestOrderDetail(orderid);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void Seelogistics() {
		intent = new Intent(this, LogisticsActivity.class);
		// The bill is sent under the extra key "coid" and is read from orderdetailinfo, which is
		// set only once the detail has loaded.
		intent.putExtra("coid", orderdetailinfo.order.bill);
		startActivity(intent);

	}
}
