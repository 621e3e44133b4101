/*
 * Holds a points-coupon record: a response code, the member id, one Scorecoupon with the coupon's
 * name, points, type, image link, text and validity times, a list of gift items, and a delivery
 * address typed as AddressListBean.Address. Each gift item can carry colour and size values typed
 * from Productinfo.Spec_values, its spec definitions and its product combinations, each
 * combination listing Sku key/value pairs with a count. Nogift and Nogoods are non-static inner
 * classes that no field here refers to, so creating one needs an enclosing ScoreCouponcodeBean
 * instance.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 积分码
 */
public class ScoreCouponcodeBean implements Serializable {

	public String response = ""; // 响应码
	public String cst_id; // 微商城会员id
	public Scorecoupon data; // 积分券信息
	public ArrayList<ScoreGoodItem> goods_all; // 礼品信息
	public AddressListBean.Address address; // 收货地址信息

	public static class Scorecoupon implements Serializable {

		/**
		 * 名称
		 */
		public String name = "";

		/**
		 * 积分
		 */
		public String score = "";

		/**
		 * 类型 coupon 优惠券 gift 礼品券
		 */
		public String type = "";

		/**
		 * 图片链接(点击显示优惠券图片)
		 */
		public String info_url = "";

		/**
		 * 优惠券说明
		 */
		public String article = "";

		/**
		 * 开始时间
		 */
		public String start_time = "";

		/**
		 * 结束时间
		 */
		public String end_time = "";

	}

	public static class ScoreGoodItem implements Serializable {

		public String productname = ""; // product名字
		public String goodsid = ""; // goods id
		public String promotion_id = ""; // 促销id
		public String imageurl = ""; // 图片地址
		public String price = "";
		public String currentProduct;
		public List<Productinfo.Spec_values> colorValues;
		public List<Productinfo.Spec_values> sizeValues;
		public List<Specs> specsList;
		public List<Products> products;
		/**
		 * Starts false, and no code in this class sets it.
		 */
		public boolean choiseflag=false;
		public List<Productinfo.Spec_values> spec_valuesList;

	}

	public static class Specs implements Serializable {

		public String id = "";
		public String type = "";
		public String view_name = "";
	}

	public static class Products implements Serializable {

		public String id = "";
		public int count;
		public List<Sku> skuList;
	}

	public static class Sku implements Serializable {

		public String key = "";
		public String value = "";
	}

	public class Nogift {

		public String promotion_name = ""; // 促销名称

		public String actionname = "";
		public String select = "";// 选择状态

		public String promotion_id = "";

		public List<Nogoods> listNogoods = new ArrayList<Nogoods>();

	}

	public class Nogoods {

		public String id = "";
		public String goods_name = ""; // 名称
		public String img_url = ""; // 图片地址
	}

}
