/*
 * Holds a page of Home30Bean.Faxian entries with paging counters; response has no initializer and
 * is null until set.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.List;

public class FaxianListBean implements Serializable 
{
	public String response;
	public List<Home30Bean.Faxian> faxianlist;
	public int page_count;
	public int current_page;
}
