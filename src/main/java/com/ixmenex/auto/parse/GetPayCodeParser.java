/*
 * Deserializes the JSON text directly into a PayCodeBean through fastjson, filling properties by
 * key name with no status handling or validation.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.PayCodeBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class GetPayCodeParser implements AliParser {

	@Override
	public Object parse(Context context, String json) throws JSONException,
			ServerCustomException, MyException {
		return JSONObject.parseObject(json, PayCodeBean.class);
	}
}
