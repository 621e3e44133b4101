/*
 * Holds one gift card's details in an inner GiftcardBean, whose strings all start as "" so none
 * reads as null.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

/**
 * 礼卡详情
 * 
 * 
 */
public class LikaDetailBean implements Serializable {
	public String response = "";
	/**
	 * Null until set; its inner fields exist only once this object is created.
	 */
	public GiftcardBean gift_card;

	public class GiftcardBean implements Serializable {
		public String balance = "";
		public String face_value = "";
		public String receipts = "";
		public String expire_time = "";
		public String card_status = "";
		public String card_name = "";
		public String card_type = "";
		public String code = "";
		public String intro = "";
	}
}
