/*
 * Maps the raw response string onto OrderZhuanguiDetailBean in one fastjson call, matching JSON
 * keys to bean properties by name; unlike the IParser implementations it receives text rather than
 * a CXJsonNode.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.OrderZhuanguiDetailBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

/**
 * 订单转柜详情翻译器
 */
public class OrderZhuanguiDetailParser implements AliParser {

	@Override
	public Object parse(Context context, String json)
			throws JSONException, ServerCustomException, MyException {
		OrderZhuanguiDetailBean item = JSONObject.parseObject(json,
				OrderZhuanguiDetailBean.class);
		return item;
	}
}
