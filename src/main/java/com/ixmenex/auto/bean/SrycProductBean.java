/*
 * Holds a response code and a list of wardrobe groups, each with an id, a name and goods typed as
 * ProductBrand.ProductlistPictext.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.List;

public class SrycProductBean implements Serializable {

	public String response;
	public List<Wardrobe_info> wardrobe_info;

	public class Wardrobe_info implements Serializable {

		public String id;
		public String name;
		public List<ProductBrand.ProductlistPictext> goods_list;

	}
}
