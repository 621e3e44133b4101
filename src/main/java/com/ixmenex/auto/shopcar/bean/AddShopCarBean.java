/*
 * Response wrapper for adding to the cart, whose data only reports whether the cart has a gift.
 */
package com.ixmenex.auto.shopcar.bean;

import java.io.Serializable;

public class AddShopCarBean implements Serializable {

    public String response;

    public AddShopCar data;
    public String msg;
    public String code;

    public static class AddShopCar implements Serializable {
        public boolean has_gift;
    }
}
