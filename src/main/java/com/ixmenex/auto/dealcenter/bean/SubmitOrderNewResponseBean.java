/*
 * Holds a submit-order response: code, message and response text default to empty strings. The
 * data block gives the new order id, the available payment methods and a prepayment id.
 */
package com.ixmenex.auto.dealcenter.bean;

import com.ixmenex.auto.bean.CheckoutBean;

import java.io.Serializable;
import java.util.ArrayList;

public class SubmitOrderNewResponseBean implements Serializable {
    public String code = "";
    public String msg = "";
    public String response = "";
    public SubmitOrderNewResponseBean.SubmitOrder data;
    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing response.
     */
    public class SubmitOrder implements Serializable {
        public String order_id;
        public ArrayList<CheckoutBean.CheckoutPayway> payway;

        public String prepayment_id;

        public String response;
    }
}
