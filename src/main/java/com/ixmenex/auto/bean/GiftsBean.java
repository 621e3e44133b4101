package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds gift choices: select_gifts carries a list of Gift groups and a list of Nogift entries, and
 * selected starts at "0". Gift, Select_gift, Nogift and Nogoods are inner classes, and Gift's own
 * nested classes are inner to Gift. So a GoodItem needs a Gift instance, which in turn needs a
 * GiftsBean. Specs, Products and Sku are static and can be created on their own.
 */
public class GiftsBean implements Serializable{
	
	public String response = "";
	
	public class Gift implements Serializable {
		public class Action_name implements Serializable {
			public String action_name;
		}
		
		public class Promotion_name implements Serializable {
			public String promotion_name;
		}
		
		public class GoodItem implements Serializable {
			public String productname = "";
			public String currentProduct;
			/**
			 * The products and the size, color and spec value lists stay null until assigned,
			 * unlike the String fields that start as "".
			 */
			public List<Products> products;
			public String goodsid = "";// 这个是赠品商品ID
			public String imageurl = "";
			public String price = "";
			public List<Productinfo.Spec_values> sizeValues;
			public List<Productinfo.Spec_values> colorValues;
			
			public List<Productinfo.Spec_values> spec_valuesList;
			public List<Specs> specsList;
			public boolean choiseflag = false;//用于用户选择赠品时的标志位
			public String promotion_id = "";
		}
		
		public class Action implements Serializable {
			public Action_name action_name;
			public Promotion_name promotion_name;
			public ArrayList<GoodItem> goods_gifts;
		}
		
		public Action action;
	}
	
	
	public class Select_gift implements Serializable {
		public List<Gift> gifts;
		/**
		 * Starts as an empty list, so entries can be added without a null check, while gifts stays
		 * null until assigned.
		 */
		public List<Nogift> listnogifts = new ArrayList<>();
	}
	
	public class Nogift implements Serializable {
		public String promotion_name = "";
		public String actionname = "";
		
		public String select = "";// 是否选中
		public String promotion_id = "";
		/**
		 * Also starts empty, so a Nogift with no goods still gives a non-null list.
		 */
		public List<Nogoods>  listNogoods = new ArrayList<>();
	} 
	
	public class Nogoods implements Serializable {
		public String id = "";  // 取消赠品，所带送的商品
		public String goods_name = "";
		public String img_url = "";
	}

	public Select_gift select_gifts;
	public String selected = "0";
	 

	public static class Specs implements Serializable {
		/**
		 * One declaration giving three String fields, each starting as "".
		 */
		public String id = "", type = "", view_name = "";
	}

	public static class Products implements Serializable {
		public String id = ""; 
		/**
		 * An int that reads 0 until set, while skuList stays null until assigned.
		 */
		public int count;
		public List<Sku> skuList;
	}
	public static class Sku implements Serializable {
		public String key = "";
		public String value = "";
	}
}
