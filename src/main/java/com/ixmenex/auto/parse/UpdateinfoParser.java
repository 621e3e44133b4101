/*
 * Parses an update-info JSON string into an UpdateInfoBean with fastjson and returns it through
 * the string-based parser contract.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.UpdateInfoBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class UpdateinfoParser implements AliParser {
	@Override
	public Object parse(Context context, String str)
			throws JSONException, ServerCustomException, MyException {
		// Extra JSON keys with no matching bean property are skipped rather than causing an error.
		return JSONObject.parseObject(str, UpdateInfoBean.class);
	}

}
