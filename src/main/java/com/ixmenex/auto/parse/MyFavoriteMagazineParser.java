/*
 * Deserializes the raw response string directly into MyFavoriteMagazineBean with fastjson, so the
 * mapping follows the bean's property names instead of hand-written key lookups.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.MyFavoriteMagazineBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class MyFavoriteMagazineParser implements AliParser{

	@Override
	public Object parse(Context context, String data) throws JSONException,
			ServerCustomException, MyException {
		// AliParser passes the unparsed string rather than a CXJsonNode.
		return JSONObject.parseObject(data, MyFavoriteMagazineBean.class);
		
	}
}
