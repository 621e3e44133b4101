/*
 * Holds search suggestions: a response code, plain keyword strings, and custom entries that pair a
 * keyword text with an image and a link.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Search implements Serializable {

	public String response;
	
	public ArrayList<String> keyword;	//关键字/标签
	
	public ArrayList<Custom_search> custom_search; //自定义搜索

	public static class Custom_search implements Serializable{
		public String keyword_text;
		public String img_url;
		public String link_url;
	}
	
}
