/*
 * Holds one sale item in data, with timing spread over several strings (start time, remaining
 * time, month, day, hour) and a list of images.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MiaoShaCouponBean implements Serializable {
	public String response = "";
	public MiaoShaCoupon data;

	public static class MiaoShaCoupon implements Serializable {
		/**
		 * Times are text; any countdown has to parse them first.
		 */
		public String miaosha_remain_time="";
		public String tip="";
		public String goods_id="";
		public String list_images="";
		public String alias="";
		public String name="";
		public String video="";
		public String price="";
		public String product_id="";
		public String month="";
		public String day="";
		public String hour="";
		public String miaosha_start_time="";
		public String goods_price="";
		public ArrayList<MiaoshaImage> images;
		/**
		 * The two booleans, send_sms_flag and tip_flag, start false.
		 */
		public boolean send_sms_flag;
		public String msg_tip_m="";
		public String over_tim="";
		public String id="";
		public String over_remain_seconds="";
		public boolean tip_flag;
	}
	
	/**
	 * Each image is an id and a picture string, both starting "".
	 */
	public static class MiaoshaImage implements Serializable{
		public String id="";
		public String pic="";
		
	}

}
