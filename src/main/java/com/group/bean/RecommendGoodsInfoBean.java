package com.group.bean;

import java.util.List;

/**
 * 推荐商品列表
 */
public class RecommendGoodsInfoBean {

    public List<UserRecomBean> data;

    /**
     * Static, so CrowdFundingDetailActivity can build items itself.
     */
    public static class UserRecomBean {
        //  商品id
        public String goods_id;
        public String name;
        public String img_url;
        //  市场价
        public String mkt_price;
        public String price;
        //  拼团活动id, 空时不是拼团商品
        public String groupbuy_id;
        public String groupbuy_price;
    }
}
