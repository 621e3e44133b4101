/*
 * Holds one topic's details: id and type, text fields, author, picture list, creation time and two
 * markers.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HuatiDetailBean implements Serializable{
	public String zj_id;
	public String zj_type;
	public String title;
	public String content;
	public String tags;
	public String author;
	public ArrayList<String> pic_url;
	public String created;
	/**
	 * An int, while islikes is a boolean, so the two markers are tested differently.
	 */
	public int is_favorite;
	public boolean islikes;
}
