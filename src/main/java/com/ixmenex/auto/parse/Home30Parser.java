/*
 * Deserializes the raw JSON string directly into a Home30Bean with fastjson, which maps fields by
 * name; the Context is ignored and the bean is returned as parsed.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.Home30Bean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class Home30Parser implements AliParser {

	@Override
	public Object parse(Context ctx, String jsonStr) throws JSONException,
			ServerCustomException, MyException {
		Home30Bean bean = JSONObject.parseObject(jsonStr, Home30Bean.class);
		return bean;
	}

}
