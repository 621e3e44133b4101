/*
 * State of one group-buy team: the activity id and picture, activity and team times as int, the
 * team limit and join count as text, the team members, the goods bought, and share text.
 * BuyListBean fields start with fixed non-empty values that stay unless something sets them.
 */
package com.group.bean;

import java.util.List;

public class GroupStateInfoBean {

    public String group_buy_id;
    public String group_img_url;
    //  拼团活动的开始时间
    public int group_buy_start_time;
    //  拼团活动的结束时间
    public int group_buy_end_time;
    //  当前时间
    public int now_time;
    //  拼团组合的id
    public String team_id;
    //   团是否有效
    public String team_enabled;
    //  拼团组合需要付款人数
    public String team_limit;
    //  当前付款人数
    public String team_join_num;
    //  拼团组合生成时间
    public int team_created;
    //  拼团组合修改时间
    public int team_update_time;
    //  拼团组合过期时间
    public int team_expire_time;
    //  创建当前拼组团的订单id
    public String co_id;
    /**
     * Same member type as TeamInfoBean.user_list in GroupHomePageInfoBean; this list and buy_list
     * stay null until assigned.
     */
    public List<TeamUserListBean> team_user_list;
    public List<BuyListBean> buy_list;
    //  分享的标题和描述
    public String group_share_title;
    /**
     * The share title and description have no accessors and are read and written as fields.
     */
    public String group_share_desc;

    //  拼团活动id
    public String getGroup_buy_id() {
        return group_buy_id;
    }

    public void setGroup_buy_id(String group_buy_id) {
        this.group_buy_id = group_buy_id;
    }

    //  拼团活动的缩略图
    public String getGroup_img_url() {
        return group_img_url;
    }

    public void setGroup_img_url(String group_img_url) {
        this.group_img_url = group_img_url;
    }

    //  拼团活动的开始时间
    public int getGroup_buy_start_time() {
        return group_buy_start_time;
    }

    public void setGroup_buy_start_time(int group_buy_start_time) {
        this.group_buy_start_time = group_buy_start_time;
    }

    /**
     * All the times in this class are int, so no value above 2,147,483,647 can be held, unlike the
     * long times in GroupHomePageInfoBean.
     */
    public int getGroup_buy_end_time() {
        return group_buy_end_time;
    }

    public void setGroup_buy_end_time(int group_buy_end_time) {
        this.group_buy_end_time = group_buy_end_time;
    }

    public int getNow_time() {
        return now_time;
    }

    public void setNow_time(int now_time) {
        this.now_time = now_time;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getTeam_enabled() {
        return team_enabled;
    }

    public void setTeam_enabled(String team_enabled) {
        this.team_enabled = team_enabled;
    }

    /**
     * team_limit and team_join_num are text, so comparing joined payers to the limit needs both
     * parsed first.
     */
    public String getTeam_limit() {
        return team_limit;
    }

    public void setTeam_limit(String team_limit) {
        this.team_limit = team_limit;
    }

    public String getTeam_join_num() {
        return team_join_num;
    }

    public void setTeam_join_num(String team_join_num) {
        this.team_join_num = team_join_num;
    }

    public int getTeam_created() {
        return team_created;
    }

    public void setTeam_created(int team_created) {
        this.team_created = team_created;
    }

    public int getTeam_update_time() {
        return team_update_time;
    }

    public void setTeam_update_time(int team_update_time) {
        this.team_update_time = team_update_time;
    }

    public int getTeam_expire_time() {
        return team_expire_time;
    }

    public void setTeam_expire_time(int team_expire_time) {
        this.team_expire_time = team_expire_time;
    }

    public String getCo_id() {
        return co_id;
    }

    public void setCo_id(String co_id) {
        this.co_id = co_id;
    }

    public List<TeamUserListBean> getTeam_user_list() {
        return team_user_list;
    }

    public void setTeam_user_list(List<TeamUserListBean> team_user_list) {
        this.team_user_list = team_user_list;
    }

    public List<BuyListBean> getBuy_list() {
        return buy_list;
    }

    public void setBuy_list(List<BuyListBean> buy_list) {
        this.buy_list = buy_list;
    }

    /**
     * Static nested, so entries can be created without a GroupStateInfoBean.
     */
    public static class BuyListBean {
        /**
         * num starts at 0 and has no accessor, unlike the string fields below.
         */
        public int num;
        /**
         * Each string starts with a fixed non-empty value, so an entry whose fields are never set
         * shows these values rather than empty text.
         */
        public String goods_id = "1";
        public String name = "示例中腰三角内裤AM22100";
        public String mkt_price = "99.00";
        public String img_url = "http://img.shop.example:8888//goods/2015/05-04/679640887.jpg";
        public String group_buy_price = "1.00";

        //商品id
        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMkt_price() {
            return mkt_price;
        }

        public void setMkt_price(String mkt_price) {
            this.mkt_price = mkt_price;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getGroup_buy_price() {
            return group_buy_price;
        }

        public void setGroup_buy_price(String group_buy_price) {
            this.group_buy_price = group_buy_price;
        }
    }
}
