package com.ixmenex.auto.bean;

import java.io.Serializable;

/**
 * 优惠券类
 */
public class CouponCard implements Serializable {
	public String code = "";  //"code": "ASDFGHJKL"  // 激活码或全码  
	public String stuatus = ""; //状态 stuatus : 卡状态 等待激活y 正常使用g 使用中k 封禁b 已过期j 被消费s
	public String title = ""; //标题
	public String desc = ""; //描述
	public String type = ""; //卡类型型 k 卡  j 券 
	/**
	 * Unlike the other fields, price has no initializer and is null until set.
	 */
	public String price; //金额
	public String info = "";  //使用说明
	public String url = "";  //优惠券链接
	public String start_time = ""; //优惠券开始生效时间
	public String end_time = "";  //优惠券终止时间
	public String failtime = ""; //优惠券失效时间
	public String time = ""; //购买时间
	public String coupon_disount = "";
	public String coupon_discount_text = "";
	public String wapurl = "";
	/**
	 * This is a separate field from stuatus above. Both can be set independently.
	 */
	public String status = "";//key js 过期
}
