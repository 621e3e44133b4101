/*
 * Builds a NoticeListBean from the notice array, creating one inner Notice per element with id,
 * introduction, title, content and time as strings. It mirrors NoticeDetailParser but skips
 * img_url, so list items carry no image. The node fields are reused across calls and iterations.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.NoticeListBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import java.util.ArrayList;

import org.json.JSONException;

public class NoticeListParser implements IParser{
	private CXJsonNode noticeArray;
	private CXJsonNode noticeNode;
	@Override
	public Object parse(Context context, CXJsonNode node) throws JSONException,
			ServerCustomException, MyException {
		NoticeListBean bean=new NoticeListBean();
		bean.response=node.GetString("response");

		bean.noticeList=new ArrayList<NoticeListBean.Notice>();
		noticeArray=node.getArray("notice");
		for(int i=0;i<noticeArray.GetArrayLength();i++){
			// Creating the Notice through bean.new binds it to this bean, and a fresh one per pass
			// keeps the entries distinct.
			NoticeListBean.Notice notice=bean.new Notice();
			noticeNode=noticeArray.GetSubNode(i);
			// Fields are copied in index order, so the list keeps the server's order of notices.
			notice.id=noticeNode.GetString("id");
			notice.introduction=noticeNode.GetString("introduction");
			notice.title=noticeNode.GetString("title");
			notice.content=noticeNode.GetString("content");
			notice.time=noticeNode.GetString("time");
			bean.noticeList.add(notice);
		}
		return bean;
	}

}
