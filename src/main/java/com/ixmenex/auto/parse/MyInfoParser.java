/*
 * Maps the raw response string onto MyInfoBean with fastjson; the field mapping depends entirely
 * on the bean's property names, not on code here.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.MyInfoBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class MyInfoParser implements AliParser{

	@Override
	public Object parse(Context context, String data) throws JSONException,
			ServerCustomException, MyException {
		return JSONObject.parseObject(data, MyInfoBean.class);
	}
}
