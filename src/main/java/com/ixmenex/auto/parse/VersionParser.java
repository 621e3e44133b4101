/*
 * Reads an update-check response into a VersionBean: the top-level response string plus the new,
 * need, ver, url and message values of its version sub-node.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.VersionBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import org.json.JSONException;

/**
 * @Description 检查更新数据
 */
public class VersionParser implements IParser {

	/**
	 * Shared by every parse call on this instance and overwritten each time.
	 */
	private CXJsonNode versionNode;
	@Override
	public Object parse(Context mContext, CXJsonNode nodes) throws JSONException,
	ServerCustomException, MyException {
		VersionBean cv = new VersionBean();
		cv.response = nodes.GetString("response");
		versionNode = nodes.GetSubNode("version");
		cv.newversion = versionNode.GetBoolean("new");
		cv.need = versionNode.GetBoolean("need");
		cv.ver = versionNode.GetString("ver");
		cv.url = versionNode.GetString("url");
		cv.message = versionNode.GetString("message");
		return cv;
	}

	
}
