/*
 * Holds one page of a brand's product list: product cards with price and market price pairs,
 * filter groups with their selectable items, the filters already chosen, paging counts and the
 * cart count.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductBrand implements Serializable{
	public static class ProductlistPictext implements Serializable{
		public String id;
		public String pic;
		public String name;
		public String plus_flag;
		public String plus_price;
		public String crowdfunding_id;
		public Price price ;//商品价格
		/**
		 * Price and Price1 are inner classes of the static ProductlistPictext, so building one
		 * needs a card instance, as in card.new Price().
		 */
		public class Price implements Serializable{
			public String name;//商品价格
			
			public String value;//商品价格
		}
		public Price1 price1;//商品市场价
		public class Price1 implements Serializable{
			public String name;//商品价格
			
			public String value;//商品价格
		}
	}
	/**
	 * ProductFilter and Select_filter are inner classes and need a ProductBrand instance, while
	 * Item is static and can be created alone.
	 */
	public class ProductFilter implements Serializable{
		public String title;//筛选条件类型名
		public boolean isshow=false;
		public String group;//筛选条件是否分组
		public String type;//筛选条件类型
		public String typeid;//条件类型ID
		public List<Item> itemsList;
		
		
	}
	public class Select_filter implements Serializable{
		public String name;
		public String type;
		public String value;
		public String params;
		public String namevalue;
	}
	public static class Item implements Serializable{
		public String value;
		public String name;
		public String img;
		public boolean isselect=false;
	}
	
	public List<ProductlistPictext> productlist_pictextList;//商品列表
	public String brand_info;//品牌说明
	/**
	 * All three are ints that read 0 if they are never set; record_count has no note and is kept
	 * beside the other two.
	 */
	public int page_count,current_page,record_count;//page_count总页数，current_page当前页数
	public ArrayList<ProductFilter> productFilterList;//筛选条件
	public ArrayList<Select_filter> productlist_select_filter;//已经选择筛选商品列表
	public String shopcartcount;//购买车数量
	public String response;                                  
}
