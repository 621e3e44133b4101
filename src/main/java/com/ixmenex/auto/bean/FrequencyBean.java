/*
 * Holds a response and a mobile number, both starting as "", under a fixed serialVersionUID.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class FrequencyBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String response = "";
	public String mobile = "";
}
