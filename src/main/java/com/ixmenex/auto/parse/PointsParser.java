/*
 * Converts the raw JSON text of a response straight into a Couponcardlist with fastjson and
 * ignores the Android context. The body never throws the declared checked exceptions itself.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.Couponcardlist;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class PointsParser implements AliParser{

	@Override
	public Object parse(Context context, String data) throws JSONException,ServerCustomException, MyException {
		Couponcardlist PointsBean = JSONObject.parseObject(data, Couponcardlist.class);
		return PointsBean;
	}

}
