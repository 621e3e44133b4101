/*
 * Holds a list of sale goods; each KillList item starts its strings as "", except is_virtual,
 * which stays null until set.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 活动列表
 */
public class KillListBean implements Serializable{
	public String response = "";
	public ArrayList<KillList> goods_list;
	public class KillList implements Serializable{
		public String goods_id = "";
		public String sku = "";
		public String img_path = "";
		public String miaosha_price = "";
		public String mkt_price = "";
		public String ms_status = "";
		public String name = "";
		public String is_virtual;
		public String mid = "";
		/**
		 * Starts false when not set, so no message is marked by default.
		 */
		public boolean send_sms_flag;
		
	}
	
	
}
