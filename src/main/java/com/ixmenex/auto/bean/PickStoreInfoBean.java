/*
 * Describes one pickup store; its coordinates stay strings while distance is a double, and
 * isselect defaults to false.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

/**
 * 自提门店信息
 */
public class PickStoreInfoBean implements Serializable{
	public String id="";
	public String store_name="";
	public String store_code="";
	public String store_address="";
	public double distance;
	public String store_tel="";
	public String store_gpslng="";
	public String store_gpslat="";
	public String business_hours="";
	public String count="";
	public boolean isselect=false;
}
