/*
 * Parses the response JSON string into an AksUserRecomBean via fastjson's parseObject, copying
 * values into the fields whose names match the keys.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.AksUserRecomBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class AksUserRecomParser implements AliParser {
	
	@Override
	public Object parse(Context context, String json) throws JSONException, ServerCustomException,
			MyException {
		
		return JSONObject.parseObject(json, AksUserRecomBean.class);
	}

}
