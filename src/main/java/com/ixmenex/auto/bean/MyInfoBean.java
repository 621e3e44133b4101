/*
 * Holds a user's name, picture, gender and birthday, each starting "".
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class MyInfoBean implements Serializable {
	public String username="";
	public String userface="";
	public String gender="";
	public String birthday="";
	public String response="";
}
