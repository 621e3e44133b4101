/*
 * Produces a MobileCodeBean carrying a single message taken from the response node.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.AddressListBean;
import com.ixmenex.auto.bean.MobileCodeBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import org.json.JSONException;

public class GetMoblieCodeParser implements IParser {
	
	 AddressListBean.Address address;
	 CXJsonNode addresslistArray;
	 CXJsonNode addresslistNode;

	@Override
	public Object parse(Context context, CXJsonNode node)
			throws JSONException, ServerCustomException, MyException {
		
		MobileCodeBean bean=new MobileCodeBean();
		// The message comes from the content key of the node, not from a key named msg.
		bean.msg = node.GetString("content");
		return bean;
	}

}
