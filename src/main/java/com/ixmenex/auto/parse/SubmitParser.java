/*
 * Reads the response string into a SubmitOrderBean with fastjson and returns it as Object under
 * the string-based parser interface.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.SubmitOrderBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class SubmitParser implements AliParser {
	@Override
	public Object parse(Context context, String str) throws JSONException, ServerCustomException, MyException {
		// Nested JSON objects are bound recursively to the bean's nested property types.
		return JSONObject.parseObject(str, SubmitOrderBean.class);
	}
}
