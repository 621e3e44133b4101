/*
 * Wraps a response string and a list of PickStoreInfoBean that starts null.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 自提门店列表
 */
public class PickStoreInfoListBean implements Serializable{
	public String response="";
	public ArrayList<PickStoreInfoBean> data;
}
