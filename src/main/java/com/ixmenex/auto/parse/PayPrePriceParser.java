/*
 * Deserializes the raw response text into a PayPrePriceBean with fastjson's parseObject, so the
 * field mapping is set by the bean's property names rather than by code here.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.PayPrePriceBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class PayPrePriceParser implements AliParser {

	@Override
	public Object parse(Context context, String json) throws JSONException,
			ServerCustomException, MyException {
		PayPrePriceBean item = JSONObject.parseObject(json, PayPrePriceBean.class);
		return item;
	}

}
