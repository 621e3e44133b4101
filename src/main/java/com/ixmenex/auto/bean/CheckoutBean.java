/*
 * Holds checkout data as public fields on one Serializable object. It covers a response string, an
 * error text, store pickup details, suit and package line items, consignee addresses, products,
 * payment ways, price statistics, and the cards, coupons and scores that can be applied. The
 * nested static types can be created on their own. Suitlist, Error, UseCard and UseCouponcard are
 * inner classes, so each instance of those is tied to an enclosing CheckoutBean. Most String
 * fields start as "" and read non-null, while every list and nested object stays null until
 * assigned.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckoutBean implements Serializable{
	public String response = "";
	/**
	 * Error is an inner class, so an Error can only be created through a CheckoutBean instance,
	 * and serializing it also writes that enclosing bean.
	 */
	public Error error ; 

	public static class StoreInfo implements Serializable{
		public String store_code = "";
		public String name = "";
		public String mobile = "";
		public String store_address = "";
	}
	 
	public static class MyPackage implements Serializable{
		public String package_id = "";
		public String package_scort = "";
		public String name = "";
		public String number = "";
		public String subtotal = "";
		public String price = "";
		public String discountprice = "";
		public String save = "";
		public String type = "";
		
		/**
		 * Null until assigned, so code iterating the package's items checks it first.
		 */
		public List<Suit> package_item;
	}
	
	public static class Suit implements Serializable{
		public String product_id = "";
		public String goods_id = "";
		public String name = "";
		public String pic = "";
		public String mkt_price = "";
		public String price = "";
		public String size = "";
		public String color = "";
		public String score = "";
	}
	
	/**
	 * Non-static, so each Suitlist keeps a reference to its enclosing CheckoutBean, and that bean
	 * is serialized along with it; its suit list reuses the static Suit type and is null until
	 * assigned.
	 */
	public class Suitlist implements Serializable{
		public String suitid = "";
		public String suit_score = "";
		public String type = "";
		public String name = "";
		public String number = "";
		public String subtotal = "";
		public String color = "";
		public String size = "";
		public String imgurl = "";
		public String price = "";
		public String discountprice = "";
		
		public String save = "";
		public List<Suit> suit;
	}
	
	/**
	 * Both flags are primitives and read false on a bean where they were never set.
	 */
	public boolean store_pick = false;
	public boolean co_gift = false;
	public StoreInfo store_info;
	public List<Suitlist> suitlist;
	public List<MyPackage> packageList;
	
	public class Error implements Serializable{
		public String text = "";
	}

	public static class Checkout_scorediscountinfo implements Serializable {
		/**
		 * All five fields are primitives and read 0 when not set; the discount amounts are float
		 * while the score counts are int.
		 */
		public float can_score_discount;
		public int can_use_score;
		public int total_v6_score;
		public int used_score;
		public float used_score_discount;
	}

	public static class CheckoutProductlist implements Serializable {
		public String productid = "";
		public String type = "";
		public String name = "";
		public String number = "";
		public String num = "";
		public String price = "";
		public String subtotal = "";
		public String color = "";
		public String size = "";
		public String imgurl = "";
		public String score = "";
		public String gift_flag = "";
		public String bn="";
		public String goods_id="";
	}

	public static class CheckoutPayway implements Serializable {
		public String id = "";
		public String desc = "";
	}

	public static class CheckoutStatus implements Serializable {
		/**
		 * Seven separate name/value slots, each its own class with the same two String fields; any
		 * slot left unassigned is null, so code reading price1 to price7 checks each one.
		 */
		public Price1 price1;
		public Price2 price2;
		public Price3 price3;
		public Price4 price4;
		public Price5 price5;
		public Price6 price6;
		public Price7 price7;

		public static class Price7 implements Serializable {
			public String name = "";
			public String value = "";
		}

		public static class Price6 implements Serializable {
			public String name = "";
			public String value = "";
		}

		public static class Price5 implements Serializable {
			public String name = "";
			public String value = "";
		}

		public static class Price4 implements Serializable {
			public String name = "";
			public String value = "";
		}

		public static class Price3 implements Serializable {
			public String name = "";
			public String value = "";
		}

		public static class Price2 implements Serializable {
			public String name = "";
			public String value = "";
		}

		public static class Price1 implements Serializable {
			public String name = "";
			public String value = "";
		}
	}

	public static class CheckoutConsigneeinfo implements Serializable {
		public String id = "";
		public String user_name = "";
		public String province = "";
		public String city = "";
		public String county = "";
		public String address = "";
		public String zip_code = "";
		public String phone = "";
		public String mobile = "";
		public String default_flag = "";
		public String email = "";
	}
	
	public String checkout_usev6cardsres = "";
	public List<CheckoutConsigneeinfo> checkout_consigneeinfo;
	public List<CheckoutProductlist> checkout_productlist;
	public ArrayList<String> checkout_usedgiftcards;
	/**
	 * Unlike most String fields here, this one has no initializer and is null until set.
	 */
	public String checkout_usedgiftcardprice;
	
	public ArrayList<CheckoutPayway> checkout_payway_new;
	/**
	 * A float primitive, so it reads 0 until set.
	 */
	public float checkout_countv6;
	public CheckoutStatus checkout_statistics;
	public String checkout_dz_content;
	public String checkout_dz_type;
	/**
	 * These three card lists are typed as ArrayList and are null until assigned.
	 */
	public ArrayList<V6Card> checkout_v6cards;
	public ArrayList<CouponCard> checkout_couponcard;
	public ArrayList<FreePostCard> checkout_freepostcard;
	public UseCouponcard checkout_usecouponcard;
	public List<UseCard> checkout_usev6cards;
	/**
	 * Starts as "", while the score details object below stays null until assigned.
	 */
	public String checkout_score = "";
	public Checkout_scorediscountinfo checkout_scorediscountinfo;
	public String checkout_canusegiftcardprice;
	/**
	 * An int that reads 0 until set, while the matching price on the line above is a String that
	 * starts null.
	 */
	public int checkout_canusegiftcardcount;
	public String checkout_usefreepost = "";
	
	/**
	 * UseCard and UseCouponcard are inner classes too, so each instance needs and carries an
	 * enclosing CheckoutBean; their amounts, scores and times are kept as strings.
	 */
	public class UseCard implements Serializable {
		public String name = "";
		public String card_id = "";
		public String canUseScore = "";
		public String frozenScore = "";
		public String balance = "";
		public String frozenBalance = "";
	}
	
	public class UseCouponcard implements Serializable {
		public String code = "";
		public String desc = "";
		public String title = "";
		public String price = "";
		public String time = "";
		public String start_time = "";
		public String failtime = "";
	}
}
