/*
 * Holds the result of a login: user ids, session value, score, card data, mobile and flags.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class Login implements Serializable {
	public String response;

	public String userid;
	
	public String groupid;
	
	public String login;

	public String cooperate;
	
	public String userssion;

	public String name;

	public String score;//积分

	public String vip;

	public String shopcartcount;// 购物车数量

	public String card_id;

	public String card_name;

	/**
	 * The only boolean field; every other field is a string that starts null.
	 */
	public boolean flag;

	public String mobile;// 手机号

	public String url;

	public String memberid;
	
	public String mobile_flag; //是否需要验证手机
}
