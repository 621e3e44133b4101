/*
 * Carries two result strings, response and res, both defaulting to empty.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

/**
 * 更新用户信息、验证手机号码，反馈信息返回bean
 *
 */
public class UpdateInfoBean implements Serializable {
	public String response = "";
	public String res = "";
}
