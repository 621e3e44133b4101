/*
 * Shows a product's comments in a pull-to-refresh list that pages through server results. The
 * product id comes from the launching intent, and every request posts it together with a page
 * number. inflateContentViews replaces the list when the reply is page 2 and appends to it
 * otherwise. pagenum holds the next page to ask for and is advanced from each reply's page number.
 * Pull-up is switched off once the reply's page reaches page_count.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.ProductCommentAdapter;
import com.ixmenex.auto.bean.ScoreBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.parse.ProductCommentParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 用于显示查看全部评价
 */
public class CommentsMoreActivity extends BaseActivity{

	private PullToRefreshListView commentsmore_body;
	private String goodsid;//商品编号
	private ProductCommentAdapter adapter;//商品评价适配器
	private ScoreBean scoreBean;
	/**
	 * Next page to request; 2 is the first page this screen asks for and the page whose reply
	 * resets the list.
	 */
	private int pagenum = 2;
	private int current_page;//当前页
	private int rate_count;//总共的评论条数
	private int page_size;//每页显示多少条
	private int page_count;//共有多少页
	
	ArrayList<ScoreBean.Rate> allRateList = new ArrayList<ScoreBean.Rate>();
	
	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = true;
		footerstyle = 2;
		mShowBody = true;
		isShowLoadingPage = false;
	}

	@Override
	protected void requestNetData() {
		pagenum = 2;
		requestComment(pagenum, 0, goodsid);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		
		//编辑头部
		editHeader();
		
		//获取商品编号
		Intent intent = getIntent();
		goodsid = intent.getStringExtra("goodsid");
		
		doListener();
		
		commentsmore_body.setMode(PullToRefreshBase.Mode.BOTH);
	}
	
	/**
	 * 事件
	 */
	private void doListener() {
		commentsmore_body.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Restarts from the first page and restores pull-up, which is switched off after
				// the last page loaded.
				pagenum = 2;
				requestComment(pagenum, 1, goodsid);
				commentsmore_body.setMode(PullToRefreshBase.Mode.BOTH);
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				requestComment(pagenum, 1, goodsid);
			}
		});
	}

	/**
	 * 请求商品评价信息
	 */
	private void requestComment(int pageno, int status, String goodsid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("goodsid", goodsid);
		map.put("pageno", pageno + "");
		
		if(status == 0){
			mRequestTask = new DataRequestTask(this, false);
		}else{
			mRequestTask = new DataRequestTask(this, true);
		}
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ProductCommentParser.class,
				map, HttpType.SHOWCOMMENT, 100);
	}
	
	/**
	 * 刷新UI
	 */
	@Override
	public void inflateContentViews(Object data) {
		if(data instanceof ScoreBean){
			scoreBean = (ScoreBean) data;
			if(scoreBean == null){
				return;
			}
			 // page, rate_count and page_size must parse as integers or this reply throws.
			 current_page = Integer.parseInt(scoreBean.page);//当前页数
			 rate_count = Integer.parseInt(scoreBean.rate_count);//总共的评论条数
			 page_size = Integer.parseInt(scoreBean.page_size);//每页显示多少条数据
			 // page_size must be nonzero or this division throws. For example, 20 comments at 10
			 // per page give 2 and 25 give 3.
			 if(rate_count % page_size == 0){
				 page_count = rate_count / page_size;//总共有多少页
			 }else{
				 page_count = rate_count / page_size + 1;//总共有多少页
			 }
			
			// A reply with no comments changes neither the list nor pagenum.
			if(scoreBean.rate != null && scoreBean.rate.size() > 0){
				if(current_page == 2){
					if(allRateList == null){
						allRateList = new ArrayList<ScoreBean.Rate>();
					}else{
						allRateList.clear();
					}
					allRateList.addAll(scoreBean.rate);
					adapter = new ProductCommentAdapter(CommentsMoreActivity.this, allRateList);
					commentsmore_body.setAdapter(adapter);
				}else{
					allRateList.addAll(scoreBean.rate);
					adapter.notifyDataSetChanged();
				}
				
				// For example a reply for page 3 makes the next pull-up ask for page 4.
				pagenum = current_page + 1;
				
				// When the reply's page equals page_count, e.g. page 3 of 3, the spinner stops and
				// only pull-down remains.
				if(current_page == page_count){
					commentsmore_body.onRefreshComplete();
					commentsmore_body.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
			}
			
		}
	}

	/**
	 * 编辑头部
	 */
	private void editHeader() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.goods_evaluation);
	}

	@Override
	protected View createLinearBody() {
		commentsmore_body = (PullToRefreshListView) getLayoutInflater().inflate(R.layout.commentsmore_body, null);
		
		return commentsmore_body;
	}
	
	@Override
	public void afterSuccessOrFail(ErrorInfo info) {
		// Stops the refresh spinner after every request, whether it succeeded or failed.
		commentsmore_body.onRefreshComplete();
	}

}
