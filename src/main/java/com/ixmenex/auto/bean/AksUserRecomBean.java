/*
 * Holds a list of recommendation items; the list and every item field start null.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description: 精准推荐bean类
 */
public class AksUserRecomBean implements Serializable{
	public ArrayList<UserRecom> userRecom;

	/**
	 * Every field, prices included, is a String.
	 */
	public static class UserRecom implements Serializable{
		public String name;
		public String amprice;
		public String yprice;
		public String pic;
		public String yxprice;
		public String iid;
		public String pid;
		public String plus_flag;
	}
}
