/*
 * Deserializes the response string into a CheckCommentBean using fastjson and returns the result
 * directly, so any change to the JSON shape must be matched in that bean's fields.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.CheckCommentBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class CheckCommentParser implements AliParser {

	@Override
	public Object parse(Context context, String node) throws JSONException, ServerCustomException, MyException {
		CheckCommentBean checkCommentBean =  JSONObject.parseObject(node, CheckCommentBean.class);
		return checkCommentBean;
	}
}
