/*
 * Builds a BrandPageBean from a CXJsonNode response. The "response" string is copied first. Then
 * each element of "brands_wall" becomes a BrandsWall with alias, name, id and pic strings,
 * appended in array order. brandsWall, brandsArray and brandsNode are scratch fields that each
 * call overwrites.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.BrandPageBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 品牌馆-首页
 */
public class BrandPageParser implements IParser {

	BrandPageBean.BrandsWall brandsWall;
	CXJsonNode brandsArray;
	CXJsonNode brandsNode;

	@Override
	public Object parse(Context context, CXJsonNode node) throws JSONException, ServerCustomException,
			MyException {

		BrandPageBean brandPageBean = new BrandPageBean();

		brandPageBean.response = node.GetString("response");

		//品牌列表
		brandPageBean.brands_wall = new ArrayList<BrandPageBean.BrandsWall>();
		brandsArray = node.getArray("brands_wall");
		for (int i = 0; i < brandsArray.GetArrayLength(); i++){
			// BrandsWall is an inner class of BrandPageBean, so it is created through
			// brandPageBean.new; a fresh object per pass keeps each list entry separate.
			brandsWall = brandPageBean.new BrandsWall();

			brandsNode = brandsArray.GetSubNode(i);
			brandsWall.alias = brandsNode.GetString("alias");
			brandsWall.name = brandsNode.GetString("name");
			brandsWall.id = brandsNode.GetString("id");
			brandsWall.pic = brandsNode.GetString("pic");

			//加入集合
			brandPageBean.brands_wall.add(brandsWall);
		}

		return brandPageBean;
	}

}
