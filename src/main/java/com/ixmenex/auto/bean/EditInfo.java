/*
 * Holds one response string, which stays null until set.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class EditInfo implements Serializable {
	
	/**
	 * 修改用户实体bean
	 */
	public String response;
}
