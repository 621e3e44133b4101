/*
 * Shows a paged, pull-to-refresh list of Home30Bean.Faxian entries for the "type" taken from the
 * fragment arguments. onCreateView requests page 1 and installs the listeners; pull-down reloads
 * page 1 and pull-up asks for pagenum. Each response reaches inflateContentViews, which replaces
 * allfaxianlist on page 1 or appends otherwise, pushes the list into the single QuickAdapter and
 * advances pagenum. Once the last page arrives, pull-up is turned off until the next pull-down.
 * The lifecycle overrides forward to Sensors Data fragment tracking.
 */
package com.dordavik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.FaxianListBean;
import com.ixmenex.auto.bean.Home30Bean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.DataRequestConfig;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.parse.FaxianListParser;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dordavik.pageutil.FaxianUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FaxianFragment extends Fragment {
	private DataRequestTask mRequestTask;
	/**
	 * Page to ask for on the next pull-up; set to current_page + 1 after each non-empty response
	 * and reset to 1 on pull-down.
	 */
	protected int pagenum = 1;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private PullToRefreshListView lv;
	public List<Home30Bean.Faxian> allfaxianlist;
	protected FaxianListBean faxianListBean;
	/**
	 * Copied from the latest response and used to decide when the last page has been reached.
	 */
	protected int current_page,page_count;
	public String type;
	protected QuickAdapter<Home30Bean.Faxian> faxianAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.faxianfragment_body, container, false);
		
		lv = (PullToRefreshListView) v.findViewById(R.id.lvList);
		// BOTH enables pull-down to reload and pull-up to load more.
		lv.setMode(PullToRefreshBase.Mode.BOTH);
		Bundle bundle = getArguments();
        if (bundle != null) {
        	 type = bundle.getString("type");
        }
		// If the fragment has no arguments, type stays null and is sent as is.
		requestData(type,1); 
		
		dolistener();
		return v;
	}
	
    /**
     * Only redraws the current rows; it does not fetch new data.
     */
    public void refreshData() {
        // 如果有必要的话就提醒数据源改变
        if (null != faxianAdapter) {
        	faxianAdapter.notifyDataSetChanged();
        }
        	
    }
	
	private void dolistener(){
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase refreshView) {
				// Restarting at page 1 and restoring BOTH re-enables pull-up if it was turned off
				// after the last page.
				pagenum=1;
				requestData(type,pagenum);
				lv.setMode(PullToRefreshBase.Mode.BOTH);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase refreshView) {
				// pagenum advances only when a non-empty page arrives, so an empty or failed
				// response makes the next pull-up ask for the same page again.
				requestData(type,pagenum);
			}

		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
			
		});
	}
	
	private void requestData(String type, int page){
		
		HashMap<String, String> paramsPair = new HashMap<String, String>();
		paramsPair.put("type", type);
		paramsPair.put("page", page+"");
		paramsPair.put("per_page", "12");
		DataRequestConfig config = new DataRequestConfig();
        config.from = 2;
        config.isLoadInbackgroud = false;
        config.handlerCB = new DataRequestConfig.MyHandlerCallBack() {

			@Override
			public void inflateContentViews(Object obj) {
				if (obj instanceof FaxianListBean) {
					faxianListBean=(FaxianListBean) obj;
					current_page=faxianListBean.current_page;
					page_count=faxianListBean.page_count;
					// A missing or empty page list is ignored: the list, the adapter and pagenum
					// keep their values.
					if(faxianListBean.faxianlist!=null&&faxianListBean.faxianlist.size()>0){
						// Page 1 clears and refills the same list object rather than creating a
						// new one, so the adapter built over it keeps pointing at current data.
						if(current_page==1){
							if(allfaxianlist==null){
								allfaxianlist=new ArrayList<Home30Bean.Faxian>();
							}else{
								allfaxianlist.clear();
							}
							allfaxianlist.addAll(faxianListBean.faxianlist);
							// The adapter is created on the first non-empty page-one response and
							// reused after that; each row is drawn by FaxianUtil.showListFaxian.
							if(faxianAdapter==null){
								faxianAdapter=new QuickAdapter<Home30Bean.Faxian>(getActivity(),R.layout.faxianfragment_item,allfaxianlist) {

									@Override
									protected void convert(BaseAdapterHelper helper,final Home30Bean.Faxian faxian) {
										LinearLayout llFaxianItem = (LinearLayout) helper.getView();
										final FaxianUtil fu =FaxianUtil.getInstance(getActivity());
										fu.showListFaxian(llFaxianItem,faxian,false,null);
									}
								};
								lv.setAdapter(faxianAdapter);
							}else{
								// Reattaches the adapter if the list view has none.
								if(lv.getRefreshableView().getAdapter()==null){
									lv.setAdapter(faxianAdapter);
								}
								faxianAdapter.replaceAll(allfaxianlist);
								faxianAdapter.notifyDataSetChanged();
							}
						}else{
							// Appending assumes a page-one response has already created both
							// allfaxianlist and faxianAdapter.
							allfaxianlist.addAll(faxianListBean.faxianlist);
							faxianAdapter.replaceAll(allfaxianlist);
							faxianAdapter.notifyDataSetChanged();
						}
						// For example, after page 2 of 5 arrives, the next pull-up requests page
						// 3.
						pagenum=current_page+1;
						// When the current page equals page_count, e.g. page 5 of 5, only
						// pull-down stays available.
						if(current_page==page_count){
							lv.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
						}
					}
				}
			}

			@Override
			public void errorhandler(ErrorInfo errorInfo) {
				
			}

			@Override
			public void afterSuccessOrFail() {
				// Ends the pull-to-refresh indicator once the request finishes, so the list can be
				// pulled again.
				lv.onRefreshComplete();
			}
        	
        };
        // Each request builds a new task; the field keeps only the latest one.
        mRequestTask = new DataRequestTask(getActivity(), config);
        mRequestTask
        .execute(
        4,
        AbstractNetworkWrapper.HTTP_TYPE_POST,
        FaxianListParser.class,
        paramsPair,
        HttpType.FAXIANLIST,
        100);
		
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		FragmentTrackHelper.trackFragmentResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		FragmentTrackHelper.trackFragmentPause(this);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
}
