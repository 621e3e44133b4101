package com.ixmenex.auto.bean;

import java.io.Serializable;

public class SubmitCommentBean implements Serializable {
	public String goods_id = "";//商品id
	public String productid = "";//产品id
	/**
	 * Scores start at preset values, so untouched ones still hold a value.
	 */
	public String score3 = "2";//满意度
	public String score4 = "2";//效果
	public String score5 = "3";//服务
	public String content;//评论内容
	public String picurl;//推晒图
}
