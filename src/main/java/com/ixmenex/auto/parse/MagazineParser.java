/*
 * Builds a Magazine from a CXJsonNode. The background and response strings are copied, then each
 * element of the magazineinfo array becomes a Magazineinfo with six string fields, appended in
 * array order. An empty array leaves an empty list, and the node fields are reused on every call.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.Magazine;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import java.util.ArrayList;

import org.json.JSONException;

public class MagazineParser implements IParser {
	private CXJsonNode magazineinfoArray;
	private CXJsonNode magazineinfoNode;

	@Override
	public Object parse(Context act, CXJsonNode node) throws JSONException,
			ServerCustomException, MyException {
		Magazine magazine = new Magazine();
		magazine.background = node.GetString("background");
		magazine.response = node.GetString("response");

		magazine.magazineinfoList = new ArrayList<Magazine.Magazineinfo>();
		magazineinfoArray = node.getArray("magazineinfo");
		for (int i = 0; i < magazineinfoArray.GetArrayLength(); i++) {
			// Magazineinfo is an inner class, so it is created through the magazine instance whose
			// list it joins.
			Magazine.Magazineinfo magazineinfo = magazine.new Magazineinfo();
			magazineinfoNode = magazineinfoArray.GetSubNode(i);
			magazineinfo.title_text = magazineinfoNode
					.GetString("title_text");
			magazineinfo.synopsis_text = magazineinfoNode
					.GetString("synopsis_text");
			magazineinfo.main_text = magazineinfoNode.GetString("main_text");
			magazineinfo.simg_path = magazineinfoNode.GetString("simg_path");
			magazineinfo.img_path = magazineinfoNode.GetString("img_path");
			magazineinfo.share_url = magazineinfoNode.GetString("share_url");
			
			magazine.magazineinfoList.add(magazineinfo);
		}
		return magazine;
	}

}
