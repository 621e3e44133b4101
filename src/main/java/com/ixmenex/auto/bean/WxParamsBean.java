/*
 * Holds a code, message and response, plus a WxParams block with the app id, partner id, nonce,
 * prepay id, timestamp, package value and signature for a WeChat payment.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class WxParamsBean implements Serializable {

	public String code = "";

	public String msg = "";

	public String response = "";

	public WxParams data;

	public class WxParams implements Serializable {
		public String appid = "";// 微信分配的公众账号ID

		public String partnerid = "";// 微信支付分配的商户号

		public String nonceStr = "";// 随机字符串

		public String prepayid = "";// 微信返回的支付交易会话ID

		public String timeStamp = "";// 10位生成的时间戳

		public String packageValue = ""; // package为Java关键字，故字段名改为packageValue

		public String sign = "";// 签名
	}

}
