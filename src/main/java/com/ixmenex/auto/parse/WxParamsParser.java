/*
 * Parses response JSON text into a WxParamsBean with fastjson, so the caller can read its values
 * as typed properties.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.WxParamsBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class WxParamsParser implements AliParser {
	@Override
	public Object parse(Context context, String str)
			throws JSONException, ServerCustomException, MyException {
		
		// Only keys that match WxParamsBean's properties are kept; any others in the payload are
		// ignored.
		return JSONObject.parseObject(str,WxParamsBean. class);
	}

}
