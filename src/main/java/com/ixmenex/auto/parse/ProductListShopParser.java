/*
 * Turns a paged product list CXJsonNode response into a ProductBrand. It reads the paging counters
 * and cart count, the product cards with their two price objects, the available filter groups with
 * their items, and the currently selected filters. parse runs these sections in that order. Each
 * section creates its list first and then appends one bean per array element, so an empty array
 * leaves an empty list. The node fields and bean fields are scratch slots overwritten on every
 * call.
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

public class ProductListShopParser implements IParser {

	
	// 对象
		CXJsonNode productlist_pictextNode;
		/**
		 * Scratch node references, each reassigned just before it is read inside a loop.
		 */
		CXJsonNode priceNode;
		CXJsonNode price1Node;
		private CXJsonNode productlist_filterNode;
		private CXJsonNode productlist_select_filterNode;
		private CXJsonNode itemsNode;

		// 数组
		CXJsonNode productlist_pictextArray;
		private CXJsonNode productlist_filterArray;
		private CXJsonNode productlist_select_filterArray;
		private CXJsonNode itemsArrays;

		/**
		 * Working beans reused by the loops. After parse returns, productBrand still refers to the
		 * most recent result, and the other fields refer to the last element built.
		 */
		ProductBrand.ProductlistPictext productlistPictext;
		private ProductBrand.ProductFilter productFilter;
		ProductBrand productBrand;
		private ProductBrand.Select_filter select_filter;

	@Override
	public Object parse(Context context, CXJsonNode data) throws JSONException, ServerCustomException, MyException {
		
		// A new ProductBrand is created per call, so a result returned earlier is not changed by a
		// later call.
		productBrand=new ProductBrand();
		productBrand.response=data.GetString("response");
		// The three paging values are read as ints, while response and shopcartcount are kept as
		// strings.
		productBrand.record_count=data.GetInt("record_count");
		productBrand.page_count=data.GetInt("page_count");
		productBrand.current_page=data.GetInt("current_page");
		productBrand.shopcartcount=data.GetString("shopcartcount");
		
		productBrand.productlist_pictextList=new ArrayList<ProductBrand.ProductlistPictext>();
		productlist_pictextArray=data.getArray("productlist_pictext");
		for (int i = 0; i < productlist_pictextArray.GetArrayLength(); i++) {
			productlistPictext=new ProductBrand.ProductlistPictext();
			productlist_pictextNode=productlist_pictextArray.GetSubNode(i);
			productlistPictext.id=productlist_pictextNode.GetString("id");
			productlistPictext.crowdfunding_id=productlist_pictextNode.GetString("crowdfunding_id");
			productlistPictext.name=productlist_pictextNode.GetString("name");
			productlistPictext.pic=productlist_pictextNode.GetString("pic");
			productlistPictext.plus_flag=productlist_pictextNode.GetString("plus_flag");
			productlistPictext.plus_price=productlist_pictextNode.GetString("plus_price");
			// Price and Price1 are inner classes of ProductlistPictext, so they are created
			// through the card instance. Both sub-objects are read without a has() check.
			productlistPictext.price=productlistPictext.new Price();
			priceNode=productlist_pictextNode.GetSubNode("price");
			productlistPictext.price.name=priceNode.GetString("name");
			productlistPictext.price.value=priceNode.GetString("value");
			
			productlistPictext.price1=productlistPictext.new Price1();
			price1Node=productlist_pictextNode.GetSubNode("price1");
			productlistPictext.price1.name=price1Node.GetString("name");
			productlistPictext.price1.value=price1Node.GetString("value");
			
			productBrand.productlist_pictextList.add(productlistPictext);
		}
		
		productBrand.productFilterList=new ArrayList<ProductBrand.ProductFilter>();
		productlist_filterArray=data.getArray("productlist_filter");
		for (int i = 0; i < productlist_filterArray.GetArrayLength(); i++) {
			// ProductFilter is an inner class of ProductBrand, so it is created through
			// productBrand, while Item below is created on its own.
			productFilter=productBrand.new ProductFilter();
			productlist_filterNode=productlist_filterArray.GetSubNode(i);
			productFilter.type=productlist_filterNode.GetString("type");
			productFilter.typeid=productlist_filterNode.GetString("typeid");
			productFilter.group=productlist_filterNode.GetString("group");
			productFilter.title=productlist_filterNode.GetString("title");
			// Each filter group gets a new items list, although itemsArrays and itemsNode are
			// overwritten for every group.
			itemsArrays=productlist_filterNode.getArray("items");
			productFilter.itemsList=new ArrayList<ProductBrand.Item>();
			for (int j = 0; j < itemsArrays.GetArrayLength(); j++) {
				ProductBrand.Item item = new ProductBrand.Item();
				itemsNode=itemsArrays.GetSubNode(j);
				item.name=itemsNode.GetString("name");
				item.value=itemsNode.GetString("value");
				item.img=itemsNode.GetString("img");
				productFilter.itemsList.add(item);
			}
			productBrand.productFilterList.add(productFilter);
		}
		
		// Selected filters are stored as flat string records; params is copied as a plain string
		// without further parsing.
		productBrand.productlist_select_filter=new ArrayList<ProductBrand.Select_filter>();
		productlist_select_filterArray=data.getArray("productlist_select_filter");
		for (int i = 0; i < productlist_select_filterArray.GetArrayLength(); i++) {
			select_filter = productBrand.new Select_filter();
			productlist_select_filterNode=productlist_select_filterArray.GetSubNode(i);
			select_filter.name=productlist_select_filterNode.GetString("name");
			select_filter.type=productlist_select_filterNode.GetString("type");
			select_filter.namevalue=productlist_select_filterNode.GetString("namevalue");
			select_filter.value=productlist_select_filterNode.GetString("value");
			select_filter.params=productlist_select_filterNode.GetString("params");
			productBrand.productlist_select_filter.add(select_filter);
		}
		return productBrand;
	}
}
