/*
 * Two response strings, both empty by default, in a Serializable bean.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

/**
 * 类：绑定会员号实体类
 */
public class BindCardBean implements Serializable {
	public String response ="";
	public String res ="";
}
