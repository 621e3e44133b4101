/*
 * Holds member card data as strings: name, id, usable and frozen points, balance, frozen balance,
 * a web link, statuses, type and points.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class V6Card implements Serializable {

	public String name = "";
	public String card_id = "";
	public String canUseScore = "";
	public String frozenScore = "";
	public String balance = "";
	public String wapurl = "";
	public String status; //会员卡状态
	public String card_status;//绑定卡类型
	public String card_type;
	public String frozenBalance;
	public String jifen;

}
