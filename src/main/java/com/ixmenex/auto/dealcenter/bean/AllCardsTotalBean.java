/*
 * Holds the counts behind a user's card summary: coupons, expired coupons, gift cards, shipping
 * cards and points. The status code and message sit beside the data block.
 */
package com.ixmenex.auto.dealcenter.bean;

import java.io.Serializable;

public class AllCardsTotalBean implements Serializable {

    public String code;
    public String msg;
    public String response;
    public AllCardsTotalDataBean data;

    public static class AllCardsTotalDataBean implements Serializable {
        /**
         * coupon_count : 3
         * over_coupon_count : 0
         * gift_card_count : 10
         * shipping_card_count : 0
         * integral : 1125
         * integral_discount : 3
         * user_integral : 1125
         * has_integral_goods : true
         */

        public int coupon_count;
        public int over_coupon_count;
        public int gift_card_count;
        public int shipping_card_count;
        public int integral;
        /**
         * Unlike the integer counts around it, this is a string and must be parsed before doing
         * arithmetic.
         */
        public String integral_discount;
        public int user_integral;
        public boolean has_integral_goods;
    }
}
