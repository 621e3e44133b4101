/*
 * Shows the order-submitted page and starts payment for the YouxiangPayMentBean passed under the
 * "submitorder" extra. process looks up the views in editHeader and initView before showData
 * writes price, order id and one selectable row per offered payment method. Pay now either pays
 * with the on-screen order number, or, when isprepay is true, first posts for a pay code and pays
 * with it once inflateContentViews receives the PayCodeBean. Success arrives by the Alipay
 * callback, by the static Constant.weixinpaysuccess flag checked in onResume, or by a "pay_result"
 * extra in onActivityResult. Each of these ends in paysuccess, which sets result 22222 and
 * finishes.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.PayCodeBean;
import com.ixmenex.auto.bean.YouxiangPayMentBean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.GetPayCodeParser;
import com.ixmenex.auto.tools.AlipayUtils;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.WxpayTools;
import com.ixmenex.auto.tools.YlpayTools;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.HashMap;

public class SubmitOrderSuccessNewActivity extends BaseActivity implements View.OnClickListener {
	
	private RelativeLayout submitordersuccessnew_body;
	private IWXAPI api;
	private LinearLayout ll_payview;
	/**
	 * Starts as the first row's pid in showItemView and changes on row taps; pay() dispatches on
	 * it, and any value other than 1, 3 or 4 makes pay do nothing.
	 */
	private int pay_way = 0;//选择的支付方式，1支付宝，3银联，4微信
	private String tradeNo = "";//订单号	
	private String oid;//订单id
	private String payprice;//订单价格
	private ImageView btn_back;
	private TextView tv_title;
	private TextView tv_pay_label;
	private TextView tv_showtext;
	/**
	 * Its payway list drives the rows in showItemView, and its order_value and orderid fill
	 * payprice and oid.
	 */
	YouxiangPayMentBean youxiangPayMentBean;
	private boolean isprepay;
	Button btnPaynow, btnCheckOrder;
	TextView tvOrderNum, tvPrice, tvTip;
	private int type = 1;
	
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
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		editHeader();
		initView();
		youxiangPayMentBean = (YouxiangPayMentBean) getIntent().getSerializableExtra("submitorder");
		// These two fields must be set before showData, which reads them for the zero-price check
		// and the text views.
		payprice = youxiangPayMentBean.order_value;
		oid = youxiangPayMentBean.orderid;//订单号
		showData();
		
	}
	
	private void showData() {
		// The rows are built first, so pay_way already holds the first method's pid before any
		// button can be pressed.
		showItemView();
		if(!TextUtils.isEmpty(payprice)){
			// The price string is appended as it is to the currency text, so "49.00" is shown
			// right after R.string.yuan.
			tvPrice.setText(getResources().getString(R.string.yuan) + payprice);
		}
		if(!TextUtils.isEmpty(oid)){
			tvOrderNum.setText(oid);
		}
		
		if (type == 1) {// 提交订单成功
			submitSuccess();
		} else {// 支付成功
			paysuccess();
		}
	}

	/**
	 * Clearing first keeps repeated calls from stacking duplicate rows. Only the literal strings
	 * "0" and "0.00" count as zero, so a price of "0.0" still gets rows.
	 */
	private void showItemView(){
		if (ll_payview.getChildCount() > 0) {
			ll_payview.removeAllViews();
		}
		if(TextUtils.isEmpty(payprice) || "0".equals(payprice) || "0.00".equals(payprice)){
			return;
		}
		if (youxiangPayMentBean != null && youxiangPayMentBean.payway != null && youxiangPayMentBean.payway.size() > 0) {
			for (int i = 0; i < youxiangPayMentBean.payway.size(); i++) {
				LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.paywaynew_body_item, null);
				LinearLayout llPayway = (LinearLayout) layout.findViewById(R.id.ll_payway);
				ImageView ivRadio = (ImageView) layout.findViewById(R.id.iv_paywayradio);
				ImageView ivIcon = (ImageView) layout.findViewById(R.id.iv_icon);
				// The tag is the list index, so a tap maps back to both payway.get(i) and child i
				// of ll_payview; these line up because the container was emptied and rows are
				// added in list order.
				llPayway.setTag(i);
				TextView tvName = (TextView) layout.findViewById(R.id.tv_paywayname);
				TextView tvLijian = (TextView) layout.findViewById(R.id.tv_lijian);
				llPayway.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// For example, with three methods, tapping the second row (tag 1) sets
						// pay_way to payway.get(1).pid, marks child 1 selected and marks children
						// 0 and 2 unselected.
						Integer vTag = (Integer) v.getTag();
						pay_way = youxiangPayMentBean.payway.get(vTag).pid;
						if (ll_payview.getChildCount() > 0) {
							for (int j = 0; j < ll_payview.getChildCount(); j++) {
								if (j == vTag) {
									ImageView iv = (ImageView) ll_payview.getChildAt(j).findViewById(R.id.iv_paywayradio);
									iv.setImageResource(R.drawable.dialog_select_yes);
								} else {
									ImageView iv = (ImageView) ll_payview.getChildAt(j).findViewById(R.id.iv_paywayradio);
									iv.setImageResource(R.drawable.dialog_select_no);
								}
							}
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);

					}
				});
				if (i == 0) {
					pay_way = youxiangPayMentBean.payway.get(i).pid;
					ivRadio.setImageResource(R.drawable.dialog_select_yes);
				} else {
					ivRadio.setImageResource(R.drawable.dialog_select_no);
				}
				tvName.setText(youxiangPayMentBean.payway.get(i).desc);
				// The pid picks the icon, and only pid 3 also reveals tv_lijian; other pids keep
				// whatever icon the item layout has.
				if (youxiangPayMentBean.payway.get(i).pid == 0) {
					ivIcon.setImageResource(R.drawable.m_hf);
				} else if (youxiangPayMentBean.payway.get(i).pid == 1) {
					ivIcon.setImageResource(R.drawable.zf_zfb1);
				}else if (youxiangPayMentBean.payway.get(i).pid == 3) {
					ivIcon.setImageResource(R.drawable.m_yl);
					tvLijian.setVisibility(View.VISIBLE);
				} else if (youxiangPayMentBean.payway.get(i).pid == 4) {
					ivIcon.setImageResource(R.drawable.zf_wx_);
				}
				ll_payview.addView(layout);
			}
		}
	}
	
	private void submitSuccess() {
		tv_title.setText("订单支付");
		tv_showtext.setText("订单提交成功！");
		tv_pay_label.setText("支付金额：");
		tvTip.setText("在线支付订单未付款2小时后将自动取消");
		tvTip.setVisibility(View.VISIBLE);
		// The button appears only for a non-zero price, matching showItemView, which builds no
		// rows in that case.
		if (youxiangPayMentBean != null && !"0".equals(payprice) && !"0.00".equals(payprice)) {
			btnPaynow.setVisibility(View.VISIBLE);
		}
	}
	
	private void editHeader() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Backing out returns the same result code 22222 that paysuccess sets.
				SubmitOrderSuccessNewActivity.this.setResult(22222);
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		tv_title.setText("订单支付");
	}

	@Override
	protected View createScrollBody() {
		submitordersuccessnew_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.submitordersuccessnew_body, null);
		return submitordersuccessnew_body;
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
		
		btnPaynow.setOnClickListener(this);
		btnCheckOrder.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnPaynow:
			// With isprepay false, the order number shown in tvOrderNum is used as the trade
			// number; it holds oid when oid was non-empty.
			if (isprepay) {
				requestGetPayCode();
			} else {
				pay(tvOrderNum.getText().toString());
			}
			break;
		case R.id.btnCheckOrder:
			Intent checkOrderIntent = new Intent(this, OrderDetailActivity.class);
			checkOrderIntent.putExtra("orderid", oid);
			// Request code 444 is what onActivityResult checks to jump to the order list.
			startActivityForResult(checkOrderIntent, 444);
			break;
			
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	private void requestGetPayCode() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The order id goes out as co_id; the parsed PayCodeBean comes back through
		// inflateContentViews.
		params.put("co_id", youxiangPayMentBean.orderid);//订单号oid
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, GetPayCodeParser.class, params, HttpType.GETPAYCODE, 100);
	}
	
	@Override
	public void inflateContentViews(Object object) {
		if (object instanceof PayCodeBean) {
			PayCodeBean mbean = (PayCodeBean) object;
			// Any other result type is ignored.
			pay(mbean.pay_code);
		}
	}

	/**选择完支付方式  点击确定执行的方法*/
	private void pay(String tradeNo) {
		if (pay_way == 1) {//支付宝支付
			alipay(tradeNo);//支付宝支付
		} else if(pay_way == 3){//银联支付
			// UnionPay takes no trade number here; ylpay always reads the on-screen order number,
			// even on the pay-code path.
			ylpay();	
		} else if(pay_way == 4){//微信支付
			wxpay(tradeNo);
		}
	}
	
	private void alipay(final String payCode) {
		AlipayUtils alipayUtils = new AlipayUtils(this);
		// Alipay is the only method with an in-process success callback; the others report back
		// through onResume or onActivityResult.
		alipayUtils.pay(payCode,"","order", new AlipayUtils.AlipaySuccessCallBack() {
			
			@Override
			public void alipaySuccess(String info) {
				paysuccess();
			}
		});
	}
	
	/**银联支付*/
	private void ylpay() {
		YlpayTools ylpayTools = new YlpayTools(this, tvOrderNum.getText().toString(),"","order");
		ylpayTools.yinlian_pay();
	}
	
	/**微信支付*/
	private void wxpay(String payCode) {
		WxpayTools wxpayTools = new WxpayTools(this, payCode, "", "order");
		wxpayTools.weixin_pay();
	}
	
	public void paysuccess() {
		// The labels update, but finish follows at once.
		tv_title.setText("支付成功");
		tv_showtext.setText("订单支付成功！");
		tv_pay_label.setText("支付金额：");
		btnPaynow.setVisibility(View.GONE);
		tvTip.setVisibility(View.GONE);
		
		setResult(22222);//支付成功之后关闭这个界面
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//微信支付结果在onResume中判断
		if (Constant.weixinpaysuccess) {
			// The flag is static and shared, so it is cleared before paysuccess so that a later
			// resume does not report the same payment again.
			Constant.weixinpaysuccess = false;
			paysuccess();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 444){
			// Returning from order detail opens the order list and finishes this screen; the
			// pay_result check below still runs when data is non-null.
			Intent intent = new Intent();
			intent.setClass(this,OrderListActivity.class);
			startActivity(intent);
			finish();
		}
		if (data == null) {
			return;
		}
		// Matching ignores case; "success" closes through paysuccess, "fail" and "cancel" show the
		// same toast, and any other value does nothing.
		String str = data.getExtras().getString("pay_result");
		if (str.equalsIgnoreCase("success")) {
			paysuccess();
		} else if (str.equalsIgnoreCase("fail")) {
			Toast.makeText(this, "支付失败！", Toast.LENGTH_SHORT).show();
		} else if (str.equalsIgnoreCase("cancel")) {
			Toast.makeText(this, "支付失败！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void requestNetData() {
		
	}

}
