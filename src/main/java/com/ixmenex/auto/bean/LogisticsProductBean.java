/*
 * Holds the products of a shipment; each value, counts and prices included, is a string starting
 * "".
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LogisticsProductBean implements Serializable{
	public String response="";
	public ArrayList<ProductBean> data;
	public static class ProductBean implements Serializable{
		public String product_name="";
		public String price="";
		public String discount="";
		/**
		 * Count as text, so parse it before summing: "2" + "3" gives "23" as strings.
		 */
		public String count="";
		public String goods_id="";
		public String color="";
		public String size="";
		public String special_flag="";
		public String goods_url="";
	}
}
