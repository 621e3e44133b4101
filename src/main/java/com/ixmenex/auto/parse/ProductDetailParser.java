/*
 * Builds a Productinfo by walking a CXJsonNode response field by field, copying scalars, nested
 * objects and arrays into the bean and its nested classes. The single parse method runs from top
 * to bottom. It reads the header scalars, then the spec definitions, then the SKU entries, which
 * it resolves against those specs through the top-level spec_values map. After that it reads
 * banners, promotions, the hot list and both prices, then the optional miaosha, presale and annual
 * blocks, and last the suit_info bundles. The node fields are scratch slots reassigned before each
 * read, so they hold only the last node visited.
 */
package com.ixmenex.auto.parse;

import android.content.Context;
import android.text.TextUtils;

import com.ixmenex.auto.bean.ProductSimpleBean;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.bean.ScoreBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;

public class ProductDetailParser implements IParser {

	// 对象
	private CXJsonNode productsNode;
	/**
	 * Scratch references to single JSON objects. Each is assigned just before it is read within
	 * parse, so a value left from an earlier call is never read.
	 */
	private CXJsonNode specsNode;
	private CXJsonNode propsNode;
	private CXJsonNode spec_value_idsNode;
	private CXJsonNode productSpec_valuesNode;
	private CXJsonNode specvalueNode;
	private CXJsonNode product_bannerNode;
	private CXJsonNode suit_infoNode;
	private CXJsonNode last_rateNode;
	private CXJsonNode hotlistNode;
	private CXJsonNode miaoshaNode;
	private CXJsonNode groupbuysNode;
	private CXJsonNode presaleNode;
	private CXJsonNode annualNode;
	private CXJsonNode promotion_infoNode;
	private CXJsonNode activityNode;
	private CXJsonNode promoNode;
	private CXJsonNode serviceNode;
	private CXJsonNode goods_detailNode;
	private CXJsonNode priceNode;
	private CXJsonNode price1Node;

	// 数组
	private CXJsonNode spec_valuesNode;
	/**
	 * Scratch references to JSON arrays, each reassigned from the response right before its loop
	 * runs.
	 */
	private CXJsonNode specsArray;
	private CXJsonNode productsArray;
	private CXJsonNode product_bannerArray;
	private CXJsonNode arrsuitidArray;
	private CXJsonNode constellationsArray;
	private CXJsonNode hotlistArray;
	private CXJsonNode suit_infoArray;
	private CXJsonNode goods_detailsArray;
	private CXJsonNode activityArray;
	private CXJsonNode promoArray;
	private CXJsonNode serviceArray;

