/*
 * Models a package detail as a tree: packageinfo holds groups of Gift, and each Gift holds goods.
 * Each Good carries its current spec values, the value lists and the specs and products lists.
 * Packageinfo is an inner class, so it needs an enclosing bean, while Gift and Good are static.
 * Everything without an initializer stays null until assigned, and counts are kept as strings.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GiftPackageDetailBean implements Serializable {
	
	/**
	 * 本实体类描述最外层一级
	 */
	public String response = "";
	public Packageinfo packageinfo;
	
	public class Packageinfo implements Serializable 
	{

		public String id ;
		public String name ;
		public String price ;
		public String promotion_type ;
		public String need_select_count ;
		public List<Gift> groups;
		public String up_flag;
		
		public String thumb_file_path;
		public String image_file_path;
		public String disc_rate;
	}
	
	public static class Gift implements Serializable 
	{
		public String total_goods_count = "";
		public String id = "";
		public String name = "";
		public String package_id = ""; 
		public String group_type = "";
		public String need_select_count = "";
		 
		public ArrayList<Good> goods;
		
	}
	public static class Good implements Serializable 
	{
		
		public String name = "";
		public String id = "";
		public String image_url = "";
		public String mkt_price = "";
		public String price = "";
		
		public String packageid;
		
		/**
		 * The current product, size and color are Productinfo.Spec_values objects that stay null
		 * until set; the field for the product is named currentProducts.
		 */
		public Productinfo.Spec_values currentProducts;
		public Productinfo.Spec_values currentSize;
		public Productinfo.Spec_values currentColor;
		
		public ArrayList<Productinfo.Spec_values> spec_values;
		public ArrayList<Productinfo.Spec_values> colorValues;
		public ArrayList<Productinfo.Spec_values> sizeValues;
		
		public ArrayList<GiftsBean.Specs> specs;
		// 商品数量
		public ArrayList<GiftsBean.Products> products;
		
		public String giftid; 
	}
	
}
