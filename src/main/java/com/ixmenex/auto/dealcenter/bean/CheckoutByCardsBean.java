/*
 * Holds the checkout result after cards are applied. Its data block gives each discount, the
 * shipping fee, the points earned and the final price.
 */
package com.ixmenex.auto.dealcenter.bean;

import java.io.Serializable;

public class CheckoutByCardsBean implements Serializable {

    public String code;
    public String msg;
    public String response;
    public CheckoutByCardsDataBean data;

    public static class CheckoutByCardsDataBean implements Serializable {
        /**
         * coupon_discount : 29
         * coupon_code : AM201707061635-1000-5
         * over_coupon_discount : 0
         * shipping_card_discount : 0
         * integral_discount : 0
         * gift_card_discount : 1515
         * shipping_fee : 0
         * gain_integral : 199
         * final_price : 0
         */

        public double coupon_discount;
        /**
         * Code of the applied coupon, returned as text beside its discount amount.
         */
        public String coupon_code;
        /**
         * These three are strings while the other amounts are doubles, so they must be parsed
         * before they can be summed with them.
         */
        public String over_coupon_discount;
        public String shipping_card_discount;
        public double integral_discount;
        public double gift_card_discount;
        public double shipping_fee;
        public String gain_integral;
        public double final_price;
    }
}
