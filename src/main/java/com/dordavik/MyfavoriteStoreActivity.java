/*
 * Shows the favorited stores from a paged favorites request in a list, and loads the next page
 * when the user scrolls to the bottom. onResume resets to page 1, and inflateContentViews either
 * replaces the list, appends to it, keeps it, or switches to the empty view, depending on the page
 * and on whether the response has items. The title-bar button switches edit mode on both the
 * activity flag isEdit and the adapter via setEdit. While not editing, tapping a row opens
 * StoreMapDetail2Activity with that store's fields. A DeleteFavoriteBean response reloads page 1
 * and shows a toast.
 */
package com.dordavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.DeleteFavoriteBean;
import com.ixmenex.auto.bean.MyFavoriteStoreBean;
import com.ixmenex.auto.bean.Stores;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.parse.MyFavoriteStoreParser;
import com.ixmenex.auto.tools.Toast;
import com.dordavik.adapter.MyFavoriteStoreAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyfavoriteStoreActivity extends BaseActivity {
    private RelativeLayout myfavoritestroe_body;
    private Button clearBtn;
    private ListView lv_favoritestores;
    private View fl_collect;

    //页数
    private int pagenum = 1;
    //加载更多显示
    boolean isListRefresh = true;
    /**
     * Makes the listener ignore its first onScroll call, so loading more starts only after a real
     * scroll.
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
     * Null until the first non-empty page-1 response creates it; every later change reaches it
     * only through notifyDataSetChanged.
     */
    private MyFavoriteStoreAdapter myFavoriteStoreAdapter;
    /**
     * The adapter is built with this list, and every update changes the list in place with clear
     * and addAll; no code here passes the adapter a new list.
     */
    List<Stores.Store> allfavorite_stores;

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
        super.process(extras);

        TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title.setText("我收藏的门店");
        clearBtn = (Button) findViewById(R.id.btn_forgetpass);
        clearBtn.setVisibility(View.VISIBLE);
        clearBtn.setBackgroundResource(R.drawable.nav_icon_edit_selector);
        clearBtn.setText("");
        allfavorite_stores = new ArrayList<>();
        dolistener();
    }

    // 获取点击事件
    private void dolistener() {
        lv_favoritestores.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (allfavorite_stores == null) {

                    return;
                }
                if (isListFirstRun) {
                    isListFirstRun = false;
                    return;
                }
                // page_count is 0 until a response arrives. With page_count 2 and current_page 2
                // there is nothing more to fetch.
                if (page_count == 0 || current_page == page_count) {
                    return;
                }
                // Continues only when the last row is on screen, e.g. 6 + 6 == 12.
                if (firstVisibleItem + visibleItemCount != totalItemCount) {
                    return;
                }
                // Stops a second request while one is in flight; a response or afterSuccessOrFail
                // sets the flag back to true.
                if (isListRefresh) {
                    isListRefresh = false;
                    requestFavoritelist(pagenum);
                }
            }
        });
        lv_favoritestores.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Edit mode disables navigation, so taps there only record the click.
                if (isEdit) {
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                    return;
                }
                if (allfavorite_stores == null || allfavorite_stores.size() <= 0) {
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                    return;
                }

                // The click position is used directly as an index into allfavorite_stores.
                Stores.Store item = allfavorite_stores.get(i);
                Intent intent = new Intent(MyfavoriteStoreActivity.this, StoreMapDetail2Activity.class);
                // The detail screen receives the store's fields as separate extras under these
                // keys, plus is_favorite as an int.
                Bundle bdl = new Bundle();
                bdl.putString("store_id", item.id);
                bdl.putString("store_name", item.store_name);
                bdl.putString("store_address", item.store_address);
                bdl.putString("brand", item.brand);
                bdl.putString("store_tel", item.store_tel);
                bdl.putString("file_path", item.file_path);
                bdl.putString("store_gpslat", item.store_gpslat);
                bdl.putString("store_gpslng", item.store_gpslng);

                bdl.putString("promotion_message", item.promotion_message);
                bdl.putString("business_hours", item.business_hours);
                bdl.putInt("is_favorite", item.is_favorite);
                intent.putExtras(bdl);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty list makes the button a no-op, so edit mode needs at least one store.
                if (allfavorite_stores == null || allfavorite_stores.size() <= 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // state 2 is edit mode, with the text label showing; state 1 is normal mode, with
                // the icon.
                if (state == 2) {
                    state = 1;
                    clearBtn.setText("");
                    clearBtn.setBackgroundResource(R.drawable.nav_icon_edit_selector);
                    isEdit = false;
                    if (allfavorite_stores == null || allfavorite_stores.size() <= 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    if (null == myFavoriteStoreAdapter) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // The adapter keeps its own edit flag, and notifyDataSetChanged redraws rows
                    // in the new mode.
                    myFavoriteStoreAdapter.setEdit(false);
                    myFavoriteStoreAdapter.notifyDataSetChanged();
                } else {
                    state = 2;
                    clearBtn.setText("完成");
                    clearBtn.setBackgroundResource(0);
                    isEdit = true;
                    if (allfavorite_stores == null || allfavorite_stores.size() <= 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    if (null == myFavoriteStoreAdapter) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    myFavoriteStoreAdapter.setEdit(true);
                    myFavoriteStoreAdapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }


    // 进入界面之前请求网络数据
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads from page 1, so the list reflects changes made on other screens.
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
        params.put("type","store");
        params.put("page", "" + pagenum);
        params.put("per_page", "12");
        mRequestTask = new DataRequestTask(this);
        // The parsed MyFavoriteStoreBean comes back through inflateContentViews.
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, MyFavoriteStoreParser.class, params, HttpType.FAVORITE, 100);
    }

    /**
     * 获取网络返回数据
     *
     * @param responseData 网络请求的数据
     */
    @Override
    public void inflateContentViews(Object responseData) {

        if (responseData instanceof MyFavoriteStoreBean) {

            final MyFavoriteStoreBean myFavoriteStoreBean = (MyFavoriteStoreBean) responseData;
            // The scroll listener relies on these values to decide whether more pages remain.
            this.current_page = myFavoriteStoreBean.current_page;
            this.page_count = myFavoriteStoreBean.page_count;

            if (null != myFavoriteStoreBean.favorite_stores && myFavoriteStoreBean.favorite_stores.size() > 0) {

                fl_collect.setVisibility(View.GONE);
                lv_favoritestores.setVisibility(View.VISIBLE);
                // Page 1 replaces the loaded stores; later pages are appended in order.
                if (this.current_page == 1) {

                    if (allfavorite_stores == null) {
                        allfavorite_stores = new ArrayList<>();
                    } else {
                        allfavorite_stores.clear();
                    }
                    allfavorite_stores.addAll(myFavoriteStoreBean.favorite_stores);
                    if (myFavoriteStoreAdapter == null) {

                        myFavoriteStoreAdapter = new MyFavoriteStoreAdapter(this, allfavorite_stores);

                        lv_favoritestores.setAdapter(myFavoriteStoreAdapter);

                    } else {
                        myFavoriteStoreAdapter.notifyDataSetChanged();
                    }
                } else {
                    allfavorite_stores.addAll(myFavoriteStoreBean.favorite_stores);
                    myFavoriteStoreAdapter.notifyDataSetChanged();
                }
                // Points at the page after the one the server returned, e.g. current_page 1 gives
                // pagenum 2.
                pagenum = current_page + 1;


            } else if (pagenum > 1 && allfavorite_stores != null && allfavorite_stores.size() > 0) {
                // A later page with no items keeps the stores already loaded.
            } else {
                //表示没有数据
                fl_collect.setVisibility(View.VISIBLE);
                // An empty response for page 1 clears the list and shows the empty view.
                lv_favoritestores.setVisibility(View.GONE);
                // The list is kept and cleared in place, so an adapter that already exists still
                // holds it.
                if (allfavorite_stores == null) {
                    allfavorite_stores = new ArrayList<>();
                } else {
                    allfavorite_stores.clear();
                }

                if (myFavoriteStoreAdapter != null) {

                    myFavoriteStoreAdapter.notifyDataSetChanged();
                }
            }
            // Set after any list response so the next bottom scroll can load again.
            isListRefresh = true;
        } else if (responseData instanceof DeleteFavoriteBean) {
            // After a deletion the whole list is reloaded from page 1.
            pagenum=1;
            requestFavoritelist(pagenum);
            Toast.makeText(this, "清除成功", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * 请求完数据的操作
     */
    @Override
    public void afterSuccessOrFail(ErrorInfo errorInfo) {
        super.afterSuccessOrFail(errorInfo);
        // Also reset when a request fails, so paging can be retried with another scroll.
        isListRefresh = true;
    }

    /**
     * 创建内容布局
     */
    @Override
    protected View createLinearBody() {
        // The inflated body contains the list and the fl_collect empty view that
        // inflateContentViews switches between.
        myfavoritestroe_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.myfavoritestroe_body, null);
        lv_favoritestores = (ListView) myfavoritestroe_body.findViewById(R.id.lv_favoritestores);
        fl_collect=myfavoritestroe_body.findViewById(R.id.fl_collect);
        return myfavoritestroe_body;
    }


}
