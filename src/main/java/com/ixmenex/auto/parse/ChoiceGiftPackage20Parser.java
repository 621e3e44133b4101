/*
 * Converts the response string into a GiftPackage20Bean with fastjson's parseObject and returns it
 * unchanged; which JSON keys are read is decided by the bean's property names alone.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.GiftPackage20Bean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class ChoiceGiftPackage20Parser implements AliParser {

	@Override
	public Object parse(Context mcontext, String node) throws JSONException, ServerCustomException, MyException {
		
		GiftPackage20Bean giftPackage20Bean = JSONObject.parseObject(node, GiftPackage20Bean.class);		
		return giftPackage20Bean;
	}
	
}
