/*
 * Maps the gift card JSON text straight onto a GiftCardBean using fastjson, setting properties
 * whose names match keys, with no further processing.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.GiftCardBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class GiftCardParser implements AliParser {

	@Override
	public Object parse(Context context, String json) throws JSONException,
			ServerCustomException, MyException {
		return JSONObject.parseObject(json, GiftCardBean.class);
	}

}
