/*
 * Builds a ComentsLikeBean from the raw response text with fastjson's parseObject and returns it;
 * the bean's properties decide which JSON keys are mapped, and nothing is validated.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.ComentsLikeBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class CommentsLikeParser implements AliParser {

    @Override
	public Object parse(Context mcontext, String node) throws JSONException, ServerCustomException, MyException {
	   ComentsLikeBean bean = JSONObject.parseObject(node, ComentsLikeBean.class);
	
	   return bean;
     }
}
