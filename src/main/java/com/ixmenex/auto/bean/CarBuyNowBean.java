/*
 * Only url starts empty; number is an int starting at 0 and the rest start null.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

/**
 * 类：立即购买
 */
public class CarBuyNowBean implements Serializable {
	public String redirect ;
	public String giftcount ;
	public String price ;
	public int number ;
	public String url ="";
}
