/*
 * Holds the available-gift-card response: code, message and raw response text, plus a data block.
 * The data block carries per-category gift card totals and the gift cards themselves. Every level
 * is Serializable, so the object can travel in an Intent or Bundle.
 */
package com.ixmenex.auto.dealcenter.bean;

import com.ixmenex.auto.bean.LikaListBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 可用礼品卡结构
 */
public class AbleGiftcardsResponseBean implements Serializable {

    public String code;
    public String msg;
    public String response;
    public AbleGiftcardsBean data;

    public static class AbleGiftcardsBean implements Serializable {

        public Giftcard_prices giftcard_prices;
        public ArrayList<LikaListBean.LikaBean> giftcard_list;

        /**
         * Totals are kept as strings, e.g. "0", so callers must parse them before doing
         * arithmetic.
         */
        public static class Giftcard_prices implements Serializable {
            /**
             * total_giftcard_price : 0
             * group_giftcard_price : 0
             * aimer_giftcard_price : 0
             */

            public String total_giftcard_price;
            public String group_giftcard_price;
            public String aimer_giftcard_price;
        }


    }
}
