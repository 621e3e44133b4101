/*
 * Carries only a response string, which starts null.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class WriteCommentBean implements Serializable {

	public String response;
}
