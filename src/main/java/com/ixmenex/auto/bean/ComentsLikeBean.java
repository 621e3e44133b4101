/*
 * Holds a response, a count and content, all strings starting as "" rather than null.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class ComentsLikeBean implements Serializable 
{	
	public String response = "";
	public String count = "";
	public String content = "";
}
