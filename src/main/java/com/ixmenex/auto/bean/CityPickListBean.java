/*
 * Holds a response string and an AreaBean list that is null until assigned.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CityPickListBean implements Serializable {
	
	public String response = "";
	public ArrayList<AreaBean> data;
}
