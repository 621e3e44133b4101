package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.FreePostCardBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

/**
 * 兑换明信片的解析类
 * 
 */

public class FreePostCardParser implements AliParser {

	/**
	 * Binds the body to FreePostCardBean with fastjson. Malformed text raises fastjson's unchecked
	 * exception rather than org.json's.
	 */
	@Override
	public Object parse(Context context, String json) throws JSONException,
			ServerCustomException, MyException {

		return JSONObject.parseObject(json, FreePostCardBean.class);
	}
}
