/*
 * Holds a user name, an int count and a list of comment Detail entries.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类：评论信息
 */
public class CheckCommentBean implements Serializable {
	public String user_name ;
	public ArrayList<Detail> detail ;
	public int number ;

	public class Detail implements Serializable{
		public String goodsid ="";
		public String co_id ="";
		public String productid ="";
		public String product_name ="";
		public String product_size ="";
		public String product_color ="";
		public String imgfile_path ="";
        /**
         * content has no default and stays null; updateurls starts as an empty list.
         */
        public String content ;
		public String typename ="";
		/**
		 * These defaults, 2, 2 and 3, match the values WriteCommentActivity.process() gives score3
		 * to score5.
		 */
		public String score3 = "2" ;
		public String score4 = "2" ;
		public String score5 = "3" ;
		public ArrayList<String> updateurls = new ArrayList<String>();
	}
}
