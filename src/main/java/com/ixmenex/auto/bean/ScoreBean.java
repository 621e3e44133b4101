/*
 * Holds a product's rating page: an aggregate Score made of many string values, the total rate
 * count, paging values, and a page of Rate entries with author, size, color, text, time and image
 * URLs. Score is an inner class and needs a ScoreBean to be created, while Rate is static, which
 * lets Productinfo keep a single Rate as last_rate without a ScoreBean.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScoreBean implements Serializable{
	public class Score implements Serializable{
		public String zongheScore="";//综合评分
		public String waiguanScore="";//外观评分
		public String sushiduScore="";//速食评分
		public String chimaScore1="";//尺码评分描述
		public String chimaScore2="";//尺码选择百分比
		public String chimaScore3="";//好评率
		public String juScore1="";//尺码评分描述
		public String juScore2="";//尺码选择百分比
		public String juScore3="";//好评率
		public String zhaobeiScore1="";//尺码评分描述
		public String zhaobeiScore2="";//尺码选择百分比
		public String zhaobeiScore3="";//好评率
	}
	public static class Rate implements Serializable{
			public String headurl="";//评论人头像
			public String product_size="";//尺码
			public String product_color="";//颜色
			public String id="";//评论id
			public String content="";//评论内容
			public String nickname="";//评论者昵称
			public String created="";//评论时间
			/**
			 * url and url_id are separate lists that start null, and nothing in this class ties
			 * their sizes together.
			 */
			public ArrayList<String> url;//评论晒单图片URL
			public ArrayList<String> url_id;
	}
	public String typename;
	public Score score;
	public String rate_count;//当前产品评论总数。
	/**
	 * page_size and page are strings, so any paging arithmetic needs a parse first.
	 */
	public String page_size;
	public String page;
	public List<Rate> rate;
	/*"typename":"","score":{"zongheScore":"综合评分","waiguanScore":"外观评分","sushiduScore":"速食评分","chimaScore1":"尺码评分描述","chimaScore2":"尺码选择百分比","chimaScore3":"好评率","juScore1":"尺码评分描述","juScore2":"尺码选择百分比","juScore3":"好评率","zhaobeiScore1":"尺码评分描述","zhaobeiScore2":"尺码选择百分比","zhaobeiScore3":"好评率"},"rate_count":"当前产品评论总数。","page":"2","page_size":"10","rate":[{"headurl":"评论人头像","product_size":"尺码","product_color":"颜色","id":"评论id","content":"评论内容","nickname":"评论者昵称","created":"评论时间","url":["评论晒单图片URL"]}]}
*/
}
