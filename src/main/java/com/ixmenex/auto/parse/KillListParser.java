/*
 * Deserializes the JSON string into a KillListBean with a single fastjson parseObject call; the
 * Context is not consulted and the bean is returned directly.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.KillListBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class KillListParser implements AliParser {

	@Override
	public Object parse(Context ctx, String jsonStr) throws JSONException,
			ServerCustomException, MyException {
		KillListBean bean = JSONObject.parseObject(jsonStr,
				KillListBean.class);
		return bean;
	}

}
