/*
 * Copies the response and res strings from the node into a new Resetpassupinfo; no other keys are
 * read and neither value is checked or converted here.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.Resetpassupinfo;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import org.json.JSONException;

public class FindpasswordParser implements IParser {

	@Override
	public Object parse(Context context, CXJsonNode node)
			throws JSONException, ServerCustomException, MyException {
		Resetpassupinfo info=new Resetpassupinfo();
		 info.response=node.GetString("response");
		 info.res=node.GetString("res");
		return info;
	}

}
