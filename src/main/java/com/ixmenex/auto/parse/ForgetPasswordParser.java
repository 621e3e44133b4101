/*
 * Builds a Findpasswordupinfo from five keys of the node: response, type, content, mobilenum and
 * user_id.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.Findpasswordupinfo;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import org.json.JSONException;

public class ForgetPasswordParser implements IParser {

	@Override
	public Object parse(Context context, CXJsonNode node)
			throws JSONException, ServerCustomException, MyException {
		Findpasswordupinfo info=new Findpasswordupinfo();
        // Every key is read with GetString, so type and user_id are kept as strings, and no value
        // is validated here.
        info.response=node.GetString("response");
        info.type=node.GetString("type");
        info.content=node.GetString("content");
        info.mobilenum=node.GetString("mobilenum");
        info.user_id=node.GetString("user_id");
		return info;
	}

}
