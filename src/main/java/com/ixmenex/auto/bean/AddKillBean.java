/*
 * Carries one response string, empty by default, in a Serializable bean.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

/**
 * 类：加入秒杀
 */
public class AddKillBean implements Serializable {
	public String response ="";
}
