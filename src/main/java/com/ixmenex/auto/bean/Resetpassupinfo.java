/*
 * Holds two strings, response and res, both empty until they are set.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class Resetpassupinfo implements Serializable{
	/**
	 * 修改密碼
	 */
	public String response="";
	public String res="";
}
