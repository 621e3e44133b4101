/*
 * Deserializes the response text into a SuitListBean with fastjson and returns it as Object for
 * the caller to cast.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.SuitListBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class SuitListParser implements AliParser {
	@Override
	public Object parse(Context context, String str)
			throws JSONException, ServerCustomException, MyException {
		// Binding follows the JSON key names against SuitListBean's properties.
		return JSONObject.parseObject(str, SuitListBean.class);
	}

}
