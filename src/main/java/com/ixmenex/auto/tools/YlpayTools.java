package com.ixmenex.auto.tools;

import android.app.Activity;

/**
 * 银联支付。银联支付控件不在本应用中，支付不能完成：提示支付失败，订单保持未支付。
 */
public class YlpayTools {

	private Activity mContext;

	public YlpayTools(Activity context, String orderid, String prepayment_id, String type) {
		this.mContext = context;
	}

	public void yinlian_pay() {
		Toast.makeText(mContext, "银联支付暂不可用，支付失败", 0).show();
	}
}
