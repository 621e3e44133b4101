/*
 * Binds the response JSON text to a UseCardDialogBean with fastjson; the caller casts the returned
 * Object back to that type.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.UseCardDialogBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class Usev6cardParser implements AliParser {
	@Override
	public Object parse(Context context, String str)
			throws JSONException, ServerCustomException, MyException {
		// Unparseable text surfaces as fastjson's unchecked JSONException instead of the declared
		// checked exceptions.
		return JSONObject.parseObject(str, UseCardDialogBean.class);
	}

}
