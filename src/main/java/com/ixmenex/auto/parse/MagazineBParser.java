/*
 * Binds the JSON text to a MagazineListGroup with fastjson's parseObject, which matches keys to
 * field names; the Context is not read and the group is returned as is.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.MagazineListGroup;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class MagazineBParser implements AliParser {

	@Override
	public Object parse(Context ctx, String jsonStr) throws JSONException,
			ServerCustomException, MyException {
		MagazineListGroup bean = JSONObject.parseObject(jsonStr,
				MagazineListGroup.class);
		return bean;
	}

}
