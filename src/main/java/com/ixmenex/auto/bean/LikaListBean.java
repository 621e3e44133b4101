/*
 * Holds gift cards in two lists, normal_gift_cards and unuseable_gift_cards, both of LikaBean
 * entries and null until set.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 礼卡列表
 */
public class LikaListBean implements Serializable {
	public String response = "";
	public ArrayList<LikaBean> unuseable_gift_cards;
	public ArrayList<LikaBean> normal_gift_cards;

	/**
	 * Static nested, so entries can be created without a LikaListBean; dkmoney is a double
	 * starting at 0.0, unlike the string amounts, so sums of it use floating point (0.1 + 0.2
	 * gives 0.30000000000000004), and selected starts false.
	 */
	public static class LikaBean implements Serializable {
		/* 余额 */
		public String balance = "";
		/* 面值 */
		public String face_value = "";
		/* 回执代码 */
		public String receipts = "";
		/* 过期时间 */
		public String expire_time = "";
		/* 卡状态 */
		public String card_status = "";
		/* 卡名 */
		public String card_name = "";
		/* 卡类型 */
		public String card_type = "";
		/* 真实卡类型 */
		public String real_card_type = "";
		/* 卡号 */
		public String code = "";
		/* 即将使用 */
		public String about_to_use = "";
		/* 已经过期 */
		public String expired = "";
		/* 描述，该卡的用处等等 */
		public String intro = "";
		/* 卡描述 */
		public String range_desc = "";
		/* 卡类型 */
		public String source_card_type = "";
		//抵扣金额
		public double dkmoney;
		//是否被选定
		public boolean selected = false;
	}
}
