/*
 * Serializable group-buy cart response: cart totals, checked totals and group ids as text, plus
 * one Goods_info entry per product. String fields start as "", so a value never assigned reads as
 * empty rather than null.
 */
package com.group.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupCartBean implements Serializable {
    /**
     * No initializer, so goods_info stays null until something assigns it.
     */
    public ArrayList<Goods_info> goods_info;
    public String response = "";
    public String total_price = "";
    public String total_num = "";
    public String checked_price = "";
    public String checked_num = "";
    public String limit_people = "";//团购成团需要人数
    public String time_remain = "";
    public String group_buy_id = "";//拼团活动ID
    public String group_teams_id = "";//拼团ID
    public String valid_groupbuy_id = "";//是否有有效拼团activity

    /**
     * A non-static inner class, so each instance is bound to an enclosing GroupCartBean, and Java
     * serialization writes that enclosing object along with it. Prices, counts and limits are kept
     * as text and must be parsed before any arithmetic.
     */
    public class Goods_info implements Serializable{
        public boolean checked;//购物车中商品如果选中 返回true
        public boolean store_pick;
        public String name = "";//商品名称
        public String up_flag = "";//商品是否下架
        public String price = "";
        public String id = "";//商品id
        public String special_flag = "";
        public String brand_name = "";
        public String mkt_price = "";
        public String imag = "";
        public String good_list = "";
        public String good_list_turn = "";
        public String good_url = "";
        public String sale_num = "";
        public String dz = "";
        public String bn = "";
        public String plus_price = "";
        public String plus_price_flag = "";
        public String product_id = "";
        public String color = "";
        public String size = "";
        public String num = "";
        public String sub_price = "";
        public String goods_limit = "";//购物车中对应商品限购数
    }
}
