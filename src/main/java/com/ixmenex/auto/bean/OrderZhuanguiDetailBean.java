/*
 * Holds one order's details: an Order summary and a details list of Orderdetail_productlist items.
 * The two types share most fields; Order adds coupon fields, delivery_code and
 * offline_shop_mobile.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.List;

public class OrderZhuanguiDetailBean implements Serializable {

	public String response = "";

	public Order order;

	public List<Orderdetail_productlist> details;


	public static class Order implements Serializable {

		public String price = "";
		public String bill = "";
		public String pay_price = "";
		public String offline_shop_name = "";
		public String sku = "";
		public String post_time = "";
		public String promotion_price = "";
		public String coupon_no = "";
		public String coupon_price = "";
		public String coupon_memo = "";
		public String ticket_price = "";
		public String goods_id = "";
		/**
		 * Quantity and all prices are strings, so any arithmetic on them needs both values parsed
		 * first.
		 */
		public String num = "";
		public String product_name = "";
		public String pic = "";
		public String price_one = "";
		public String color = "";
		public String size = "";
		/**
		 * The only field here without a "" start, so it is null until set.
		 */
		public String delivery_code;
		public String offline_shop_mobile = "";
	}


	/**
	 * Has no coupon fields, delivery_code or offline_shop_mobile, so those values exist only on
	 * the Order summary.
	 */
	public static class Orderdetail_productlist implements Serializable {
		public String price = "";
		public String bill = "";
		public String pay_price = "";
		public String offline_shop_name = "";
		public String sku = "";
		public String post_time = "";
		public String promotion_price = "";
		public String ticket_price = "";
		public String goods_id = "";
		public String num = "";
		public String product_name = "";
		public String pic = "";
		public String price_one = "";
		public String color = "";
		public String size = "";
	}
}
