package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单内容
 * 
 * 
 */
public class MyOrderInfo implements Serializable {

	public String status = "";// 状态

	public String time = "";// 时间

	public String price = "";// 价格

	public String name = "";

	public String bill = "";// 单号

	public String orderid = "";

	public String expresscorn = "";

	public String expressid = "";

	/**
	 * pic, goodscount, delivery_type and the tuan fields have no default and may be null.
	 */
	public String pic;

	public String goodscount;

	public String delivery_type;

	public String comment_flag = "";// 是否需要评价 yes:需要评价|no:不需要评价

	/**
	 * Uses CheckoutBean.CheckoutPayway, so pay ways here have the checkout shape.
	 */
	public ArrayList<CheckoutBean.CheckoutPayway> allowpaywaytype; // 允许支付方式

	public String tuan_flag; // 拼团活动标志 0：无拼团活动 1：有拼团活动

	public String tuan_team_id; // 拼团团队id

	public String tuan_groupbuy_id; // 拼团id

	/**
	 * Kept as a String, so compare "0" to "3" as text, not as numbers.
	 */
	public String tuan_co_status;// 拼团团队状态 0:没人参团 1：开始拼团 2：拼团成功（可拍下定金活动） 3：拼团失败

	public String tuan_co_status_cn; // 拼团状态说明

	public boolean iscancle;

	public String annual_name; // 定制年报

	public String is_annual; //定制年报是否上传

	public String is_custom; //是否是定制 视频需要用到

	public String order_type; // 订单类型

	public String pay_status;//支付状态
	
	public boolean order_delete;//是否可以删除此订单

	/**
	 * Only "1" means presale. presale_info then holds the amounts, which are Strings in yuan.
	 */
	public String web_presale = ""; //1是预售，其他不是
	public PresaleInfo presale_info; //预售信息

	/**
	 * Non-static inner class, so each instance references its enclosing MyOrderInfo.
	 */
	public class PresaleInfo implements Serializable {
		public String first_payment = "";//首次付款 （元）
		public String final_payment = "";//尾款 （元）
		public String total_payment = "";//总计 （元）
		public String deduction = "";//抵扣金额 （元）
		public String co_presale_first = "";//预购初期 ：1——预购 中期：1——预购完成 后期 ：1——预购成功
		public String co_presale_second = "";//预购活动 ：0未开始 1——预购中
		public String pay_final_time = "";//支付尾款截止时间（即预购结束时间）
		public String over_time = "";//预售 距离发货时间 （天数）
		public String payPrice = "";//已支付金额  当已付款 才显示 此项
		public String show_time_string = "";//showTimeString 倒计时文案
	}
}
