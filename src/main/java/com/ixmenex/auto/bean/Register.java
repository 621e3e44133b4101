package com.ixmenex.auto.bean;

import java.io.Serializable;

public class Register implements Serializable{
	
	/**
	 * Primitive boolean: false when the response leaves it out.
	 */
	public boolean flag;//false   ture
	/**
	 * 注册和发送验证码
	 */
	public String  response; //注册和发送验证码 	Succeed 或 Error
	public String  userid;
	/**
	 * Left null when response is Error, since the fields below it are only sent on success.
	 */
	public String  userssion;// 用户session	 	注册和发送验证码  	Error时不返回
	public String  score;// 用户top  	注册和发送验证码  	Error时不返回
	public String  name;// 姓名   注册和发送验证码  	Error时不返回
	public String  url; //注册时返回   	String 返回到的页面
	public String card_id; 
    public String card_name; 
    public String groupid; 
}
