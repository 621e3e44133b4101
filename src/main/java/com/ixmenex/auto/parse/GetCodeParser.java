/*
 * Deserializes the JSON text straight into a Provemobilebean with fastjson; properties are filled
 * by matching key names and nothing is checked afterwards.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.Provemobilebean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class GetCodeParser implements AliParser {

	@Override
	public Object parse(Context context, String json) throws JSONException,
			ServerCustomException, MyException {
		return JSONObject.parseObject(json, Provemobilebean.class);
	}

}
