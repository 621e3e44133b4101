/*
 * Holds res and response strings, the usable score and balance, and a V6Card list that stays null
 * until assigned.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Exchangecoupon implements Serializable{
	
	public String res = "";// error  表示失败 ，
    public String response = "";
	public String canUseScore = "";//可用积分
	public String balance = "";
	public ArrayList<V6Card> v6cards;
}
