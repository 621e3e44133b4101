/*
 * Holds a home page response: top banners, a limited-sale block, navigation entries, wardrobe data
 * and three single navigation slots, home_hot, home_news and home_match, which all reuse
 * Home_navi.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.List;

public class HomeBean implements Serializable {
	public String response;

	public List<Home_banner> top_banner;

	public Home_limitsale home_limitsale;

	public List<Home_navi> home_navi;

	public List<Home_banner> home_banner;

	public String is_wardrobe;

	public List<Wardrobe_info> wardrobe_info;

	public List<Home_more> home_more;

	public Home_navi home_hot;

	public Home_navi home_news;

	public Home_navi home_match;

	/**
	 * Same name as Home30Bean.Home_banner but a separate type with fewer fields (nexttitle in
	 * place of index, text and subtitle), so values cannot be assigned between them without
	 * copying.
	 */
	public class Home_banner implements Serializable {
		public String nexttitle;

		public String pic;

		public String id;

		public String title;

		public String titledes;

		public String type_argu;

		public String type;
	}

	public class Home_limitsale implements Serializable {
		public String nexttitle;

		public String channelid;

		public String miaosha_label;

		public String pic;

		public String title;

		/**
		 * Time value held as a string; it must be parsed before any countdown arithmetic.
		 */
		public String timestamp;

		public String type_argu;

		public String type;
	}

	public class Home_navi implements Serializable {
		public String params;

		public String pic;

		public String type;
	}

	/**
	 * Fields match Home30Bean.Home_more, yet the two are distinct types and cannot be assigned to
	 * each other.
	 */
	public static class Home_more implements Serializable {
		public Price price1;

		public String id;

		public String name;

		public String pic;

		public Price price;

		public class Price implements Serializable {
			public String name;

			public String value;
		}

	}

	public static class Wardrobe_info implements Serializable {
		public String id;

		public String name;

		public String pic;
	}
}
