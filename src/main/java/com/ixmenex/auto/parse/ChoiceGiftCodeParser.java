/*
 * Builds a ChoiceGiftCodeBean from a parsed node. The delivery fee and gift counts come from the
 * top level, each "productlist" element becomes a GiftCode with its specs, products, spec values
 * and banners, and the "address" object is copied into an Address. The spec ids read first for
 * each product are reused as keys when reading that product's entries, so the specs loop has to
 * run before the products loop.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.AddressListBean;
import com.ixmenex.auto.bean.ChoiceGiftCodeBean;
import com.ixmenex.auto.bean.GiftsBean;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import java.util.ArrayList;

import org.json.JSONException;

public class ChoiceGiftCodeParser implements IParser {

	/**
	 * Node cursors reassigned as parse walks the tree; they keep the last nodes visited after
	 * parse returns.
	 */
	private CXJsonNode productlistArray,productlistNode,specsArray;
	private CXJsonNode specsNode,productsArray,productsNode,spec_value_idsNode;
	private CXJsonNode spec_valuesArray,spec_valuesNode,addressNode;
	private CXJsonNode product_bannerArray,product_bannerNode;
	
	public String product_name = "";
	public String price = "";
	public String mkt_price = "";
	
	
	@Override
	public Object parse(Context mcontext, CXJsonNode node) throws JSONException, ServerCustomException, MyException {
		
		ChoiceGiftCodeBean codeBean = new ChoiceGiftCodeBean();
		// delivery_fee is read as a double and the two counts as ints, while the product prices
		// below stay strings as sent.
		codeBean.delivery_fee = node.GetDouble("delivery_fee");
		codeBean.gift_num = node.GetInt("gift_num");
		codeBean.gift_total_num = node.GetInt("gift_total_num");
		// Each list is created before its loop, so an empty JSON array yields an empty list, not
		// null.
		codeBean.productlist = new ArrayList<ChoiceGiftCodeBean.GiftCode>();
		productlistArray = node.getArray("productlist");
		for(int i=0;i<productlistArray.GetArrayLength();i++){
			productlistNode = productlistArray.GetSubNode(i);
			// Created with a plain new, which needs no enclosing ChoiceGiftCodeBean, unlike the
			// item class in BrandTrendParser.
			ChoiceGiftCodeBean.GiftCode giftcode = new ChoiceGiftCodeBean.GiftCode();
			giftcode.product_name = productlistNode.GetString("product_name");
			giftcode.goods_id = productlistNode.GetString("goods_id");
			giftcode.price = productlistNode.GetString("price");
			giftcode.mkt_price = productlistNode.GetString("mkt_price");
			
			giftcode.specs = new ArrayList<GiftsBean.Specs>();
			specsArray = productlistNode.getArray("specs");
			for(int j=0;j<specsArray.GetArrayLength();j++){
				specsNode = specsArray.GetSubNode(j);
				GiftsBean.Specs specs = new GiftsBean.Specs();
				specs.id = specsNode.GetString("id");
				specs.type = specsNode.GetString("type");
				specs.view_name = specsNode.GetString("view_name");
				giftcode.specs.add(specs);
			}
			
			giftcode.products = new ArrayList<GiftsBean.Products>();
			productsArray = productlistNode.getArray("products");
			for(int k=0;k<productsArray.GetArrayLength();k++){
				productsNode = productsArray.GetSubNode(k);
				GiftsBean.Products products = new GiftsBean.Products();
				products.count = productsNode.GetInt("count");
				products.id = productsNode.GetString("id");
				
				products.skuList = new ArrayList<GiftsBean.Sku>();
				// Each spec id is used as a key into _spec_value_ids. For specs with ids 1 and 2
				// and _spec_value_ids {"1":"10","2":"20"}, skuList gets (1,10) then (2,20), in
				// specs order.
				spec_value_idsNode = productsNode.GetSubNode("_spec_value_ids");
				// With no specs, the product keeps an empty skuList and _spec_value_ids is not
				// read.
				if(giftcode.specs.size()>0){
					for(int m=0;m<giftcode.specs.size();m++){
						GiftsBean.Sku sku = new GiftsBean.Sku();
						sku.key = giftcode.specs.get(m).id;
						sku.value = spec_value_idsNode.GetString(sku.key);
						products.skuList.add(sku);
					}
				}
				giftcode.products.add(products);
			}
			
			
			giftcode.spec_values = new ArrayList<Productinfo.Spec_values>();
			spec_valuesArray = productlistNode.getArray("spec_values");
			for(int l=0;l<spec_valuesArray.GetArrayLength();l++){
				spec_valuesNode = spec_valuesArray.GetSubNode(l);
				Productinfo.Spec_values spec_values = new Productinfo.Spec_values();
				spec_values.id = spec_valuesNode.GetString("id");
				spec_values.spec_id = spec_valuesNode.GetString("spec_id");
				spec_values.spec_value = spec_valuesNode.GetString("spec_value");
				spec_values.spec_alias = spec_valuesNode.GetString("spec_alias");
				spec_values.imgurl = spec_valuesNode.GetString("imgurl");
				giftcode.spec_values.add(spec_values);
			}
			
			// Banners keep JSON order, so the first array element stays first in product_banner.
			giftcode.product_banner = new ArrayList<ChoiceGiftCodeBean.Product_banner>();
			product_bannerArray = productlistNode.getArray("product_banner");
			for(int l=0;l<product_bannerArray.GetArrayLength();l++){
				product_bannerNode = product_bannerArray.GetSubNode(l);
				ChoiceGiftCodeBean.Product_banner product_banner = new ChoiceGiftCodeBean.Product_banner();
				product_banner.id = product_bannerNode.GetString("id");
				product_banner.pic = product_bannerNode.GetString("pic");
				giftcode.product_banner.add(product_banner);
			}
			
			codeBean.productlist.add(giftcode);
		}
		
		// The address is read after all products; its "address_id" key goes into the Address field
		// id, while the other keys keep their JSON names.
		addressNode = node.GetSubNode("address");
		codeBean.address = new AddressListBean.Address();
		codeBean.address.id = addressNode.GetString("address_id");
		codeBean.address.user_name = addressNode.GetString("user_name");
		codeBean.address.province = addressNode.GetString("province");
		codeBean.address.city = addressNode.GetString("city");
		codeBean.address.county = addressNode.GetString("county");
		codeBean.address.address = addressNode.GetString("address");
		codeBean.address.mobile = addressNode.GetString("mobile");
		codeBean.address.phone = addressNode.GetString("phone");
		return codeBean;
	}

}
