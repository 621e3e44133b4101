/*
 * Callback for setting a favourite, given a module and its id.
 */
package com.ixmenex.auto.listener;

/**
 * 类描述 设置收藏
 * 
 */
public interface AddcollectListener {
	public  void send(String module,String module_id);
}
