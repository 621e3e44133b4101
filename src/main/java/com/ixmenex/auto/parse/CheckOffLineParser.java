/*
 * Returns the string found under the "offline" key of the parsed node as the whole result, with no
 * bean built around it and no other key of the node read.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.AddressListBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import org.json.JSONException;

public class CheckOffLineParser implements IParser {
	
	AddressListBean.Address address;
	CXJsonNode addresslistArray;
	CXJsonNode addresslistNode;
	@Override
	public Object parse(Context mcontext, CXJsonNode node) throws JSONException, ServerCustomException, MyException {
		return node.GetString("offline");
	}

}
