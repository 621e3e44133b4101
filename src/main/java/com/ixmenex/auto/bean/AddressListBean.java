/*
 * Holds one page of addresses with paging counts; the counts start at 0, and response and
 * addressList start null.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;
import java.util.List;

public class AddressListBean implements Serializable {
public String response;
public int current_page;
public int page_count;
public int record_count;
public List<Address> addressList;
/**
 * One address. Every field starts empty or false except default_flag, which stays null until set.
 */
public static class  Address implements Serializable {
public boolean isdelete = false;
public String id = "";
public String user_id = "";
public String user_name = "";
public String address = "";
public String addressinfo = "";
public String zip_code = "";
public String phone = "";
public String mobile = "";
public String email = "";
public String province_id = "";
public String city_id = "";
public String county_id = "";
public String province = "";
public String city = "";
public String county = "";
public String default_flag;
}
}
