/*
 * Holds a home page response: status, background, cart count as text and a list of
 * HomePageBeanInfo entries.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.List;

public class HomePageBean implements Serializable {
	public String response;// 返回状态
	public String background;// 背景
	public String shopcartcount;// 购物车商品数量
	public List<HomePageBeanInfo> homePageBeanInfoList;

	/**
	 * Inner class, so each entry is tied to an enclosing HomePageBean instance.
	 */
	public class HomePageBeanInfo implements Serializable {
		public String img_path;
		public String main_title;
		public String title_text;
		public String type_argu;
		public String type;
		public String id;
		public String nexttitle;
	}

}
