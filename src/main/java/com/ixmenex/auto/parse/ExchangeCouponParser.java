/*
 * Maps the raw JSON text straight onto an Exchangecoupon bean with fastjson, so only keys matching
 * the bean's properties are filled; no status check happens here.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.Exchangecoupon;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

/**
 * 获取兑换优惠券的解析类
 * 
 */

public class ExchangeCouponParser implements AliParser {

	@Override
	public Object parse(Context context, String json) throws JSONException,
			ServerCustomException, MyException {
		return JSONObject.parseObject(json, Exchangecoupon.class);
	}

}
