/*
 * Holds member account data: counts and score values as strings, coupon card and card lists, and
 * paging values.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.List;

public class Memberlist implements Serializable {
	public String response = "";

	public String couponcard_count = "";// 优惠券数量

	public String highlyscorearray = "";// 高积分

	public String lvjscorearray = ""; // 绿积分

	public String lvyscorearray = ""; // 热量

	public List<CouponCard> checkout_couponcard;

	public List<V6Card> checkout_carts;
	/**
	 * Paging values are ints, so they read 0 when absent.
	 */
	public int current_page;
	public int page_count;
	public int cards_count;
	public int record_count;
}
