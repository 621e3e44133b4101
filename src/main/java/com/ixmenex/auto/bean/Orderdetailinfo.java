/*
 * Holds one order's details as plain public fields: the order itself in Orderdetail_info, the
 * receiver, the product lines, store pickup data with its pick code and gift recipient, child
 * delivery entries, suits, allowed pay ways, packages and presale amounts. Money, counts and most
 * flags are kept as strings, with defaults such as "" and "0.00", so unset values read as empty or
 * zero rather than null. Nothing here computes or checks a value; whatever fills the object writes
 * the fields directly.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Orderdetailinfo implements Serializable{
	/**
	 * 订单详情
	 */
	public static class Orderdetail_info implements Serializable{
		/**
		 * crowdfunding_id, order_status, order_type, co_price, co_score and score_discount have no
		 * initializer, so unlike the other strings here they start null; is_annual starts false.
		 */
		public String crowdfunding_id;
		
		public boolean order_delete=false;//订单是否删除
		public String sendtime="";
		public String freight="0.00";//（原订单时这里取freight）
		public String discountprice="";//优惠
		public String discountdes="";
		public String expresscorn="";
		public String expressid="";
		public String payway="";
		public String ordertime="";//下单时间
		public String status="";//状态
		public String remarskmsg="";//订单备注
		public String price="0.00";//实际付款(原订单这里取price)
		public String delivery_price="0.00";//付款金额
		public String delivery_type="";//订单类型ZT 自提
		public String eticket="0.00";//易券
		public String comment_flag="";
		public String tf_tradeNo="";
		public String order_status;
		public String co_id="";
		public String order_type;
		public boolean is_annual;
		public String co_price;
		public String co_score;
		public String score_discount;
	}
	/**
	 * 收货人信息
	 */
	public static class Orderdetail_receiveinfo implements Serializable{
		public String name="";
		public String province="";
		public String city="";
		public String area="";
		public String detail="";
		public String zipcode="";
		public String telphone="";
		public String mobilephone="";
		public String email="";
	}
	/**
	 * 订单产品列表
	 */
	public static class Orderdetail_productlist implements Serializable{
		public String number="";
		public String price="0.00";
		public String id="";
		public String name="";
		public String color="";
		public String productid="";
		public String size="";
		public String imgurl="";
		public String goods_id="";//商品id
		/**
		 * gift_flag, is_dz and extra_price_flag are real booleans that default to false, while
		 * rate_flag is a string code; dz_imgurl has no default and starts null.
		 */
		public boolean gift_flag;
		public String rate_flag="";//1-已评，2-未评
		public boolean is_dz;
		public boolean extra_price_flag;
		public String score="";
		public String dz_imgurl;
	}
	/**
	 * 订单详情的自提信息 店铺
	 */
	public static class Orderdetail_StoreInfo implements Serializable{
		/**
		 * Both nested objects start null, so a reader must check store_detail and co_gift before
		 * using them.
		 */
		public Orderdetail_StoreDetail store_detail;
		public String store_pick_code;//验证码
		public Orderdetail_Cogift co_gift;
	}
	/**
	 * 订单详情的自提信息
	 * 为朋友过生日显示是使用
	 */
	public static class Orderdetail_Cogift implements Serializable{
		public String gift_user_name;//收件人
		public String gift_address;//收件地址
		public String mobile;//手机
	}
	/**
	 * 订单详情的自提信息 店铺检验信息
	 */
	public static class Orderdetail_StoreDetail implements Serializable{
		public String phone;//取货电话
		public String user_name;//取货人
		public String store_name;//门店名称
		public String store_address;//门店地址
		public String store_tel;
	}
	/**
	 * An element of child_data_infoList; its strings default to empty and done_flag to false.
	 */
	public static class Child_data_info implements Serializable{
		public String delivery_code="";
		public String delivery_name="";
		public String delivery_type="";
		public String co_id="";
		public String status_txt="";
		public String delivery_time="";
		public boolean done_flag;
	}
	
	/**
	 * name and suit_score share one declaration without a default, so they start null while the
	 * other strings start empty; suitItemList is also null until assigned.
	 */
	public static class SuitShopCarBean{
		public String name,suit_score;
		public String discountprice="";//套装的折扣价格
		public String price="";
		public String save="";//以减
		public String suitid="";//套装的id
		public String number="";//套装的个数
		public String stock="";
		public ArrayList<SuitItemShopCarBean> suitItemList;
		public String rate_flag="";
	}
	
	public static class SuitItemShopCarBean{
		public String product_id="";//Integer	号
		public String name="";//String	商品名
		public String pic="";//String	商品图片
		/**
		 * count is an int that defaults to 0, while sibling numbers such as price stay strings.
		 */
		public int count=0;//Integer	添加到购物车的数量
		public String mkt_price="";//市场价
		public String price="";
		public String size="";
		public String color="";
		public String suit_id="";
		public String goods_id="";
		public String rate_flag="";
	}
	/**
	 * 订单详情
	 */
	public Orderdetail_info orderdetail_info;
	public Orderdetail_receiveinfo orderdetail_receiveinfo;
	public List<Orderdetail_productlist> listorderdetail_productlist;
	public PresaleInfo presale_info;
	public String response="";
	public boolean ispay;
	public List<Child_data_info> child_data_infoList;
	/**
	 * iscancle starts true while ispay and isallowpay start false, so code that never sets them
	 * sees those values.
	 */
	public boolean iscancle=true;
	public Orderdetail_StoreInfo store_info;
	public boolean isallowpay;
	/**
	 * The element types come from CheckoutBean rather than being declared here.
	 */
	public ArrayList<CheckoutBean.CheckoutPayway> allowpaywaytype;
	public List<SuitShopCarBean> listsuitlist;
	public List<CheckoutBean.MyPackage> packagelist;
	
	/**
	 * An inner (non-static) class, so code that creates one needs an Orderdetailinfo, as in
	 * order.new PresaleInfo(), and serializing it also writes that enclosing order.
	 */
	public class PresaleInfo implements Serializable{
		public String web_presale="";//是否预售定金订单
		public String show_time_string;
		public String first_payment="";
		public String final_payment="";
		public String total_payment="";//"":"预售定金订单总金额","deduction":"预售定金抵扣总金额","presale_payment_first":"预售定金第一阶段支付时间","presale_payment_second":"预售定金第二阶段支付时间","pay_final_time":"支付尾款时间戳",
		public String deduction="";
		public String presale_payment_first="";
		public String presale_payment_second="";
		public String pay_final_time="";
		public String over_time="";
		public String payPrice="";
	}
	
}
