/*
 * Serializable wrapper around a list of nested entries, each holding three strings; the list and
 * every string start null.
 */
package com.group.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupSuccessInfoBean implements Serializable {
	public ArrayList<GroupSuccessBean> msg_list;

	public static class GroupSuccessBean implements Serializable {
		public String nick_name;
		public String head_url;
		public String city;
	}
}
