/*
 * Returns the constant Integer 1 whatever node it receives, with no fields read from the response,
 * so callers get only a fixed marker.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.AddressListBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import org.json.JSONException;

public class AddSuitParser implements IParser{

	AddressListBean.Address address;
	CXJsonNode addresslistNode;
	CXJsonNode addresslistArray;

	@Override
	public Object parse(Context context, CXJsonNode node) throws JSONException, ServerCustomException,
			MyException {

		return 1;
	}

}
