package com.ixmenex.auto.bean;

import java.io.Serializable;

public class PrepayIdBean implements Serializable{
	public class PrepayId implements Serializable{
		public String prepayment_id="";//预支付交易会话ID
	}
	/**
	 * Codes are strings. Compare against "200", not the number 200.
	 */
	public String code="";//状态码    200（成功）  400（失败）   300（已经蓋码）  401（没支付）  402（未修改）
	public String msg="";//文本信息
	public PrepayId data;//预支付交易会话ID
}
