/*
 * Serializable holder of four string fields that start empty, plus a payway list that stays null
 * until assigned.
 */
package com.group.bean;

import com.ixmenex.auto.bean.CheckoutBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupSubimtBean implements Serializable {
	public String status = "";
	public String group_buy_member_id = "";
	public String prepayment_id = "";
	public String team_id = "";

	public ArrayList<CheckoutBean.CheckoutPayway> payway;

}
