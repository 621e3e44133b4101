/*
 * Carries a record list that is null until assigned; each Record stores its id, user, card,
 * creation time and score or ticket change fields as strings starting at "".
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ExchangeHistoryBean  implements Serializable{
	
	/**
	 *兑换记录
	 */
	public String response = "";
	public ArrayList<Record> record;
	
	public static class Record implements Serializable{
		public String id = "";
	    public String user_type = "";
	    public String card_id = "";
	    public String create_time = "";
	    public String user_change_score = "";
	    public String user_change_ticket = "";
	    public String score_source = "";
	    public String user_id = "";
	}
	
}
