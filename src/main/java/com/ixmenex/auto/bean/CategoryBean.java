/*
 * A three-level category tree: each Category lists CategoryFilter groups, and each group lists
 * FilterValues.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryBean implements Serializable{
	public String response="";
	public ArrayList<Category> catelist;

	/**
	 * isSelect is the only boolean and starts false; filter starts null.
	 */
	public static class Category implements Serializable{
		public String alias;
		public String img;
		public boolean isSelect;
		public ArrayList<CategoryFilter> filter;
	}
	public static class CategoryFilter implements Serializable{
		public String second_alias;
		public ArrayList<FilterValues> values;
	}
	public static class FilterValues implements Serializable{
		public String alias;
		public String img;
		public String params;
	}
}
