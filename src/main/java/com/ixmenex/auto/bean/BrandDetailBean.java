/*
 * Pairs a response string with a list of BrandDetail entries.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 类：品牌详情返回
 */
public class BrandDetailBean implements Serializable {
	public String response;
	public List<BrandDetail> branddetailList;
	/**
	 * This is a non-static inner class, so each entry holds its enclosing bean, and serialization
	 * writes that bean too.
	 */
	public class BrandDetail implements Serializable {
		public String brand_name;
		public String background_img;
		public String zixun_img;
		public String productlist_img;
		public String xinpin_img;
	}
}
