/*
 * Holds a gift card's usage list; each UsageBean carries a date, an order number and an amount as
 * strings starting "".
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * 礼卡使用记录
 *
 */
public class LikaUseDetailBean implements Serializable {
	public String response = "";
	public ArrayList<UsageBean> usage_list;

	public class UsageBean implements Serializable {
		public String oprdate = "";
		public String orderno = "";
		public String amount = "";
	}
}
