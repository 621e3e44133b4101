/*
 * Shows a three-page swipeable "discover" screen: each page is a FaxianFragment whose "type"
 * argument selects its content, with tab labels above and a sliding indicator bar below them.
 * process builds the fragments, then initViewPager wires the adapter and the scroll listener, then
 * initListener makes the labels switch pages. Page changes recolour the labels through show and
 * track the visible fragment in currentFragment. onResume uses currentFragment to reload that page
 * when the shared ZanAndPingManager refresh flag is set.
 */
package com.dordavik;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.ZanAndPingManager;
import com.dordavik.fragment.FaxianFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * @Description:发现页面
 */
public class FaxianActivity extends BaseActivity{

    private ViewPager vp_faxianlist;
    /**
     * Page count; the indicator width and offset are also computed as fractions of the screen
     * width divided by this.
     */
    private final int SIZE = 3;
    private TextView tv_huati;//话题
    private TextView tv_jingxuan;//精选
    private TextView tv_zhuanji;//专辑
    private TextView tv_shequ;//社区
    private TextView tv_tashuo;
    //当前选中的Fragment
    private FaxianFragment currentFragment;
    //三个pager页面
    private FaxianFragment[] fragments = new FaxianFragment[SIZE];
    /**
     * Indicator bar under the labels; its width is set once in createLinearBody and its leftMargin
     * on every scroll step.
     */
    private View indic;
    private LinearLayout faxianactivity_body;
    /**
     * Layout params of indic, reused and re-read on each scroll step so that width and margin
     * edits apply to the same object.
     */
    private ViewGroup.MarginLayoutParams marginLayoutParams;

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
    protected View createLinearBody() {
        faxianactivity_body = (LinearLayout) getLayoutInflater().inflate(R.layout.faxianactivity_body, null);
        vp_faxianlist = (ViewPager) faxianactivity_body.findViewById(R.id.vp_faxianlist);
        indic = faxianactivity_body.findViewById(R.id.indic);
        tv_jingxuan = (TextView) faxianactivity_body.findViewById(R.id.tv_jingxuan);
        tv_zhuanji = (TextView) faxianactivity_body.findViewById(R.id.tv_zhuanji);
        tv_huati = (TextView) faxianactivity_body.findViewById(R.id.tv_huati);
        tv_shequ = (TextView) faxianactivity_body.findViewById(R.id.tv_shequ);
        tv_tashuo = (TextView) faxianactivity_body.findViewById(R.id.tv_tashuo);
        // The indicator spans one page's share of the screen: with a screenWidth of 1080 and SIZE
        // 3 it is 360 px wide.
        marginLayoutParams = (ViewGroup.MarginLayoutParams) indic.getLayoutParams();
        marginLayoutParams.width = Constant.screenWidth / SIZE;
        indic.setLayoutParams(marginLayoutParams);

        return faxianactivity_body;
    }

    private void initViewPager() {
        // The limit is above the page count, so all three fragments stay alive and keep their
        // state while the user swipes.
        vp_faxianlist.setOffscreenPageLimit(6);
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the fragments built in process, so the array must be filled before the
                // adapter is set.
                return fragments[position];
            }

