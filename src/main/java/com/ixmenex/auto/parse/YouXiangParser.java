/*
 * Parses response JSON text into a PrecardBean with fastjson and returns it as Object.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.PrecardBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class YouXiangParser implements AliParser {
	@Override
	public Object parse(Context context, String str)
			throws JSONException, ServerCustomException, MyException {
		// Callers must cast the result to PrecardBean, which is the type bound here.
		return JSONObject.parseObject(str, PrecardBean.class);
	}

}
