/*
 * Holds member data; mobile, res, userssion and response start as "", the other strings as null.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class MenberBean implements Serializable {
	public String mobile = "";
	public String res = "";

	public String groupid;

	public String score;

	public String userid;

	public String card_id;

	public String card_name;
	
	public String userssion="";
	
	public String response = "";
}
