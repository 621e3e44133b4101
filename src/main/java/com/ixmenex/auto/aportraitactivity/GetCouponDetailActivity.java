/*
 * Shows the details of one coupon-like item: a coupon, free-shipping card, gift card or discount
 * coupon. All data comes from Intent extras, with no network request. createScrollBody binds the
 * text views, and process, which must run after it, reads the extras and fills those views. The
 * type extra picks the title, the card-number prefix, and whether the number shown is an amount, a
 * use count or a discount.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;

/**
 * 优惠券明细
 *
 */
public class GetCouponDetailActivity extends BaseActivity {
	private LinearLayout couponruler_body;
	private Intent intent;
	private String type,name,code,amount,coupon_disount;
	private int totaltimes;
	private TextView tv_cardno,tv_labeltitle,tv_number,tv_moneylabel,tv_numerlabel;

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
		super.process(savedInstanceState);
		TextView title = (TextView)findViewById(R.id.tv_title);
		intent = getIntent();
		amount = intent.getStringExtra("amount");
		if(amount!=null){
			// Keeps only the integer part. For example, "12.50" splits to ["12","50"] and becomes
			// "12", while "30" stays as it is. A null amount is left null.
			if(amount.contains(".")){
				amount = (amount.split("\\."))[0];
			}
		}
		name = intent.getStringExtra("name");
		type = intent.getStringExtra("type");
		coupon_disount = intent.getStringExtra("coupon_disount");
		code = intent.getStringExtra("code");
		// Defaults to 0 when the extra is absent, so a free-shipping card without it shows "0".
		totaltimes = intent.getIntExtra("totaltimes", 0);
		if ("o2o".equals(type)) {
			title.setText("优惠券详情");
			tv_number.setText(amount);
			// For money values, the currency label is shown and the count label is hidden.
			tv_moneylabel.setVisibility(View.VISIBLE);
			tv_numerlabel.setVisibility(View.GONE);
			tv_labeltitle.setText(name);
			tv_cardno.setText("优惠券号:"+code);
		}
		else if ("freecard".equals(type)){
			title.setText("包邮卡详情");
			// Shows the remaining-use count with the count label instead of the currency label.
			tv_number.setText(""+totaltimes);
			tv_moneylabel.setVisibility(View.GONE);
			tv_numerlabel.setVisibility(View.VISIBLE);
			tv_labeltitle.setText(name);
			tv_cardno.setText("包邮卡号:"+code);

		}
		else if ("gift".equals(type)) {
			title.setText("礼品卡详情");
			tv_number.setText(amount);
			tv_moneylabel.setVisibility(View.VISIBLE);
			tv_numerlabel.setVisibility(View.GONE);
			tv_labeltitle.setText(name);
			tv_cardno.setText("礼品卡号:"+code);
		}
		else if ("newsale".equals(type)) {
			title.setText("优惠券详情");
			// A discount hides both labels. The number gets the discount suffix, so coupon_disount
			// "8.5" is shown as "8.5折".
			tv_moneylabel.setVisibility(View.GONE);
			tv_numerlabel.setVisibility(View.GONE);
			tv_number.setText(coupon_disount+"折");
			tv_labeltitle.setText(name);
			tv_cardno.setText("优惠券号:"+code);

		}
		else {
			title.setText("优惠券详情");
			tv_number.setText(amount);
			tv_moneylabel.setVisibility(View.VISIBLE);
			tv_numerlabel.setVisibility(View.GONE);
			tv_labeltitle.setText(name);
			tv_cardno.setText("优惠券号:"+code);
		}


	}

	/**
	 * Nothing is loaded from the network. All content comes from the Intent.
	 */
	@Override
	protected void requestNetData() {
	}

	@Override
	protected View createScrollBody() {
		couponruler_body = (LinearLayout)getLayoutInflater().inflate(R.layout.getcouponruler_body,null);
		tv_cardno = (TextView)couponruler_body.findViewById(R.id.tv_cardno);
		tv_labeltitle = (TextView)couponruler_body.findViewById(R.id.tv_labeltitle);
		tv_number = (TextView)couponruler_body.findViewById(R.id.tv_number);
		tv_moneylabel = (TextView)couponruler_body.findViewById(R.id.tv_moneylabel);
		tv_numerlabel = (TextView)couponruler_body.findViewById(R.id.tv_numerlabel);
		return couponruler_body;
	}

}
