/*
 * Holds one response string, which stays null until set.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class DeleteFavoriteBean implements Serializable {
	
	/**
	 * 删除收藏的相关信息
	 */
	public String response;
	
}
