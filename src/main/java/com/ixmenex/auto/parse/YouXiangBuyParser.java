/*
 * Turns the response JSON string into a YouxiangBuyBean with fastjson and returns it from the
 * Object-typed parser method.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.YouxiangBuyBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class YouXiangBuyParser implements AliParser {
	@Override
	public Object parse(Context context, String str)
			throws JSONException, ServerCustomException, MyException {
		// The bean must stay bindable by fastjson, with property names that match the JSON keys.
		return JSONObject.parseObject(str, YouxiangBuyBean.class);
	}

}
