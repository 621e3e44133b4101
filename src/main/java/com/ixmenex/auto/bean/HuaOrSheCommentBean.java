package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one page of comments for an item identified by zj_id and zj_type, with page, page_size and
 * count kept as strings.
 */
public class HuaOrSheCommentBean implements Serializable {
	public String response;
	public String page;
	public String page_size;
	public String count;
	public String zj_id;
	public String zj_type;
	public List<HuaOrSheComment> comments;

	public static class HuaOrSheComment implements Serializable {
		/**
		 * The string fields start as "" so they read as empty, not null, before being set; pic_url
		 * and reply start null.
		 */
		public String nickname = "";
		public String content = "";
		public String created = "";
		public String userface = "";
		public String commentid = "";
		public ArrayList<String> pic_url;
		public ArrayList<Reply> reply;
		/**
		 * Counters are ints starting at 0, and islike starts false.
		 */
		public int backnum;
		public int likecount;
		public boolean islike;
		public int goodnum;
	}

	/**
	 * Repeats the comment's string fields and adds replyid and replyname, all starting as "".
	 */
	public static class Reply implements Serializable {
		public String replyid = "";
		public String nickname = "";
		public String replyname = "";
		public String content = "";
		public String created = "";
		public String userface = "";
		public String commentid = "";
	}
}
