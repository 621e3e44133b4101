/*
 * Wraps a response string and a list of Province objects from the addresstools model.
 */
package com.ixmenex.auto.bean;

import com.ixmenex.auto.addresstools.model.Province;

import java.io.Serializable;
import java.util.ArrayList;

public class ProvinceListBean implements Serializable{
	public String response="";
	public ArrayList<Province> content;
}
