/*
 * Holds a response and the brands_wall list, both null by default.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 类：品牌过页实体类
 */
public class BrandPageBean implements Serializable {
	public String response;
	public List<BrandsWall> brands_wall;
	/**
	 * A non-static inner class, so each entry carries its enclosing bean.
	 */
	public class BrandsWall implements Serializable {
		public String alias;
		public String id ;
		public String name;
		public String pic ;
	}
}
