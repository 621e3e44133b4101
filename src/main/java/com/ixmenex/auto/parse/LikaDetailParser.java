/*
 * Turns the JSON text into a LikaDetailBean through fastjson, which fills bean fields whose names
 * match JSON keys; the Context is left unused.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.LikaDetailBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class LikaDetailParser implements AliParser {

	@Override
	public Object parse(Context ctx, String jsonStr) throws JSONException,
			ServerCustomException, MyException {
		LikaDetailBean bean = JSONObject.parseObject(jsonStr,
				LikaDetailBean.class);
		return bean;
	}

}
