/*
 * Parses the response string into a LikaListBean in one fastjson call that binds fields by name,
 * returning the bean without touching the Context.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.LikaListBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class LikaListParser implements AliParser {

	@Override
	public Object parse(Context ctx, String jsonStr) throws JSONException,
			ServerCustomException, MyException {
		LikaListBean bean = JSONObject.parseObject(jsonStr,
				LikaListBean.class);
		return bean;
	}

}
