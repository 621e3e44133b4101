/*
 * Holds the result of a mobile code request: status, content and message, all null until set.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class MobileCodeBean implements Serializable {
	public String response;
	public String content;
	public String msg; // 是否需要弹出更换手机号
}
