/*
 * Holds a mobile number, content text and a response, with an optional Error that carries text.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class Provemobilebean implements Serializable{
	public class Error implements Serializable{
		public String text="";
	}
	public String mobile="";
	public String content="";
	public String response="";
	public Error error;
}
