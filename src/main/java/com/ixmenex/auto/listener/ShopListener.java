/*
 * Callback that passes back the id of a linked merchant.
 */
package com.ixmenex.auto.listener;

/*** 
* 关联商家
*/
public interface ShopListener { 
	public void sendid(String id);
}
