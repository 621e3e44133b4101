/*
 * Builds a MyFavoriteBean for a paged list of favourite products: three paging integers from the
 * root, then one Myfavoriteinfo per element of favorite_pic. The bean, the current item and the
 * nodes are package-private fields reassigned on every call, yet each call returns a newly created
 * bean.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.MyFavoriteBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import java.util.ArrayList;

import org.json.JSONException;

public class MyFavoriteParser implements IParser{
	MyFavoriteBean myFavoriteBean;
	CXJsonNode favorite_picArray;
	CXJsonNode favorite_picNode;
	MyFavoriteBean.Myfavoriteinfo myfavoriteinfo;
	
	@Override
	public Object parse(Context context, CXJsonNode node) throws JSONException,
			ServerCustomException, MyException {
		
		myFavoriteBean=new MyFavoriteBean();
		myFavoriteBean.response=node.GetString("response");
		// Paging values are read as ints, while the product fields below stay strings; the list
		// holds only the items of the page the server returned.
		myFavoriteBean.record_count=node.GetInt("record_count");
		myFavoriteBean.page_count=node.GetInt("page_count");
		myFavoriteBean.current_page=node.GetInt("current_page");
		
		myFavoriteBean.mycollectinfoList=new ArrayList<MyFavoriteBean.Myfavoriteinfo>();
		favorite_picArray=node.getArray("favorite_pic");
		for(int i=0;i<favorite_picArray.GetArrayLength();i++){
			// A new item must be created on each pass because myfavoriteinfo is a field; reusing
			// one object would add the same reference repeatedly, leaving every entry equal to the
			// last element.
			myfavoriteinfo=myFavoriteBean.new Myfavoriteinfo();
			favorite_picNode=favorite_picArray.GetSubNode(i);
			myfavoriteinfo.productid=favorite_picNode.GetString("productid");
			myfavoriteinfo.name=favorite_picNode.GetString("name");
			myfavoriteinfo.pic=favorite_picNode.GetString("pic");
			// All the price variants are copied as raw strings with no arithmetic or formatting
			// here.
			myfavoriteinfo.price=favorite_picNode.GetString("price");
			myfavoriteinfo.plus_flag=favorite_picNode.GetString("plus_flag");
			myfavoriteinfo.plus_price=favorite_picNode.GetString("plus_price");
			myfavoriteinfo.amprice=favorite_picNode.GetString("amprice");
			myfavoriteinfo.yprice=favorite_picNode.GetString("yprice");
			myfavoriteinfo.yxprice=favorite_picNode.GetString("yxprice");
			myFavoriteBean.mycollectinfoList.add(myfavoriteinfo);
		}
		
		return myFavoriteBean;
	}

}
