/*
 * Deserializes response text into a YouxiangCouponBean with fastjson, for callers of the
 * string-based parser contract.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.YouxiangCouponBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class YouXiangCouponParser implements AliParser {
	@Override
	public Object parse(Context context, String str)
			throws JSONException, ServerCustomException, MyException {
		// Malformed input throws fastjson's runtime JSONException, which the declared throws
		// clause does not cover.
		return JSONObject.parseObject(str, YouxiangCouponBean.class);
	}

}
