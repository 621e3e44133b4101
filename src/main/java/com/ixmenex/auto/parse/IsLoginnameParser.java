/*
 * Binds the JSON response to an IsLoginnameBean through fastjson's name-based field mapping and
 * returns it without further checks; the Context is ignored.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.IsLoginnameBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class IsLoginnameParser implements AliParser {

	@Override
	public Object parse(Context ctx, String jsonStr) throws JSONException,
			ServerCustomException, MyException {
		IsLoginnameBean bean = JSONObject.parseObject(jsonStr,
				IsLoginnameBean.class);
		return bean;
	}

}
