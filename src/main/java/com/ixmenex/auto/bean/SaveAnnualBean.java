/*
 * Holds only a response string, which starts empty.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class SaveAnnualBean implements Serializable{
	/**
	 * 保存定制 
	 */
	public String response="";
}
