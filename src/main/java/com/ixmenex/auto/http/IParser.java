package com.ixmenex.auto.http;

import android.content.Context;

import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.tools.CXJsonNode;

import org.json.JSONException;

/**
 * Turns the root node of a JSON reply into a result object.
 */
public interface IParser {
	public Object parse(Context context, CXJsonNode node) throws JSONException, ServerCustomException, MyException, InstantiationException, IllegalAccessException;
}
