/*
 * Holds coupon totals as ints (limit, excess, overall total and coupon value), a rule text, and
 * coupons with name, id, amount, type, count, validity, memo and batch code.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class YouxiangCouponBean implements Serializable {

	public String response;
	public int coupon_value_limit;  //优惠券总价限额
	public int remain_value; //超出额度
	public int all_value; //优惠券总价
	public int coupon_values; //优惠券价值
	public String rule; //优惠规则

	public ArrayList<Coupon> coupon_array;

	public static class Coupon implements Serializable{

		public String name;
		public String cid;
		public String amount;
		public String coupon_type;
		public String type_text;
		public String count;
		public String start_time;
		public String end_time;
		public String memo;
		public String batch_code;
	}
}
