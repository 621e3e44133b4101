/*
 * Builds the product search screen: a keyword box, chips for hot searches served by the backend,
 * and chips for recent searches kept in RecentSearchDao. process binds the views, opens the DAO,
 * fills the recent chips and logs an analytics event. requestNetData posts a search-config
 * request, and a Search result reaching inflateContentViews fills the hot chips and the
 * custom_search panel. A chip tap or the search icon logs a "ClassSearch" event and opens
 * ProductListShopActivity. Its bundle always holds the keyword, "k," plus the keyword as params,
 * and the search_result title. initView must run before setRecentData or inflateContentViews,
 * because both write into the views it looks up.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Search;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.db.RecentSearchDao;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.SearchParser;
import com.ixmenex.auto.tools.DataPointsUtils;
import com.ixmenex.auto.view.HotSearchView;
import com.ixmenex.auto.view.YhFlowLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchPageActivity extends BaseActivity implements View.OnClickListener {
    RecentSearchDao db;
    /**
     * Rewritten on every non-empty typed search before it is read, so a value left over from an
     * earlier search never decides an insert.
     */
    boolean canInsert =false;//判断是否可以添加到数据库
    //搜索页面控件
    EditText etSearch;
    ImageView iv_searchproduct;
    private YhFlowLayout yh_hotsearchview;
    private YhFlowLayout yh_recentlyview;
    private RelativeLayout rl_recentgroup;
    private ImageView iv_deleterecent;
    private RelativeLayout searchpage_body;
    /**
     * Replaced wholesale by each server response; the hot-chip click handler reads this field at
     * tap time, so a chip's index is looked up in the list that was current when the chips were
     * last built.
     */
    private ArrayList<String> hotSearchList = new ArrayList<>();
    private HotSearchView hsv_hotsearch;
    private TextView tvHotAcitive;

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = true;
        footerstyle = 2;
        mShowBody = true;
        mIsTop = false;
        isShowLoadingPage = false;
    }

    @Override
    protected void requestNetData() {
         requestSearch();
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        ((Button)findViewById(R.id.btn_forgetpass)).setVisibility(View.GONE);
        tvTitle.setText("搜索");
        initView();
        db = new RecentSearchDao(this);//绑定
        setRecentData();
        try {
            JSONObject classSearchClick = new JSONObject();
            classSearchClick.put("search_referpage","首页");
            DataPointsUtils.sendClickData("ClassSearchClick",classSearchClick);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts an empty parameter map to the SEARCH endpoint, with SearchParser turning the response
     * into the object handed to inflateContentViews.
     */
    private void requestSearch() {
        HashMap<String, String> params = new HashMap<String, String>();
        mRequestTask = new DataRequestTask(SearchPageActivity.this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, SearchParser.class, params, HttpType.SEARCH, 100);
    }

    @Override
    public void inflateContentViews(Object data) {
        // Any result that is not a Search, such as an error object, leaves the page unchanged.
        if (data instanceof Search) {
            Search searchBean = (Search) data;

            hotSearchList = searchBean.keyword;

            setHotSearchData();

            // The label over the custom panel is shown only when custom_search has entries; when
            // it is null or empty, the label is hidden and hsv_hotsearch is not re-initialised.
            if (searchBean.custom_search != null && searchBean.custom_search.size() > 0) {
                tvHotAcitive.setVisibility(View.VISIBLE);
                hsv_hotsearch.initView(searchBean.custom_search);
            } else {
                tvHotAcitive.setVisibility(View.GONE);
            }
        }
    }

    private void setRecentData() {
        // Captured by the chip callback below, so a tap resolves its index against this exact
        // snapshot even if the database changes later.
        final List<String> recentlist = db.querySearch();
        // With no stored searches, the whole recent section is hidden, including its delete icon,
        // if that icon sits inside the group.
        if (recentlist.size() == 0) {
            rl_recentgroup.setVisibility(View.GONE);
        } else {
            rl_recentgroup.setVisibility(View.VISIBLE);
            showItemView(recentlist, yh_recentlyview, new SearchClickListener() {
                @Override
                public void callback(View v) {

                    // The tag is the chip's position, set by showItemView; for example, the third
                    // chip carries 2 and opens recentlist.get(2).
                    Integer position = (Integer) v.getTag();
                    String selectedSearchWord = recentlist.get(position);

                    try {
                        JSONObject classSearchClick = new JSONObject();
                        classSearchClick.put("search_word", selectedSearchWord);
                        classSearchClick.put("is_hot_word", false);
                        DataPointsUtils.sendClickData("ClassSearch", classSearchClick);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Intent intent = new Intent(SearchPageActivity.this, ProductListShopActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("keyword", selectedSearchWord);
                    // The params value prefixes the keyword with "k,", so a tap on "bra" sends
                    // "k,bra".
                    bundle.putString("params", "k," + selectedSearchWord);
                    bundle.putString("title", getResources().getString(R.string.search_result));
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            });
        }
    }

    private void setHotSearchData() {
        showItemView(hotSearchList, yh_hotsearchview, new SearchClickListener() {


            @Override
            public void callback(View v) {

                Integer position = (Integer) v.getTag();
                String selectedSearchWord = hotSearchList.get(position);

                try {
                    JSONObject classSearchClick = new JSONObject();
                    classSearchClick.put("search_word", selectedSearchWord);
                    classSearchClick.put("is_hot_word", true);
                    DataPointsUtils.sendClickData("ClassSearch", classSearchClick);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(SearchPageActivity.this, ProductListShopActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("keyword", selectedSearchWord);
                bundle.putString("params", "k," + selectedSearchWord);
                bundle.putString("title", getResources().getString(R.string.search_result));

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    /**
     * Rebuilds a flow layout from scratch, adding one styled TextView per string, tagged with its
     * index. Each tap goes first to the caller's callback and then to Sensors click tracking.
     */
    private void showItemView(List<String> list, YhFlowLayout yh_layout, final SearchClickListener searchClickListener) {
        if (yh_layout.getChildCount() > 0) {
            yh_layout.removeAllViews();
        }
        for (int i = 0; i < list.size(); i++) {
            String phrase = list.get(i);
            final TextView tv = new TextView(this);

            tv.setText(phrase);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            // Padding is 18dp on the sides and 5dp above and below, converted with
            // Constant.density; at density 2.0 that is 36 px and 10 px.
            tv.setPadding((int) (18 * Constant.density), (int) (5 * Constant.density), (int) (18 * Constant.density), (int) (5 * Constant.density));
            // The setOnClickListener call below makes the view clickable again, so taps still
            // arrive.
            tv.setClickable(false);
            tv.setBackgroundResource(R.drawable.shape_rounded_fill_f3f3f3);
            tv.setTag(i);
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    searchClickListener.callback(view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });


            yh_layout.addView(tv);
            // Spacing between chips is 10dp across and 5dp down, in pixels scaled the same way as
            // the padding.
            yh_layout.setSpace((int) (10 * Constant.density), (int) (5 * Constant.density));

        }

    }

    @Override
    protected View createLinearBody() {
        searchpage_body = (RelativeLayout) getLayoutInflater()
                .inflate(R.layout.searchpage_body, null);
        return searchpage_body;
    }


    public void initView() {

        iv_deleterecent = (ImageView) findViewById(R.id.iv_deleterecent);
        iv_deleterecent.setOnClickListener(this);
        iv_searchproduct = (ImageView) findViewById(R.id.iv_searchproduct);
        iv_searchproduct.setOnClickListener(this);
        etSearch = (EditText) findViewById(R.id.etSearch);
        yh_hotsearchview = (YhFlowLayout) findViewById(R.id.yh_hotsearchview);
        yh_recentlyview = (YhFlowLayout) findViewById(R.id.yh_recentlyview);
        rl_recentgroup = (RelativeLayout) findViewById(R.id.rl_recentgroup);
        hsv_hotsearch = (HotSearchView) findViewById(R.id.hsv_hotsearch);
        tvHotAcitive = (TextView) findViewById(R.id.tvHotAcitive);
        etSearch.setFocusable(true);
        // Focus plus SOFT_INPUT_STATE_ALWAYS_VISIBLE opens the keyboard on the search box as soon
        // as the page appears.
        etSearch.requestFocus();
        etSearch.setFocusableInTouchMode(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view do nothing here but are still reported to Sensors below.
        switch (v.getId()) {
            case R.id.iv_searchproduct:
                getTextAndSearch();
                break;
            case R.id.iv_deleterecent:
                deleteDb();
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //删除数据库的内容
    private void deleteDb() {
        db.getWritableDatabase();
        // The recent chips are rebuilt from the database afterwards, so the section is hidden once
        // the DAO returns an empty list.
        db.deleteSearchData();
        setRecentData();
    }

    /**
     * 获取输入框的内容
     */
    private void getTextAndSearch() {
        String searchText = etSearch.getText().toString();
        // Only an exactly empty string is rejected; input made only of spaces is still logged,
        // stored and searched.
        if ("".equals(searchText)) {
            return;
        } else {

            try {
                JSONObject classSearch = new JSONObject();
                classSearch.put("search_word", searchText);
                classSearch.put("is_hot_word", false);
                DataPointsUtils.sendClickData("ClassSearch", classSearch);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        //1. 获取editText的内容
        //2. 保存到数据库
        if (!"".equals(searchText)) {
            List<String> recentlist = new ArrayList<String>();
            recentlist = db.querySearch();
            // Duplicate check: the word is stored only if no saved entry matches it exactly. With
            // saved ["a","b"] and input "b", the first pass sets true, the second match sets false
            // and breaks, so nothing is inserted.
            if (recentlist.size() != 0) {
                for (int i = 0; i < recentlist.size(); i++) {
                    if (searchText.equals(recentlist.get(i))) {
                        canInsert = false;
                        break;
                    } else {
                        canInsert = true;
                    }
                }
            } else {
                canInsert = true;
            }
        }
        if (canInsert) {
            db.insertSearch(searchText);

        }
        //3. 更新界面
        setRecentData();
        //4. 跳转到结果页面
        Intent intent = new Intent(this, ProductListShopActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("keyword", searchText);
        bundle.putString("params", "k," + searchText);
        bundle.putString("title", getResources().getString(R.string.search_result));

        intent.putExtras(bundle);
        startActivity(intent);

    }


    /**
     * Receives the tapped chip view; implementations read its Integer tag as the index into their
     * own list.
     */
    public interface SearchClickListener {
        public void callback(View v);
    }
}
