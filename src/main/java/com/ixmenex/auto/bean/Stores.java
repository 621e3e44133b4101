/*
 * Holds a store lookup result: a response code, stores with hours, distance, address, code, text
 * coordinates, phone and brand, and brands with an id and alias.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 门店查询
 */
public class Stores implements Serializable {

	/**
	 * Declared explicitly so Java does not derive the id from the class shape; the nested classes
	 * declare their own, 2L.
	 */
	private static final long serialVersionUID = 1L;
	
	public String response;
	
	public ArrayList<Store> store;
	public ArrayList<Brand> brand;

	public static class Brand implements Serializable{
		private static final long serialVersionUID = 2L;

		public String id;
		public String alias;
	}
	
	public static class Store implements Serializable{
		private static final long serialVersionUID = 2L;

		public String id;
		public String business_hours;
		public String distance;
		public String file_path;
		public int is_favorite;
		public String promotion_message;
		public String store_address;
		public String store_code;
		public String store_gpslat;
		public String store_gpslng;
		public String store_name;
		public String store_tel;
		public String brand;
	}

}
