/*
 * Holds a response code and a list of suits, each with an id, name, price, market price and image
 * path.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 颜值套装列表
 */
public class SuitListBean implements Serializable {

	public String response = "";

	public List<SuitList> suitlist;

	public class SuitList implements Serializable {

		public String suitid = "";
		public String name = "";
		public String price = "";
		public String mkt_price;//市场价
		public String image_file_path = "";

	}
}
