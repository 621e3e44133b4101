/*
 * Converts the raw response string into a DealCenterLikaListBean with fastjson's parseObject and
 * returns that bean; key mapping is left to the bean class and the Context is not read.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.DealCenterLikaListBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class DealCenterLikaListParser implements AliParser{

	@Override
	public Object parse(Context mcontext, String node) throws JSONException, ServerCustomException, MyException {

		DealCenterLikaListBean bean = JSONObject.parseObject(node, DealCenterLikaListBean.class);
		
		return bean;
	}

}
