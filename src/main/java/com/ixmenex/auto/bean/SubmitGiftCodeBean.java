/*
 * Carries response and res strings, an order id, and the allowed payment types typed as
 * CheckoutBean.CheckoutPayway.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SubmitGiftCodeBean implements Serializable {

	public ArrayList<CheckoutBean.CheckoutPayway> allowpaywaytype;
	public String res = "";
	public String orderid = "";//订单id
	public String response = "";

}
