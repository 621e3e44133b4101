/*
 * Turns the raw response string into a PickStoreInfoListBean with one fastjson call; nested lists
 * and objects are filled according to the bean's declared property types.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.PickStoreInfoListBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class PickStoreInfoParser implements AliParser {

	@Override
	public Object parse(Context context, String json) throws JSONException,
			ServerCustomException, MyException {
		PickStoreInfoListBean item = JSONObject.parseObject(json, PickStoreInfoListBean.class);
		return item;
	}

}
