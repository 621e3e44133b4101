/*
 * Maps response JSON text onto a WriteCommentBean with fastjson and returns it as Object.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.WriteCommentBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class WriteCommentParser implements AliParser{

	@Override
	public Object parse(Context context, String str) throws JSONException, ServerCustomException, MyException {
		// Keys are matched to properties by name, so renaming a bean field means it is no longer
		// filled, and no error is raised.
		return JSONObject.parseObject(str, WriteCommentBean.class);
	}

}
