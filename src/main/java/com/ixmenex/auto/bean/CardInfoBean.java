/*
 * Pairs a response with a nested Card_info, which starts null.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

/**
 * 类：获取会员卡信息实体类
 */
public class CardInfoBean implements Serializable {
	public String response ="";
	public Card_info cardinfo;
	/**
	 * A static nested class, so it needs no outer instance; all eight strings start empty.
	 */
	public static class Card_info implements Serializable{
		public String cst_id ="";
		public String mobile ="";
		public String card_grade ="";
		public String card_grade_code ="";
		public String electronic_coupon ="";
		public String available_point ="";
		public String score_balance ="";
		public String frozen_point ="";
	}
}
