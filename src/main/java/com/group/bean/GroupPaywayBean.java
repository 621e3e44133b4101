/*
 * Serializable response carrying the pay-way list as CheckoutBean.CheckoutPayway entries; pay_list
 * starts null.
 */
package com.group.bean;

import com.ixmenex.auto.bean.CheckoutBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupPaywayBean implements Serializable {
    public String response = "";
    public ArrayList<CheckoutBean.CheckoutPayway> pay_list;
}
