/*
 * Serializable checkout model for a group order: the consignee address, cart items reusing
 * ShopCartNew.ItemsBean, and the order totals.
 */
package com.group.bean;

import com.ixmenex.auto.shopcar.bean.ShopCartNew;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupCheckoutBean implements Serializable{
    public String response = "";
    public GroupCheckoutConsigneeinfo user_address;
    public ArrayList<ShopCartNew.ItemsBean> items;
    public String shipping_fee;
    public String selected_mkt_price;
    public String final_amount;
    /**
     * The only numeric field, so it starts at 0, while the totals above have no initializer and
     * start null.
     */
    public int selected_item_count;

    public class GroupCheckoutConsigneeinfo implements Serializable{
        public String id = "";
        public String name = "";
        public String mobile = "";
        public String address = "";
    }
}
