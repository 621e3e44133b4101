/*
 * Lets the user pick one of twelve cancel reasons and cancel an order. Each reason has a row and a
 * radio button, and tapping either records the reason text and moves the single check mark through
 * Decideselected. The cancel button posts the order id from the "order" extra, together with the
 * current reason, through a DataRequestTask parsed by CancelOrderParser. A String result shows a
 * toast, sets result 555 and closes the page. If Constant.Cancelorderflag is already set when the
 * page starts, it closes at once.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.ConfigData;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.CancelOrderParser;
import com.ixmenex.auto.tools.Toast;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

public class CancelOrderActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Read only in initView, to decide whether the first reason starts selected. Nothing in this
	 * class sets it to false.
	 */
	private boolean flag=true;
	
	private LinearLayout ll_changecshop;  //选错商品
	private LinearLayout ll_repeatorder; //下单重复
	private LinearLayout ll_genghuanshop; //更换商品
	private LinearLayout ll_timelong; //等待时间太久
	private LinearLayout ll_nobuy; //不想买了
	private LinearLayout ll_payno; //支付失败
	private LinearLayout ll_genghuanpay;//更换支付方式
	private LinearLayout ll_forgetgift; // 忘记赠品
	private LinearLayout ll_forgetpre; // 忘记优惠券
	private LinearLayout ll_noshop; //缺货
	private LinearLayout ll_pricegao; //价格太高	
	private LinearLayout ll_other;//其他原因

	private RadioButton rb_changecshop;  //选错商品
	private RadioButton rb_repeatorder; //下单重复
	private RadioButton rb_genghuanshop; //更换商品
	private RadioButton rb_timelong; //等待时间太久
	private RadioButton rb_nobuy; //不想买了
	private RadioButton rb_payno; //支付失败
	private RadioButton rb_genghuanpay;//更换支付方式
	private RadioButton rb_forgetgift; // 忘记赠品
	private RadioButton rb_forgetpre; // 忘记优惠券
	private RadioButton rb_noshop; //缺货
	private RadioButton rb_pricegao; //价格太高	
	private RadioButton rb_other;//其他原因
	/**
	 * Holds the radio button that is currently checked. Decideselected unchecks it before checking
	 * another, so only one stays checked. It must be non-null before the first tap.
	 */
	private RadioButton reButton;
	private Button btn_cancelorder;
	
	private LinearLayout cancelorder;
	private String orderid;
	private String payment;   //支付。
		
	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		footerstyle=1;
		mShowBody = true;//是否显示内容区域
		isShowLoadingPage = false;
	}

	@Override
	protected void requestNetData() {

	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		editHeader();
		// initView finds views through the activity, so the layout from createScrollBody must
		// already be in the window. setClickListener must come after initView, because it uses the
		// fields initView fills.
		initView();
		setClickListener();
		//联动。
		if(Constant.Cancelorderflag) {
			this.finish();
			if(ConfigData.cancelOdlerFromShopCar){
				ConfigData.cancelOdlerFromShopCar=false;
			}
		}
		Intent it=getIntent();
		orderid=it.getStringExtra("order");
		payment=it.getStringExtra("payway");
	}

	private void editHeader() {
		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText(R.string.cancelorder);
	}

	@Override
	protected View createScrollBody() {
		cancelorder = (LinearLayout)getLayoutInflater().inflate(
				R.layout.cancelorder, null);
		return cancelorder;
	}
	
	/**
	 * 初始化
	 */
	public void initView(){
		rb_changecshop = (RadioButton)findViewById(R.id.rb_changecshop);
		rb_repeatorder = (RadioButton)findViewById(R.id.rb_repeatorder);
		rb_genghuanshop = (RadioButton)findViewById(R.id.rb_genghuanshop);
		rb_timelong = (RadioButton)findViewById(R.id.rb_timelong);
		rb_nobuy = (RadioButton)findViewById(R.id.rb_nobuy);
		rb_payno = (RadioButton)findViewById(R.id.rb_payno);
		rb_genghuanpay = (RadioButton)findViewById(R.id.rb_genghuanpay);
		rb_forgetgift = (RadioButton)findViewById(R.id.rb_forgetgift);
		rb_forgetpre = (RadioButton)findViewById(R.id.rb_forgetpre);
		rb_noshop = (RadioButton)findViewById(R.id.rb_noshop);
		rb_pricegao = (RadioButton)findViewById(R.id.rb_pricegao);
		rb_other = (RadioButton)findViewById(R.id.rb_other);
		btn_cancelorder = (Button) findViewById(R.id.btn_cancelorder);
		
		
		ll_other = (LinearLayout)findViewById(R.id.ll_other);
		ll_pricegao = (LinearLayout)findViewById(R.id.ll_pricegao);
		ll_forgetpre = (LinearLayout)findViewById(R.id.ll_forgetpre);
		ll_noshop = (LinearLayout)findViewById(R.id.ll_noshop);
		ll_forgetgift = (LinearLayout)findViewById(R.id.ll_forgetgift);
		ll_genghuanpay = (LinearLayout)findViewById(R.id.ll_genghuanpay);
		ll_payno = (LinearLayout)findViewById(R.id.ll_payno);
		ll_nobuy = (LinearLayout)findViewById(R.id.ll_nobuy);
		ll_timelong = (LinearLayout)findViewById(R.id.ll_timelong);
		ll_genghuanshop = (LinearLayout)findViewById(R.id.ll_genghuanshop);
		ll_changecshop = (LinearLayout)findViewById(R.id.ll_changecshop);
		ll_repeatorder = (LinearLayout)findViewById(R.id.ll_repeatorder);
		
		// With flag true the default is rb_changecshop, which matches the starting value of
		// reason.
		if(flag) reButton=rb_changecshop;
		reButton.setChecked(true);
	}
	
	public void setClickListener() {
		btn_cancelorder.setOnClickListener(this);
		ll_changecshop.setOnClickListener(this);
		ll_forgetgift.setOnClickListener(this);
		ll_forgetpre.setOnClickListener(this);
		ll_genghuanpay.setOnClickListener(this);
		ll_genghuanshop.setOnClickListener(this);
		ll_nobuy.setOnClickListener(this);
		ll_noshop.setOnClickListener(this);
		ll_other.setOnClickListener(this);
		ll_payno.setOnClickListener(this);
		ll_pricegao.setOnClickListener(this);
		ll_repeatorder.setOnClickListener(this);
		ll_timelong.setOnClickListener(this);
		rb_changecshop.setOnClickListener(this);
		rb_forgetgift.setOnClickListener(this);
		rb_forgetpre.setOnClickListener(this);
		rb_genghuanpay.setOnClickListener(this);
		rb_genghuanshop.setOnClickListener(this);
		rb_nobuy.setOnClickListener(this);
		rb_noshop.setOnClickListener(this);
		rb_other.setOnClickListener(this);
		rb_payno.setOnClickListener(this);
		rb_pricegao.setOnClickListener(this);
		rb_repeatorder.setOnClickListener(this);
		rb_timelong.setOnClickListener(this);
	}	
	/**
	 * The default matches the radio checked in initView, so pressing cancel without touching a
	 * reason sends "选错商品".
	 */
	String reason = "选错商品";
	@Override
	public void onClick(View v) {
		// Each row id and its radio id share a case, so a tap anywhere on a row does the same
		// thing. The string stored in reason is posted as is, and some differ from the field
		// comments, for example "更换支付" and "价格太贵".
		switch (v.getId()) {
		case R.id.ll_changecshop:
		case R.id.rb_changecshop:
			reason = "选错商品";
			Decideselected(rb_changecshop);
			break;
		case R.id.ll_repeatorder:
		case R.id.rb_repeatorder:
			reason = "下单重复";
			Decideselected(rb_repeatorder);
			break;
		case R.id.ll_genghuanshop:
		case R.id.rb_genghuanshop:
			reason = "更换商品";
			Decideselected(rb_genghuanshop);
			break;
		case R.id.ll_timelong:
		case R.id.rb_timelong:
			reason = "等待时间太久";
			Decideselected(rb_timelong);
			break;
			
		case R.id.ll_nobuy:
		case R.id.rb_nobuy:
			reason = "不想买了";
			Decideselected(rb_nobuy);
			break;
			
		case R.id.ll_payno:
		case R.id.rb_payno:
			reason = "支付失败";
			Decideselected(rb_payno);
			break;
		case R.id.ll_genghuanpay:
		case R.id.rb_genghuanpay:
			reason = "更换支付";
			Decideselected(rb_genghuanpay);
			break;
		case R.id.ll_forgetgift:
		case R.id.rb_forgetgift:
			reason = "忘记赠品";
			Decideselected(rb_forgetgift);
			break;
		case R.id.ll_forgetpre:
		case R.id.rb_forgetpre:
			reason = "忘记优惠券";
			Decideselected(rb_forgetpre);
			break;
			
		case R.id.ll_noshop:
		case R.id.rb_noshop:
			reason = "缺货";
			Decideselected(rb_noshop);
			break;
			
		case R.id.ll_pricegao:
		case R.id.rb_pricegao:
			reason = "价格太贵";
			Decideselected(rb_pricegao);
			break;
		case R.id.ll_other:
		case R.id.rb_other:
			reason = "其他";
			Decideselected(rb_other);
			break;
		case R.id.btn_cancelorder:
			// Uses the orderid field read from the intent. HashMap accepts a null value, so a
			// missing extra does not fail at put time.
			requestCancleOrder(orderid);
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 取消订单
	 * @param orderid
	 */
	private void requestCancleOrder(String orderid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderid", orderid);
		params.put("reason", reason);
		// A new task is created for each press, and mRequestTask is replaced each time.
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, CancelOrderParser.class,
				params, HttpType.CANCELORDER);
	}
	
	@Override
	public void inflateContentViews(Object obj) {		
		// Only a String counts as success. Any other object is ignored, and the page stays open so
		// the user can retry.
		if(obj instanceof String){
			Toast.makeText(this, "取消订单成功", Toast.LENGTH_SHORT).show();
			// Result code 555 lets the caller tell a completed cancel apart from a plain back
			// press.
			setResult(555);
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the page and consumes the event. Other keys return false without calling
		// super, so this method does not handle them.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return false;
	}
	/**
	 * 切换选中的取消原因
	 * @param rb_double
	 */
	public void Decideselected(RadioButton rb_double){
		// Uncheck then check: tapping the reason that is already selected unchecks it and checks
		// it again, so it stays selected.
		reButton.setChecked(false);
		rb_double.setChecked(true);
		reButton=rb_double;
	
	}
}
