/*
 * Deserializes the response text into a PresaleBindCouponBean with fastjson and hands it back as a
 * plain Object. JSON keys without a matching bean property are ignored, and the context is never
 * used.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.PresaleBindCouponBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class PresaleBindCouponParser implements AliParser {
	@Override
	public Object parse(Context context, String data) throws JSONException, ServerCustomException, MyException {

		PresaleBindCouponBean  presaleBindCouponBean= JSONObject.parseObject(data, PresaleBindCouponBean.class);

		return presaleBindCouponBean;
	}
}
