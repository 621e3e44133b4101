/*
 * Holds the result of a check; both fields start as "" so neither reads as null.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

/**
 * 是否为已注册用户
 * 
 */
public class IsLoginnameBean implements Serializable{
	public String response = "";
	public String flag = "";
}
