/*
 * Holds a banner response: notices as plain strings, a list of HomeTest entries and a cart count.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.List;

public class HomeBanner implements Serializable {
	public String response;
	public List<String> noticeList;
	public List<HomeTest> home_testList;
	/**
	 * An int, unlike most counts in these classes, so it reads 0 when not set.
	 */
	public int cart_num; 

	public class HomeTest implements Serializable {
		public String id;
		public String title;
		public String nexttitle; // 可以拼串做副标题
		public String newpic; // 广告图片
		public String type_argu;
		public String type; // 跳转类型 14 带参数catalog页 6 品牌关键字搜索分类结果
	}
}
