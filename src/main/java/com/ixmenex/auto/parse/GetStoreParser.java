/*
 * Converts the JSON text into a GetStoreBean with one fastjson call; keys are matched to bean
 * properties and nothing else is checked here.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.GetStoreBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class GetStoreParser implements AliParser {

	@Override
	public Object parse(Context context, String json) throws JSONException,
			ServerCustomException, MyException {
		return JSONObject.parseObject(json, GetStoreBean.class);
	}

}
