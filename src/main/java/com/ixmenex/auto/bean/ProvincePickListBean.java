/*
 * Pairs a response and a tip URL with a list of AreaBean that starts null.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProvincePickListBean implements Serializable{
	public String response="";
	public String zt_tip_url="";
	public ArrayList<AreaBean> data;
}
