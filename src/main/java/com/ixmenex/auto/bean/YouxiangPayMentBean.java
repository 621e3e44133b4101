/*
 * Holds an order's user id, order id, post time, pre-coin amount and total, with payment ways that
 * each pair a text description with an int id.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 遴选支付方式bean
 */
public class YouxiangPayMentBean implements Serializable {

	public String response;//成功时,为购物车的数据, 失败时,返回失败信息
	public String user_id;
	public String orderid;
	public String post_time;
	public String precard_free; //预币
	public ArrayList<PayWay> payway;
	public String order_value; //订单总价

    public static class PayWay implements Serializable {

        public String desc ;
		public int pid;
    }
}
