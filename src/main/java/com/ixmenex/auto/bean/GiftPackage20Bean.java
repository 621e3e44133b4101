/*
 * Models a package as a tree: packageinfo holds groups of Gift, and each Gift holds its goods.
 * packageinfo and both lists stay null until assigned. Packageinfo is an inner class, so it can
 * only be created through a bean instance, while Gift and Good are static. Counts such as
 * need_select_count are kept as strings at both the package and the group level.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 2.0获取礼包的实体类
 *
 */
public class GiftPackage20Bean implements Serializable {
	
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
		
		/**
		 * The chosen product, size and color, the gift id and the color url are plain strings that
		 * stay null until set.
		 */
		public String currentProduct;
		public String currentSize;
		public String currentColor;
		public String giftid;
		public String colorurl;
		
		public String rela_imgurl;
	}
	
}
