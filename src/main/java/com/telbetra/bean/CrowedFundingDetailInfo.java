/*
 * Holds the detail of one crowdfunding item as public fields with no logic of its own: counts,
 * progress and remaining seconds are ints, while prices and times are strings. Nested types carry
 * the early-bird prices and the coupons, beside the banner and recommended-item lists. Only
 * CouponBean can be put into an Intent, because it alone implements Parcelable; neither the outer
 * class nor the early-bird types implement Parcelable or Serializable.
 */
package com.telbetra.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixmenex.auto.bean.Productinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @类型含义 : 众筹详情
 */
public class CrowedFundingDetailInfo {
    public String crowdfunding_id;// 众筹ID
    public String goods_id;// 商品id
    public String crowdfunding_name;// 名称
    public String crowdfunding_price;// 价格
    public String crowdfunding_status;// 状态文字: 提醒我 / 已预约 / 已结束 / ...成功 / ...失败
    public String crowdfunding_info;// 描述
    public String crowdfunding_start_time;// 众筹开始日期 yyyy-MM-dd HH:mm:ss
    public String crowdfunding_delivery_time;// 发货时间
    public int crowdfunding_count;// 已众筹数量
    public int crowdfunding_max_count;// 最大数量
    public int crowdfunding_mini_count;// 最小成功数量
    public int crowdfunding_buy_min;// 最少购买数量
    public int crowdfunding_user_count;// 参与人数
    public int crowdfunding_speed;// 进度
    public int rate_of_progress;// 进度 0-100
    public int remaining_time;// 剩余秒数
    public int user_remaining_number;// 用户剩余可买数量
    public String brand_name;// 品牌名称
    public String type_name;// 商品类型

    public String des_name;// 设计师
    public String des_info;// 设计师介绍
    public String des_img;// 设计师头像
    public int des_name_count;// 设计师完成的众筹项目数

    public String gift_name;// 赠品名称
    public String gift_bn;// 赠品编号
    public String gift_goods_id;// 赠品id

    public ArrayList<Productinfo.Product_banner> product_banner;// 轮播图
    public List<CrowedFundingListItem> recomLists;// 推荐

    public String earlybird_price_flag;// 是否享受早鸟价格 y/n
    public EarlybirdPriceList earlybird_price_list;// 早鸟价格

    public List<CouponBean> coupon;// 优惠券

    public static class EarlybirdPriceList {
        public EarlybirdPrice now_price;// 当前早鸟价
        public EarlybirdPrice next_price;// 第二个早鸟价, 没有时为空
        public EarlybirdPrice crowdfunidng_price;// 众筹价
    }

    public static class EarlybirdPrice {
        public String price;
        /**
         * Unlike the outer int remaining_time, this count of seconds is a String, so it must be
         * parsed before any arithmetic or comparison.
         */
        public String remaining_time;// 剩余秒数
        public String start_time_text;
    }

    /**
     * Passed to CrowdFundingCouponActivity as the Parcelable extra "coupon".
     */
    public static class CouponBean implements Parcelable {
        public String id;
        public String name;
        public String amount;// 面额
        public String amount_limit;// 满多少可用
        public String end_time;// yyyy-MM-dd HH:mm:ss
        public String memo;

        public CouponBean() {
        }

        /**
         * Reads the six strings in exactly the order writeToParcel writes them; adding, removing
         * or moving a field in one method but not the other shifts every later value into the
         * wrong field. A null written as a string comes back as null.
         */
        protected CouponBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            amount = in.readString();
            amount_limit = in.readString();
            end_time = in.readString();
            memo = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(amount);
            dest.writeString(amount_limit);
            dest.writeString(end_time);
            dest.writeString(memo);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written into the parcel, so no content flags are reported.
            return 0;
        }

        /**
         * Android looks up this public static field named CREATOR to rebuild a CouponBean from a
         * Parcel, so its name and modifiers must stay as they are.
         */
        public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
            @Override
            public CouponBean createFromParcel(Parcel in) {
                return new CouponBean(in);
            }

            @Override
            public CouponBean[] newArray(int size) {
                // Returns an array of nulls of the requested length, which the Parcel fills when
                // it unpacks an array of coupons.
                return new CouponBean[size];
            }
        };
    }
}
