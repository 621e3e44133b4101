/*
 * Converts the response string into a MagazineDetailBean through one fastjson call that maps
 * fields by name; the Context argument is ignored.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.MagazineDetailBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class MagazineDetailParser implements AliParser {

	@Override
	public Object parse(Context ctx, String jsonStr) throws JSONException,
			ServerCustomException, MyException {
		MagazineDetailBean bean = JSONObject.parseObject(jsonStr,
				MagazineDetailBean.class);
		return bean;
	}

}
