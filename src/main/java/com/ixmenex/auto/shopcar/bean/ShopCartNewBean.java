/*
 * Response wrapper carrying the full ShopCartNew cart as its data.
 */
package com.ixmenex.auto.shopcar.bean;

import java.io.Serializable;

public class ShopCartNewBean implements Serializable {


    public String response;
    public ShopCartNew data;
    public String msg;
    public String code;
}
