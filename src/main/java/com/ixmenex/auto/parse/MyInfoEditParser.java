/*
 * Converts the raw response string into MyInfoEditBean through fastjson in one call, so any new
 * response field only needs a matching bean property.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.MyInfoEditBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class MyInfoEditParser implements AliParser{

	@Override
	public Object parse(Context context, String data) throws JSONException,
			ServerCustomException, MyException {
		return JSONObject.parseObject(data, MyInfoEditBean.class);
		
	}

}
