/*
 * Turns a CXJsonNode reply into a BrandDetailBean. The "response" string is copied first. Then
 * each element of the "brand_detail" array becomes a BrandDetail holding the brand name and four
 * image strings. The brandDetail, branddetailNode and branddetailArray fields are scratch state
 * that each call and each loop pass overwrites.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.BrandDetailBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 品牌详情Parser
 */
public class BrandDeatilParser implements IParser {

	BrandDetailBean.BrandDetail brandDetail;
	CXJsonNode branddetailNode;
	CXJsonNode branddetailArray;

	@Override
	public Object parse(Context context, CXJsonNode node) throws JSONException, ServerCustomException,
			MyException {

		//数据原型
		BrandDetailBean brandDetailBean = new BrandDetailBean();

		brandDetailBean.response = node.GetString("response");

		//品牌详情列表
		brandDetailBean.branddetailList = new ArrayList<BrandDetailBean.BrandDetail>();

		branddetailArray = node.getArray("brand_detail");
		for (int i = 0; i < branddetailArray.GetArrayLength(); i++){
			// BrandDetail is a non-static inner class, so each entry has to be created through the
			// bean instance with brandDetailBean.new.
			brandDetail = brandDetailBean.new BrandDetail();
			branddetailNode = branddetailArray.GetSubNode(i);

			brandDetail.brand_name = branddetailNode.GetString("brand_name");
			brandDetail.background_img = branddetailNode.GetString("background_img");
			brandDetail.productlist_img = branddetailNode.GetString("productlist_img");
			brandDetail.xinpin_img = branddetailNode.GetString("xinpin_img");
			brandDetail.zixun_img = branddetailNode.GetString("zixun_img");

			//加入集合
			brandDetailBean.branddetailList.add(brandDetail);
		}

		return brandDetailBean;
	}

}
