/*
 * Holds a response string and a list of City entries that is null until assigned.
 */
package com.ixmenex.auto.bean;

import com.ixmenex.auto.addresstools.model.City;

import java.io.Serializable;
import java.util.ArrayList;

public class CityListBean implements Serializable {
	public String response = "";
	public ArrayList<City> content;
}
