/*
 * Builds a BrandTrend from a parsed JSON node. Three top-level strings are copied across, then
 * each element of the "chaoliuxinpin_info" array becomes a ChaoliuxinpinInfo holding its product
 * id, image path, width and height, added in array order.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.BrandTrend;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import java.util.ArrayList;

import org.json.JSONException;

public class BrandTrendParser implements IParser {
	
	/**
	 * Cursors reassigned on each pass of the loop; after parse returns they still hold the last
	 * element handled.
	 */
	BrandTrend.ChaoliuxinpinInfo chaoliuxinpinInfo;
	CXJsonNode chaoliuxinpin_infoArray;
	CXJsonNode chaoliuxinpin_infoNode;
	@Override
	public Object parse(Context mcontext, CXJsonNode node) throws JSONException, ServerCustomException, MyException {
		
		BrandTrend brandTrend = new BrandTrend();
		brandTrend.response = node.GetString("response");;
		brandTrend.background = node.GetString("background");;
		brandTrend.brand_pic = node.GetString("brand_pic");;
		
		
		// The list is created before the loop, so an empty array leaves an empty list rather than
		// null.
		brandTrend.chaoliuxinpin_infoList = new ArrayList<BrandTrend.ChaoliuxinpinInfo>();
		
		chaoliuxinpin_infoArray = node.getArray("chaoliuxinpin_info");
		for(int i=0;i<chaoliuxinpin_infoArray.GetArrayLength();i++){
			// ChaoliuxinpinInfo is an inner class, so each item must be created through the
			// brandTrend instance that owns it.
			chaoliuxinpinInfo = brandTrend.new ChaoliuxinpinInfo();
			chaoliuxinpin_infoNode = chaoliuxinpin_infoArray.GetSubNode(i);
			chaoliuxinpinInfo.product_id = chaoliuxinpin_infoNode.GetString("product_id");
			chaoliuxinpinInfo.img_path = chaoliuxinpin_infoNode.GetString("img_path");
			chaoliuxinpinInfo.width = chaoliuxinpin_infoNode.GetString("width");
			chaoliuxinpinInfo.height = chaoliuxinpin_infoNode.GetString("height");
			brandTrend.chaoliuxinpin_infoList.add(chaoliuxinpinInfo);
		}
		
		return brandTrend;
	}

}
