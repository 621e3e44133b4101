package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.List;

public class MagazineListGroup implements Serializable{
	public String response;
	public List<Magazine> magazinelist;
	
	/**
	 * Within this file, Magazine means this nested class, not com.ixmenex.auto.bean.Magazine.
	 */
	public class Magazine implements Serializable{
		public String magazine_id;
		public String magazine_type;
		public String type_argu;
		public String img_file_path;
		public String subtitle;
		public String title;
	}
}
