/*
 * Callback reporting a change as a type object, key and count.
 */
package com.ixmenex.auto.listener;

/**
 * 类描述 更改信息
 * 
 */
public interface ChageListener {
	public  void send(Object type,String key,int num);
}
