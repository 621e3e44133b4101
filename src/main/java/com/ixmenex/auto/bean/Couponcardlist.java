/*
 * Holds a page of card results: V6Card and CouponCard lists, a coupon count, three score arrays
 * kept as strings, and paging and card counters that read 0 until set.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券列表类
 */
public class Couponcardlist implements Serializable {
	public String response = "";
	public List<V6Card> checkout_carts;
	public List<CouponCard> checkout_couponcard;
	public String couponcard_count = "";
	public String highlyscorearray = "";
	public String lvjscorearray = "";
	public String lvyscorearray = "";

	public int current_page;
	public int page_count;
	public int record_count;
	public int cards_count;
}
