/*
 * Holds a background and a list of magazine entries; each Magazineinfo has large and small image
 * paths, texts and a share link.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Magazine implements Serializable{
	public String response;
	public String background;
	public ArrayList<Magazineinfo> magazineinfoList;
	/**
	 * Inner class, so each entry is tied to an enclosing Magazine instance.
	 */
	public class Magazineinfo implements Serializable{
		public String img_path;
		public String simg_path;
		public String title_text;
		public String synopsis_text;
		public String main_text;
		public String share_url;
	}

	
}
