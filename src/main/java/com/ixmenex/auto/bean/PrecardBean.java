/*
 * Holds member card page data: the card with its prices and validity settings, goods with plus
 * prices and flags, the user's plus membership savings and dates, template params, and assorted
 * images and ids. Apart from the boolean namebrith_flag, every field is a reference with no
 * initializer, so it starts null. Numeric and time values such as exp_time, end_time and
 * renew_price are kept as strings. The four nested classes are static, so they can be created
 * without a PrecardBean.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PrecardBean implements Serializable{

	public static class Membercard implements Serializable{
		public String id,name;//String	会员卡唯一ID
		public String code;//String	会员卡代号
		/**
		 * Several fields share this one declaration; each is a separate string that starts null.
		 */
		public String exp_price,price,ori_price,enabled,exp_flag,exp_time;//"exp_price":"0.00",
		public String gift_time;//Integer	绑定会员卡分享赠送优惠券时间(yyyyMMdd)
		public String time_validity;//int	卡有效期(月)
		/**
		 * The -1 and 0 cases arrive as strings, so code that tests for them must compare the text
		 * or parse it first.
		 */
		public String renew_gift_time;//Integer(limit为-1 不限制 0 不续费
		public String renew_price;//	会员卡续费价格
		public String renew_time_validity;//Integer	会员卡续费时间 -1不限制)

	}
	public static class Params implements Serializable{
		public String title,img_path,img_link_url;//String	模板标题
		
	}
	public static class Goods implements Serializable{
		public String gid;//String	商品id
		public String name,list_image;//String	商品名称;商品图片URL
		public String price,mkt_price,plus_flag,plus_price;//String	商品价格;String	市场价;商品是否可用plus卡结算（1可用 0不可用 -1不为plus品
	}
	public static class Plus_member_info implements Serializable{
		 public String id,user_id,plus_card_id,coupon_own;
		 public String freepostcard_own;//当前未省邮费特权卡
		 public String freepostcard_savings;//节省的邮费
		 public String coupon_savings;//节省的优惠券
		 public String last_buy_time,total_savings;//最近续费时间	-1 未续费;节省的总金额
		 public String end_time,freepost_monthnum;//失效时间戳;已使用免邮费次数
		 /**
		  * Reading buy_time as greater or less than zero needs a numeric parse of this string
		  * first, and a null value cannot be parsed.
		  */
		 public String buy_time,buy_savings;//	开通时间戳(大于0：开通，小于0：未开通)
		 public String exp_start_time,exp_end_time;
	}
	public String response;
	/**
	 * This is the only primitive field in the outer class and it defaults to false.
	 */
	public boolean namebrith_flag;
	public String product_id;
	public ArrayList<String> discount;
	public ArrayList<Goods> goods_list;//"goods_list":[{"gid":"商品id","name":"商品名称","price":"商品价格","mkt_price":"市场价","plus_price":"商品plus价格","list_image":"商品图片URL","plus_flag":"商品是否可用plus卡结算（1可用 0不可用 -1不为plus品"}]
	public Membercard membercard;
	/*"membercard":{"id":"会员卡唯一ID","code":"会员卡代号","name":"会员卡名称","price":"会员卡价格","ori_price":"会员卡原价","enabled":"是否启用","exp_flag":"是否试用（1是，2否）",
							 "exp_time":"会员卡试用期限","exp_price":"0.00","gift_time":"绑定会员卡分享赠送优惠券时间（yyyyMMdd）","time_validity":"卡有效期(月)",
						 	"renew_gift_time":"续费时赠送优惠券时间（yyyyMMdd）limit为-1不限制 0不续费","renew_price":"会员卡续费价格","renew_time_validity":"会员卡续费时间（limit为-1不限制"*/
	public String user_login_name;
	public String user_nickname;
	public String user_head_img;
	public Plus_member_info plus_member_info;
	/**"plus_member_info":{"id":"用户plus卡信息ID","user_id":"用户ID","plus_card_id":"plus卡信息ID","coupon_own":"当前未使用优惠券",
		 * "freepostcard_own":"当前未省邮费特权卡","freepostcard_savings":"节省的邮费","coupon_savings":"节省的优惠券",
		 * "last_buy_time":"最近续费时间	-1 未续费","total_savings":"节省的总金额","end_time":"失效时间戳(大于0：已失效，小于0：未失效)",
		 * "freepost_monthnum":"已使用免邮费次数","buy_time":"开通时间戳(大于0：开通，小于0：未开通)","buy_savings":"购买共节省金额"}}*/
	public String is_plus;
	public ArrayList<Params> params;
	public String precard_type;//plus卡类型（0未开通，1已开通，-1已失效）
	/**
	 * Five separate strings in one declaration, all null until they are set.
	 */
	public String bg_image, gift_id, user_id, gift_img,gift_image;
	
	
}
