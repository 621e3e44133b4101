/*
 * Parses the raw response string into LogisticsBean with fastjson; unlike the CXJsonNode parsers,
 * this one receives the unwrapped string through AliParser.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.LogisticsBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class NewLogisticsParser implements AliParser{
	
	@Override
	public Object parse(Context context, String data) throws JSONException,
			ServerCustomException, MyException {
		return JSONObject.parseObject(data, LogisticsBean.class);
		
	}
}
