/*
 * Ignores the node entirely and always returns the boxed Integer 1, so the caller gets the same
 * result whatever the server sent, as long as parse is reached.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.AddressListBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import org.json.JSONException;

public class DeleteAddressParser implements IParser {

	AddressListBean.Address address;
	CXJsonNode addresslistArray;
	CXJsonNode addresslistNode;
	@Override
	public Object parse(Context mcontext, CXJsonNode node) throws JSONException, ServerCustomException, MyException {
		
		return 1;
	}

}
