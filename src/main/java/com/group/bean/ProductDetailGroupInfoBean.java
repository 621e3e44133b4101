/*
 * Serializable holder of string, long and boolean fields plus a nested team_info object. goods_id,
 * limit, groupbuy_price, group_buy_id and team_id start empty, while is_single, the start/end
 * strings, head_img_url and nick_name start null.
 */
package com.group.bean;

import java.io.Serializable;

public class ProductDetailGroupInfoBean implements Serializable {
	public String goods_id = "";
	public String limit = "";
	public String groupbuy_price = "";
	public String group_buy_id = "";
	public String team_id = "";
	public String is_single;
	public String group_buy_start;
	public String group_buy_end;
	public long group_buy_start_time;
	public long group_buy_end_time;
	public long now_time;
	public GroupHomePageInfoBean.TeamInfoBean team_info;
	public boolean is_remind;
	public String head_img_url;
	public String nick_name;
}
