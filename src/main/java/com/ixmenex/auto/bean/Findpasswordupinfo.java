/*
 * Holds type, content, mobile number, user id and response strings, each starting as "".
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class Findpasswordupinfo implements Serializable {

	public String type = "";
	public String content = "";
	public String mobilenum = "";//手机号
	public String user_id = "";
	public String response = "";
}
