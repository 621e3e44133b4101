/*
 * The three status strings start empty; data stays null until set.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类：注销账户返回
 */
public class CancelAccountBean implements Serializable {
	public String response ="";
	public String status ="";
	public String res ="";
	public QuanyiBean data;

	/**
	 * Groups an asset summary with a list of orders; both start null.
	 */
	public static class QuanyiBean implements Serializable{
		public ZhuxiaoAsset asset;
		public ArrayList<ZhuxiaoOrder> order;

		/**
		 * The three totals are ints starting at 0, while precard_end_time is a string.
		 */
		public static class  ZhuxiaoAsset implements Serializable{
			public int coupon_total;
			public int giftcard_total;
			public int integral_total;
			public String precard_end_time;
		}

		/**
		 * Every order field, ids included, is a String.
		 */
		public static class  ZhuxiaoOrder implements Serializable{
			public String order_id;
			public String status;
			public String type;
			public String groupbuy_id;
			public String team_id;
			public String user_id;
		}
	}
}
