/*
 * Turns an account-page response into a MyAimerBean: top-level flags and counts, a nested userinfo
 * object, two arrays of objects mapped to inner-class items, and two trailing top-level strings.
 * Each Userinfo, More and Banner is created through the bean with bean.new, binding it to the bean
 * that holds it. The node fields are reassigned on every call and used only within it.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.MyAimerBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import java.util.ArrayList;

import org.json.JSONException;

public class MyAimerParser implements IParser{
	private CXJsonNode userinfoNode;
	private CXJsonNode  moreArray;
	private CXJsonNode  moreNode;
	private CXJsonNode  bannerArray;
	private CXJsonNode  bannerNode;
	@Override
	public Object parse(Context context, CXJsonNode node) throws JSONException,
			ServerCustomException, MyException {
		MyAimerBean bean=new MyAimerBean();
		bean.response=node.GetString("response");
		// Only islogin here and isZhunxiang and isbind below are read as booleans; every count,
		// including coupon_count and the order numbers, stays a string.
		bean.islogin=node.GetBoolean("islogin");
		bean.coupon_count=node.GetString("coupon_count");
		// All following userinfo fields are read from this sub node, not from the root, so the
		// response must nest them under userinfo.
		userinfoNode=node.GetSubNode("userinfo");
		// The bean.new form is needed because Userinfo is instantiated as an inner class of
		// MyAimerBean.
		bean.userinfo=bean.new Userinfo();
		bean.userinfo.isZhunxiang=userinfoNode.GetBoolean("isZhunxiang");
		bean.userinfo.username=userinfoNode.GetString("username");
		bean.userinfo.favoritenum=userinfoNode.GetString("favoritenum");
		bean.userinfo.ordernum=userinfoNode.GetString("ordernum");
		bean.userinfo.addressnum=userinfoNode.GetString("addressnum");
		bean.userinfo.shopcartcount=userinfoNode.GetString("shopcartcount");
		bean.userinfo.nodispose=userinfoNode.GetString("nodispose");
		bean.userinfo.nopay=userinfoNode.GetString("nopay");
		bean.userinfo.ordcancel=userinfoNode.GetString("ordcancel");
		bean.userinfo.userface=userinfoNode.GetString("userface");
		bean.userinfo.valid_score=userinfoNode.GetString("valid_score");
		
		bean.userinfo.order_count=userinfoNode.GetString("order_count");
		bean.userinfo.isbind=userinfoNode.GetBoolean("isbind");
		bean.userinfo.bind_number=userinfoNode.GetString("bind_number");
		
		bean.userinfo.norates=userinfoNode.GetString("norates");
		bean.userinfo.is_wardrobe=userinfoNode.GetString("is_wardrobe");
		bean.userinfo.nickname=userinfoNode.GetString("nickname");
		bean.userinfo.groupid=userinfoNode.GetString("groupid");
		bean.userinfo.car_id=userinfoNode.GetString("car_id");
		bean.userinfo.electronic_coupons=userinfoNode.GetString("electronic_coupons");
		bean.userinfo.card_grade_name=userinfoNode.GetString("card_grade_name");
		
		// Each more element becomes a More with type, value and title; the list exists before the
		// loop, so an empty array yields an empty list.
		moreArray=node.getArray("more");
		bean.moreList=new ArrayList<MyAimerBean.More>();
		for(int i=0;i<moreArray.GetArrayLength();i++){
			moreNode=moreArray.GetSubNode(i);
			// A fresh More per iteration keeps entries distinct even though moreNode is
			// overwritten each time.
			MyAimerBean.More more=bean.new More();
			more.type=moreNode.GetString("type");
			more.value=moreNode.GetString("value");
			more.title=moreNode.GetString("title");
			bean.moreList.add(more);
		}
		
		// Banners are added in array index order, not sorted by their order field, which is kept
		// as an unparsed string.
		bannerArray=node.getArray("banner");
		bean.banner=new ArrayList<MyAimerBean.Banner>();
		for(int i=0;i<bannerArray.GetArrayLength();i++){
			bannerNode=bannerArray.GetSubNode(i);
			MyAimerBean.Banner banner=bean.new Banner();
			banner.id=bannerNode.GetString("id");
			banner.newpic=bannerNode.GetString("newpic");
			banner.order=bannerNode.GetString("order");
			banner.title=bannerNode.GetString("title");
			banner.type=bannerNode.GetString("type");
			banner.typeargu=bannerNode.GetString("typeargu");
			bean.banner.add(banner);
		}
		// These root-level reads come after the arrays, but each reads the root independently, so
		// their position does not change the result.
		bean.enjoycardimg=node.GetString("enjoycardimg");
		bean.precard_type=node.GetString("precard_type");
		return bean;
	}

}
