/*
 * Reads only the top-level response string from the CXJsonNode into a new LogoutBean; the Context
 * is unused and every other key in the node is ignored.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.LogoutBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import org.json.JSONException;

public class LogoutParser implements IParser {

	@Override
	public Object parse(Context act, CXJsonNode node) throws JSONException,
			ServerCustomException, MyException {
		LogoutBean logoutBean = new LogoutBean();
		logoutBean.response = node.GetString("response");

		return logoutBean;
	}

}
