/*
 * Holds account page data: login state, a Userinfo block, banners, extra entries and a few single
 * strings. Userinfo, Banner and More are inner classes, so each instance is tied to an enclosing
 * MyAimerBean.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.List;

public class MyAimerBean implements Serializable {
	public String response = "";
	/**
	 * Starts false, so a new object reads as logged out.
	 */
	public boolean islogin = false;
	public Userinfo userinfo;
	public List<Banner> banner;
	public List<More> moreList;
	public String precard_type;
	public String coupon_count;
	public String enjoycardimg;

	public class Userinfo implements Serializable {
		public String username = "";

		public String favoritenum = "";// 我的收藏

		public String ordernum = "";// 浏览记录

		public String addressnum = "";// 地址本

		public String shopcartcount = "";// 购物车数量

		public String nodispose = "";// 待审核

		public String valid_score = "";// 会员积分值

		public String order_count = "";// 有效订单数

		public String bind_number = "";// 绑定商品

		public String ordcancel = "";// 已打包

		public String norates = "";// 未评价

		/**
		 * isbind and isZhunxiang are the only booleans in Userinfo and start false; the counts
		 * around them are strings.
		 */
		public boolean isbind;// 是否绑定

		public String nopay = "";// 待付款

		public String userface = "";// 用户头像

		public String is_wardrobe = ""; // 是否是我的衣橱用户 0 不是 1是 

		public String car_id = "";// 是否绑定车型

		/**
		 * Starts as "", which Integer.parseInt rejects with NumberFormatException, so check for
		 * empty before comparing with 0.
		 */
		public String electronic_coupons = "";// 是否有电子优惠券,如果大于0 显示红点
		public String card_grade_name = "";// 会员等级==等同于code/name
		public boolean isZhunxiang;// 是否是准享版权益IOS显示隐藏
		public String nickname="";
		public String groupid="";
	}

	public class Banner implements Serializable {
		public String id = ""; // id
		public String title = ""; // title
		public String type = ""; // type
		public String order = "";
		public String newpic = "";
		/**
		 * Named typeargu here, while other classes use type_argu.
		 */
		public String typeargu = "";
	}

	public class More implements Serializable {
		public String type = "";
		public String title = "";
		public String value = "";
	}
}
