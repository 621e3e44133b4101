/*
 * Turns the exchange history JSON text into an ExchangeHistoryBean in one fastjson call; keys are
 * matched to bean properties and no further checking is done here.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.ExchangeHistoryBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

/**
 * 兑换历史记录的解析类
 * 
 */
public class ExchangeHistoryParser implements AliParser {

	@Override
	public Object parse(Context context, String json) throws JSONException,
			ServerCustomException, MyException {

		return JSONObject.parseObject(json, ExchangeHistoryBean.class);
	}
}
