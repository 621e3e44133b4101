/*
 * Holds only a response string, which is empty until it is set.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class RecordactionBean implements Serializable{
	/**
	 * 记录行为
	 */
	public String response="";
}
