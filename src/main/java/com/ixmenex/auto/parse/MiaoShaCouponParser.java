/*
 * Maps the JSON response onto a MiaoShaCouponBean with fastjson's parseObject, binding keys to
 * field names; the Context is unused and the bean is returned directly.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.MiaoShaCouponBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class MiaoShaCouponParser implements AliParser {

	@Override
	public Object parse(Context ctx, String jsonStr) throws JSONException,
			ServerCustomException, MyException {
		MiaoShaCouponBean bean = JSONObject.parseObject(jsonStr, MiaoShaCouponBean.class);
		return bean;
	}

}
