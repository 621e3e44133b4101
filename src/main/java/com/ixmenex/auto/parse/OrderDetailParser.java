/*
 * Builds an Orderdetailinfo from an order-detail response node. parse first copies the top-level
 * flags, then reads fixed sub-nodes in turn: store pickup info with its store detail and proxy
 * collector, the receiver address, presale amounts and the order summary. It then fills the
 * collections: products keyed by object member, suits, packages, payment options and child
 * delivery records. Suit and package entries come from getSuitShopCarBean and getPackageBean, and
 * getSuitShopCarBean calls getSuitItemShopCarBean for each item in a suit. The node fields are
 * cursors overwritten on every call, so one instance should serve one parse at a time, and all
 * amounts stay as the strings received.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.CheckoutBean;
import com.ixmenex.auto.bean.Orderdetailinfo;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;

public class OrderDetailParser implements IParser {
	/**
	 * jsonNode is a cursor reassigned to store_info, orderdetail_receiveinfo, orderdetail_info and
	 * then orderdetail_productlist within one parse, so each block must finish reading it before
	 * the next reassignment.
	 */
	CXJsonNode jsonNode, orders_listArray, orders_listNode;
	/**
	 * Result of the current parse; it is replaced at the start of every call, so callers should
	 * keep the returned reference rather than read this field later.
	 */
	Orderdetailinfo orderdetailinfo;
	/**
	 * Working nodes for the nested sections; like jsonNode they only hold meaning while a parse
	 * call is running.
	 */
	private CXJsonNode store_detail_Node, co_gift_Node, presale_infoNode,
			allowpaywaytypeNodes, allowpaywaytypeNode, child_data_infoNodes,
			child_data_infoNode;

	@Override
	public Object parse(Context context, CXJsonNode node)
			throws JSONException, ServerCustomException, MyException {
		orderdetailinfo = new Orderdetailinfo();
		orderdetailinfo.response = node.GetString("response");
		orderdetailinfo.iscancle = node.GetBoolean("iscancle");
		orderdetailinfo.ispay = node.GetBoolean("ispay");
		// store_info is the parent of both store_detail and co_gift, and both are read through
		// this same jsonNode before it is switched to the receiver block.
		jsonNode = node.GetSubNode("store_info");
		// 店内提
		orderdetailinfo.store_info = new Orderdetailinfo.Orderdetail_StoreInfo();
		orderdetailinfo.store_info.store_pick_code = jsonNode
				.GetString("store_pick_code");
		store_detail_Node = jsonNode.GetSubNode("store_detail");
		orderdetailinfo.store_info.store_detail = new Orderdetailinfo.Orderdetail_StoreDetail();
		orderdetailinfo.store_info.store_detail.store_address = store_detail_Node
				.GetString("store_address");
		orderdetailinfo.store_info.store_detail.store_name = store_detail_Node
				.GetString("store_name");
		orderdetailinfo.store_info.store_detail.store_tel = store_detail_Node
				.GetString("store_tel");
		orderdetailinfo.store_info.store_detail.user_name = store_detail_Node
				.GetString("user_name");
		orderdetailinfo.store_info.store_detail.phone = store_detail_Node
				.GetString("phone");
		// 代领人详情
		co_gift_Node = jsonNode.GetSubNode("co_gift");
		orderdetailinfo.store_info.co_gift = new Orderdetailinfo.Orderdetail_Cogift();
		orderdetailinfo.store_info.co_gift.gift_address = co_gift_Node
				.GetString("gift_address");
		orderdetailinfo.store_info.co_gift.gift_user_name = co_gift_Node
				.GetString("gift_user_name");
		orderdetailinfo.store_info.co_gift.mobile = co_gift_Node
				.GetString("mobile");
		// jsonNode now points at orderdetail_receiveinfo, so store_info is no longer reachable
		// through it.
		jsonNode = node.GetSubNode("orderdetail_receiveinfo");
		orderdetailinfo.orderdetail_receiveinfo = new Orderdetailinfo.Orderdetail_receiveinfo();
		orderdetailinfo.orderdetail_receiveinfo.name = jsonNode.GetString("name");
		orderdetailinfo.orderdetail_receiveinfo.province = jsonNode.GetString("province");
		orderdetailinfo.orderdetail_receiveinfo.city = jsonNode.GetString("city");
		orderdetailinfo.orderdetail_receiveinfo.area = jsonNode.GetString("area");
		orderdetailinfo.orderdetail_receiveinfo.detail = jsonNode.GetString("detail");
		orderdetailinfo.orderdetail_receiveinfo.zipcode = jsonNode.GetString("zipcode");
		orderdetailinfo.orderdetail_receiveinfo.telphone = jsonNode.GetString("telphone");
		orderdetailinfo.orderdetail_receiveinfo.mobilephone = jsonNode.GetString("mobilephone");
		orderdetailinfo.orderdetail_receiveinfo.email = jsonNode.GetString("email");
		// 预售新增
		orderdetailinfo.presale_info = orderdetailinfo.new PresaleInfo();
		presale_infoNode = node.GetSubNode("presale_info");
		orderdetailinfo.presale_info.web_presale = presale_infoNode.GetString("web_presale");
		orderdetailinfo.presale_info.first_payment = presale_infoNode
				.GetString("first_payment");
		orderdetailinfo.presale_info.final_payment = presale_infoNode
				.GetString("final_payment");
		orderdetailinfo.presale_info.total_payment = presale_infoNode
				.GetString("total_payment");
		orderdetailinfo.presale_info.deduction = presale_infoNode
				.GetString("deduction");
		// The presale_payment_first and presale_payment_second fields take their values from the
		// co_presale_first and co_presale_second keys, so field names and key names differ here.
		orderdetailinfo.presale_info.presale_payment_first = presale_infoNode
				.GetString("co_presale_first");
		orderdetailinfo.presale_info.presale_payment_second = presale_infoNode
				.GetString("co_presale_second");
		orderdetailinfo.presale_info.pay_final_time = presale_infoNode
				.GetString("pay_final_time");
		// over_time is filled from the show_time_string key, the same key read into
		// show_time_string below, so both fields end up holding the same text.
		orderdetailinfo.presale_info.over_time = presale_infoNode
				.GetString("show_time_string");
		orderdetailinfo.presale_info.payPrice = presale_infoNode
				.GetString("payPrice");
		orderdetailinfo.presale_info.show_time_string=presale_infoNode.GetString("show_time_string");
		// 原始
		jsonNode = node.GetSubNode("orderdetail_info");
		orderdetailinfo.orderdetail_info = new Orderdetailinfo.Orderdetail_info();
		orderdetailinfo.orderdetail_info.order_type = jsonNode.GetString("order_type");
		// 众筹订单ID
		orderdetailinfo.orderdetail_info.crowdfunding_id = jsonNode
				.GetString("crowdfunding_id");
		// 积分抵扣
		orderdetailinfo.orderdetail_info.score_discount = jsonNode
				.GetString("score_discount");
		// 是否包年卡
		orderdetailinfo.orderdetail_info.is_annual = jsonNode.GetBoolean("is_annual");
		// 订单是否允许删除
		orderdetailinfo.orderdetail_info.order_delete = jsonNode
				.GetBoolean("order_delete");
		// 配送时间
		orderdetailinfo.orderdetail_info.sendtime = jsonNode.GetString("sendtime");
		// 快递运费
		orderdetailinfo.orderdetail_info.freight = jsonNode.GetString("freight");
		// 优惠多少
		orderdetailinfo.orderdetail_info.discountprice = jsonNode
				.GetString("discountprice");
		// 优惠说明
		orderdetailinfo.orderdetail_info.discountdes = jsonNode
				.GetString("discountdes");
		// 支付方式
		orderdetailinfo.orderdetail_info.payway = jsonNode.GetString("payway");
		// 快递编号
		orderdetailinfo.orderdetail_info.expresscorn = jsonNode
				.GetString("expresscorn");
		// 快递单号
		orderdetailinfo.orderdetail_info.expressid = jsonNode
				.GetString("expressid");
		// 下单时间
		orderdetailinfo.orderdetail_info.ordertime = jsonNode
				.GetString("ordertime");
		// 订单状态
		orderdetailinfo.orderdetail_info.status = jsonNode.GetString("status");
		// 备注信息
		orderdetailinfo.orderdetail_info.remarskmsg = jsonNode
				.GetString("remarskmsg");
		// 订单金额
		orderdetailinfo.orderdetail_info.price = jsonNode.GetString("price");
		orderdetailinfo.orderdetail_info.delivery_price = jsonNode
				.GetString("delivery_price");
		orderdetailinfo.orderdetail_info.delivery_type = jsonNode
				.GetString("delivery_type");
		// 电子券
		orderdetailinfo.orderdetail_info.eticket = jsonNode.GetString("eticket");
		// 支付交易号
		orderdetailinfo.orderdetail_info.tf_tradeNo = jsonNode
				.GetString("tf_tradeNo");
		orderdetailinfo.orderdetail_info.comment_flag = jsonNode
				.GetString("comment_flag");
		orderdetailinfo.orderdetail_info.co_id = jsonNode.GetString("co_id");
		orderdetailinfo.orderdetail_info.co_price = jsonNode.GetString("co_price");
		orderdetailinfo.orderdetail_info.co_score = jsonNode.GetString("co_score");
		// order_status comes from the key orer_status, which is separate from the status key read
		// earlier; the key spelling is what has to match the response.
		orderdetailinfo.orderdetail_info.order_status = jsonNode
				.GetString("orer_status");

		// 商品列表
		orderdetailinfo.listorderdetail_productlist = new ArrayList<Orderdetailinfo.Orderdetail_productlist>();
		try {
			// orderdetail_productlist is read as an object whose members are the product entries,
			// not as an array; the member names are only used to fetch each entry.
			jsonNode = node.GetSubNode("orderdetail_productlist");
			if (jsonNode != null) {
				// Products are added in whatever order GetKeys yields the member names, and the
				// names themselves are then discarded.
				Iterator it = jsonNode.GetKeys();
				while (it.hasNext()) {
					String key = (String) it.next(); // 获得key
					CXJsonNode jObject = jsonNode.GetSubNode(key);
					Orderdetailinfo.Orderdetail_productlist so = new Orderdetailinfo.Orderdetail_productlist();
					so.score = jObject.GetString("score");
					so.name = jObject.GetString("name");
					so.size = jObject.GetString("size");
					so.productid = jObject.GetString("productid");
					so.color = jObject.GetString("color");
					so.price = jObject.GetString("price");
					so.number = jObject.GetString("number");
					so.goods_id = jObject.GetString("goods_id");
					so.imgurl = jObject.GetString("imgurl");
					so.dz_imgurl = jObject.GetString("dz_imgurl");// 定制商品
					so.is_dz = jObject.GetBoolean("is_dz");// 定制商品
					so.rate_flag = jObject.GetString("rate_flag");
					so.gift_flag=jObject.GetBoolean("gift_flag");
					so.extra_price_flag=jObject.GetBoolean("extra_price_flag");
					// An entry is added only after all its fields are read, so a failure partway
					// through one product never leaves a half-filled item in the list.
					orderdetailinfo.listorderdetail_productlist.add(so);
				}
			}
		} catch (Exception e1) {
		}

		// 套装
		CXJsonNode suitlistArray = node.getArray("suitlist");
		if (suitlistArray != null) {
			int suitlistNum = suitlistArray.GetArrayLength();
			orderdetailinfo.listsuitlist = new ArrayList<Orderdetailinfo.SuitShopCarBean>();
			for (int i = 0; i < suitlistNum; i++) {
				// Each suit element, including its nested items, is converted by
				// getSuitShopCarBean, and a JSONException there propagates out of parse because
				// this block has no try.
				CXJsonNode packageItemNode = suitlistArray.GetSubNode(i);
				orderdetailinfo.listsuitlist
						.add(getSuitShopCarBean(packageItemNode));
			}
		}
		// 包包
		CXJsonNode packageListArray = node.getArray("packagelist");
		if (packageListArray != null) {
			int size = packageListArray.GetArrayLength();
			// Package entries are stored as CheckoutBean.MyPackage objects built by
			// getPackageBean.
			orderdetailinfo.packagelist = new ArrayList<CheckoutBean.MyPackage>();
			for (int i = 0; i < size; i++) {
				CXJsonNode packageItemNode = packageListArray.GetSubNode(i);
				orderdetailinfo.packagelist
						.add(getPackageBean(packageItemNode));
			}
		}

		// 可用的支付方式
		try {
			// allowpaywaytype can arrive either as an array of id/desc options or as a plain
			// boolean; the array form is tried first, and a JSONException switches to the boolean
			// form below.
			allowpaywaytypeNodes = node.getArray("allowpaywaytype");
			// The option list is created before the loop, so if one element fails the list keeps
			// the options read so far while the catch still sets isallowpay.
			orderdetailinfo.allowpaywaytype = new ArrayList<CheckoutBean.CheckoutPayway>();
			for (int i = 0; i < allowpaywaytypeNodes.GetArrayLength(); i++) {
				allowpaywaytypeNode = allowpaywaytypeNodes.GetSubNode(i);
				CheckoutBean.CheckoutPayway allowpaywaytypeitem = new CheckoutBean.CheckoutPayway();
				allowpaywaytypeitem.id = allowpaywaytypeNode.GetString("id");
				allowpaywaytypeitem.desc = allowpaywaytypeNode
						.GetString("desc");
				orderdetailinfo.allowpaywaytype.add(allowpaywaytypeitem);
			}
		} catch (JSONException e) {
			// 不是array
			try {
				// Boolean form: isallowpay takes the value directly; when the array form succeeds,
				// this method does not set isallowpay at all.
				boolean flag = node.GetBoolean("allowpaywaytype");
				orderdetailinfo.isallowpay = flag;
			} catch (JSONException e1) {
				// Neither an array nor a readable boolean, so payment is treated as not allowed.
				orderdetailinfo.isallowpay = false;
			}
		}
		// 子订单配送信息
		child_data_infoNodes = node.getArray("child_data_info");
		// Unlike the blocks above, this one has no try, so a JSONException while reading a child
		// record propagates out of parse and no result is returned.
		orderdetailinfo.child_data_infoList = new ArrayList<Orderdetailinfo.Child_data_info>();

		for (int i = 0; i < child_data_infoNodes.GetArrayLength(); i++) {
			child_data_infoNode = child_data_infoNodes.GetSubNode(i);
			Orderdetailinfo.Child_data_info child_data_info_temp = new Orderdetailinfo.Child_data_info();
			child_data_info_temp.delivery_code = child_data_infoNode
					.GetString("delivery_code");
			child_data_info_temp.delivery_name = child_data_infoNode
					.GetString("delivery_name");
			child_data_info_temp.delivery_type = child_data_infoNode
					.GetString("delivery_type");
			child_data_info_temp.co_id = child_data_infoNode.GetString("co_id");
			child_data_info_temp.status_txt = child_data_infoNode
					.GetString("status_txt");
			child_data_info_temp.delivery_time = child_data_infoNode
					.GetString("delivery_time");
			child_data_info_temp.done_flag = child_data_infoNode
					.GetBoolean("done_flag");
			orderdetailinfo.child_data_infoList.add(child_data_info_temp);
		}
		// The returned object is the same instance held in the orderdetailinfo field.
		return orderdetailinfo;
	}

	/**
	 * 转换包包对象
	 * 
	 * @throws JSONException
	 */
	public CheckoutBean.MyPackage getPackageBean(CXJsonNode itemNode) throws JSONException {
		// Copies the package-level totals first, then builds package_item from the nested package
		// array; package_item is only assigned when that array node exists.
		CheckoutBean.MyPackage mp = new CheckoutBean.MyPackage();
		mp.discountprice = itemNode.GetString("discountprice");
		mp.package_id = itemNode.GetString("package_id");
		// package_scort is filled from the package_score key.
		mp.package_scort = itemNode.GetString("package_score");
		mp.name = itemNode.GetString("name");
		mp.number = itemNode.GetString("number");
		mp.subtotal = itemNode.GetString("subtotal");
		mp.price = itemNode.GetString("price");
		mp.discountprice = itemNode.GetString("discountprice");
		mp.save = itemNode.GetString("save");
		mp.type = itemNode.GetString("type");
		CXJsonNode packageitemArray = itemNode.getArray("package");
		if (packageitemArray != null) {
			int len = packageitemArray.GetArrayLength();
			mp.package_item = new ArrayList<CheckoutBean.Suit>();
			for (int i = 0; i < len; i++) {
				CXJsonNode packageitemNode = packageitemArray.GetSubNode(i);
				CheckoutBean.Suit package_itemi = new CheckoutBean.Suit();
				package_itemi.product_id = packageitemNode.GetString("product_id");
				package_itemi.goods_id = packageitemNode.GetString("goods_id");
				package_itemi.name = packageitemNode.GetString("name");
				package_itemi.pic = packageitemNode.GetString("pic");
				package_itemi.mkt_price = packageitemNode.GetString("mkt_price");
				package_itemi.price = packageitemNode.GetString("price");
				package_itemi.size = packageitemNode.GetString("size");
				package_itemi.color = packageitemNode.GetString("color");
				package_itemi.score = packageitemNode.GetString("score");
				mp.package_item.add(package_itemi);
			}
		}
		return mp;
	}

	/**
	 * 得到适配的套装
	 * 
	 * @throws JSONException
	 */
	public Orderdetailinfo.SuitShopCarBean getSuitShopCarBean(CXJsonNode itemNode)
			throws JSONException {
		// Copies the suit header fields first, then builds suitItemList from the nested suit
		// array, converting each element with getSuitItemShopCarBean; suitItemList stays
		// unassigned when the array node is null.
		Orderdetailinfo.SuitShopCarBean suititemvalue = new Orderdetailinfo.SuitShopCarBean();
		suititemvalue.discountprice = itemNode.GetString("discountprice");
		suititemvalue.suit_score = itemNode.GetString("suit_score");
		suititemvalue.price = itemNode.GetString("price");
		suititemvalue.save = itemNode.GetString("save");
		suititemvalue.name = itemNode.GetString("name");
		suititemvalue.suitid = itemNode.GetString("suitid");
		suititemvalue.number = itemNode.GetString("number");
		suititemvalue.rate_flag = itemNode.GetString("rate_flag");
		suititemvalue.stock = itemNode.GetString("stock");
		CXJsonNode suititemvalue_listArray = itemNode.getArray("suit");
		if (suititemvalue_listArray != null) {
			int istsurvey_questionsize = suititemvalue_listArray
					.GetArrayLength();
			suititemvalue.suitItemList = new ArrayList<Orderdetailinfo.SuitItemShopCarBean>();
			for (int j = 0; j < istsurvey_questionsize; j++) {
				CXJsonNode AdditemNode = suititemvalue_listArray
						.GetSubNode(j);
				suititemvalue.suitItemList
						.add(getSuitItemShopCarBean(AdditemNode));
			}
		}
		return suititemvalue;
	}

	/**
	 * 得到一个套装的中商品的详细信息
	 * 
	 * @throws JSONException
	 */
	public Orderdetailinfo.SuitItemShopCarBean getSuitItemShopCarBean(CXJsonNode itemNode)
			throws JSONException {
		// Each field of one suit item is copied as a string, and any JSONException from GetString
		// propagates up through getSuitShopCarBean and parse.
		Orderdetailinfo.SuitItemShopCarBean suititemvalue = new Orderdetailinfo.SuitItemShopCarBean();
		suititemvalue.suit_id = itemNode.GetString("suit_id");
		suititemvalue.product_id = itemNode.GetString("product_id");
		suititemvalue.name = itemNode.GetString("name");
		suititemvalue.pic = itemNode.GetString("pic");
		suititemvalue.mkt_price = itemNode.GetString("mkt_price");
		suititemvalue.price = itemNode.GetString("price");
		suititemvalue.size = itemNode.GetString("size");
		suititemvalue.color = itemNode.GetString("color");
		suititemvalue.goods_id = itemNode.GetString("goods_id");
		suititemvalue.rate_flag = itemNode.GetString("rate_flag");
		return suititemvalue;
	}
}
