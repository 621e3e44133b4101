/*
 * Carries only the response string returned after a verification code request.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

/**
 * 返回验证码
 */
public class SendCodeBean implements Serializable {

	public String response;

}
