/*
 * Holds notices with id, title, time, content and image; introduction alone starts null.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.List;

public class NoticeDetail implements Serializable{
	public String response;
	public List<Notice> noticeList;
	public class Notice implements Serializable{
		public String id="";
		public String title="";
		public String introduction;
		public String time="";
		public String content="";
		public String img_url="";
	}
}
