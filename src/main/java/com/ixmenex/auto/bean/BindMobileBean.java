/*
 * A single response string, null by default, in a Serializable bean.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

/**
 * 类:绑定手机返回
 */
public class BindMobileBean implements Serializable {
	public String response ;
}
