/*
 * Reads the "unique" string from the "active" object inside "data", logs it, and stores it on the
 * DemoActiveBean from getInstance, which is then returned.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.DemoActiveBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;
import com.ixmenex.auto.tools.LogPrinter;

import org.json.JSONException;

public class DemoActiveParser implements IParser {

	@Override
	public Object parse(Context mcontext, CXJsonNode node) throws JSONException, ServerCustomException, MyException {

		CXJsonNode DataNode = node.GetSubNode("data");
		CXJsonNode activeNode = DataNode.GetSubNode("active");;

		
		String unique = activeNode.GetString("unique");
		LogPrinter.debugError("ActiveParser = "+unique);
		
		// The bean comes from getInstance rather than new, so whatever else holds that same
		// instance sees unique change when parse runs.
		DemoActiveBean activeBean = DemoActiveBean.getInstance();
                activeBean.unique = unique;
		return activeBean;
	}

}
