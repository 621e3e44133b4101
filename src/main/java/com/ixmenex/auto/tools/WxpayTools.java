/*
 * One WxpayTools is made per order, and weixin_pay starts the chain. It must be called first,
 * because it creates the WeChat API that the signed-params callback uses later. The two server
 * calls chain through DataRequestTask callbacks: the prepayment reply stores prepayment_id in the
 * object, then requestParams sends it together with the order id. Both requests carry a config
 * with a callback, so results never reach the page's own handlers, and a failure only shows a
 * toast.
 */
package com.ixmenex.auto.tools;

import android.app.Activity;
import android.text.TextUtils;

import com.ixmenex.auto.bean.PrepayIdBean;
import com.ixmenex.auto.bean.WxParamsBean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.DataRequestConfig;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.parse.PrepayIdParser;
import com.ixmenex.auto.parse.WxParamsParser;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * 微信支付：没有预支付 id 时先取，再向服务端取签好的支付参数，交给微信客户端支付。
 * 支付结果由微信回调 wxapi.WXPayEntryActivity，成功时置 Constant.weixinpaysuccess，
 * 支付页在 onResume 中读取。
 */
public class WxpayTools {
	public static final String APP_ID = "YOUR_WX_APP_ID";

	private Activity mContext;
	private String orderid;
	private String prepayment_id;
	private String type;
	private IWXAPI api;

	public WxpayTools(Activity context, String orderid, String prepayment_id, String type) {
		this.mContext = context;
		this.orderid = orderid;
		this.prepayment_id = prepayment_id;
		this.type = type;
	}

	public void weixin_pay() {
		// Cleared first, so the payment page does not read a success left over from an earlier
		// payment.
		Constant.weixinpaysuccess = false;
		api = WXAPIFactory.createWXAPI(mContext, APP_ID, true);
		api.registerApp(APP_ID);
		// Without the WeChat client installed, no server request is made.
		if (!api.isWXAppInstalled()) {
			Toast.makeText(mContext, "您还没有安装微信，请安装后再支付", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(prepayment_id)) {
			requestPrepayment();
		} else {
			requestParams();
		}
	}

	private void requestPrepayment() {
		DataRequestConfig config = new DataRequestConfig();
		config.from = 1;
		config.handlerCB = new DataRequestConfig.MyHandlerCallBack() {
			@Override
			public void inflateContentViews(Object data) {
				if (data instanceof PrepayIdBean) {
					PrepayIdBean prepayIdBean = (PrepayIdBean) data;
					// A reply with no data stops the chain without a toast.
					if (prepayIdBean.data == null)
						return;
					prepayment_id = prepayIdBean.data.prepayment_id;
					requestParams();
				}
			}

			@Override
			public void errorhandler(ErrorInfo errorcode) {
				Toast.makeText(mContext, "支付失败，请重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void afterSuccessOrFail() {
			}
		};
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", orderid);
		params.put("type", type);
		// The arguments follow DataRequestTask's layout: a POST to HttpType.PREPAYID, parsed by
		// PrepayIdParser, with request code 100.
		new DataRequestTask(mContext, config).execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, PrepayIdParser.class, params, HttpType.PREPAYID, 100);
	}

	private void requestParams() {
		DataRequestConfig config = new DataRequestConfig();
		config.from = 1;
		config.handlerCB = new DataRequestConfig.MyHandlerCallBack() {
			@Override
			public void inflateContentViews(Object data) {
				// The PayReq fields are copied as the server gives them; none are computed on the
				// device.
				if (data instanceof WxParamsBean && ((WxParamsBean) data).data != null) {
					WxParamsBean.WxParams p = ((WxParamsBean) data).data;
					PayReq req = new PayReq();
					req.appId = p.appid;
					req.partnerId = p.partnerid;
					req.prepayId = p.prepayid;
					req.nonceStr = p.nonceStr;
					req.timeStamp = p.timeStamp;
					req.packageValue = p.packageValue;
					req.sign = p.sign;
					// sendReq returning false means WeChat did not accept the request; the result
					// of an accepted request arrives later through the payment callback.
					if (!api.sendReq(req)) {
						Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void errorhandler(ErrorInfo errorcode) {
				Toast.makeText(mContext, "支付失败，请重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void afterSuccessOrFail() {
			}
		};
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderid", orderid);
		// prepayment_id is either the one passed to the constructor or the one stored from the
		// prepayment reply.
		params.put("prepayment_id", prepayment_id);
		new DataRequestTask(mContext, config).execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, WxParamsParser.class, params, HttpType.WXPAY_SIGNATURES, 100);
	}
}
