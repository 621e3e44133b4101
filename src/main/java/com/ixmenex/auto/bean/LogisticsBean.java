/*
 * Holds shipping data: a list of SubLogistics shipments, each with its own Delivery steps, plus a
 * separate list of Logisticsinfo records and an unpack flag.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LogisticsBean implements Serializable{
	public String response="";
	public ArrayList<SubLogistics> data;
	public boolean unpack;
	public String delivery_type="";
	public ArrayList<Logisticsinfo> logisticsinfodetail;
	
	public static class SubLogistics implements Serializable{
		public String store_code="";
		public String store_pick_code="";
		public String phone="";
		/**
		 * An int count, 0 when not set, beside string fields that start as "".
		 */
		public int details_count;
		public String deli_type="";
		public String has_gift="";
		public String goods_img_src="";
		public String days="";
		public ArrayList<Delivery> delivery_data;
		public String deliveryCode="";
		public String deliveryCompany="";
	}
	/**
	 * 一条物流记录：时间和地点
	 */
	public class Logisticsinfo implements Serializable{
		/**
		 * Logisticsinfo is an inner class, so each record is tied to an enclosing LogisticsBean;
		 * SubLogistics and Delivery are static and are not.
		 */
		public String seedate="";
		public String seeaddress="";
	}
	public static class Delivery implements Serializable{
		public String content="";
		public String time="";
	}
}
