/*
 * Carries a coupon binding result: the code, a memo, the amount, a string use_coupon flag and an
 * optional Error with text.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class PresaleBindCouponBean implements Serializable{
	public class Error implements Serializable{
		public String text="";
	}
	public String response="";
	public String coupon_code="";
	public String memo="";
	public Error error;
	public String amount="";
	public String use_coupon="";//是否使用优惠券  0否 1是
}
