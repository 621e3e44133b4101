/*
 * Shows a paged list of comments for the item named by the zj_id and zj_type intent extras.
 * requestNetData loads page 1, a pull-down reloads page 1, and a pull-up asks for pagenum. Each
 * response comes back through inflateContentViews, which either replaces or extends one shared
 * list behind one adapter and then moves pagenum to the next page. Once the last page arrives,
 * pulling up is turned off until the next pull-down. afterSuccessOrFail ends the refresh indicator
 * whether the request worked or not.
 */
package com.dordavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.HuaOrSheCommentAdapter;
import com.ixmenex.auto.bean.HuaOrSheCommentBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.parse.HuaOrSheCommentParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 评论列表
 */
public class HuaOrSheCommentsActivity extends BaseActivity {

	/** 整个主页监听部分 */
	private PullToRefreshListView huaorshecommentactivity_body;
	/** 主页所用数据实体类 */
	private HuaOrSheCommentBean huaOrSheCommentBean;
	/** 当前页 */
	private int current_page;
	/** 页一共多少条 */
	private int count;
	/** 没页显示多少条 */
	private int page_size;
	/** 一共多少页 */
	private int page_count;
	/** 全部评论列表 */
	private ArrayList<HuaOrSheCommentBean.HuaOrSheComment> allHuaOrSheCommentList;
	//设置全局适配器
	private HuaOrSheCommentAdapter adapter;
	/** 页参数 */
	private int pagenum = 1;
	
	private String zj_id;
	
	private String zj_type;
	
	/** 初始化方法 */
	@Override
	protected void initialize() {
		// 设置是否隐藏网络信息条、隐藏标头、隐藏标尾、是否隐藏绝对布局、标尾具备样式
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = true;
		footerstyle = 2;
		mShowBody = true;
		isShowLoadingPage = false;
	}

	/** 请求网络数据方法 */
	@Override
	protected void requestNetData() {
		// Resets the cursor so that a later pull-up continues from page 2 once page 1 has loaded.
		pagenum = 1;
		requestComment(1, 0);
	}

	/** 具体执行方法 */
	@Override
	protected void process(Bundle savedInstanceData) {
		super.process(savedInstanceData);
		// 编辑头部
		editHeader();
		//获取传过来的数据
		Intent intent=getIntent();
		zj_id=intent.getStringExtra("zj_id");
		zj_type=intent.getStringExtra("zj_type");
		// Needs the list view that createLinearBody has already put into
		// huaorshecommentactivity_body.
		doListener();
		//设置上拉下拉
		huaorshecommentactivity_body.setMode(PullToRefreshBase.Mode.BOTH);
	}

	/**
	 * 为页面各部分设置监听
	 */
	private void doListener() {
		huaorshecommentactivity_body.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// A pull-down always starts over from page 1, and the page-1 branch in
				// inflateContentViews then clears the list.
				pagenum = 1;
				requestComment(pagenum, 1);
				// Turns pull-up back on in case reaching the last page had limited the view to
				// PULL_FROM_START.
				huaorshecommentactivity_body.setMode(PullToRefreshBase.Mode.BOTH);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// pagenum was already moved forward by inflateContentViews, so this asks for the
				// page after the last one loaded.
				requestComment(pagenum, 1);
			}
			
		});
	
	}

	/**
	 * 请求评论的方法
	 * @param page
	 */
	private void requestComment(int page,int refresh){
		Map<String ,String> param=new HashMap<String, String>();
		param.put("zj_id", zj_id);
		param.put("zj_type", zj_type);
		param.put("page_no", "" + page);
		// The page size sent is fixed, but page_count is worked out from the page_size the server
		// sends back.
		param.put("page_size", "12");
		// The first load passes 0 and both pull gestures pass 1, and that choice sets the second
		// DataRequestTask argument.
		if(refresh==0){
			mRequestTask=new DataRequestTask(this,false);
		}else{
			mRequestTask=new DataRequestTask(this,true);
		}
		mRequestTask.execute(4,AbstractNetworkWrapper.HTTP_TYPE_POST,HuaOrSheCommentParser.class,param,HttpType.ZJ_COMMENTLIST,100);
	}
	/**
	 * 加载主页面
	 */
	@Override
	public void inflateContentViews(Object result) {
		if (result instanceof HuaOrSheCommentBean) {
			huaOrSheCommentBean = (HuaOrSheCommentBean) result;
			if (huaOrSheCommentBean == null) {
				return;
			}

			current_page = Integer.parseInt(huaOrSheCommentBean.page);
			count = Integer.parseInt(huaOrSheCommentBean.count);
			page_size = Integer.parseInt(huaOrSheCommentBean.page_size);
			// Rounds up. A count of 25 with a page_size of 12 leaves a remainder of 1, so 2 + 1 =
			// 3 pages. A count of 24 gives exactly 2.
			if (count % page_size == 0) {
				page_count = count / page_size;
			} else {
				page_count = count / page_size + 1;
			}
			if (huaOrSheCommentBean.comments!=null&&huaOrSheCommentBean.comments.size()>0) {
				// Page 1 builds the adapter that later pages only notify, so an append only works
				// after a page-1 load.
				if(current_page==1){
					if(allHuaOrSheCommentList==null){
						allHuaOrSheCommentList=new ArrayList<HuaOrSheCommentBean.HuaOrSheComment>();
					}else{
						allHuaOrSheCommentList.clear();
					}
					allHuaOrSheCommentList.addAll(huaOrSheCommentBean.comments);
					adapter = new HuaOrSheCommentAdapter(this,allHuaOrSheCommentList);
					huaorshecommentactivity_body.setAdapter(adapter);
				}else{
					allHuaOrSheCommentList.addAll(huaOrSheCommentBean.comments);
					adapter.notifyDataSetChanged();
				}
				pagenum = current_page + 1;
				// On the last page, pull-up is switched off so that no request goes out past
				// page_count.
				if (current_page == page_count) {
					huaorshecommentactivity_body.onRefreshComplete();
					huaorshecommentactivity_body
							.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}

			}
		}
	}

	/**
	 * 编辑头部方法
	 */
	private void editHeader() {
		((TextView) findViewById(R.id.tv_title)).setText("评论");
	}

	/**
	 * 绘制中心
	 * 
	 * @return
	 */
	@Override
	protected View createLinearBody() {
		huaorshecommentactivity_body = (PullToRefreshListView) getLayoutInflater().inflate(R.layout.huaorshecommentactivity_body,null);
		return huaorshecommentactivity_body;
	}

	
	@Override
	public void afterSuccessOrFail(ErrorInfo errorInfo) {
		//停止加载
		huaorshecommentactivity_body.onRefreshComplete();
	}

	
}
