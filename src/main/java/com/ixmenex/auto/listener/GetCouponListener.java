/*
 * Callback that passes back the id of a linked coupon.
 */
package com.ixmenex.auto.listener;

/*** 
* 关联优惠券
*/
public interface GetCouponListener { 
	public void sendid(String id);
}
