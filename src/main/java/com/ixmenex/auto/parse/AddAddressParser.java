/*
 * Reads the "address_id" string from the response node with GetString and returns that identifier
 * alone, not a bean.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.AddressListBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import org.json.JSONException;

public class AddAddressParser implements IParser{

	AddressListBean.Address address;
	CXJsonNode addresslistNode;
	CXJsonNode addresslistArray;

	@Override
	public Object parse(Context context, CXJsonNode node) throws JSONException, ServerCustomException,
			MyException {
		
		return node.GetString("address_id");
	}

}
