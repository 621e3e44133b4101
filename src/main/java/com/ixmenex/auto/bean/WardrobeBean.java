/*
 * Holds a response code and two lists, style and chuanyizhidao, of the same Style type, each entry
 * pairing a value with a wardrobe name.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 搭配方案属性
 */
public class WardrobeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String response = "";

	public ArrayList<Style> style;

	public ArrayList<Style> chuanyizhidao;

	public static class Style implements Serializable {

		private static final long serialVersionUID = 1L;

		public String value;

		public String wardrobe_name;
	}
}