            @Override
            public int getCount() {
                return SIZE;
            }
        };
        vp_faxianlist.setAdapter(adapter);
        vp_faxianlist.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                marginLayoutParams = (ViewGroup.MarginLayoutParams) indic.getLayoutParams();
                // Moves the indicator in step with the swipe: at position 1 with positionOffset
                // 0.5 and a 1080 px screen, leftMargin is 1.5 * 1080 / 3 = 540.
                float leftMargin = (position + positionOffset) * Constant.screenWidth / SIZE;
                marginLayoutParams.leftMargin = (int) leftMargin;
                indic.setLayoutParams(marginLayoutParams);
            }
            @Override
            public void onPageSelected(int position) {
                // Only a settled page selection recolours the labels; scrolling alone moves just
                // the indicator.
                show(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        vp_faxianlist.setCurrentItem(0);
        // Page 0 is shown first, so it is also the fragment onResume refreshes until the user
        // switches pages.
        currentFragment = fragments[0];
    }

    /**
     * Marks the label for the given page with R.color.pink and resets the rest to #333333, then
     * records that page's fragment as currentFragment.
     */
    private void show(int position) {
        switch (position) {
            case 0:
                // Page 0 highlights tv_shequ, although tv_huati also opens page 0.
                tv_shequ.setTextColor(getResources().getColor(R.color.pink));
                tv_jingxuan.setTextColor(Color.parseColor("#333333"));
                tv_zhuanji.setTextColor(Color.parseColor("#333333"));
                tv_huati.setTextColor(Color.parseColor("#333333"));
                tv_tashuo.setTextColor(Color.parseColor("#333333"));
                break;
            case 1:
                tv_jingxuan.setTextColor(getResources().getColor(R.color.pink));
                tv_zhuanji.setTextColor(Color.parseColor("#333333"));
                tv_huati.setTextColor(Color.parseColor("#333333"));
                tv_shequ.setTextColor(Color.parseColor("#333333"));
                tv_tashuo.setTextColor(Color.parseColor("#333333"));
                break;
            case 2:
                tv_jingxuan.setTextColor(Color.parseColor("#333333"));
                tv_zhuanji.setTextColor(getResources().getColor(R.color.pink));
                tv_huati.setTextColor(Color.parseColor("#333333"));
                tv_shequ.setTextColor(Color.parseColor("#333333"));
                tv_tashuo.setTextColor(Color.parseColor("#333333"));
                break;
            case 3:
                tv_jingxuan.setTextColor(Color.parseColor("#333333"));
                tv_zhuanji.setTextColor(Color.parseColor("#333333"));
                tv_shequ.setTextColor(getResources().getColor(R.color.pink));
                tv_huati.setTextColor(Color.parseColor("#333333"));
                tv_tashuo.setTextColor(Color.parseColor("#333333"));
                break;
            case 4:
                tv_jingxuan.setTextColor(Color.parseColor("#333333"));
                tv_zhuanji.setTextColor(Color.parseColor("#333333"));
                tv_huati.setTextColor(Color.parseColor("#333333"));
                tv_tashuo.setTextColor(getResources().getColor(R.color.pink));
                tv_shequ.setTextColor(Color.parseColor("#333333"));
                break;

        }
        // Keeps currentFragment in line with swipes, so that onResume refreshes the visible page.
        currentFragment = fragments[position];
        Log.i("fragment", currentFragment.toString());
    }

    @Override
    public void inflateContentViews(Object data) {
    }


    @Override
    protected void requestNetData() {

    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // The base class runs first, and this method relies on the views found in
        // createLinearBody.
        super.process(savedInstanceState);
        ((TextView) FaxianActivity.this.findViewById(R.id.tv_title)).setText("发现");
        // The fragments must exist before initViewPager, because the adapter hands out these array
        // entries.
        fragments[0] = new FaxianFragment();
        fragments[1] = new FaxianFragment();
        fragments[2] = new FaxianFragment();
        currentFragment = fragments[0];
        // Each page gets its own "type" argument: page 0 gets "3", page 1 gets "1" and page 2 gets
        // "2".
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "3");//社区
        fragments[0].setArguments(bundle1);
        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "1");//精选
        fragments[1].setArguments(bundle2);
        Bundle bundle3 = new Bundle();
        bundle3.putString("type", "2");//专辑
        fragments[2].setArguments(bundle3);
        Bundle bundle4 = new Bundle();
        bundle4.putString("type", "4");
        initViewPager();
        initListener();
    }

    private void initListener() {
        // tv_huati and tv_shequ both select page 0; setting the item explicitly also sets
        // currentFragment, in case no page-selected callback fires.
        tv_huati.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vp_faxianlist.setCurrentItem(0);
                currentFragment = fragments[0];
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_jingxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vp_faxianlist.setCurrentItem(1);
                currentFragment = fragments[1];
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_zhuanji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vp_faxianlist.setCurrentItem(2);
                currentFragment = fragments[2];
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_shequ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vp_faxianlist.setCurrentItem(0);
                currentFragment = fragments[0];
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_tashuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vp_faxianlist.setCurrentItem(4);
                // ViewPager clamps an index past the last page, so with three pages a request for
                // 4 lands on 2, and this reads back 2.
                currentFragment = fragments[vp_faxianlist.getCurrentItem()];
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    protected void onResume() {
        // The flag lives in a shared manager instance, and it is cleared after one refresh so the
        // page reloads only once per change.
        if (ZanAndPingManager.getInstance(FaxianActivity.this).isRefresh()) {
            currentFragment.refreshData();
            ZanAndPingManager.getInstance(FaxianActivity.this).setRefresh(false);//还原状态
        }
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String userSession = SharedPreferencesTools.getInstance(FaxianActivity.this).getUsersession();
        // Opens the comment writer only for request 1001 with a non-blank user session; resultCode
        // is not consulted.
        if(requestCode==1001&&userSession!=null&&!"".equals(userSession.trim())){
            Intent intent = new Intent();
            intent.setClass(FaxianActivity.this, ShaiTuWriteCommentActivity.class);
            startActivity(intent);
        }
    }
}
