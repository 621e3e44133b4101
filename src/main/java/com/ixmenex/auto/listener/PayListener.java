/*
 * Callback delivering a payment result as an int code.
 */
package com.ixmenex.auto.listener;

public interface PayListener {
	public abstract void send(int result);
}
