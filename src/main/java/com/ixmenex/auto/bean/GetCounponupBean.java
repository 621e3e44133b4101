/*
 * Holds response, amount and getmessage strings, each null until set.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

public class GetCounponupBean implements Serializable 
{
	public String response;
	public String amount;
	public String getmessage;

}
