/*
 * Holds the checkout summary: final amount, counts, prices, promotion discount, the chosen
 * delivery address, ordered items and gift items. Every nested level is Serializable so it can
 * pass between screens.
 */
package com.ixmenex.auto.dealcenter.bean;

import com.ixmenex.auto.shopcar.bean.ShopCartNew;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckoutNewBean implements Serializable{

    public String code;
    public String msg;
    public String response;
    public CheckoutDataBean data;

    public static class CheckoutDataBean implements Serializable{

        /**
         * A string while selected_price and total_mkt_price are doubles, so it must be parsed
         * before comparing.
         */
        public String final_amount;
        public String total_goods_count;
        public String total_get_integral;
        public double selected_price;
        public double total_mkt_price;
        public int total_gift_count;
        public double promotion_discount_price;
        public SelectAddress user_address;
        public boolean has_no_pickup;
        public String zt_tip_url;

        /**
         * Ordered items and gift items both reuse the cart's item type.
         */
        public ArrayList<ShopCartNew.ItemsBean> items;
        public ArrayList<ShopCartNew.ItemsBean> gifts;

        public String shipping_fee;
        public String inner_type;

        /**
         * The delivery address picked for this checkout.
         */
        public static class SelectAddress implements Serializable {

            public String id;
            public String name;
            public String mobile;
            public String address;
        }
    }
}
