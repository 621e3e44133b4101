/*
 * Converts a paged order-list response into an OrderListBean. The paging counters come from the
 * top level, and each element of orders_list becomes a MyOrderInfo holding its presale sub-object,
 * summary fields and allowed payment options, appended in array order. Unlike the detail parser,
 * nothing is wrapped in try blocks, so a JSONException from any single order stops the whole
 * parse. The class fields are cursors overwritten for each order and each call, so one instance
 * should handle one parse at a time.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.CheckoutBean;
import com.ixmenex.auto.bean.MyOrderInfo;
import com.ixmenex.auto.bean.OrderListBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import java.util.ArrayList;

import org.json.JSONException;

public class OrderListParser implements IParser {
	OrderListBean orderListBean;
	CXJsonNode orders_listNode, orders_listArray;
	private CXJsonNode allowpaywaytypeNodes, allowpaywaytypeNode,
			presale_infoNode;
	/**
	 * A fresh MyOrderInfo is assigned for each array element; reusing one object across iterations
	 * would make every list entry point to the same order.
	 */
	private MyOrderInfo myOrder;

	@Override
	public Object parse(Context context, CXJsonNode node)
			throws JSONException, ServerCustomException, MyException {
		orderListBean = new OrderListBean();
		orderListBean.response = node.GetString("response");
		// record_count, page_count and current_page are read as ints for paging, while all
		// per-order values stay strings or booleans.
		orderListBean.record_count = node.GetInt("record_count");
		orderListBean.page_count = node.GetInt("page_count");
		orderListBean.current_page = node.GetInt("current_page");
		orderListBean.orderinfoList = new ArrayList<MyOrderInfo>();
		orders_listArray = node.getArray("orders_list");
		for (int i = 0; i < orders_listArray.GetArrayLength(); i++) {
			myOrder = new MyOrderInfo();
			orders_listNode = orders_listArray.GetSubNode(i);
			// 预售订单新增字段处理
			myOrder.presale_info = myOrder.new PresaleInfo();
			presale_infoNode = orders_listNode.GetSubNode("presale_info");
			myOrder.presale_info.first_payment = presale_infoNode
					.GetString("first_payment");
			myOrder.presale_info.final_payment = presale_infoNode
					.GetString("final_payment");
			myOrder.presale_info.total_payment = presale_infoNode
					.GetString("total_payment");
			myOrder.presale_info.deduction = presale_infoNode
					.GetString("deduction");
			myOrder.presale_info.co_presale_first = presale_infoNode
					.GetString("co_presale_first");
			myOrder.presale_info.co_presale_second = presale_infoNode
					.GetString("co_presale_second");
			myOrder.presale_info.pay_final_time = presale_infoNode
					.GetString("pay_final_time");
			// Here over_time comes from its own over_time key, whereas the detail parser fills it
			// from show_time_string.
			myOrder.presale_info.over_time = presale_infoNode
					.GetString("over_time");
			myOrder.presale_info.payPrice = presale_infoNode.GetString("payPrice");
			myOrder.presale_info.show_time_string = presale_infoNode
					.GetString("show_time_string");
			myOrder.is_custom = orders_listNode.GetString("is_custom");
			myOrder.tuan_flag = orders_listNode.GetString("tuan_flag");
			myOrder.tuan_co_status_cn = orders_listNode
					.GetString("tuan_co_status_cn");
			myOrder.tuan_co_status = orders_listNode.GetString("tuan_co_status");
			myOrder.tuan_team_id = orders_listNode.GetString("tuan_team_id");
			myOrder.tuan_groupbuy_id = orders_listNode
					.GetString("tuan_groupbuy_id");
			myOrder.is_annual = orders_listNode.GetString("is_annual");
			myOrder.annual_name = orders_listNode.GetString("annual_name");
			myOrder.web_presale = orders_listNode.GetString("web_presale");

			myOrder.name = orders_listNode.GetString("name");
			myOrder.status = orders_listNode.GetString("status");
			myOrder.time = orders_listNode.GetString("time");
			myOrder.price = orders_listNode.GetString("price");
			myOrder.orderid = orders_listNode.GetString("bill");
			myOrder.orderid = orders_listNode.GetString("orderid");
			myOrder.expresscorn = orders_listNode.GetString("expresscorn");
			myOrder.expressid = orders_listNode.GetString("expressid");
			myOrder.name = orders_listNode.GetString("name");
			myOrder.pic = orders_listNode.GetString("pic");
			myOrder.goodscount = orders_listNode.GetString("goodscount");
			myOrder.comment_flag = orders_listNode.GetString("comment_flag");
			myOrder.delivery_type = orders_listNode.GetString("delivery_type");
			myOrder.pay_status = orders_listNode.GetString("pay_status");
			myOrder.order_type = orders_listNode.GetString("order_type");
			myOrder.iscancle = orders_listNode.GetBoolean("iscancle");
			myOrder.order_delete = orders_listNode.GetBoolean("order_delete");
			// 可用的支付方式
			allowpaywaytypeNodes = orders_listNode.getArray("allowpaywaytype");
			myOrder.allowpaywaytype = new ArrayList<CheckoutBean.CheckoutPayway>();
			for (int j = 0; j < allowpaywaytypeNodes.GetArrayLength(); j++) {
				allowpaywaytypeNode = allowpaywaytypeNodes.GetSubNode(j);
				CheckoutBean.CheckoutPayway allowpaywaytypeitem = new CheckoutBean.CheckoutPayway();
				allowpaywaytypeitem.id = allowpaywaytypeNode.GetString("id");
				allowpaywaytypeitem.desc = allowpaywaytypeNode.GetString("desc");
				myOrder.allowpaywaytype.add(allowpaywaytypeitem);
			}
			// An order is appended only after all its fields and payment options have been read,
			// so a parse that returns never contains a half-filled entry.
			orderListBean.orderinfoList.add(myOrder);

		}
		return orderListBean;
	}
}
