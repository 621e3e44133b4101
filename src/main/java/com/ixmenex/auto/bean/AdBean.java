/*
 * Holds two string fields, both empty rather than null, in a Serializable bean.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

/**
 * 类：闪屏页广告实体类
 */
public class AdBean implements Serializable {
	public String url="";
	public String s1136="";
}
