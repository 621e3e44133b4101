/*
 * Holds notices whose fields all start as ""; unlike NoticeDetail.Notice there is no img_url.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.List;

public class NoticeListBean implements Serializable{
	public String response;
	public List<Notice> noticeList;
	public class Notice implements Serializable{
		public String id="";
		public String title="";
		public String introduction="";
		public String time="";
		public String content="";
	}
}
