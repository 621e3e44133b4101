/*
 * Model for the group-buy home page: the activity with its times as longs, the user's team with
 * its members, and the goods in the activity, each with plain getters and setters beside the
 * public fields. TeamInfoBean is both Serializable and Parcelable, and its Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, so the two must always change
 * together. GroupbuyGoodsListBean supports Serializable only.
 */
package com.group.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks into team_info and groupbuy_goods_list, whose element types here both
 * implement Serializable.
 */
public class GroupHomePageInfoBean implements Serializable {

    public String group_buy_id;
    public String name;
    public String img_url;
    /**
     * The three times are long here, while GroupStateInfoBean keeps its activity times as int.
     */
    public long start_time;
    public long end_time;
    public long now_time;
    /**
     * limit, is_single and join_num are text and need parsing before being compared as numbers.
     */
    public String limit;
    public String is_single;
    public String join_num;
    /**
     * A primitive boolean, so it is false until set; its getter follows the bean rule of "is" plus
     * the capitalized name, which gives isIs_in_team.
     */
    public boolean is_in_team;
    public TeamInfoBean team_info;
    public List<GroupbuyGoodsListBean> groupbuy_goods_list;

    /**
     * The accessors only read and write the public fields, so code may use either form with the
     * same effect.
     */
    public String getGroup_buy_id() {
        return group_buy_id;
    }

    public void setGroup_buy_id(String group_buy_id) {
        this.group_buy_id = group_buy_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getNow_time() {
        return now_time;
    }

    public void setNow_time(long now_time) {
        this.now_time = now_time;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getIs_single() {
        return is_single;
    }

    public void setIs_single(String is_single) {
        this.is_single = is_single;
    }

    public String getJoin_num() {
        return join_num;
    }

    public void setJoin_num(String join_num) {
        this.join_num = join_num;
    }

    public boolean isIs_in_team() {
        return is_in_team;
    }

    public void setIs_in_team(boolean is_in_team) {
        this.is_in_team = is_in_team;
    }

    public TeamInfoBean getTeam_info() {
        return team_info;
    }

    public void setTeam_info(TeamInfoBean team_info) {
        this.team_info = team_info;
    }

    public List<GroupbuyGoodsListBean> getGroupbuy_goods_list() {
        return groupbuy_goods_list;
    }

    public void setGroupbuy_goods_list(List<GroupbuyGoodsListBean> groupbuy_goods_list) {
        this.groupbuy_goods_list = groupbuy_goods_list;
    }

    /**
     * Static nested, so it can be created and parceled without an enclosing GroupHomePageInfoBean.
     */
    public static class TeamInfoBean implements Parcelable, Serializable {
        public String team_id;
        public String enabled;
        public String limit;
        public String join_num;
        public String created;
        public String update_time;
        public String expire_time;
        public List<TeamUserListBean> user_list;

        /**
         * Empty constructor for filling the fields through setters or direct assignment.
         */
        public TeamInfoBean() {
        }

        /**
         * Reads seven strings and then the user list in writeToParcel order; reading a field out
         * of turn would shift every value after it.
         */
        public TeamInfoBean(Parcel in) {
            team_id = in.readString();
            enabled = in.readString();
            limit = in.readString();
            join_num = in.readString();
            created = in.readString();
            update_time = in.readString();
            expire_time = in.readString();
            // createTypedArrayList builds each member with TeamUserListBean.CREATOR; a null list
            // written by writeTypedList comes back as null.
            user_list = in.createTypedArrayList(TeamUserListBean.CREATOR);
        }

        /**
         * Android requires this static CREATOR field to rebuild a Parcelable from a Parcel.
         */
        public static final Creator<TeamInfoBean> CREATOR = new Creator<TeamInfoBean>() {
            @Override
            public TeamInfoBean createFromParcel(Parcel in) {
                return new TeamInfoBean(in);
            }

            @Override
            public TeamInfoBean[] newArray(int size) {
                // Returns an array of the given size whose slots are all null.
                return new TeamInfoBean[size];
            }
        };

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public String getEnabled() {
            return enabled;
        }

        public void setEnabled(String enabled) {
            this.enabled = enabled;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public String getJoin_num() {
            return join_num;
        }

        public void setJoin_num(String join_num) {
            this.join_num = join_num;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public List<TeamUserListBean> getUser_list() {
            return user_list;
        }

        public void setUser_list(List<TeamUserListBean> user_list) {
            this.user_list = user_list;
        }

        @Override
        public int describeContents() {
            // Zero declares that the parceled content holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here is the read order in the Parcel constructor above.
            dest.writeString(team_id);
            dest.writeString(enabled);
            dest.writeString(limit);
            dest.writeString(join_num);
            dest.writeString(created);
            dest.writeString(update_time);
            dest.writeString(expire_time);
            // writeTypedList writes the list size and then calls each member's writeToParcel.
            dest.writeTypedList(user_list);
        }

    }

    /**
     * A plain bean with Serializable support and no Parcelable support.
     */
    public static class GroupbuyGoodsListBean implements Serializable {
        /**
         * Prices and the discount are strings, so any arithmetic on them needs parsing first.
         */
        public String goods_id;
        public String name;
        public String mkt_price;
        public String groupbuy_price;
        public String discount;
        public String limit;
        public String img_url;
        /**
         * The only primitive field, false until set; its getter is isIs_remind under the bean
         * naming rule.
         */
        public boolean is_remind;

        public boolean isIs_remind() {
            return is_remind;
        }

        public void setIs_remind(boolean is_remind) {
            this.is_remind = is_remind;
        }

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

        public String getGroupbuy_price() {
            return groupbuy_price;
        }

        public void setGroupbuy_price(String groupbuy_price) {
            this.groupbuy_price = groupbuy_price;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }
}
