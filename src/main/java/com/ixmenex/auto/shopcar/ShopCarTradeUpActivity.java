/*
 * Shows the trade-up (换购) screen for the first promotion in the shopping cart. It requests the
 * cart, then builds one tab and one pager fragment per gift tier and shows how many gifts have
 * been taken. Tier fragments call requestAddGift or requestDeleteItems, which set refrashGoods
 * before posting. A ShopCartRefresh result triggers a new cart request, and the cart that follows
 * refreshes only the visible fragment instead of rebuilding. currIndex, currentFragment and views
 * are shared by the tab click handler, the page listener and that refresh path, so all three must
 * point at the same tier.
 */
package com.ixmenex.auto.shopcar;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.shopcar.bean.ShopCartNew;
import com.ixmenex.auto.shopcar.bean.ShopCartNewBean;
import com.ixmenex.auto.shopcar.bean.ShopCartRefresh;
import com.ixmenex.auto.shopcar.parse.ShopCarNewParser;
import com.ixmenex.auto.shopcar.parse.ShopCarRefreshParser;
import com.alibaba.fastjson.JSONObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopCarTradeUpActivity extends BaseActivity {

    /**
     * Root body inflated in createLinearBody; every findViewById in process depends on it having
     * been returned as the body.
     */
    LinearLayout tradeup_body;
    private LinearLayout layoutOrderTab;
    // tab名字列表
    private ArrayList<String> mTabNamelst = new ArrayList<>();
    // viewpager 管理fragment
    private ViewPager viewpager;
    /**
     * Index of the highlighted tab and current page. initTabView resets it to 0, and it picks
     * which tier is handed to currentFragment on an in-place refresh.
     */
    public int currIndex = 0;
    /**
     * Fragment at currIndex. An in-place refresh casts it to ShopCarTradeUpFragement, so it must
     * be one of the fragments built by initFragment.
     */
    public Fragment currentFragment;
    public Fragment lastFragment;
    /**
     * Fragments for the current tiers. The list is rebuilt by each initViewPager and is the same
     * list the adapter reads.
     */
    public List<Fragment> views;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Gift tiers copied from the first promotion, one per tab. Each load with tiers replaces it
     * with a new list rather than clearing it.
     */
    public List<ShopCartNew.ChangeBuyGiftListBean.ChangeGiftListBean> tradeUpList = new ArrayList<>();
    /**
     * First promotion from the last cart. requestAddGift sends its promotion_id, so a cart must
     * have loaded with at least one promotion before a gift is added.
     */
    private ShopCartNew.ChangeBuyGiftListBean changeBuyGiftListBean;
    public TextView txtHaveTradeUp;
    public TextView txtSum;
    public TextView txtConfirm;
    private ShopCartNew shopCartBean;
    /**
     * True from an add or delete request until the next cart result with tiers consumes it.
     */
    public boolean refrashGoods = false;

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
        requestShopCar();
    }

    /**
     * Posts an empty parameter map to HttpType.CAR, parsed with ShopCarNewParser. Each call
     * replaces mRequestTask.
     */
    private void requestShopCar() {
        HashMap<String, String> params = new HashMap<>();
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ShopCarNewParser.class, params, HttpType.CAR, 100);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected View createLinearBody() {
        tradeup_body = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_shopcar_trade_up, null);
        return tradeup_body;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("换购");
        layoutOrderTab = (LinearLayout) findViewById(R.id.layout_order_tab);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        txtHaveTradeUp = findViewById(R.id.txtHaveTradeUp);
        txtSum = findViewById(R.id.txtSum);
        txtConfirm = findViewById(R.id.txtConfirm);
        // Confirm only closes the screen, because each gift choice has already been posted by
        // requestAddGift or requestDeleteItems.
        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Cart results either rebuild tabs and pages or refresh the current page. A refresh result
     * only starts another cart request.
     */
    @Override
    public void inflateContentViews(Object result) {
        if (result instanceof ShopCartNewBean) {
            shopCartBean = ((ShopCartNewBean) result).data;
            // A response without data leaves the screen and refrashGoods as they are.
            if (shopCartBean == null) {
                return;
            }
            // Only the first promotion is shown. An empty promotion list leaves the screen
            // unchanged.
            if (shopCartBean.change_buy_gift_list.size() > 0) {
                changeBuyGiftListBean = shopCartBean.change_buy_gift_list.get(0);
                if (changeBuyGiftListBean.gift_list != null && changeBuyGiftListBean.gift_list.size() > 0) {
                    mTabNamelst.clear();
                    tradeUpList = new ArrayList<>();
                    tradeUpList.addAll(changeBuyGiftListBean.gift_list);
                    for (int i = 0; i < changeBuyGiftListBean.gift_list.size(); i++) {
                        // Tab label per tier, e.g. valid_price 199 gives "满199换购".
                        mTabNamelst.add("满" + changeBuyGiftListBean.gift_list.get(i).valid_price + "换购");
                    }

                }
                // With no tiers nothing is drawn. The flag is cleared so a later load with tiers
                // rebuilds fully.
                if (changeBuyGiftListBean.gift_list == null || changeBuyGiftListBean.gift_list.isEmpty()) {
                    refrashGoods = false;
                    return;
                }
                // The counter comes from the first tier only, e.g. gift_num 3 and surplus_num 1
                // show "已换购2 /" and "3件".
                txtHaveTradeUp.setText("已换购" + (changeBuyGiftListBean.gift_list.get(0).gift_num - changeBuyGiftListBean.gift_list.get(0).surplus_num) + " /");
                txtSum.setText(changeBuyGiftListBean.gift_list.get(0).gift_num + "件");
                // refrashGoods is set by requestAddGift and requestDeleteItems. When it is set,
                // the reload only refreshes the visible page with its own tier instead of rebuilding the
                // tabs and pager. It is cleared here so the next plain load rebuilds everything.
                if (refrashGoods) {
                    ((ShopCarTradeUpFragement) currentFragment).refrashGoods(changeBuyGiftListBean.gift_list.get(currIndex));
                    refrashGoods = false;
                } else {
                    initTabView();
                    initViewPager();
                }
            }
        } else if (result instanceof ShopCartRefresh) {
            requestShopCar();
        }

    }

    /**
     * Builds one fragment per tier and passes the tier as a parcelable under "giftListBean", which
     * the fragment reads in onCreateView. It appends to views, so views must be a fresh list
     * first. tradeUpList is not empty here because inflateContentViews returns earlier when there
     * are no tiers.
     */
    private void initFragment() {
        for (int i = 0; i < tradeUpList.size(); i++) {
            ShopCarTradeUpFragement fragement = new ShopCarTradeUpFragement();
            Bundle bundle = new Bundle();
            bundle.putParcelable("giftListBean", tradeUpList.get(i));
            fragement.setArguments(bundle);
            views.add(fragement);
        }
        currentFragment = views.get(0);
    }

    /**
     * The first call creates the adapter. Later calls swap in the new fragment list and bump
     * generation so getItemId yields new ids, and FragmentPagerAdapter then builds new pages
     * instead of reattaching old fragments. Jumping to page 0 matches initTabView resetting
     * currIndex to 0.
     */
    private void initViewPager() {
        views = new ArrayList<Fragment>();
        initFragment();
        if (viewPagerAdapter == null) {
            // Keeps up to four pages on each side of the current one alive, so their fragments
            // keep their views and adapters.
            viewpager.setOffscreenPageLimit(4);
            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), views);
            viewpager.setAdapter(viewPagerAdapter);
        } else {
            viewPagerAdapter.mFragmentList = views;
            viewPagerAdapter.generation++;
            viewPagerAdapter.notifyDataSetChanged();
            viewpager.setCurrentItem(0, false);
        }
        // Setting the listener again replaces the one from an earlier rebuild.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((TextView) layoutOrderTab.getChildAt(currIndex).findViewById(R.id.tv_tab_name)).setTextColor(Color.parseColor("#000000"));
                layoutOrderTab.getChildAt(currIndex).findViewById(R.id.indic).setVisibility(View.GONE);
                // The pager does not call onPause or onResume on its pages, so they are called
                // here directly. This drives the fragments' tracking hooks for the page left and
                // the page shown.
                lastFragment = views.get(currIndex);
                lastFragment.onPause();// 暂停当前tab
                ((TextView) layoutOrderTab.getChildAt(position).findViewById(R.id.tv_tab_name)).setTextColor(Color.parseColor("#c80f3c"));
                layoutOrderTab.getChildAt(position).findViewById(R.id.indic).setVisibility(View.VISIBLE);
                currIndex = position;
                currentFragment = views.get(position);
                currentFragment.onResume(); // 启动目标tab的onResume()

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds one equally weighted tab per name with the first one highlighted. It must run before
     * initViewPager's listener reads tabs by currIndex.
     */
    private void initTabView() {
        currIndex = 0;
        int count = mTabNamelst.size();
        LinearLayout.LayoutParams layoutParams_tab = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams_tab.gravity = Gravity.CENTER;
        layoutParams_tab.weight = 1.0f;
        layoutOrderTab.removeAllViews();
        for (int i = 0; i < count; i++) {
            LinearLayout layout_tab = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_trade_up_tab_name, null);
            TextView tabName = (TextView) layout_tab.findViewById(R.id.tv_tab_name);
            View indicView = layout_tab.findViewById(R.id.indic);
            tabName.setText(mTabNamelst.get(i));
            layout_tab.setLayoutParams(layoutParams_tab);
            if (i == 0) {
                tabName.setTextColor(Color.parseColor("#c80f3c"));
                indicView.setVisibility(View.VISIBLE);
            } else {
                tabName.setTextColor(Color.parseColor("#000000"));
                indicView.setVisibility(View.GONE);
            }
            // The tag holds the tab's index for the shared click lambda.
            layout_tab.setTag(i);
            layout_tab.setOnClickListener(v -> {
                int pos = (int) v.getTag();
                // When the page changes, setCurrentItem notifies onPageSelected, which already
                // moves the highlight and currIndex. Either way the click ends with tab pos
                // highlighted and currIndex equal to pos.
                viewpager.setCurrentItem(pos);
                ((TextView) layoutOrderTab.getChildAt(currIndex).findViewById(R.id.tv_tab_name)).setTextColor(Color.parseColor("#000000"));
                layoutOrderTab.getChildAt(currIndex).findViewById(R.id.indic).setVisibility(View.GONE);
                ((TextView) layoutOrderTab.getChildAt(pos).findViewById(R.id.tv_tab_name)).setTextColor(Color.parseColor("#c80f3c"));
                layoutOrderTab.getChildAt(pos).findViewById(R.id.indic).setVisibility(View.VISIBLE);
                currIndex = pos;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            layoutOrderTab.addView(layout_tab);
        }
    }

    /**
     * Serves the prebuilt fragments from mFragmentList instead of creating them in getItem.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager fm;// 需要一个FragmentManager
        private List<Fragment> mFragmentList;// 保存传过来的Fragment集合
        private long generation;

        ViewPagerAdapter(FragmentManager fm, List<Fragment> mFragmentList) {
            super(fm);
            this.fm = fm;
            this.mFragmentList = mFragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f = mFragmentList.get(position);
            return f;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Shifts generation above the position, e.g. generation 1 at position 2 gives 65538. Ids
         * differ per rebuild and stay distinct for positions below 65536.
         */
        @Override
        public long getItemId(int position) {
            return (generation << 16) + position;
        }

        /**
         * Fragments from a replaced list are not found and report POSITION_NONE, so
         * notifyDataSetChanged removes their pages.
         */
        @Override
        public int getItemPosition(Object object) {
            int index = mFragmentList.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabNamelst.get(position);
        }
    }

    /**
     * Adds one unit of the chosen product to the normal cart under the shown promotion. Setting
     * the flag first makes the next cart load refresh the current page in place.
     */
    public void requestAddGift(String productId, ArrayList<String> numLst) {
        refrashGoods = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("num", "1");
        params.put("cart_type", "normal");
        params.put("item_type", "goods");
        params.put("promotion_id", changeBuyGiftListBean.promotion_id);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ShopCarRefreshParser.class, params, HttpType.SHOPCART_ADDGIFT, 100);
    }

    public void requestDeleteItems(String cartType, ArrayList<String> numLst) {
        refrashGoods = true;
        // fastjson serializes the ids as a JSON array, e.g. ["12"].
        String num = JSONObject.toJSONString(numLst);
        HashMap<String, String> params = new HashMap<>();
        params.put("cart_type", cartType);
        params.put("cart_item_ids", num);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ShopCarRefreshParser.class, params, HttpType.SHOPCART_DELETE, 100);
    }
}
