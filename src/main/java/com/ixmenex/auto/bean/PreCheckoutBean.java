/*
 * Holds a checkout preview: the consignee address, the product lines, pay ways typed by
 * CheckoutBean, and statistics whose Price pairs give a name and a value string for the order
 * total, first payment, final payment and deduction. Every nested class here is inner
 * (non-static), so each one needs an enclosing instance to be created and is serialized together
 * with it.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 结算信息
 */
public class PreCheckoutBean implements Serializable{
	public class CheckoutConsigneeinfo implements Serializable{
		public  String id="";//地址Id
		public String user_name="";//收货人
		public String province="";//省
		public String city="";//市
		public String county="";//县
		public String address="";//地址
		public String zip_code="";//邮编
		public String phone="";//电话
		public String mobile="";//手机
		public String default_flag="";//是否默认0否  1是
		public String email="";//邮箱
	}
	public class CheckoutProductlist implements Serializable{
		public  String productid="";//产品id
		public String name="";//产品名称
		public String number="";//产品数量
		public String price="";//产品价格
		public String subtotal="";//小计
		public String color="";//颜色
		public String size="";//尺寸
		public String imgurl="";//图片路径
		public String bn="";//商品编号
	}
	public class CheckoutStatus implements Serializable{
		/**
		 * Price sits inside the inner class CheckoutStatus, so creating one needs a CheckoutStatus
		 * instance, which is itself tied to a PreCheckoutBean.
		 */
		public class Price implements Serializable{
			public String name="";//总额
			public String value="";//0.00
		}
		public Price final_money; //尾款
		public Price first_money; //首付款
		public Price price_order;
		public Price deduction;
	}
	public class Error implements Serializable{
			public String text="";
	}
	
	public String response="";
	public String show_time_string;
	public CheckoutConsigneeinfo checkout_consigneeinfo;
	public ArrayList<CheckoutBean.CheckoutPayway> checkout_payway_new;//支付方法
	public  List<CheckoutProductlist> checkout_productlist;
	public CheckoutStatus checkout_statistics;
	public PreCheckoutBean.Error error;
}
