/*
 * Holds order result strings, a paid flag defaulting to false, a payment way, a nested total price
 * with name and value, and an error text.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class SubmitOrderBean implements Serializable {

	public String response = "";
	public String tradno = "";//订单号
	public String zunxiang = "";
	public SubmitOrder submitorder;//总价对象
	public Error error;
	public String key = "";
	public String orderid = "";
	public boolean ispay = false;//是否已支付
	public String payway=""; // 订单的支付方式

	public class SubmitOrder implements Serializable {

		public Price price; //总价

		public class Price implements Serializable {//总价

			public String name = "";
			public String value = "";

		}
	}

	/**
	 * Inside this class the simple name Error means this nested type, not java.lang.Error.
	 */
	public class Error implements Serializable {//错误
		public String text = "";
	}
}
