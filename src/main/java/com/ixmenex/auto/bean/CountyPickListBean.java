/*
 * Holds an AreaBean list, null until assigned, and a response string starting as "".
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CountyPickListBean implements Serializable {
	
	public ArrayList<AreaBean> data;
	public String response = "";
	
}
