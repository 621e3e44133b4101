/*
 * Shows the favorited magazine entries from a paged favorites request in a list, and loads further
 * pages as the user scrolls to the bottom. onResume restarts at page 1 through
 * requestFavoritelist. Every response is handled in inflateContentViews: page 1 replaces the list,
 * later pages are appended, and an empty result can switch to the empty view. The title-bar button
 * toggles isedit, which each row binding passes to FaxianUtil. A row's delete callback sends a
 * removal request, and its DeleteFavoriteBean response reloads page 1. isListRefresh stops page
 * requests from overlapping and is reset after each list response and in afterSuccessOrFail.
 */
package com.dordavik;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.DeleteFavoriteBean;
import com.ixmenex.auto.bean.Home30Bean;
import com.ixmenex.auto.bean.MyFavoriteMagazineBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.parse.DeleteFavoriteParser;
import com.ixmenex.auto.parse.MyFavoriteMagazineParser;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.dordavik.pageutil.FaxianUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyfavoriteMagazineActivity extends BaseActivity {
    private RelativeLayout myfavoritemagazine_body;
    private Button clearBtn;
    private ListView lv_favoritemagazine;
    private View fl_collect;

    //页数
    private int pagenum = 1;
    //加载更多显示
    boolean isListRefresh = true;
    /**
     * Makes the listener ignore its first onScroll call, so no page-2 request is made before the
     * list has actually been scrolled.
     */
    boolean isListFirstRun = true;
    //总页数
    private int page_count;
    //当前页
    private int current_page;
    //调整状态
    private int state = 1;
    //调整状态
    boolean isEdit = false;
    /**
     * Created on the first non-empty page-1 response and null until then, which is why the button
     * handler and the empty branch check it.
     */
    private QuickAdapter favoriteMagazineAdapter;
    /**
     * Holds the items of every page loaded so far, and is the list handed to the adapter.
     */
    List<Home30Bean.Faxian> allfavorite_magazine;
    /**
     * The flag the row binder reads on each bind; toggling it has no visible effect until
     * notifyDataSetChanged redraws the rows.
     */
    private boolean isedit = false;

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = false;
        footerstyle = 2;
        mShowBody = true;
        isShowLoadingPage = false;
    }

    @Override
    protected void process(Bundle extras) {
        // The base call comes first so the title views exist before they are looked up below.
        super.process(extras);
        TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title.setText("我收藏的专辑");
        clearBtn = (Button) findViewById(R.id.btn_forgetpass);
        clearBtn.setVisibility(View.VISIBLE);
        clearBtn.setBackgroundResource(R.drawable.nav_icon_edit_selector);
        clearBtn.setText("");
        allfavorite_magazine = new ArrayList<>();
        // Needs createLinearBody to have run, because that is the only place lv_favoritemagazine
        // is assigned.
        dolistener();
    }

    // 获取点击事件
    private void dolistener() {
        lv_favoritemagazine.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView,  int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (allfavorite_magazine == null) {

                    return;
                }
                if (isListFirstRun) {
                    isListFirstRun = false;
                    return;
                }
                // page_count stays 0 until a list response arrives. For example, with page_count 3
                // and current_page 3 the last page is already loaded, so nothing is requested.
                if (page_count == 0 || current_page == page_count) {
                    return;
                }
                // Continues only when the last row is visible, e.g. first 8 + visible 4 == total
                // 12.
                if (firstVisibleItem + visibleItemCount != totalItemCount) {
                    return;
                }
                // Cleared before the request so that further bottom scrolls send nothing until a
                // response or failure sets it back.
                if (isListRefresh) {
                    isListRefresh = false;
                    requestFavoritelist(pagenum);
                }
            }
        });

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no items loaded, the button does nothing, so edit mode cannot be entered on
                // an empty list.
                if (allfavorite_magazine == null || allfavorite_magazine.size() <= 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // state 2 means edit mode is on and the button shows its text; state 1 means
                // normal mode with the edit icon.
                if (state == 2) {
                    state = 1;
                    clearBtn.setText("");
                    clearBtn.setBackgroundResource(R.drawable.nav_icon_edit_selector);
                    isEdit = false;
                    if (allfavorite_magazine == null || allfavorite_magazine.size() <= 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    if (null == favoriteMagazineAdapter) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    isedit = false;
                    favoriteMagazineAdapter.notifyDataSetChanged();

                } else {
                    state = 2;
                    clearBtn.setText("完成");
                    // Removes the icon background so that only the text label shows while editing.
                    clearBtn.setBackgroundResource(0);
                    isEdit = true;
                    if (allfavorite_magazine == null || allfavorite_magazine.size() <= 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    if (null == favoriteMagazineAdapter) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    isedit = true;
                    favoriteMagazineAdapter.notifyDataSetChanged();
                }
                // Every return path records the click with the tracking helper.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }


    // 进入界面之前请求网络数据
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads from page 1, so changes made elsewhere show up on return.
        pagenum = 1;
        requestFavoritelist(pagenum);
    }
    /**
     * 网络请求
     */
    @Override
    protected void requestNetData() {

    }

    /**
     * 收藏列表网络请求
     *
     * @param pagenum 页码
     */
    private void requestFavoritelist(int pagenum) {
        HashMap<String,String> params = new HashMap<>();
        params.put("type","magazine");
        params.put("page", "" + pagenum);
        params.put("per_page", "12");
        mRequestTask = new DataRequestTask(this);
        // The parsed MyFavoriteMagazineBean comes back through inflateContentViews.
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, MyFavoriteMagazineParser.class, params, HttpType.FAVORITE, 100);
    }

    /**
     * 获取网络返回数据
     *
     * @param responseData 网络请求的数据
     */
    @Override
    public void inflateContentViews(Object responseData) {

        if (responseData instanceof MyFavoriteMagazineBean) {

            final MyFavoriteMagazineBean myFavoriteStoreBean = (MyFavoriteMagazineBean) responseData;
            // These values are stored for the scroll listener's last-page check.
            this.current_page = myFavoriteStoreBean.current_page;
            this.page_count = myFavoriteStoreBean.page_count;

            if (null != myFavoriteStoreBean.favorite_magazine && myFavoriteStoreBean.favorite_magazine.size() > 0) {

                fl_collect.setVisibility(View.GONE);
                lv_favoritemagazine.setVisibility(View.VISIBLE);
                // Page 1 rebuilds the list from scratch; any other page is appended to the items
                // already loaded.
                if (this.current_page == 1) {

                    if (allfavorite_magazine == null) {
                        allfavorite_magazine = new ArrayList<>();
                    } else {
                        allfavorite_magazine.clear();
                    }
                    allfavorite_magazine.addAll(myFavoriteStoreBean.favorite_magazine);
                    if (favoriteMagazineAdapter == null) {

                        favoriteMagazineAdapter = new QuickAdapter<Home30Bean.Faxian>(this, R.layout.faxianfragment_item, allfavorite_magazine) {
                            @Override
                            protected void convert(BaseAdapterHelper helper, Home30Bean.Faxian item) {

                                LinearLayout view=(LinearLayout) helper.getView();
                                // The row is drawn with the current isedit value, and the callback
                                // receives the string that is sent as productid in the delete
                                // request.
                                FaxianUtil.getInstance(MyfavoriteMagazineActivity.this).showListFaxian(view, item,  isedit,new FaxianUtil.CallBackkListener<String>(){

                                    @Override
                                    public boolean doHandler(String model) {

                                        requestdelFavorite(model);

                                        return false;
                                    }

                                });



                            }

                        };

                        lv_favoritemagazine.setAdapter(favoriteMagazineAdapter);

                    } else {
                        favoriteMagazineAdapter.replaceAll(allfavorite_magazine);
                        favoriteMagazineAdapter.notifyDataSetChanged();
                    }
                } else {
                    allfavorite_magazine.addAll(myFavoriteStoreBean.favorite_magazine);
                    favoriteMagazineAdapter.replaceAll(allfavorite_magazine);
                    favoriteMagazineAdapter.notifyDataSetChanged();
                }
                // The next page to fetch follows the server's page number, e.g. current_page 2
                // gives pagenum 3.
                pagenum = current_page + 1;


            } else {
                //表示没有数据

                if (pagenum == 1 || allfavorite_magazine.size() <= 0) {

                    // This is reached when a page 1 reload had no items or nothing is loaded
                    // yet. A blank later page leaves the shown list as it is.
                    fl_collect.setVisibility(View.VISIBLE);
                    lv_favoritemagazine.setVisibility(View.GONE);

                    if (allfavorite_magazine == null) {
                        allfavorite_magazine = new ArrayList<>();
                    } else {
                        allfavorite_magazine.clear();
                    }

                    if (favoriteMagazineAdapter != null) {

                        favoriteMagazineAdapter.replaceAll(allfavorite_magazine);

                        favoriteMagazineAdapter.notifyDataSetChanged();
                    }
                }

            }
            // Set for every list response, empty or not, so the next bottom scroll can load again.
            isListRefresh = true;
        } else if (responseData instanceof DeleteFavoriteBean) {
            // After a deletion, the list is rebuilt from page 1 rather than the item being removed
            // locally.
            pagenum=1;
            requestFavoritelist(pagenum);
        }

    }
    /**
     * 请求完数据的操作
     */
    @Override
    public void afterSuccessOrFail(ErrorInfo errorInfo) {
        super.afterSuccessOrFail(errorInfo);
        // Also reset on failure, so a failed page request does not block later loads.
        isListRefresh = true;
    }

    /**
     * 创建内容布局
     */
    @Override
    protected View createLinearBody() {
        // The layout holds both the list and the fl_collect empty view, which inflateContentViews
        // shows in turn.
        myfavoritemagazine_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.myfavoritemagazine_body, null);
        lv_favoritemagazine = (ListView) myfavoritemagazine_body.findViewById(R.id.lv_favoritemagazine);
        fl_collect=myfavoritemagazine_body.findViewById(R.id.fl_collect);
        return myfavoritemagazine_body;
    }

    /**
     * The response arrives as a DeleteFavoriteBean, which triggers a reload of page 1.
     */
    private void requestdelFavorite(String productid) {
        HashMap<String,String> params = new HashMap<>();
        params.put("productid", productid);
        params.put("type","magazine");
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, DeleteFavoriteParser.class, params, HttpType.FAVORITEDEL);
    }



}
