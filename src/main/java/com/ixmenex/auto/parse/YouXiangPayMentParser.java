/*
 * Maps the response string onto a YouxiangPayMentBean with fastjson, under the string-based parser
 * interface.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.YouxiangPayMentBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class YouXiangPayMentParser implements AliParser {
	@Override
	public Object parse(Context context, String str)
			throws JSONException, ServerCustomException, MyException {
		// YouxiangPayMentBean's property names decide which JSON keys are read, and unmatched keys
		// are dropped.
		return JSONObject.parseObject(str, YouxiangPayMentBean.class);
	}

}
