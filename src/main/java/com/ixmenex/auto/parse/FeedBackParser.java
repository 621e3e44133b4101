/*
 * Returns the same value on every call without reading the response node, so callers get identical
 * results whatever the server replied.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.AddressListBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import org.json.JSONException;

public class FeedBackParser implements IParser {
	
	 AddressListBean.Address address;
	 CXJsonNode addresslistArray;
	 CXJsonNode addresslistNode;

	@Override
	public Object parse(Context context, CXJsonNode node)
			throws JSONException, ServerCustomException, MyException {
		
		
		// The int is autoboxed to an Integer because parse returns Object.
		return 1;
	}

}
