/*
 * Add-to-cart response whose string fields default to empty, with the totals given both at top
 * level and again in the nested data object.
 */
package com.group.bean;

import java.io.Serializable;

public class GroupAddCartBean implements Serializable {
    public String response = "";
    public String total_price = "";
    public String total_num = "";
    public String status = "";
    public GroupAddCartBean.GroupCart data;

    public class GroupCart implements Serializable{
        public String total_price = "";
        public String total_num = "";
    }
}
