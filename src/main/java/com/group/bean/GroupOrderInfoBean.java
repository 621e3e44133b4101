/*
 * Order list model for group purchases: a code and message, each order with its goods details, and
 * the allowed pay ways reusing CheckoutBean.CheckoutPayway. Unlike most beans in this package it
 * implements neither Serializable nor Parcelable.
 */
package com.group.bean;

import com.ixmenex.auto.bean.CheckoutBean;
import com.ixmenex.auto.shopcar.bean.ShopCartNew;

import java.util.ArrayList;
import java.util.List;

public class GroupOrderInfoBean {

    public String code;
    public String msg;
    public List<OrdersListBean> list;
    public ArrayList<CheckoutBean.CheckoutPayway> allowpaywaytype;

    public static class OrdersListBean {
        public String groupbuy_id;
        /**
         * An int unlike the string totals, so it is 0 when no value is assigned.
         */
        public int    tuan_need_num;//开团需要人数
        public String team_id;//团id
        public String tuanstatus_msg;//订单显示的详细状态
        public String total_num;
        public String total_money;
        public String status;//订单状态
        public String member_id;//用户id
        public List<DetailsBean> details;
        public boolean isEmpty = false;//true空数据

        public static class DetailsBean {
            public String goods_id;
            public String goods_name;
            public String product_id;
            public String goods_img;
            public String price;

            /**
             * An int quantity, while the order-level total_num is text.
             */
            public int num;
            /**
             * Uses the same ShopCartNew.SpecTextDescBean type that the balance adapter turns into
             * name:value text.
             */
            public List<ShopCartNew.SpecTextDescBean> spec;
        }
    }
}
