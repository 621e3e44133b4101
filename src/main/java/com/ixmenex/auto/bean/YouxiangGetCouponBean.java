/*
 * Carries response and res strings and a coupon amount name.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class YouxiangGetCouponBean implements Serializable {

	public String response;
	public String res;
	public String coupon_amount_name;

}
