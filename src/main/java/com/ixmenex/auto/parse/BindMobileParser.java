/*
 * Copies only the "response" string from the node into a new BindMobileBean and returns it. No
 * other keys are read, so any other fields of that bean keep their default values.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.BindMobileBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import org.json.JSONException;

/**
 * 绑定手机号--Parser
 */
public class BindMobileParser implements IParser{

	@Override
	public Object parse(Context context, CXJsonNode node) throws JSONException, ServerCustomException,
			MyException {

		BindMobileBean bindMobileBean = new BindMobileBean();

		bindMobileBean.response = node.GetString("response");
		
		return bindMobileBean;
	}

}
