/*
 * Holds one suit's detail: a response code, discount price, price and saving, name and id, share
 * text, image and link, a header image, description lines, and the suit's member products. Each
 * SuitList entry carries raw spec text plus typed colour and size values, the chosen product,
 * colour and size, spec definitions, and product combinations, each with an id, a count and Sku
 * key/value pairs.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.List;

public class SuitinfoBean implements Serializable {

	public String response = "";
	public String discountprice = "";
	public String price = "";
	public String save = "";
	public String name;
	public String suitid = "";
	public String sharedesc;
	public String shareimg;
	public String shareurl;
	public String headimg;
	public List<SuitList> suitlist;
	public List<String> product_multidesc;
	public class SuitList implements Serializable {

		public String productid = "";
		public String name = "";
		public String pic = "";
		public String spec_values;

		// 商品组合
		public Spec_values currentProduct;
		// 商品组合
		public List<Products> products;
		// 尺码颜色
		public Spec_values currentColor;
		public Spec_values currentSize;
		public List<Spec_values> colorValues; // product 颜色
		public List<Spec_values> sizeValues; // product 尺码
		public List<Specs> specsList;
		public List<Spec_values> spec_valuesList;

		public class Specs implements Serializable{

			public String id;
			public String type;
			public String view_name;
			public String spec_type;
		}

		public class Products implements Serializable{

			public String id ;
			public int count;
			public List<Sku> skuList;
		}

		public class Sku implements Serializable{

			public String key = "";
			public String value = "";
		}
	}

	/**
	 * Static, unlike the types nested in SuitList, so it can be created without an enclosing
	 * instance; colour, size and current selections all share this type.
	 */
	public static class Spec_values implements Serializable {

		public String id = "";// id
		public String spec_id = "";
		public String spec_value = ""; // 颜色尺码名称
		public String spec_alias = "";
		public String imgurl = "";
		public int product_count;
		public String rela_imgurl = "";
		public String product_id;

	}

}
