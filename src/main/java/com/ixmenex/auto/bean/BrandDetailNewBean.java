package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BrandDetailNewBean implements Serializable{
	public String brand ="";
	public String brand_pic ="";
	public String brand_story ="";
	public String weibo="";
	public String response="";
	public String alias ="";
	public String new_type ="";
	public String new_type_argu ="";
	/**
	 * brand_trend and brand_zixun share the Brand_tread type.
	 */
	public Brand_tread brand_trend;
	public Brand_tread brand_zixun;
	public ArrayList<Home_banner> home_banner;

	public int type ;

	/**
	 * Home_banner and Brand_tread are Serializable, so this bean can be serialized while
	 * brand_trend, brand_zixun or a banner item is non-null.
	 */
	public static class Home_banner implements Serializable {
		public String id;
		public String title;
		public String titledes;
		public String nexttitle;
		public String type;
		public String pic;
		public String type_argu;
	}

	public static class Brand_tread implements Serializable {
		public String brand_name;
		public String params;
		public String pic;
	}
}
