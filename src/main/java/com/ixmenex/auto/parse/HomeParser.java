/*
 * Hands the JSON string to fastjson, which maps it by field name onto a new HomeBean; the Context
 * argument plays no part in the result.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.HomeBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class HomeParser implements AliParser {

	@Override
	public Object parse(Context ctx, String jsonStr) throws JSONException,
			ServerCustomException, MyException {
		HomeBean bean = JSONObject.parseObject(jsonStr, HomeBean.class);
		return bean;
	}

}
