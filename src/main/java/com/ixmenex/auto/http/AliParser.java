/*
 * Contract for turning a raw response string into a parsed object, given a `Context`.
 */
package com.ixmenex.auto.http;

import android.content.Context;

import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;

import org.json.JSONException;

public  interface AliParser {
	public Object parse(Context context, String response) throws JSONException, ServerCustomException, MyException;
}
