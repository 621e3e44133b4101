/*
 * Builds a HomeBanner from a CXJsonNode. The response and an integer cart count come from the top
 * level. Each object in home_test_banner becomes a HomeTest with six string fields, and each
 * element of the notice array is copied as a plain string. Both lists are created before their
 * loops, so empty arrays give empty lists, not null.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.HomeBanner;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import java.util.ArrayList;

import org.json.JSONException;

public class HomeShopParser implements IParser {
	private CXJsonNode home_bannerArray;
	private CXJsonNode home_bannerNode;
	private CXJsonNode noticeArray;

	@Override
	public Object parse(Context act, CXJsonNode node) throws JSONException,
			ServerCustomException, MyException {
		HomeBanner homeBanner = new HomeBanner();
		homeBanner.response = node.GetString("response");

		// cart_num is the only field here read with GetInt; every other value is taken as a
		// string.
		homeBanner.cart_num = node.GetInt("cart_num");

		homeBanner.home_testList = new ArrayList<HomeBanner.HomeTest>();
		home_bannerArray = node.getArray("home_test_banner");
		for (int i = 0; i < home_bannerArray.GetArrayLength(); i++) {
			HomeBanner.HomeTest homeTest = homeBanner.new HomeTest();
			home_bannerNode = home_bannerArray.GetSubNode(i);
			homeTest.type = home_bannerNode.GetString("type");
			homeTest.id = home_bannerNode.GetString("id");
			homeTest.title = home_bannerNode.GetString("title");
			homeTest.nexttitle = home_bannerNode.GetString("nexttitle");

			// 以下是首页轮播图数据解析后保存的数据
			homeTest.newpic = home_bannerNode.GetString("newpic");
			homeTest.type_argu = home_bannerNode.GetString("type_argu");

			homeBanner.home_testList.add(homeTest);
		}
		homeBanner.noticeList = new ArrayList<String>();
		noticeArray = node.getArray("notice");
		for (int i = 0; i < noticeArray.GetArrayLength(); i++) {
			// Notice elements are read by index as strings, not as sub-nodes, so each array entry
			// must be a scalar.
			homeBanner.noticeList.add(noticeArray.GetString(i));
		}
		return homeBanner;
	}

}
