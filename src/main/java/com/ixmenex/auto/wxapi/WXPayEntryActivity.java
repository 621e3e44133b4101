/*
 * Receives WeChat pay responses. onCreate and onNewIntent hand the incoming intent to the WeChat
 * API, which calls onResp. onResp records the outcome in a static flag and closes the page.
 */
package com.ixmenex.auto.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.tools.WxpayTools;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调：errCode 为 0 时支付成功，置 Constant.weixinpaysuccess，支付页在 onResume 中读取
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, WxpayTools.APP_ID);
		// An intent the WeChat API cannot handle leaves nothing to wait for, so the page closes at
		// once.
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent, so getIntent reflects the latest delivery.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Any non-zero code stores false, overwriting an earlier success.
		Constant.weixinpaysuccess = resp.errCode == 0;
		finish();
	}
}
