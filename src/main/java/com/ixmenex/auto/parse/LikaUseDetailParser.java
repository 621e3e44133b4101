/*
 * Maps the JSON string onto a LikaUseDetailBean with fastjson's parseObject, which matches keys to
 * field names; the Context argument is not used.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.LikaUseDetailBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class LikaUseDetailParser implements AliParser {

	@Override
	public Object parse(Context ctx, String jsonStr) throws JSONException,
			ServerCustomException, MyException {
		LikaUseDetailBean bean = JSONObject.parseObject(jsonStr,
				LikaUseDetailBean.class);
		return bean;
	}

}
