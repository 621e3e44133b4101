/*
 * Turns the response string into a CountyPickListBean with a single fastjson parseObject call and
 * returns it, so changes to the JSON shape need matching changes in that bean.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.CountyPickListBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class CountyPickParser implements AliParser {

	@Override
	public Object parse(Context mcontext, String node) throws JSONException, ServerCustomException, MyException {
		
		CountyPickListBean countyPickListBean = JSONObject.parseObject(node, CountyPickListBean.class);
		return countyPickListBean;
	}
}
