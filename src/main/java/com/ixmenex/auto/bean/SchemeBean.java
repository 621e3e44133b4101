/*
 * Carries the three short strings t, p and n, each of which is empty until it is set.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

/**
 * Scheme消息框约定
 */
public class SchemeBean implements Serializable{
	/**
	 *t消息框类别，eg：(t=”0”) p跳转路径，eg：(10801) n跳转标题，eg：(商品名称或分类名称)
	 */
	public String t="";
	public String p="";
	public String n="";
}
