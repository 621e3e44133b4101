/*
 * Holds only the status text of a logout response; null until set.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class LogoutBean implements Serializable {
	public String response;
}
