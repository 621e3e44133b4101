/*
 * Maps the raw response JSON string onto an AdBean with fastjson's parseObject, matching JSON keys
 * to the bean's fields by name.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.AdBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class AdParser implements AliParser {
	
	@Override
	public Object parse(Context context, String json) throws JSONException, ServerCustomException,
			MyException {

		return JSONObject.parseObject(json, AdBean.class);
	}

}
