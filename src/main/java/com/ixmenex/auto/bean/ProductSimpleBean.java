/*
 * Carries basic product page data: a web detail link, share title, URL, image and text, a group
 * buy flag with its id, and separate group share text.
 */
package com.ixmenex.auto.bean;

import java.io.Serializable;

/**
 * 基本产品信息
 */
public class ProductSimpleBean implements Serializable{
	public static class Groupbuy implements Serializable{
		public boolean flag;//是否拼团商品
		public String group_buy_id="";//拼团id
	}
	public String webdetail="";//网站详情
	public String crowdfunding_id="";
	public String sharetitle="";
	public String share_url="";
	public String shareimg="";
	public String sharedesc="";
	/**
	 * Starts null, so its flag can only be read after a Groupbuy has been assigned.
	 */
	public Groupbuy groupbuys;
	public String listkey="";
	public String group_share_title="";//拼团分享 标题
	public String group_share_desc="";//拼团分享 详情
}
