/*
 * Holds the response and a flag that is kept as a string, not a boolean.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

/**
 * 查看是否盖码
 */
public class PayPrePriceBean implements Serializable{
	public String response="";
	public String flag="";//false/true
}
