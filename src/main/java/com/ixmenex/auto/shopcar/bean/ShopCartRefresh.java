/*
 * Response wrapper whose data is a plain string, beside msg and code.
 */
package com.ixmenex.auto.shopcar.bean;

import java.io.Serializable;

public class ShopCartRefresh  implements Serializable{

    public String data;
    public String msg;
    public String code;


}
