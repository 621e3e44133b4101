/*
 * Carries a list of LikaListBean.LikaBean entries plus group_can_use_price, aimer_can_use_price
 * and total_can_use_price as strings starting at "".
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DealCenterLikaListBean implements Serializable {
	
	/**
	 * 交易中心的礼卡列表
	 * */
	public String response = "";
	public ArrayList<LikaListBean.LikaBean> normal_gift_cards;
	
	public String group_can_use_price = ""; 
	public String aimer_can_use_price = "";
	public String total_can_use_price = "";
}
