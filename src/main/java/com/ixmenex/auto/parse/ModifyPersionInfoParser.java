/*
 * Builds an Info object from a profile response node by copying flat string fields first and then
 * filling six string lists from array members. As an IParser it receives an already wrapped
 * CXJsonNode and returns the result as a plain Object, which callers cast to Info. The array
 * fields keep the last parsed array nodes between calls, but each call reassigns them before
 * reading, so nothing carries over into the returned data.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.Info;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import java.util.ArrayList;

import org.json.JSONException;

public class ModifyPersionInfoParser implements IParser{
	private CXJsonNode brasizesArray;
	private CXJsonNode clothsizesArray;
	private CXJsonNode edu_level_arrArray;
	private CXJsonNode marriage_arrArray;
	private CXJsonNode positionArray;
	private CXJsonNode underpantArray;

	@Override
	public Object parse(Context context, CXJsonNode node) throws JSONException,
			ServerCustomException, MyException {
		// A new Info per call means results from earlier responses are never shared or mutated.
		Info info=new Info();
		info.response=node.GetString("response");
		info.realname=node.GetString("realname");
		info.gender=node.GetString("gender");
		info.nickname=node.GetString("nickname");
		info.birthday=node.GetString("birthday");
		info.mobile=node.GetString("mobile");
		info.address=node.GetString("address");
		info.email=node.GetString("email");
		info.profession=node.GetString("profession");
		info.income=node.GetString("income");
		info.brasize=node.GetString("brasize");
		info.underpants=node.GetString("underpants");
		info.clothsize=node.GetString("clothsize");
		info.ak_name_1=node.GetString("ak_name_1");
		info.ak_sex_1=node.GetString("ak_sex_1");
		info.child_birthday=node.GetString("child_birthday");
		info.ak_name_2=node.GetString("ak_name_2");
		info.ak_sex_2=node.GetString("ak_sex_2");
		info.child1_birthday=node.GetString("child1_birthday");
		info.child_height=node.GetString("child_height");
		info.child1_height=node.GetString("child1_height");
		info.zipcode=node.GetString("zipcode");
		
		/**婚姻状况数组**/
		info.marriage_arr=new ArrayList<String>();
		// Each list is created before its array is read, so a zero-length array leaves an empty
		// list rather than a null field.
		marriage_arrArray=node.getArray("marriage_arr");
		// Items are copied by index in array order; for example a three-element array becomes list
		// entries 0, 1 and 2 in the same positions, so option lists keep the server's ordering.
		for(int i=0;i<marriage_arrArray.GetArrayLength();i++){
			info.marriage_arr.add(marriage_arrArray.GetString(i));
		}
		
		/**教育程度数组**/
		info.edu_level_arr=new ArrayList<String>();
		edu_level_arrArray=node.getArray("edu_level_arr");
		for(int i=0;i<edu_level_arrArray.GetArrayLength();i++){
			info.edu_level_arr.add(edu_level_arrArray.GetString(i));
		}
		
		/**职业**/
		info.position=new ArrayList<String>();
		positionArray=node.getArray("position");
		for(int i=0;i<positionArray.GetArrayLength();i++){
			info.position.add(positionArray.GetString(i));
		}
		
		/**文胸尺码**/
		info.brasizes=new ArrayList<String>();
		brasizesArray=node.getArray("brasizes");
		for(int i=0;i<brasizesArray.GetArrayLength();i++){
			info.brasizes.add(brasizesArray.GetString(i));
		}
		
		/**内裤尺码**/
		info.underpant=new ArrayList<String>();
		underpantArray=node.getArray("underpant");
		for(int i=0;i<underpantArray.GetArrayLength();i++){
			info.underpant.add(underpantArray.GetString(i));
		}
		
		// Filled like the lists above; the single value clothsize and the list clothsizes come
		// from different keys and must not be confused.
		info.clothsizes=new ArrayList<String>();
		clothsizesArray=node.getArray("clothsizes");
		for(int i=0;i<clothsizesArray.GetArrayLength();i++){
			 info.clothsizes.add(clothsizesArray.GetString(i));
		}
		
		// Returned as Object to match the IParser signature, so the caller must cast to Info.
		return info;
	}

}
