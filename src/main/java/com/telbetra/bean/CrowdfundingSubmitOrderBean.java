/*
 * Holds the reply to a crowdfunding order submission, filled by CrowdfundingSubmitParser; the
 * payment choices reuse CheckoutBean.CheckoutPayway.
 */
package com.telbetra.bean;

import com.ixmenex.auto.bean.CheckoutBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CrowdfundingSubmitOrderBean implements Serializable {
   public String user_id;
    public String prepayment_id;//付款id
    public String orderid;//订单号
    public String post_time;//时间戳


    public ArrayList<CheckoutBean.CheckoutPayway> payway;// 	√ 	支持的付款方式
    public SubmitOrder submitorder; // 	√ 	提交时的订单信息


    public String response;//请求返回码

    /**
     * Non-static, so Java serialization of it also writes its enclosing bean.
     */
    public class SubmitOrder implements Serializable {

        public double price;
    }
}
