/*
 * Groups the JSON for one crowdfunding list screen, which CrowedFundingListInfoParaser fills: a
 * header item, the in-progress, upcoming and ended item lists, banner entries and coupons.
 */
package com.telbetra.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @类型含义 : 众筹列表
 */
public class CrowedFundingListInfo implements Serializable {
    /**
     * The header uses the same item type as the lists.
     */
    public CrowedFundingListItem header;//头部信息
    public ArrayList<CrowedFundingListItem> crowdfunding;//众筹中

    public ArrayList<CrowedFundingListItem> be_crowdfunding;// 	√	即将开始
    public ArrayList<CrowedFundingListItem> end_crowdfunding;// 	√	已结束

    public ArrayList<CrowedFundingBanner> banner;// 	√	轮播
    /**
     * Static, so banners and their actions can be created without an enclosing
     * CrowedFundingListInfo.
     */
    public static class CrowedFundingBanner implements Serializable{
        public String order_no;// 	√	排序
        public String isshow;// 	√	是否显示
        public String title;// 	√	标题
        public String subtitle;// 	√	副标题
        public String img;// 	√	图片路径
        public CrowedFundingAction action;// 	√
        public static class CrowedFundingAction implements Serializable{
            public String value;// 	0:url;1://promotion.do?id=;2://goodsDetail.do?prod_id=
            public String actionparams;// 	将要跳转的参数
        }
    }
    public ArrayList<CrowedFundingCouponInfo> coupon;// 	√	优惠券
}
