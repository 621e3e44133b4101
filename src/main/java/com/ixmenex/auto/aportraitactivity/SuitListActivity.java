/*
 * Shows a grid of suits for the suit name passed in the intent. process sets up the header and the
 * grid click listener, shows the "title" extra or a default title, and then posts the suit name to
 * the server. The SuitListParser result reaches inflateContentViews, which stores it and sets the
 * grid adapter. Tapping a grid cell opens SuitDetailActivity with that suit's suitid. A header
 * button routes to the personal page or to login, depending on whether a stored session exists.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.SuitListAdapter;
import com.ixmenex.auto.bean.SuitListBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.parse.SuitListParser;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.SingletonRecord;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

/**
 * 套装列表
 */
public class SuitListActivity extends BaseActivity implements View.OnClickListener{

	
	private RelativeLayout suitlist_body;
	private RelativeLayout rtop;
	private TextView tv_title;
	private Button btn_login;
	private GridView gvSuitList;
	private View llBottomBar;
	/**
	 * Set only in inflateContentViews; the grid click handler reads suitlist from it by position.
	 */
	private SuitListBean suitListBean;
	private String suitname, title;// 套装名,标题名称
	float yStart, yEnd;
	boolean hasGone = false;
	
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
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);	
		editHeader();
		llBottomBar = findViewById(R.id.llBottomBar);
		// gvSuitList is assigned only in createLinearBody, so that must already have run before
		// onListener attaches the click listener.
		onListener();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// With no extras, suitname stays null and the request is still sent with a null
			// "suitname" parameter.
			suitname = bundle.getString("suitname");
			title = bundle.getString("title");
		}
		if (!TextUtils.isEmpty(title)) {
			tv_title.setText(title);
		} else {
			tv_title.setText("套装列表");
		}
		requestSuitList(suitname);
	}
	
	private void requestSuitList(String suitname) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("suitname", suitname);
		mRequestTask = new DataRequestTask(this);
		// The parsed SuitListBean is delivered asynchronously to inflateContentViews.
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, SuitListParser.class, params, HttpType.SUITLIST, 100);
	}

	@Override
	public void inflateContentViews(Object object) {
		if (object instanceof SuitListBean) {
			suitListBean = (SuitListBean) object;
			showData();
		}
	}
	
	private void showData() {
		// A null suitlist leaves the grid with no adapter, so the page stays empty.
		if (suitListBean.suitlist != null) {
			gvSuitList.setAdapter(new SuitListAdapter(this, suitListBean.suitlist));
		}
	}
	
	private void onListener() {
		gvSuitList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SuitListActivity.this, SuitDetailActivity.class);
				// The position indexes the same suitlist that backs the adapter, so cell n maps to
				// suitlist.get(n).
				intent.putExtra("suitid", suitListBean.suitlist.get(position).suitid);
				startActivity(intent);
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}
	
	private void editHeader() {
		rtop = (RelativeLayout) findViewById(R.id.rtop);
		tv_title = (TextView) findViewById(R.id.tv_title);
		// The btn_forgetpass view is reused as the personal-centre button; it is hidden and its
		// text cleared, but its click listener is still set.
		btn_login = (Button) findViewById(R.id.btn_forgetpass);

		btn_login.setVisibility(View.GONE);
		btn_login.setText("");
		btn_login.setBackgroundResource(R.drawable.btn_icon_mine_selector);
		btn_login.setOnClickListener(this);
	}

	@Override
	protected View createLinearBody() {
		suitlist_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.suitlist_body, null);
		gvSuitList = (GridView) suitlist_body.findViewById(R.id.gvSuitList);
		return suitlist_body;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_forgetpass://个人中心
			String usersession =SharedPreferencesTools.getInstance(this).getUsersession();
			Intent intent = new Intent();
			
			// A session counts as logged in only when it is non-null and not blank after trimming;
			// page 11 is recorded in SingletonRecord and also passed as the "currentpage" extra.
			if (null != usersession && !"".equals(usersession.trim())) {//如果已登陆
				SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "11");
				intent.putExtra("currentpage", 11);
				// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the target forward
				// instead of stacking a new one.
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.setClass(this, MyAimerActivity.class);
				startActivity(intent);
			}else {//如果未登录
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.setClass(this, LoginHomeActivity.class);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	@Override
	protected void requestNetData() {
		
	}

}
