/*
 * Carries a crowdfunding checkout response. CrowdfundingDealCenterParser fills these public fields
 * by matching JSON keys, and the coupon, totals, consignee and product parts reuse CheckoutBean's
 * nested types.
 */
package com.telbetra.bean;

import com.ixmenex.auto.bean.CheckoutBean;
import com.ixmenex.auto.bean.CouponCard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @类型含义 : 结算实体类
 */
public class CrowdfundingCheckoutBean implements Serializable {
    /**
     * Starts as an empty string, so it stays non-null when the JSON has no response key.
     */
    public String response = "";

    public String crowdfunding_id;// 	√ 	众筹ID
    public String checkout_payway_new;// 	√ 	支持的付款方式
    public ArrayList<CouponCard> checkout_couponcard;//                  优惠券（用户可使用的优惠券列表）
    public String checkout_couponcount;//        优惠券的数量
    public String checkout_usecouponcode;//      默认使用的优惠券码，最接近过期的优惠券（0为默认不使用优惠券），客户端可修改
    public String checkout_score;//              可使用的积分数量（将作为使用积分数量的标准）
    public CheckoutBean.CheckoutStatus checkout_statistics;// 	√ 	统计数据
    public CheckoutBean.CheckoutConsigneeinfo checkout_consigneeinfo;// 	√        收货信息
    public List<CheckoutBean.CheckoutProductlist> checkout_productlist;// 	√        可购买产品的列表
}
