/*
 * Has the same five string fields as MyInfoBean, all starting "", under a separate type.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class MyInfoEditBean implements Serializable{
	public String username="";
	public String userface="";
	public String gender="";
	public String birthday="";
	public String response="";
}
