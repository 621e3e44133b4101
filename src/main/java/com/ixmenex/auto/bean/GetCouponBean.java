/*
 * Holds a response and a list of Coupon entries. No field in these classes has an initializer, so
 * each reads null until set. Coupon and PropValue are inner classes, so each instance belongs to a
 * GetCouponBean and carries it when serialized.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.List;

public class GetCouponBean implements Serializable 
{

	public String response;
	public List<Coupon> coupon; 
	
	public class Coupon implements Serializable
	{
		public  String id;
		public  String batch_code;
		public  String name;
		public  String status;
		public  String type;//单品 cat 品类 
		//currency 100元抵扣 value 9折
		public  String coupon_discount;
		//1:item_list_id 2:item_tag_id POST参数 二种关联其中一种
		public  String couponinfo;
		public  String created;
		public  String start_time;
		public  String end_time;
		public  String totaltimes;
		public  String amount;
		public  String shop_id;
		//0,以自然日计算;1,为以月为计算,2:普通无时限
		public  String is_random;
		public  String can_consume_number;
		public  String specials_flag;
		public  String memo;
	}
	public  class PropValue implements Serializable
	{
		public  String name;
		public  String value;
	}
}
