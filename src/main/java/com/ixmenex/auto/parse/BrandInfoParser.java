package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.BrandInfo;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Fills a BrandInfo from a CXJsonNode response. The "background" and "response" strings are copied
 * first. Then each entry of the "zixun_info" array becomes a BrandZixun with seven string fields,
 * appended in array order. brandNode and brandArray are instance fields that every call
 * overwrites.
 */
public class BrandInfoParser implements IParser {

	private CXJsonNode brandNode;
	private CXJsonNode brandArray;
	@Override
	public Object parse(Context context, CXJsonNode node) throws JSONException, ServerCustomException,
			MyException {

		//最外层Object
		BrandInfo brandInfo = new BrandInfo();

		brandInfo.background = node.GetString("background");
		brandInfo.response = node.GetString("response");

		// The list exists before the loop, so a zero-length "zixun_info" array returns a BrandInfo
		// with an empty list.
		brandInfo.zixun_infoList = new ArrayList<BrandInfo.BrandZixun>();
		brandArray = node.getArray("zixun_info");

		for (int i = 0; i < brandArray.GetArrayLength(); i++){

			// BrandZixun is an inner class, so it has to be created from the brandInfo instance; a
			// new object per pass keeps the list entries distinct.
			BrandInfo.BrandZixun brandZixun = brandInfo.new BrandZixun();

			brandNode = brandArray.GetSubNode(i);

			brandZixun.type = brandNode.GetString("type");
			brandZixun.id = brandNode.GetString("id");
			brandZixun.title_text = brandNode.GetString("title_text");
			brandZixun.main_title = brandNode.GetString("main_title");
			brandZixun.nexttitle = brandNode.GetString("nexttitle");
			brandZixun.img_path = brandNode.GetString("img_path");
			brandZixun.type_argu = brandNode.GetString("type_argu");

			brandInfo.zixun_infoList.add(brandZixun);
		}

		return brandInfo;
	}

}
