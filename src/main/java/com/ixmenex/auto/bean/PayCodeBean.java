/*
 * Carries a pay code and a pay amount as strings, plus an optional Error that holds a text
 * message.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class PayCodeBean implements Serializable{
	public class Error implements Serializable{
		public String text="";
}
	
	public String response="";
	public String pay_code="";//支付码
	public String pay_money="";//支付金额
	public Error error;
}
