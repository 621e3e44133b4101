/*
 * Holds a gift selection result: how many gifts may be picked, a list of candidate gifts, a
 * delivery address and a delivery fee, while each GiftCode also keeps the product, color and size
 * currently chosen for it.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

public  class ChoiceGiftCodeBean implements Serializable{
	/**
	 *  gift_num 挑选赠品个数
	 * */
	public String response = "";
	public int gift_num;
	public int gift_total_num;
	public ArrayList<GiftCode>  productlist;// 赠品组
	public AddressListBean.Address address;
	/**
	 * A boxed Double, so it is null rather than 0 when no fee has been set.
	 */
	public Double delivery_fee;
	
	public static class GiftCode implements Serializable{
		// 赠品ID
		public String productid;
		
		public String rela_imgurl;
		public String goods_id;
		public String groupid;
		
		// 产品名称，商品价格，市场价格
		public String product_name = "";
		public String price = "";
		public String mkt_price = "";
		
		// 商品图片
		public ArrayList<Product_banner> product_banner;
		
		public boolean selected = false;//是否选中
		
		public ArrayList<GiftsBean.Specs> specs;
		// 商品数量
		public ArrayList<GiftsBean.Products> products;
		/**
		 * The chosen product, color and size are plain strings that stay null until set.
		 */
		public String currentProduct; 
		public String currentColor;
		public String currentSize; 
		
		public ArrayList<Productinfo.Spec_values> colorValues;
		public ArrayList<Productinfo.Spec_values> sizeValues;
		public ArrayList<Productinfo.Spec_values> spec_values;
	}
	
	public static class Product_banner implements Serializable {
		public String id;
		public String pic;
	}
}
