/*
 * Maps a JSON response string directly onto a CouponlistBean with fastjson and returns it; the
 * Context argument is not used.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.CouponlistBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class Coupon20Parser implements AliParser {

	@Override
	public Object parse(Context mContext, String result)
			throws JSONException, ServerCustomException, MyException {

		CouponlistBean couponlistBean = JSONObject.parseObject(result, CouponlistBean.class);

		return couponlistBean;
	}



}
