/*
 * Holds one page of orders as MyOrderInfo items, with int paging values that read 0 when unset.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单列表
 * 
 */
public class OrderListBean implements Serializable {
	public String response;

	public int current_page;
	public int page_count;
	public int record_count;

	public ArrayList<MyOrderInfo> orderinfoList;
	
	
}
