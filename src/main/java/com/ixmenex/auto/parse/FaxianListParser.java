/*
 * Converts the JSON text directly into a FaxianListBean through fastjson, filling only properties
 * whose names match response keys, with no status handling.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.FaxianListBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class FaxianListParser implements AliParser {

	@Override
	public Object parse(Context context, String json) throws JSONException,
			ServerCustomException, MyException {
		return JSONObject.parseObject(json, FaxianListBean.class);
	}
}
