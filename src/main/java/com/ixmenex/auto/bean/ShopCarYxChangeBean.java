/*
 * Carries a response code and a user name, both defaulting to empty strings.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class ShopCarYxChangeBean implements Serializable {
	public String response = "";//返回码
	public String username = "";//名称
}
