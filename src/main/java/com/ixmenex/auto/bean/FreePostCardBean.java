/*
 * Holds one page of FreePostCard entries with paging counters; the list is null until assigned.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.List;

public class FreePostCardBean implements Serializable {
	public int current_page;
	public int page_count;
	public int record_count;
	public List<FreePostCard> freepostcards;
	public String response = "";
}
