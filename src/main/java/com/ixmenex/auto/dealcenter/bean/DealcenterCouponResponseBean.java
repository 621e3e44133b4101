/*
 * Holds a coupon list response: a status code and message, plus a list of coupon cards. Every card
 * field starts as an empty string, so a field the parser leaves unset reads as empty rather than
 * null. The list adapter reads type, memo, start_time, end_time, status, price, coupon_discount
 * and coupon_discount_text from each card.
 */
package com.ixmenex.auto.dealcenter.bean;

import java.io.Serializable;
import java.util.List;

public class DealcenterCouponResponseBean implements Serializable{
    public String code;
    public String msg;
    public String response;
    /**
     * One entry per coupon; the adapter shows each entry as one row.
     */
    public List<DealcenterCouponCard> data;


    /**
     * As a non-static inner class, each card holds a reference to its enclosing response. Creating
     * one needs an outer instance, and serializing a card also writes that response.
     */
    public class DealcenterCouponCard implements Serializable{

        /**
         * The adapter does not read this field. Like every field here it defaults to an empty
         * string.
         */
        public String code = "";
        /**
         * 优惠券id
         */
        public String coupon_id = "";
        /**
         * 优惠券批次
         */
        public String batch_code = "";
        /**
         * 优惠券名称
         */
        public String name = "";
        /**
         * 优惠券说明
         */
        public String title = "";
        /**
         * 领用券的时间
         */
        public String user_insert_time = "";
        /**
         * 用户id
         */
        public String user_id = "";
        /**
         * 优惠券描述
         */
        public String couponinfo = "";
        /**
         * 优惠券开始时间
         */
        public String start_time = "";
        /**
         * 优惠券结束时间
         */
        public String end_time = "";
        /**
         * 优惠券类型
         */
        public String type = "";
        /**
         * 优惠券类型的名称
         */
        public String typetext = "";
        /**
         * 优惠券简称
         */
        public String memo = "";
        /**
         * 优惠券面额
         */
        public String price = "";
        /**
         * 优惠券介绍
         */
        public String intro = "";
        /**
         * 限制订单总额
         */
        public String amount = "";
        /**
         * 优惠券免邮费
         */
        public String delivery_fee = "";
        /**
         * 优惠券打折
         */
        public String coupon_discount = "";
        /**
         * 优惠券打折折扣数字（折上折）
         */
        public String coupon_discount_text = "";
        /**
         * 优惠券领用链接（微信）
         */
        public String wapurl = "";
        /**
         * 优惠券领用链接（pc）
         */
        public String pcurl = "";
        /**
         * 优惠券背景图
         */
        public String backgroundurl = "";
        /**
         * 购买订单限制金额
         */
        public String limit_amount = "";
        /**
         * 优惠券状态
         */
        public String status = "";
        /**
         * 优惠券状态名称
         */
        public String status_text = "";
        /**
         * 历史优惠券用户端显示逻辑  值为unused、used、invalid
         */
        public String past = "";
        /**
         * unused也可用的优惠券，是否即将过期
         */
        public String about_to_use = "";
        /**
         * 优惠券使用范围
         */
        public String use_range = "";
        /**
         * 赠送券的赠送数量
         */
        public String gift_num = "";
        /**
         * 是否无门槛券（1-是、0-否）
         */
        public String is_no_doorsill = "";
    }
}
