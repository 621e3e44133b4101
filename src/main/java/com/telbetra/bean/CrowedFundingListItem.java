/*
 * Describes one crowdfunding campaign, both as a list entry and for detail data. fastjson fills it
 * from the server JSON through the public fields or the matching setters, and screens read it back
 * through the fields or the getters. Most fields mirror server keys as they arrive; only
 * fundingStatus has a default of its own and a constructor that sets it.
 */
package com.telbetra.bean;

/**
 * @类型含义 : 众筹的列表
 */
public class CrowedFundingListItem implements java.io.Serializable {
    public String cate_type;
    /**
     * Declared as Object, so after fastjson parsing it holds whatever the JSON value was, such as
     * a JSONObject, JSONArray, String or number, and callers must check the type before casting.
     * The same holds for des_img and des_info.
     */
    public Object des_name;
    public String crowdfunding_delivery_time;
    //当前状态 : 0 , 3 , 2 , 1
    public int fundingStatus = 0;
    public Object des_img;//详情
    public Object des_info;//详情


    public int des_name_count;
    public String img_path;//产品图片
    /**
     * The id is a String here, unlike goods_id, which is a long.
     */
    public String crowdfunding_id;// 	√	众筹ID
    /**
     * Parsed as an int, while goods_mkt_price and earlybird_price stay Strings, so comparing
     * prices needs a conversion first.
     */
    public int crowdfunding_price;// 	√	价格
    public String crowdfunding_name;// 	√	名称
    /**
     * An int, kept apart from the String crowdfunding_remaining_time below. Nothing in this class
     * derives one from the other, so each reads whatever the JSON sent.
     */
    public int remaining_time;
    public String crowdfunding_remaining_time;// 	√	剩余时间
    public int crowdfunding_user_count;// 	√	参与人数
    public int user_count;// 	√	购买此商品未领取的人数
    /**
     * Not clamped here: a server value outside 0-100 is stored as it is.
     */
    public int rate_of_progress;// 	√	进度 0-100
    /**
     * A String, so state checks need equals("1") and not ==. It is unrelated to the int
     * fundingStatus, and nothing here converts one into the other.
     */
    public String crowdfunding_status;// 	√	状态 0未开始 1进行中 2成功 3失败
    public String crowdfunding_start_time;// 	√	众筹开始日期
    public String start_time;

    //	详情
    public String crowdfunding_info;//   此参数不做查询内容的判断  0 中  1 为 详情
    public String brand_name;//  † 品牌名称
    public String type_name; // 商品类型
    public String goods_mkt_price;// 市场价
    /**
     * With the sample values, a target of 20 and a minimum of 10 are only stored. rate_of_progress
     * is not computed from them in this class.
     */
    public int crowdfunding_count;// 	20 	integer 	N 	众筹目标
    public int crowdfunding_mini_count;// 	10 	integer 	N 	最小成功数量
    public String icon_words;// 	扉页后活动的名称
    public String goods_bn;// 商品编码
    public int user_remaining_number;// 用户剩余
    /**
     * A long, so ids past the int range survive parsing; goods_bn and gift_goods_id are separate
     * String codes.
     */
    public long goods_id;
    public int crowdfunding_speed;

    public String click_count;

    public String earlybird_price;//早鸟价格
    public String earlybird_price_flag;//是否享受早鸟价格

    public String gift_name;//赠品名称
    public String gift_bn;// 赠品编号
    public String gift_goods_id;// 赠品id

    public int order_count;// 购买人数

    /**
     * Each getter and setter pair exposes a field that is also public. Logic added to a setter
     * does not cover code that writes the field directly.
     */
    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public String getCrowdfunding_id() {
        return crowdfunding_id;
    }

    public void setCrowdfunding_id(String crowdfunding_id) {
        this.crowdfunding_id = crowdfunding_id;
    }

    public int getCrowdfunding_price() {
        return crowdfunding_price;
    }

    public void setCrowdfunding_price(int crowdfunding_price) {
        this.crowdfunding_price = crowdfunding_price;
    }

    public String getCrowdfunding_name() {
        return crowdfunding_name;
    }

    public void setCrowdfunding_name(String crowdfunding_name) {
        this.crowdfunding_name = crowdfunding_name;
    }

