/*
 * Holds one page of CouponCard entries with paging counters that read 0 until set; the list is
 * null until assigned.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.List;

public class GiftCardBean implements Serializable {

	public String response = "";
	public int current_page;
	public int page_count;
	public int record_count;
	
	public List<CouponCard> coupons;
}
