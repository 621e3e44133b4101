/*
 * Builds an AddressListBean from a CXJsonNode response. The "response" text and the three paging
 * counts are copied first. Then each element of the "addresslist" array becomes a new
 * AddressListBean.Address, with its fifteen string fields copied key by key. The address,
 * addresslistNode and addresslistArray fields are scratch state that every call and every loop
 * pass overwrites, so one instance running parse from two threads at once would mix them up.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.AddressListBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 地址列表
 */
public class AddressListParser implements IParser{

	AddressListBean.Address address;
	CXJsonNode addresslistNode;
	CXJsonNode addresslistArray;

	@Override
	public Object parse(Context context, CXJsonNode node) throws JSONException, ServerCustomException,
			MyException {
		AddressListBean addressListBean = new AddressListBean();

		addressListBean.response = node.GetString("response");
		addressListBean.current_page = node.GetInt("current_page");
		addressListBean.record_count = node.GetInt("record_count");
		addressListBean.page_count = node.GetInt("page_count");

		addresslistArray = node.getArray("addresslist");
		// A fresh list is made on each call, so an empty array yields an empty, non-null list.
		addressListBean.addressList = new ArrayList<AddressListBean.Address>();

		// The array length is read again on each pass and bounds the index, so index i always
		// refers to an existing element.
		for (int i = 0; i < addresslistArray.GetArrayLength(); i++){
			// A new Address on each pass is required because the list keeps references; reusing
			// one object would make every entry equal to the last element.
			address = new AddressListBean.Address();

			addresslistNode = addresslistArray.GetSubNode(i);

			address.id = addresslistNode.GetString("id");
			address.user_id = addresslistNode.GetString("user_id");
			address.user_name = addresslistNode.GetString("user_name");
			address.province_id = addresslistNode.GetString("province_id");
			address.city_id = addresslistNode.GetString("city_id");
			address.county_id = addresslistNode.GetString("county_id");
			address.address = addresslistNode.GetString("address");
			address.zip_code = addresslistNode.GetString("zip_code");
			address.phone = addresslistNode.GetString("phone");
			address.mobile = addresslistNode.GetString("mobile");
			address.email = addresslistNode.GetString("email");
			address.default_flag = addresslistNode.GetString("default_flag");
			address.province = addresslistNode.GetString("province");
			address.city = addresslistNode.GetString("city");
			address.county = addresslistNode.GetString("county");

			//加入集合
			addressListBean.addressList.add(address);
		}

		return addressListBean;
	}

}
