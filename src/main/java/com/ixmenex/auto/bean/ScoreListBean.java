/*
 * Holds one page of a member's points history: a response code, the current points total as text,
 * the page number and total page count, and a list of entries that each record one change with its
 * before and after values, reason, linked order, time and type code.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 积分明目
 */
public class ScoreListBean implements Serializable {
	public String response = "";

	/**
	 * 当前积分
	 */
	public String score = "";

	public int page_no; // 当前页

	public int total_page; // 总页数

	public ArrayList<ScoreListItem> datainfo;

	public static class ScoreListItem implements Serializable {

		/**
		 * 会员ID
		 */
		public String cst_id = "";

		/**
		 * 积分账户ID
		 */
		public String card_type_id = "";

		/**
		 * 变动值
		 */
		public String change_value = "";

		/**
		 * 变了前的积分
		 */
		public String old_value = "";

		/**
		 * 变动后的积分
		 */
		public String current_value = "";

		/**
		 * 变动原因
		 */
		public String source = "";

		/**
		 * 关联订单ID
		 */
		public String order_id = "";

		/**
		 * 积分流水Id
		 */
		public String remark = "";

		/**
		 * 变动时间
		 */
		public String change_time = "";

		/**
		 * 积分变动Ticket
		 */
		public String change_tick = "";

		/**
		 * 积分类型 802 : 积分消费(积分消费,积分抵现) 801 : 订单返回积分(购物返回积分) 900 : 积分补偿
		 */
		public String type = "";
	}
}
