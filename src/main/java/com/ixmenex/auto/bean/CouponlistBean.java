/*
 * Holds one page of V6Card, FreePostCard and CouponCard lists, each null until assigned, with
 * paging counters that read 0 until set.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.List;

public class CouponlistBean implements Serializable {
	
	public String response = "";
	public int current_page;
	public int page_count;
	public int record_count;
	public List<V6Card> v6cards; // 可兑换
	public List<FreePostCard> freepostcards; 
	public List<CouponCard> coupons; // 优惠券
}
