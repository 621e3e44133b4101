/*
 * Holds a response and a list of stores, each an id and a name; both classes fix serialVersionUID
 * at 1, and Store is static, so it can be created without an outer bean.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetStoreBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	public String response = "";
	public ArrayList<Store> stores;
	
	public static class Store implements Serializable {
		private static final long serialVersionUID = 1L;
		public String id;
		public String name;
	}
}
