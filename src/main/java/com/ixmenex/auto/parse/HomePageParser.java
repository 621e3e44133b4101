/*
 * Builds a HomePageBean from a CXJsonNode. Three top-level strings are copied, then each element
 * of the main_info array becomes one HomePageBeanInfo with seven string fields, added in array
 * order. The two node fields are overwritten on every pass and every call, so one instance shares
 * them across calls.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.HomePageBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import java.util.ArrayList;

import org.json.JSONException;

public class HomePageParser implements IParser {
	private CXJsonNode mainArray;
	private CXJsonNode submainNode;

	@Override
	public Object parse(Context act, CXJsonNode node) throws JSONException,
			ServerCustomException, MyException {
		HomePageBean homePageBean = new HomePageBean();
		homePageBean.background = node.GetString("background");
		homePageBean.shopcartcount = node.GetString("shopcartcount");
		homePageBean.response = node.GetString("response");

		// The list is created before the loop, so an empty main_info array yields an empty list
		// rather than null.
		homePageBean.homePageBeanInfoList = new ArrayList<HomePageBean.HomePageBeanInfo>();
		mainArray = node.getArray("main_info");
		for (int i = 0; i < mainArray.GetArrayLength(); i++) {
			// HomePageBeanInfo is an inner class, so each one is created through the homePageBean
			// instance it will be added to.
			HomePageBean.HomePageBeanInfo homePageBeanInfo = homePageBean.new HomePageBeanInfo();
			submainNode = mainArray.GetSubNode(i);
			homePageBeanInfo.type = submainNode.GetString("type");
			homePageBeanInfo.id = submainNode.GetString("id");
			homePageBeanInfo.title_text = submainNode.GetString("title_text");
			homePageBeanInfo.main_title = submainNode.GetString("main_title");
			homePageBeanInfo.nexttitle = submainNode.GetString("nexttitle");
			homePageBeanInfo.img_path = submainNode.GetString("img_path");
			homePageBeanInfo.type_argu = submainNode.GetString("type_argu");

			homePageBean.homePageBeanInfoList.add(homePageBeanInfo);
		}
		return homePageBean;
	}

}
