/*
 * Converts the response text into a VersionBean with fastjson and returns it as Object.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.VersionBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class VersionNewParser implements AliParser {
	@Override
	public Object parse(Context context, String str)
			throws JSONException, ServerCustomException, MyException {
		// The caller must cast the result to VersionBean, since the interface only promises
		// Object.
		return JSONObject.parseObject(str, VersionBean.class);
	}

}
