/*
 * Deserializes the response text into a WardrobeBean with fastjson, under the string-based parser
 * interface.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.WardrobeBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class WardrobeParser implements AliParser {
	@Override
	public Object parse(Context context, String str)
			throws JSONException, ServerCustomException, MyException {
		// Nested objects and arrays in the JSON are bound to the bean's matching property types.
		return JSONObject.parseObject(str, WardrobeBean.class);

	}

}
