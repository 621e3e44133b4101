/*
 * Process-wide static fields carry checkout choices from one page to the next: one page writes a
 * field and a later page reads it. clearCheckoutData puts every choice back to null or the empty
 * string. It leaves isEditing and cancelOdlerFromShopCar as they are, so the cart's own flags
 * survive a reset.
 */
package com.ixmenex.auto.constants;

import com.ixmenex.auto.bean.AddressListBean;
import com.ixmenex.auto.bean.CheckoutBean;

/**
 * 结算页在各页面之间共享的数据
 */
public class ConfigData {
    // 选中的收货地址
    public static AddressListBean.Address address;
    // 订单留言
    public static String orderMessage = "";
    // 优惠券
    public static String couponId = "";
    // 包邮卡
    public static String freepostcard_id = "";
    // 积分抵现
    public static String v6usercard_id = "";
    // 自提门店
    public static CheckoutBean.StoreInfo storeInfo;
    // 礼品卡
    public static String likaCodes = "";
    // 支付方式
    public static String payWay = "";
    public static String payWayname = "";
    // 购物车是否处于编辑状态
    public static boolean isEditing = false;
    // 从购物车取消订单
    public static boolean cancelOdlerFromShopCar = false;

    /**
     * 清空结算数据
     */
    public static void clearCheckoutData() {
        address = null;
        orderMessage = "";
        couponId = "";
        freepostcard_id = "";
        v6usercard_id = "";
        storeInfo = null;
        likaCodes = "";
        payWay = "";
        payWayname = "";
    }
}
