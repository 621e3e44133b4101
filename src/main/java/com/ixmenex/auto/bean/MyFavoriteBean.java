/*
 * Holds one page of favorite products with int paging values and a list of Myfavoriteinfo items.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.List;

public class MyFavoriteBean implements Serializable {
	public String response;
	public int current_page;
	public int page_count;
	public int record_count;
	
	public List<Myfavoriteinfo> mycollectinfoList;
	
	/**
	 * Prices (price, plus_price, amprice, yprice, yxprice) are separate strings starting ""; none
	 * is computed here.
	 */
	public class Myfavoriteinfo implements Serializable{
		public String productid = "";
		public String pic = "";
		public String name = "";
		public String price = "";
		public String plus_flag = "";
		public String plus_price = "";
		public String amprice = "";
		public String yprice = "";
		public String yxprice = "";
	
	}
	
}
