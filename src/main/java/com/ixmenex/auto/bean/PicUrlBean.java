/*
 * Pairs a URL with ispic, which defaults to false until it is set.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class PicUrlBean implements Serializable{
	public String url="";
	public boolean ispic=false;
}
