/*
 * Pairs a label with a list of size strings; the list starts null.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SrycSizeBean implements Serializable {
	public String label = "";
	public ArrayList<String> sizes;
}
