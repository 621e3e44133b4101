/*
 * Holds one page of point-redeemable items: a response code, the current page and total pages, and
 * ScoreProduct entries giving each item's id, name, points cost, type, image link, order number,
 * article id, validity and edit times, enabled flag and goods link.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 积分商品列表
 */
public class ScoreProductListBean implements Serializable {

	public String response = "";
	public int page_no; // 当前页码
	public int total_page; // 总页数
	public ArrayList<ScoreProduct> data;

	/**
	 * ScoreProduct is a non-static inner class, so each instance keeps a reference to its
	 * enclosing ScoreProductListBean.
	 */
	public class ScoreProduct implements Serializable {

		/**
		 * 积分ID
		 */
		public String id = "";

		/**
		 * 名称
		 */
		public String name = "";

		/**
		 * 积分
		 */
		public String score = "";

		/**
		 * 兑换方式：money;
		 */
		public String bns = "";

		/**
		 * 类型:礼品券:gift 优惠券:coupon
		 */
		public String type = "";

		/**
		 * 电子券图片链接（ gift礼品显示图片）
		 */
		public String url = "";

		/**
		 * 排序号
		 */
		public String order_no = "";

		/**
		 * 文章ID
		 */
		public String article_id = "";

		/**
		 * 开始时间
		 */
		public String start_time = "";

		/**
		 * 结束时间
		 */
		public String end_time = "";

		/**
		 * 创建时间
		 */
		public String created = "";

		/**
		 * 最新修改时间
		 */
		public String update_time = "";

		/**
		 * 最新修改人
		 */
		public String update_by = "";

		/**
		 * 有效 y/n
		 */
		public String enabled = "";

		/**
		 * 用于未读消息样式的处理
		 */
		public boolean show = false;

		public String goods_url = "";
	}
}
