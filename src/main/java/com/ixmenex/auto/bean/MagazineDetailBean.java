/*
 * Holds one magazine's details with two content blocks: magazine_info_a, a flat block with text,
 * goods and pictures, and magazine_info_b, split into an index part, a list of content parts and a
 * footer. magazine_type is the style value kept beside them, and is_favorite is an int marker that
 * reads 0 when not set.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MagazineDetailBean implements Serializable {
	public String response;
	public String magazine_id; // id
	public String magazine_type; // 样式分类，不同分类显示不久的样式
	public Magazine_info_a magazine_info_a; // j杂志内容
	public Magazine_info_b magazine_info_b; // 杂志内容
	public int is_favorite;

	public static class Magazine_info_a implements Serializable {
		public String title; // 标题
		public String synopsis_text; // 简介 
		public String content; // 杂志内容
		public String background_url; // 背景图
		public String bottom_img; // 下半部分图片
		public String brand_name; // 品牌名
		/**
		 * Each Goods_info carries an id, a name, two price strings and an image.
		 */
		public ArrayList<Goods_info> goods_info; //. 商品信息
		public ArrayList<String> pic_file_path; //内容图片
	}

	public static class Magazine_info_b implements Serializable {
		public Info_index info_index; // 主页
		public ArrayList<Info_content> info_content; // 揭秘
		public Info_footer info_footer; // 尾部
	}

	public static class Goods_info implements Serializable {
		public String good_id; // . 商品ID
		public String good_name; // . 商品名
		public String price; // . 可用价格
		public String mkt_price; // .  原价
		public String good_img; // . 商品图片
	}

	public static class Info_index implements Serializable {
		public String title; // 主要介绍标题
		public String content; // 主要内容
		public String synopsis_text; // 下面简介
		public String backgroud_img_path; // 背景图
		public String img_path;
	}

	/**
	 * Carries a good_id, so each content part can point at one item.
	 */
	public static class Info_content implements Serializable {
		public String img_path; // 图片
		public String title; // 标题
		public String content; // 内容

		public String good_id; // 商品id
		public String synopsis_text; // 简介
	}

	/**
	 * Footer block: one image and a brand name.
	 */
	public static class Info_footer implements Serializable {
		public String img_path; // 图片
		public String brand_name; // 品牌名
	}
}