    public int getRemaining_time() {
        return remaining_time;
    }

    public void setRemaining_time(int remaining_time) {
        this.remaining_time = remaining_time;
    }

    public String getCrowdfunding_remaining_time() {
        return crowdfunding_remaining_time;
    }

    public void setCrowdfunding_remaining_time(String crowdfunding_remaining_time) {
        this.crowdfunding_remaining_time = crowdfunding_remaining_time;
    }

    public int getCrowdfunding_user_count() {
        return crowdfunding_user_count;
    }

    public void setCrowdfunding_user_count(int crowdfunding_user_count) {
        this.crowdfunding_user_count = crowdfunding_user_count;
    }

    public int getUser_count() {
        return user_count;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }

    public int getRate_of_progress() {
        return rate_of_progress;
    }

    public void setRate_of_progress(int rate_of_progress) {
        this.rate_of_progress = rate_of_progress;
    }

    public String getCrowdfunding_status() {
        return crowdfunding_status;
    }

    public void setCrowdfunding_status(String crowdfunding_status) {
        this.crowdfunding_status = crowdfunding_status;
    }

    public String getCrowdfunding_start_time() {
        return crowdfunding_start_time;
    }

    public void setCrowdfunding_start_time(String crowdfunding_start_time) {
        this.crowdfunding_start_time = crowdfunding_start_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getCrowdfunding_delivery_time() {
        return crowdfunding_delivery_time;
    }

    public void setCrowdfunding_delivery_time(String crowdfunding_delivery_time) {
        this.crowdfunding_delivery_time = crowdfunding_delivery_time;
    }

    public int getCrowdfunding_count() {
        return crowdfunding_count;
    }

    public void setCrowdfunding_count(int crowdfunding_count) {
        this.crowdfunding_count = crowdfunding_count;
    }

    public int getCrowdfunding_mini_count() {
        return crowdfunding_mini_count;
    }

    public void setCrowdfunding_mini_count(int crowdfunding_mini_count) {
        this.crowdfunding_mini_count = crowdfunding_mini_count;
    }

    public String getIcon_words() {
        return icon_words;
    }

    public void setIcon_words(String icon_words) {
        this.icon_words = icon_words;
    }

    public String getCrowdfunding_info() {
        return crowdfunding_info;
    }

    public void setCrowdfunding_info(String crowdfunding_info) {
        this.crowdfunding_info = crowdfunding_info;
    }

    public long getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_bn() {
        return goods_bn;
    }

    public void setGoods_bn(String goods_bn) {
        this.goods_bn = goods_bn;
    }

    public int getCrowdfunding_speed() {
        return crowdfunding_speed;
    }

    public void setCrowdfunding_speed(int crowdfunding_speed) {
        this.crowdfunding_speed = crowdfunding_speed;
    }

    public int getUser_remaining_number() {
        return user_remaining_number;
    }

    public void setUser_remaining_number(int user_remaining_number) {
        this.user_remaining_number = user_remaining_number;
    }

    public Object getDes_name() {
        return des_name;
    }

    public void setDes_name(Object des_name) {
        this.des_name = des_name;
    }

    public Object getDes_img() {
        return des_img;
    }

    public void setDes_img(Object des_img) {
        this.des_img = des_img;
    }

    public Object getDes_info() {
        return des_info;
    }

    public void setDes_info(Object des_info) {
        this.des_info = des_info;
    }

    public int getDes_name_count() {
        return des_name_count;
    }

    public void setDes_name_count(int des_name_count) {
        this.des_name_count = des_name_count;
    }

    /**
     * Needed because declaring the int constructor below removes Java's implicit no-argument
     * constructor, which parsers such as fastjson normally call to create the object. It leaves
     * fundingStatus at 0.
     */
    public CrowedFundingListItem() {
    }

    /**
     * Sets only fundingStatus and leaves every other field at its default. For example, new
     * CrowedFundingListItem(2) has fundingStatus 2, null Strings and zero ints, and
     * crowdfunding_status stays null.
     */
    public CrowedFundingListItem(int fundingStatus) {
        this.fundingStatus = fundingStatus;
    }
}
