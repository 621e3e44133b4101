/*
 * Returns the string found under the "response" key of the parsed node as the whole result,
 * without building any bean around it or reading other keys.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import org.json.JSONException;

public class CancelOrderParser implements IParser {

	@Override
	public Object parse(Context mcontext, CXJsonNode node) throws JSONException, ServerCustomException, MyException {
		
		return node.GetString("response");
	}
	
}