	/**
	 * Returns a new Productinfo on every call. Exceptions are caught only around the promotion
	 * block and the first remain_time read. Any other exception raised while reading propagates
	 * out, so the caller gets no partly filled bean.
	 */
	@Override
	public Object parse(Context context, CXJsonNode data) throws JSONException, ServerCustomException, MyException {
		Productinfo productinfo = new Productinfo();

		productinfo.response = data.GetString("response");
		productinfo.banner_pic = data.GetString("banner_pic");
		productinfo.foot_banner = data.GetString("foot_banner");
		productinfo.dz_type = data.GetString("dz_type");
		productinfo.dzable = data.GetString("dzable");
		// The list is created before the array is read, so an empty constellations array yields an
		// empty list rather than an unset field.
		productinfo.constellations = new ArrayList<String>();
		constellationsArray = data.getArray("constellations");
		for (int constellationsNum = 0; constellationsNum < constellationsArray.GetArrayLength(); constellationsNum++) {
			productinfo.constellations.add(constellationsArray.GetString(constellationsNum));
		}
		productinfo.plus_flag = data.GetString("plus_flag");
		productinfo.plus_price = data.GetString("plus_price");
		productinfo.plus_user = data.GetString("plus_user");
		productinfo.falsies_prompt = data.GetString("falsies_prompt");
		// isfalsies is read as a boolean and product_sizeinfo below as an int, while most
		// neighbouring scalars are kept as strings.
		productinfo.isfalsies = data.GetBoolean("isfalsies");
		productinfo.suitid = data.GetString("suitid");
		productinfo.commentcount = data.GetString("commentcount");
		productinfo.size_url = data.GetString("size_url");
		productinfo.productname = data.GetString("productname");
		productinfo.product_multidesc = data.GetString("product_multidesc");
		productinfo.product_share_url = data.GetString("product_share_url");
		productinfo.product_sizeinfo = data.GetInt("product_sizeinfo");
		productinfo.clientdownloadurl = data.GetString("clientdownloadurl");
		productinfo.webshowurl = data.GetString("webshowurl");
		productinfo.isSollection = data.GetString("isSollection");
		productinfo.notice = data.GetString("notice");
		// groupbuys, last_rate, price and price1 are read without a has() check, unlike the
		// miaosha, presale and annual blocks further down.
		groupbuysNode = data.GetSubNode("groupbuys");
		productinfo.groupbuys = new ProductSimpleBean.Groupbuy();
		productinfo.groupbuys.flag = groupbuysNode.GetBoolean("flag");
		productinfo.groupbuys.group_buy_id = groupbuysNode.GetString("group_buy_id");
		productinfo.video_path = data.GetString("video_path");
		productinfo.video_image_path = data.GetString("video_image_path");
		productinfo.store_pick = data.GetBoolean("store_pick");
		productinfo.brand_logo = data.GetString("brand_logo");
		productinfo.brand_name = data.GetString("brand_name");
		productinfo.brand_en = data.GetString("brand_en");
		productinfo.brand_info = data.GetString("brand_info");
		productinfo.brand_id = data.GetString("brand_id");
		productinfo.sumrate = data.GetString("sumrate");
		productinfo.outrate = data.GetString("outrate");
		productinfo.cosyrate = data.GetString("cosyrate");
		last_rateNode = data.GetSubNode("last_rate");
		productinfo.last_rate = new ScoreBean.Rate();
		productinfo.last_rate.content = last_rateNode.GetString("content");
		productinfo.last_rate.created = last_rateNode.GetString("created");
		productinfo.last_rate.product_size = last_rateNode.GetString("product_size");
		productinfo.last_rate.product_color = last_rateNode.GetString("product_color");
		// The bean's nickname field is filled from the response key show_name, not from a key
		// named nickname.
		productinfo.last_rate.nickname = last_rateNode.GetString("show_name");
		arrsuitidArray = data.getArray("arrsuitid");
		productinfo.arrsuitid = new ArrayList<String>();
		for (int arrsuitid = 0; arrsuitid < arrsuitidArray.GetArrayLength(); arrsuitid++) {
			productinfo.arrsuitid.add(arrsuitidArray.GetString(arrsuitid));
		}
		// Spec definitions are parsed before products because each product's spec values are
		// resolved below in specsList order. Specs is an inner class, so it is created through the
		// productinfo instance.
		productinfo.specsList = new ArrayList<Productinfo.Specs>();
		specsArray = data.getArray("specs");
		for (int i = 0; i < specsArray.GetArrayLength(); i++) {
			Productinfo.Specs specs = productinfo.new Specs();
			specsNode = specsArray.GetSubNode(i);
			specs.id = specsNode.GetString("id");
			specs.spec_type = specsNode.GetString("spec_type");
			specs.type = specsNode.GetString("type");
			specs.view_name = specsNode.GetString("view_name");
			productinfo.specsList.add(specs);
		}
		propsNode = data.GetSubNode("props");
		// Every key of the props object becomes one Props entry, with its value read as a string,
		// in the order the key iterator yields them. An empty props object gives an empty list.
		Iterator<?> keys = propsNode.GetKeys();
		productinfo.propsList = new ArrayList<Productinfo.Props>();
		while (keys.hasNext()) {
			Productinfo.Props props = productinfo.new Props();
			props.key = keys.next().toString();
			props.value = propsNode.GetString(props.key);
			productinfo.propsList.add(props);
		}
		productinfo.products = new ArrayList<Productinfo.Products>();
		productsArray = data.getArray("products");
		for (int i = 0; i < productsArray.GetArrayLength(); i++) {
			Productinfo.Products products = productinfo.new Products();
			productsNode = productsArray.GetSubNode(i);
			products.count = productsNode.GetInt("count");
			// Entries whose count is zero are skipped entirely. As a result productinfo.products
			// can be shorter than the response array, and its indexes need not match the array's.
			if (products.count != 0) {
				products.id = productsNode.GetString("id");
				products.sku = productsNode.GetString("sku");
				spec_value_idsNode = productsNode.GetSubNode("_spec_value_ids");
				// The top-level spec_values object is fetched again for each kept product. It is
				// the same lookup table every time, keyed by spec value id.
				productSpec_valuesNode = data.GetSubNode("spec_values");
				products.currentSpec_values = new ArrayList<Productinfo.Spec_values>();
				// Resolution takes two steps per spec, in specsList order. The spec id picks a
				// value id from this product's _spec_value_ids, and that value id picks the full
				// entry from spec_values. For example, with spec ids 1 and 2 and _spec_value_ids
				// {"1":"10","2":"25"}, the product gets spec_values["10"] then spec_values["25"],
				// so currentSpec_values lines up index for index with specsList.
				if (productinfo.specsList.size() > 0) {
					for (int k = 0; k < productinfo.specsList.size(); k++) {
						Productinfo.Spec_values spec_values = new Productinfo.Spec_values();
						String currentSpec = spec_value_idsNode.GetString(productinfo.specsList.get(k).id);
						specvalueNode = productSpec_valuesNode.GetSubNode(currentSpec);
						spec_values.id = specvalueNode.GetString("id");
						spec_values.spec_id = specvalueNode.GetString("spec_id");
						spec_values.spec_value = specvalueNode.GetString("spec_value");
						spec_values.spec_alias = specvalueNode.GetString("spec_alias");
						spec_values.imgurl = specvalueNode.GetString("imgurl");
						spec_values.rela_imgurl = specvalueNode.GetString("rela_imgurl");
						products.currentSpec_values.add(spec_values);
					}
				}
				productinfo.products.add(products);
			}
		}

		// Banners keep response order and only their id and pic fields.
		productinfo.product_bannerList = new ArrayList<Productinfo.Product_banner>();
		product_bannerArray = data.getArray("product_banner");
		for (int i = 0; i < product_bannerArray.GetArrayLength(); i++) {
			Productinfo.Product_banner product_banner = new Productinfo.Product_banner();
			product_bannerNode = product_bannerArray.GetSubNode(i);
			product_banner.id = product_bannerNode.GetString("id");
			product_banner.pic = product_bannerNode.GetString("pic");
			productinfo.product_bannerList.add(product_banner);
		}

		// A fresh Promotion_info is assigned before the try, so the field is set even if the first
		// lookup inside the block fails.
		productinfo.promotion_info = new Productinfo.Promotion_info();
		try {
			promotion_infoNode = data.GetSubNode("promotion_info");
			activityArray = promotion_infoNode.getArray("activity");
			productinfo.promotion_info.activity = new ArrayList<Productinfo.Promotion_info.Activity>();
			for (int j = 0; j < activityArray.GetArrayLength(); j++) {
				activityNode = activityArray.GetSubNode(j);
				Productinfo.Promotion_info.Activity activity = new Productinfo.Promotion_info.Activity();
				activity.name = activityNode.GetString("name");
				activity.link = activityNode.GetString("link");
				productinfo.promotion_info.activity.add(activity);
			}

			promoArray = promotion_infoNode.getArray("promo");
			productinfo.promotion_info.promo = new ArrayList<Productinfo.Promotion_info.Promo>();
			for (int j = 0; j < promoArray.GetArrayLength(); j++) {
				promoNode = promoArray.GetSubNode(j);
				Productinfo.Promotion_info.Promo promo = new Productinfo.Promotion_info.Promo();
				promo.type = promoNode.GetString("type");
				promo.name = promoNode.GetString("name");
				promo.order_no = promoNode.GetString("order_no");
				promo.id = promoNode.GetString("id");
				productinfo.promotion_info.promo.add(promo);
			}

			serviceArray = promotion_infoNode.getArray("service");
			productinfo.promotion_info.service = new ArrayList<Productinfo.Promotion_info.Service>();
			for (int j = 0; j < serviceArray.GetArrayLength(); j++) {
				serviceNode = serviceArray.GetSubNode(j);
				Productinfo.Promotion_info.Service service = new Productinfo.Promotion_info.Service();
				service.type = serviceNode.GetString("type");
				service.name = serviceNode.GetString("name");
				service.order_no = serviceNode.GetString("order_no");
				service.id = serviceNode.GetString("id");
				productinfo.promotion_info.service.add(service);
			}
		} catch (Exception e) {
			// Any exception inside the block discards everything read so far. For example, a
			// missing promo array after activity was read also loses the activity list. What
			// remains is an empty Promotion_info whose lists this parser has not created.
			productinfo.promotion_info = new Productinfo.Promotion_info();
		}

		productinfo.hotlist = new ArrayList<Productinfo.Hotlist>();
		hotlistArray = data.getArray("hotlist");
		for (int i = 0; i < hotlistArray.GetArrayLength(); i++) {
			Productinfo.Hotlist hotlist = productinfo.new Hotlist();
			hotlistNode = hotlistArray.GetSubNode(i);
			hotlist.id = hotlistNode.GetString("id");
			hotlist.pic = hotlistNode.GetString("pic");
			hotlist.productname = hotlistNode.GetString("productname");
			hotlist.price = hotlistNode.GetString("price");
			productinfo.hotlist.add(hotlist);
		}
		// Price and Price1 are inner classes, created through productinfo. Each carries a name and
		// a value string copied as-is.
		productinfo.price = productinfo.new Price();
		priceNode = data.GetSubNode("price");
		productinfo.price.name = priceNode.GetString("name");
		productinfo.price.value = priceNode.GetString("value");

		productinfo.price1 = productinfo.new Price1();
		price1Node = data.GetSubNode("price1");
		productinfo.price1.name = price1Node.GetString("name");
		productinfo.price1.value = price1Node.GetString("value");

		productinfo.ms_status = data.GetString("ms_status");
		// ms_status is always read, but the miaosha object is built only when the key exists.
		// Otherwise productinfo.miaosha keeps whatever Productinfo gives it. The same has() guard
		// applies to presale and annual below.
		if (data.has("miaosha")) {
			miaoshaNode = data.GetSubNode("miaosha");
			productinfo.miaosha = productinfo.new Miaosha();
			productinfo.miaosha.mid = miaoshaNode.GetString("mid");
			productinfo.miaosha.price = miaoshaNode.GetString("price");
			productinfo.miaosha.tip_flag = miaoshaNode.GetBoolean("tip_flag");
			productinfo.miaosha.miaosha_end_flag = miaoshaNode.GetBoolean("miaosha_end_flag");
			productinfo.miaosha.send_sms_flag = miaoshaNode.GetBoolean("send_sms_flag");
			productinfo.miaosha.miaosha_label = miaoshaNode.GetString("miaosha_label");
			productinfo.miaosha.timestamp = miaoshaNode.GetString("timestamp");
			productinfo.miaosha.limit = miaoshaNode.GetString("limit");
		}
		if (data.has("presale")) {
			presaleNode = data.GetSubNode("presale");
			productinfo.presale = productinfo.new Presale();
			productinfo.presale.rule_url = presaleNode.GetString("rule_url");
			productinfo.presale.deduction = presaleNode.GetString("deduction");
			productinfo.presale.pc_presale_real = presaleNode.GetBoolean("pc_presale_real");
			productinfo.presale.first_payment = presaleNode.GetString("first_payment");
			productinfo.presale.final_payment = presaleNode.GetString("final_payment");
			productinfo.presale.final_payment_start_time = presaleNode.GetString("final_payment_start_time");

			// remain_time may arrive as a number or as text. GetLong is tried first; if it throws,
			// the value is read again as a string. Empty text then gives 0, and text such as
			// "3600" gives 3600.
			try {
				productinfo.presale.remain_time = presaleNode.GetLong("remain_time");
			} catch (Exception e) {
				String remainTime = presaleNode.GetString("remain_time");
				if (TextUtils.isEmpty(remainTime)) {
					productinfo.presale.remain_time = 0l;
				} else {
					// Long.parseLong throws NumberFormatException on non-numeric text. It is not
					// caught here, so it ends parse.
					productinfo.presale.remain_time=Long.parseLong(remainTime);
				}
			}
			
			// These presale fields are read after remain_time has been settled, and all are kept
			// as strings.
			productinfo.presale.over_time = presaleNode.GetString("over_time");
			productinfo.presale.show_time_string = presaleNode.GetString("show_time_string");
			productinfo.presale.price_old = presaleNode.GetString("price_old");
			productinfo.presale.promotion_id = presaleNode.GetString("promotion_id");
			
		}

		if (data.has("annual")) {
			annualNode = data.GetSubNode("annual");
			productinfo.annual = productinfo.new Annual();
			productinfo.annual.id = annualNode.GetString("id");
			productinfo.annual.name = annualNode.GetString("name");
			productinfo.annual.bn = annualNode.GetString("bn");
			productinfo.annual.mkt_price = annualNode.GetString("mkt_price");
			productinfo.annual.price = annualNode.GetString("price");
			productinfo.annual.annual_price = annualNode.GetString("annual_price");
			productinfo.annual.half_annual_price = annualNode.GetString("half_annual_price");
			productinfo.annual.enabled = annualNode.GetString("enabled");
		}

		// Each bundle in suit_info carries its own goods_details array, handled by the inner loop.
		// A new goods list is created per bundle, while goods_detailsArray and goods_detailNode
		// are overwritten for each bundle.
		productinfo.suit_infoList = new ArrayList<Productinfo.Suit_info>();
		suit_infoArray = data.getArray("suit_info");
		for (int i = 0; i < suit_infoArray.GetArrayLength(); i++) {
			Productinfo.Suit_info suit_info = new Productinfo.Suit_info();
			suit_infoNode = suit_infoArray.GetSubNode(i);
			suit_info.suit_id = suit_infoNode.GetString("suit_id");
			suit_info.name = suit_infoNode.GetString("name");
			suit_info.mkt_price = suit_infoNode.GetString("mkt_price");
			suit_info.suit_price = suit_infoNode.GetString("suit_price");
			suit_info.cut_price = suit_infoNode.GetString("cut_price");
			suit_info.goods_details = new ArrayList<Productinfo.Goods_detail>();
			goods_detailsArray = suit_infoNode.getArray("goods_details");
			for (int j = 0; j < goods_detailsArray.GetArrayLength(); j++) {
				Productinfo.Goods_detail goods_detail = new Productinfo.Goods_detail();
				goods_detailNode = goods_detailsArray.GetSubNode(j);
				goods_detail.goods_id = goods_detailNode.GetString("goods_id");
				goods_detail.goods_name = goods_detailNode.GetString("goods_name");
				goods_detail.goods_price = goods_detailNode.GetString("goods_price");
				goods_detail.imgurl = goods_detailNode.GetString("imgurl");
				suit_info.goods_details.add(goods_detail);
			}
			productinfo.suit_infoList.add(suit_info);

		}
		// The returned bean shares no lists with earlier results, because every list above is
		// created anew on each call.
		return productinfo;
	}
}
