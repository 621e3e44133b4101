/*
 * Converts the JSON text to a HuatiDetailBean through fastjson's parseObject, which binds keys to
 * fields by name; nothing else is read or changed.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.HuatiDetailBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class HuatiDetailParser implements AliParser {

	@Override
	public Object parse(Context ctx, String jsonStr) throws JSONException,
			ServerCustomException, MyException {
		HuatiDetailBean bean = JSONObject.parseObject(jsonStr,
				HuatiDetailBean.class);
		return bean;
	}

}
