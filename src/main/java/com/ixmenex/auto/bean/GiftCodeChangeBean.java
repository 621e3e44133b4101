/*
 * Holds the res, co_id and response strings, each starting as "".
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class GiftCodeChangeBean implements Serializable {
	/**
	 * 礼卡提兑
	 */
	
	public String res = "";// error 表示失败 ，
	public String co_id = "";
	public String response = "";
}
