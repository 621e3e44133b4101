/*
 * Builds a ProductBrand from a CXJsonNode response. The "response" string, the three paging counts
 * and the cart count (read as a string) are copied first. Then each element of
 * "productlist_pictext" becomes a ProductlistPictext with id, name and pic strings. Each entry
 * also gets two nested objects, "price" and "price1", each read as a name and value pair. The
 * result and the per-item nodes live in instance fields, so each call replaces what the previous
 * call left.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.ProductBrand;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 品牌-商品列表-Parser
 */
public class BrandProductListParser implements IParser {

	ProductBrand.ProductlistPictext productlistPictext;
	CXJsonNode productlist_pictextNode;
	CXJsonNode productlist_pictextArray;
	private CXJsonNode price1Node;
	private CXJsonNode priceNode;
	ProductBrand productBrand;

	@Override
	public Object parse(Context context, CXJsonNode node) throws JSONException, ServerCustomException,
			MyException {

		// Kept in a field, the returned bean stays referenced by this parser until the next parse
		// replaces it.
		productBrand = new ProductBrand();

		productBrand.response = node.GetString("response");
		productBrand.record_count = node.GetInt("record_count");
		productBrand.page_count = node.GetInt("page_count");
		productBrand.current_page = node.GetInt("current_page");
		productBrand.shopcartcount = node.GetString("shopcartcount");

		//品牌--商品
		productBrand.productlist_pictextList = new ArrayList<ProductBrand.ProductlistPictext>();
		productlist_pictextArray = node.getArray("productlist_pictext");
		for (int i = 0; i < productlist_pictextArray.GetArrayLength(); i++){
			// ProductlistPictext is a static nested class and is created directly, unlike Price
			// and Price1 below.
			productlistPictext = new ProductBrand.ProductlistPictext();

			productlist_pictextNode = productlist_pictextArray.GetSubNode(i);
			productlistPictext.id = productlist_pictextNode.GetString("id");
			productlistPictext.name = productlist_pictextNode.GetString("name");
			productlistPictext.pic = productlist_pictextNode.GetString("pic");

			// Price is an inner class of ProductlistPictext, so it is created through the item;
			// "price" must be an object inside each array element.
			productlistPictext.price = productlistPictext.new Price();
			priceNode = productlist_pictextNode.GetSubNode("price");
			productlistPictext.price.name = priceNode.GetString("name");
			productlistPictext.price.value = priceNode.GetString("value");

			// The same pattern as price, read from the separate "price1" sub-object into its own
			// Price1 instance.
			productlistPictext.price1 = productlistPictext.new Price1();
			price1Node = productlist_pictextNode.GetSubNode("price1");
			productlistPictext.price1.name = price1Node.GetString("name");
			productlistPictext.price1.value = price1Node.GetString("value");

			//加入集合
			productBrand.productlist_pictextList.add(productlistPictext);
		}

		return productBrand;
	}

}
