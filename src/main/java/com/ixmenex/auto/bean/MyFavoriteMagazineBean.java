/*
 * Holds one page of favorite magazines; each list element is a Home30Bean.Faxian, so the entries
 * share that class's fields.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.List;

public class MyFavoriteMagazineBean implements Serializable {
	public String response;
	public int current_page;
	public int page_count;
	public int record_count;
	
	public List<Home30Bean.Faxian> favorite_magazine;

	/**
	 * A separate record type with an id, picture, title and subtitle.
	 */
	public static class Favorite_Magazine implements Serializable {
		public String magazine_id;
		public String pic;
		public String title;
		public String subtitle;
	}
}
