/*
 * Holds one page of favorite stores as Stores.Store elements, with int paging values.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.List;

public class MyFavoriteStoreBean implements Serializable {
	public String response;
	public int current_page;
	public int page_count;
	public int record_count;
	
	public List<Stores.Store> favorite_stores;
}
