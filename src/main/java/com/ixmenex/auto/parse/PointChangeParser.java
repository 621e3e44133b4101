/*
 * Deserializes the raw response into a GiftCodeChangeBean through fastjson; which keys are read is
 * decided entirely by that bean's properties, not by this parser's name.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.GiftCodeChangeBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class PointChangeParser implements AliParser {

	@Override
	public Object parse(Context context, String json) throws JSONException,
			ServerCustomException, MyException {
		GiftCodeChangeBean item = JSONObject.parseObject(json, GiftCodeChangeBean.class);
		return item;
	}

}
