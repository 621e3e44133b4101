/*
 * Holds a response string and a list of County entries that is null until assigned.
 */
package com.ixmenex.auto.bean;

import com.ixmenex.auto.addresstools.model.County;

import java.io.Serializable;
import java.util.ArrayList;

public class CountyListBean implements Serializable {
	public String response = "";
	public ArrayList<County> content;

}
