/*
 * Builds a Couponcardlist from a CXJsonNode, but copies only the response text and the three
 * paging counters. No coupon entries are read here, so any list in the bean is left as the bean
 * itself sets it up.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.Couponcardlist;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import org.json.JSONException;

public class PointCouponParser implements IParser {

	@Override
	public Object parse(Context context, CXJsonNode node)
			throws JSONException, ServerCustomException, MyException {
		Couponcardlist couponcardlist = new Couponcardlist();
		couponcardlist.response=node.GetString("response");
		couponcardlist.current_page=node.GetInt("current_page");
		couponcardlist.record_count = node.GetInt("record_count");
		couponcardlist.page_count = node.GetInt("page_count");
		return couponcardlist;
	}

}
