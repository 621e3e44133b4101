/*
 * Deserializes the raw response string into MyFavoriteStoreBean using fastjson, which maps JSON
 * keys to the bean's properties without manual field copying.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.MyFavoriteStoreBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class MyFavoriteStoreParser implements AliParser{

	@Override
	public Object parse(Context context, String data) throws JSONException,
			ServerCustomException, MyException {
		return JSONObject.parseObject(data, MyFavoriteStoreBean.class);
	}

}
