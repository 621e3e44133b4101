/*
 * Deserializes the JSON string into a LogisticsProductBean with fastjson, binding keys to fields
 * by name; the Context plays no role and the result is returned unchanged.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.LogisticsProductBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class LogisticsProductsParser implements AliParser {

	@Override
	public Object parse(Context ctx, String jsonStr) throws JSONException,
			ServerCustomException, MyException {
		LogisticsProductBean bean = JSONObject.parseObject(jsonStr,
				LogisticsProductBean.class);
		return bean;
	}

}
