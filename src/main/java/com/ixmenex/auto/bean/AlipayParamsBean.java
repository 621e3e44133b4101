/*
 * Five Serializable string fields, each empty rather than null by default.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

/**
 * 类：支付宝参数类
 */
public class AlipayParamsBean implements Serializable {
	public String code ="";
	public String msg ="";
	public String response ="";
	public String data ="";
	public String scalar ="";
}
