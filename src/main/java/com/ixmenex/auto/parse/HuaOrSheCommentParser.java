/*
 * Maps the comment response string onto a HuaOrSheCommentBean in one fastjson call, matching JSON
 * keys to bean fields; the Context is unused.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.HuaOrSheCommentBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class HuaOrSheCommentParser implements AliParser {

	@Override
	public Object parse(Context ctx, String jsonStr) throws JSONException,
			ServerCustomException, MyException {
		HuaOrSheCommentBean bean = JSONObject.parseObject(jsonStr,
				HuaOrSheCommentBean.class);
		return bean;
	}

}
