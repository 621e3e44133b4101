/*
 * Builds a NoticeDetail from a response holding a notice array, creating one inner Notice per
 * element with six string fields, including img_url. The list is created before the loop, so an
 * empty array returns an empty list. The array and element nodes are fields overwritten on each
 * call and on each iteration.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.NoticeDetail;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import java.util.ArrayList;

import org.json.JSONException;

public class NoticeDetailParser implements IParser{
	private CXJsonNode noticeArray;
	private CXJsonNode noticeNode;
	@Override
	public Object parse(Context context, CXJsonNode node) throws JSONException,
			ServerCustomException, MyException {
		NoticeDetail detail=new NoticeDetail();
		detail.response=node.GetString("response");

		detail.noticeList=new ArrayList<NoticeDetail.Notice>();
		noticeArray=node.getArray("notice");
		for(int i=0;i<noticeArray.GetArrayLength();i++){
			// A new Notice per element, bound to detail through detail.new, keeps the list entries
			// separate while noticeNode is reused.
			NoticeDetail.Notice notice=detail.new Notice();
			noticeNode=noticeArray.GetSubNode(i);
			// img_url is read only in this parser; the list parser skips it.
			notice.img_url=noticeNode.GetString("img_url");
			notice.id=noticeNode.GetString("id");
			notice.introduction=noticeNode.GetString("introduction");
			notice.title=noticeNode.GetString("title");
			notice.content=noticeNode.GetString("content");
			notice.time=noticeNode.GetString("time");
			detail.noticeList.add(notice);
		}
		return detail;
	}

}
