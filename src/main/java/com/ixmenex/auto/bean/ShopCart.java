/*
 * Holds a shopping-cart snapshot: valid and expired single products, custom suits and packages, a
 * hot list, an optional notice, totals and counters as text, a store-pickup flag defaulting to
 * true, and the gift choices for promotions. SelectGift keeps colour and size data as raw strings;
 * AnalyzeSpec_values must run first to fill the gift's listValues, after which each Product's
 * Analyze_Spec_value_ids reads its own id string and maps the ids to aliases from that list. Both
 * parsers walk the text with indexOf and fixed offsets rather than a JSON parser, so they depend
 * on exact key order and quoting.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopCart implements Serializable {

	public String reponse = "";
	public List<CarProduct> car_productlist;//有效商品
	public List<CarProduct> expire_productlist;//无效商品
	public List<SuitList> suitlist; //有效自定义套装
	public List<SuitList> expire_suitlist;//无效自定义套装
	public List<MyPackage> expire_package;// 无效的颜值包
	public List<Hot> hotlist;
	public List<MyPackage> packageList;
	/**
	 * Notice is Serializable, so it is written along with the rest of a ShopCart.
	 */
	public Notice notice;
	public String itemprice;

	public String warn = "";
	public String car_statistics = ""; // 购物车统计
	public String goods_count; // 数量
	public String bubble_count = "";
	public boolean is_store_pick = true;
	/**
	 * Starts empty rather than null, so iterating it on a fresh cart yields no gifts.
	 */
	public List<SelectGift> select_gifts = new ArrayList<SelectGift>();

	public boolean showwarn;

	/**
	 * CarProduct is a non-static inner class, so each instance holds a reference to its enclosing
	 * ShopCart and serializing one also writes that cart.
	 */
	public class CarProduct implements Serializable {

		public boolean v6_special_flag = false;
		// 是否优惠 商城是0 1 v6是Y N
		public String productid = "";
		public String goodsid = "";
		public String count = "";
		public String type = "";
		public String imgurl = "";
		public String name = "";
		public String number = "";//货号
		public String stock = "";
		public String price = "";
		public String subtotal = "";
		public String isSollection = "";
		public String color = "";
		public String size = "";
		public String score = "";
		public String uk = "";

		public boolean selected = false;
		public boolean is_valid = true;

		public boolean plus_flag = false;
		public boolean plus_checked = false;
		public boolean plus_user = false;
		public String plus_price = "";
		public String sale_price = "";
	}

	public static class SuitList implements Serializable {

		public boolean v6_special_flag = false;
		// 是否优惠 商城是0 1 v6是Y N
		public String price = "";
		public String save = "";
		public String discountprice = "";
		public String suitid = "";
		public String number = ""; //货号
		public List<Suit> suit;
		public Suit selectedsuit;
		public String uk = "";// key
        public String name="";
		public boolean selected;
		public boolean is_valid = true;

		public String type;

	}

	public static class Suit implements Serializable {

		public String product_id = "";
		public String pid = "";
		public String name = "";
		public String pic = "";
		public String mkt_price = "";
		public String price = "";
		public String size = "";
		public String color = "";
		public String stock = "";
		public String score = "";
		public String count;
		public boolean isSelected = false;

	}

	public class Notice implements Serializable {

		public String title = "";

	}

	public static class Hot implements Serializable {
		public String id = "";
		public String name = "";
		public String pic = "";
		public String plus_flag;
		public String yprice;
		public String amprice;
		public String yxprice;
	}

	public static class MyPackage implements Serializable {

		public boolean v6_special_flag = false;
		public String price = "";
		public String save = "";// 节省
		public String discountprice = "";// 颜值价
		public String packageid = ""; // 颜值包id
		public String uk = "";
		public String name = "";
		public List<Suit> package_product;
		public String number = ""; //货号
		public boolean selected;
		public boolean is_valid = true;

	}

	// 赠品选择信息
	public class SelectGift implements Serializable {

		public String spec_values = "";
		public String productname = ""; // product名字
		public String goodsid = ""; // goods id
		public String promotion_id = ""; // 促销id
		public String imageurl = ""; // 图片地址
		public String price = "";

		// 颜色尺码规格值
		public List<Spec_values> listValues;
		// 商品组合
		public List<Product> products;
		// 颜色尺码
		public List<Specs> specs;

		/**
		 * AnalyzeSpec_values creates one of these per parsed entry; it never sets rela_imgurl,
		 * which stays at its empty default.
		 */
		public class Spec_values implements Serializable {

			public String id = "";
			public String spec_id = "";
			public String spec_value = "";
			public String spec_alias = "";
			public String imgurl = "";
			public String rela_imgurl = "";
		}

		// 商品组合
		public class Product implements Serializable{

			public String id = "";
			public String count = "";
			/**
			 * Raw text that Analyze_Spec_value_ids reads; it must be non-null before that method
			 * runs.
			 */
			public String _spec_value_ids = "";
			public String color = "";
			public String size = "";

			/**
			 * Replaced by a new instance on every call to Analyze_Spec_value_ids; it holds the raw
			 * ids, while color and size above receive the matching aliases.
			 */
			public _Spec_value_ids Value_ids;

			// 尺码颜色转化为转义字符
			public void Analyze_Spec_value_ids() {

				// 颜色200:6003
				Value_ids = new _Spec_value_ids();
				// Worked example: for a value such as {"200":"6003","400":"4002"}, the first colon
				// is at index 6, the value starts at 8 past the colon and opening quote, the next
				// quote is at 12, so the colour id is 6003; the search then resumes from 8, finds
				// the colon at 19 and reads 4002 as the size id.
				String key = _spec_value_ids;
				int startIndex = 0;
				int endIndex = 0;
				startIndex = key.indexOf(":", startIndex);
				// With no colon, no colour is parsed and the size search below also returns -1, so
				// color and size keep their current values and Value_ids keeps empty fields.
				if (startIndex != -1) {
					// Skips the colon and the opening quote, so it expects no space between them.
					startIndex = startIndex + 2;
					// If no closing quote follows, endIndex is -1 and substring throws
					// StringIndexOutOfBoundsException.
					endIndex = key.indexOf("\"", startIndex);
					Value_ids.color = key.substring(startIndex, endIndex);
					// Searches the enclosing SelectGift's listValues by id, so that list must be
					// non-null, as AnalyzeSpec_values leaves it, or this throws
					// NullPointerException; with no match color keeps its previous value.
					for (int i = 0; i < listValues.size(); i++) {
						if (Value_ids.color.equals(listValues.get(i).id)) {
							color = listValues.get(i).spec_alias;
							break;
						}
					}
				}

				// 尺码400:4002
				startIndex = key.indexOf(":", startIndex);
				// The search starts from the colour value, so a string holding only one pair sets
				// the colour and leaves the size alone.
				if (startIndex != -1) {
					startIndex = startIndex + 2;
					endIndex = key.indexOf("\"", startIndex);
					Value_ids.size = key.substring(startIndex, endIndex);
					// Same lookup as for colour; size changes only when an entry's id matches.
					for (int i = 0; i < listValues.size(); i++) {
						if (Value_ids.size.equals(listValues.get(i).id)) {
							size = listValues.get(i).spec_alias;
							break;
						}
					}
				}

			}

		}

		// 转义字符
		public class _Spec_value_ids implements Serializable {

			public String color = "";
			public String size = "";
		}

		public class Specs implements Serializable {

			public String id = "";
			public String type = "";
			public String view_name = "";
		}

		// 转义字符串特殊处理
		public void AnalyzeSpec_values(String key) {

			// Replaces any earlier list, so each call rebuilds listValues from this key alone; an
			// empty key leaves it empty and a null key throws NullPointerException.
			listValues = new ArrayList<Spec_values>();
			int startIndex = 0;
			int endIndex = 0;

			// Each pass reads one entry, expecting its keys in the order id, imgurl, spec_alias,
			// spec_id, spec_value, and every search starts where the previous one stopped, so a
			// key out of this order is skipped or taken from a later entry. For
			// {"id":"12","imgurl":"a.jpg","spec_alias":"Red","spec_id":"2","spec_value":"R"} one
			// pass yields id 12, imgurl a.jpg, alias Red, spec_id 2 and value R, then the next id
			// search fails and the loop ends with one item.
			while (startIndex != -1) {

				Spec_values item = new Spec_values();

				// id
				startIndex = key.indexOf("id", startIndex);
				// Running out of id keys is the normal way out of the loop.
				if (startIndex == -1) {
					break;
				}
				// Each offset is the key's length plus three for the closing quote, colon and
				// opening quote: id has 2 letters so 5, imgurl 9, spec_alias 13, spec_id 10,
				// spec_value 13.
				startIndex = startIndex + 5;
				// endIndex marks this value's closing quote, and later misses fall back to it.
				endIndex = key.indexOf("\"", startIndex);
				item.id = key.substring(startIndex, endIndex);

				// imgurl
				startIndex = key.indexOf("imgurl", startIndex);
				if (startIndex != -1) {
					startIndex = startIndex + 9;
					endIndex = key.indexOf("\"", startIndex);
					item.imgurl = key.substring(startIndex, endIndex);
				} else {
					// On a miss the search restarts from the last closing quote instead of -1, so
					// the remaining keys can still be found.
					startIndex = endIndex;
				}

				// alias
				startIndex = key.indexOf("spec_alias", startIndex);
				if (startIndex != -1) {
					startIndex = startIndex + 13;
					endIndex = key.indexOf("\"", startIndex);
					item.spec_alias = key.substring(startIndex, endIndex);
				} else {
					// Same fallback as for imgurl.
					startIndex = endIndex;
				}

				// spec_id
				startIndex = key.indexOf("spec_id", startIndex);
				if (startIndex != -1) {
					startIndex = startIndex + 10;
					endIndex = key.indexOf("\"", startIndex);
					item.spec_id = key.substring(startIndex, endIndex);
				} else {
					// Same fallback as for imgurl.
					startIndex = endIndex;
				}

				// value
				startIndex = key.indexOf("spec_value", startIndex);
				// A missing spec_value leaves startIndex at -1, so the item is still added below
				// and then the loop ends.
				if (startIndex != -1) {
					startIndex = startIndex + 13;
					endIndex = key.indexOf("\"", startIndex);
					item.spec_value = key.substring(startIndex, endIndex);
				}

				// Added even when only the id was found; fields not found keep their empty
				// defaults.
				listValues.add(item);
			}
		}
	}
}
