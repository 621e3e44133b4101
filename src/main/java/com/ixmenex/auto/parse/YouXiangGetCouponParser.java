/*
 * Converts the response JSON text into a YouxiangGetCouponBean with fastjson and returns it as
 * Object for casting.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.YouxiangGetCouponBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class YouXiangGetCouponParser implements AliParser {
	@Override
	public Object parse(Context context, String str)
			throws JSONException, ServerCustomException, MyException {
		// A key that is present in the JSON but absent from the bean is skipped without error.
		return JSONObject.parseObject(str, YouxiangGetCouponBean.class);
	}

}
