/*
 * Wraps the "response" string of the node in a new DeleteFavoriteBean and returns it.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.DeleteFavoriteBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import org.json.JSONException;

public class DeleteFavoriteParser implements IParser {
	
	/**
	 * Replaced with a fresh bean on every call, so after parse returns it holds only the most
	 * recent result.
	 */
	DeleteFavoriteBean deleteFavoriteBean;
	@Override
	public Object parse(Context mcontext, CXJsonNode node) throws JSONException, ServerCustomException, MyException {
		deleteFavoriteBean = new DeleteFavoriteBean();
		deleteFavoriteBean.response = node.GetString("response");
		
		return deleteFavoriteBean;
	}

}
