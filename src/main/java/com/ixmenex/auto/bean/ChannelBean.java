/*
 * Wraps one Channel, whose classes nest down through Categiry, CategiryPicText and CategiryProduct
 * to Price.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类：频道
 */
public class ChannelBean implements Serializable{
	public String response = "";
	public Channel channel;
	/**
	 * Every nested class here is inner, not static. Creating one needs an instance of the class
	 * around it, and serializing a Price also writes the product, text entry, category, channel
	 * and bean that enclose it.
	 */
	public class Channel implements Serializable {
		public String pic;
		public String readme = "";
		public Categiry categires;
		public ArrayList<ChannelCoupon> coupons;

		public class Categiry implements Serializable {
			public ArrayList<CategiryPicText> categories_pictext;

			public class CategiryPicText implements Serializable {
				public String title = "";
				public String english = "";
				public String id = "";
				public String pic = "";
				public String parent_id = "";
				public boolean isleafnode;
				public ArrayList<CategiryProduct> list;

				public class CategiryProduct implements Serializable {
					public String id = "";
					public String name = "";
					public String pic = "";
					/**
					 * price and price1 share the Price type, each a name and value pair.
					 */
					public Price price;
					public Price price1;

					public class Price implements Serializable{
						public String name;
						public String value;
					}
				}
			}
		}

		public class ChannelCoupon implements Serializable {
			public String type;
			public String id;
			public String name;
			public String unique_code;
			public String batch_code;
			public String amount;
			public String start_time;
			public String end_time;
			public String memo;
			public String received;
			public String type_text;
			public String online;
			public String couponinfo;
		}
	}
}
