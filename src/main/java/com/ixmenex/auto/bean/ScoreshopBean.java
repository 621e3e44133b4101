/*
 * Holds the points home screen data: a response code, the member's card info with grade, grade
 * code, coupon count and available and frozen points, a flag for hiding that card info, and
 * picture entries each with an image path, a link and a title.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 积分主页
 */
public class ScoreshopBean implements Serializable {

	public String response = "";
	public Card_info card_info;
	public boolean hidden_cardinfo;
	public ArrayList<Pic_params> params;

	public static class Card_info implements Serializable{

		/**
		 * 微商城ID
		 */
		public String cst_id = "";

		/**
		 * 会员等级
		 */
		public String card_grade = "";

		/**
		 * 会员等级code VIC为微信会员
		 */
		public String card_grade_code = "";

		/**
		 * 电子券数量
		 */
		public String electronic_coupon = "";

		/**
		 * 可用积分
		 */
		public String available_point = "";

		/**
		 * 冻结积分
		 */
		public String frozen_point = "";
	}

	public static class Pic_params implements Serializable{

		/**
		 * 图片跳转链接
		 */
		public String img_link_url = "";

		/**
		 * 图片链接
		 */
		public String img_path = "";

		/**
		 * 积分商品名称
		 */
		public String title = "";

	}
}
