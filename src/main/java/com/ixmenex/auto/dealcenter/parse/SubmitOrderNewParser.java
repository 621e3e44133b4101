/*
 * Turns a JSON response string into a SubmitOrderNewResponseBean using fastjson's parseObject,
 * which fills the bean's properties from the matching JSON keys, and hands it back typed as
 * Object.
 */
package com.ixmenex.auto.dealcenter.parse;

import android.content.Context;

import com.ixmenex.auto.dealcenter.bean.SubmitOrderNewResponseBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class SubmitOrderNewParser implements AliParser {

	@Override
	public Object parse(Context context, String json) throws JSONException, ServerCustomException, MyException {
		return JSONObject.parseObject(json, SubmitOrderNewResponseBean.class);
	}
}
