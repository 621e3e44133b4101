package com.ixmenex.auto.tools;

import android.app.Activity;

import com.unionpay.UPPayAssistEx;

/**
 * 银联支付: opens the UnionPay control for the order; its answer (pay_result) comes back to the
 * paying page's onActivityResult.
 */
public class YlpayTools {

	private Activity mContext;
	private String orderid;

	public YlpayTools(Activity context, String orderid, String prepayment_id, String type) {
		this.mContext = context;
		this.orderid = orderid;
	}

	public void yinlian_pay() {
		// "00" 正式环境
		UPPayAssistEx.startPay(mContext, null, null, orderid, "00");
	}
}
