/*
 * Wraps the response node in an EditInfo bean, copying only its response string, with no status
 * check or other keys read.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.EditInfo;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import org.json.JSONException;

/**
 * 登陆之后编辑个人信息
 * 
 */
public class EditPersionInfoParser implements IParser {

	@Override
	public Object parse(Context context, CXJsonNode node)
			throws JSONException, ServerCustomException, MyException {
		EditInfo info = new EditInfo();
		info.response = node.GetString("response");
		return info;
	}

}
