/*
 * Describes one free-postage card with id, title, name, code, validity times, status, text and
 * link fields as strings, plus total and used counts as ints that read 0 until set.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

/**
 * 
 * 免邮卡实体类
 */
public class FreePostCard implements Serializable {
	/**
	 * Fixed at 1, so the serialized form keeps this id when fields are added or removed.
	 */
	private static final long serialVersionUID = 1L;
	public String id = "";
	public String title = "";
	public String name = "";
	public String code = "";
	public String start_time = "";
	public String end_time = "";
	public String user_update_time = "";
	public String status = "";
	public String desc = "";
	public String info = "";
	public int total_times;
	public int used_times;
	public String wapurl = "";
	
}
