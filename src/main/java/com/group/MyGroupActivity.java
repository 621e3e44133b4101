/*
 * Shows the user's group-buy screen as a two-page ViewPager, with the cart fragment on page 0 and
 * the order fragment on page 1. The two title labels and a half-screen-wide indicator bar follow
 * the pager: clicking a label switches pages, swiping moves the bar, and page selection recolours
 * the labels. The launch extra "from" equal to "myaimer" opens the order page first. A
 * RefrashShoppingCarEvent delivered to refrashShoppingCar makes the cart fragment reload its data.
 * createLinearBody must set the pager and the indicator before process calls initViewPager.
 */
package com.group;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.Constant;
import com.group.event.RefrashShoppingCarEvent;
import com.group.fragment.GroupCartFragment;
import com.group.fragment.GroupOrderFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.Subscribe;

public class MyGroupActivity extends BaseActivity {

    // layout
    private View my_group_body_layout;
    private ViewPager vp_myGrouplist;
    /**
     * The indicator bar under the labels, sized to half the screen width; only its left margin
     * changes while paging.
     */
    private View indic;
    private View mybody_laytout;
    private View load_faillayout;
    private View load_layout;
    // layoutparams
    private ViewGroup.MarginLayoutParams marginLayoutParams;
    // group
    private final int SIZE = 2;
    /**
     * Read from the launch intent; only the value "myaimer" changes which page opens first.
     */
    private String from;
    // view
    private TextView tv_group_shoopingcar;
    private TextView tv_group_order;
    /**
     * Slots start with fresh instances, and instantiateItem then replaces them with the instances
     * the pager actually attaches.
     */
    private Fragment[] fragments = new Fragment[SIZE]; //存储fragment实例
    /**
     * Tracks the selected page's fragment and is updated on label clicks, on page selection and at
     * startup.
     */
    private Fragment currentFragment;

    @Override
    public void inflateContentViews(Object param) {

    }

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
        load_layout = findViewById(R.id.load_layout);
        mybody_laytout = findViewById(R.id.body_layout);
        load_faillayout = findViewById(R.id.load_faillayout);

        TextView title_tv_title = (TextView) findViewById(R.id.tv_title);
        title_tv_title.setText("我的拼团");
        // No loading page is used here, so the body is shown at once and the loading and failure
        // layouts are hidden by hand.
        load_layout.setVisibility(View.GONE);
        mybody_laytout.setVisibility(View.VISIBLE);
        load_faillayout.setVisibility(View.GONE);

        tv_group_shoopingcar = (TextView) findViewById(R.id.tv_group_shoopingcar);
        tv_group_order = (TextView) findViewById(R.id.tv_my_group_order);
        //这里是默认显示了第一个fragment
        tv_group_shoopingcar.setTextColor(getResources().getColor(R.color.pink));

        // Both fragments must exist before initViewPager, because the adapter's getItem returns
        // these slots directly.
        fragments[0] = new GroupCartFragment();
        fragments[1] = new GroupOrderFragment();
        initViewPager();
        initListener();
        if (getIntent() != null) {
            from = getIntent().getStringExtra("from");
        }
        // MyGroupSubmitOrderSuccessActivity launches this screen with "myaimer" from its
        // check-order button, so it lands on the order page; onPageSelected then recolours the
        // labels.
        if (!TextUtils.isEmpty(from) && TextUtils.equals("myaimer", from)) {
            vp_myGrouplist.setCurrentItem(1);
            currentFragment = fragments[1];
        }

    }


    @Override
    protected View createLinearBody() {
        // ViewPager
        my_group_body_layout = getLayoutInflater().inflate(R.layout.my_group_activity, null);
        vp_myGrouplist = (ViewPager) my_group_body_layout.findViewById(R.id.vp_faxianlist);
        // ViewPager的指示器
        indic = my_group_body_layout.findViewById(R.id.indic);
        marginLayoutParams = (ViewGroup.MarginLayoutParams) indic.getLayoutParams();
        // One indicator slot per page for the two pages; for example, a 1080 px screen gives a 540
        // px bar.
        marginLayoutParams.width = Constant.screenWidth / 2;
        indic.setLayoutParams(marginLayoutParams);

        return my_group_body_layout;
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // 设置适配器
        vp_myGrouplist.setOffscreenPageLimit(2);
        // FragmentPagerAdapter detaches pages but keeps their fragments, and the offscreen limit
        // of 2 keeps both pages alive anyway.
        vp_myGrouplist.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return SIZE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super.instantiateItem may return a fragment that the FragmentManager already
                // holds, such as after the activity is recreated. The slot is therefore
                // overwritten so that refrashShoppingCar reaches the fragment actually on screen.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments[position] = fragment;
                return fragment;
            }

        });

        // 设置ViewPager以及指示器的滑动监听
        vp_myGrouplist.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                marginLayoutParams = (ViewGroup.MarginLayoutParams) indic
                        .getLayoutParams();
                // The margin follows the finger: position 0 with offset 0.5 on a 1080 px screen
                // gives (0.5 × 1080) / 2 = 270, and position 1 with offset 0 gives 540.
                marginLayoutParams.leftMargin = (int) ((position + positionOffset)
                        * Constant.screenWidth / 2);
                indic.setLayoutParams(marginLayoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                // Runs for swipes and for setCurrentItem calls alike, so the label colours stay in
                // step with the page.
                OnClickFragmentTitle(position);
            }
        });
        vp_myGrouplist.setCurrentItem(0);
        currentFragment = fragments[0];
    }

    /**
     * The selected page's label turns pink and the other becomes #333333; then currentFragment is
     * updated to match.
     */
    private void OnClickFragmentTitle(int position) {
        //初始化所有图标和Fragment
        switch (position) {
            case 0:
                tv_group_shoopingcar.setTextColor(getResources().getColor(R.color.pink));
                tv_group_order.setTextColor(Color.parseColor("#333333"));
                break;
            case 1:
                tv_group_shoopingcar.setTextColor(Color.parseColor("#333333"));
                tv_group_order.setTextColor(getResources().getColor(R.color.pink));
                break;
        }
        currentFragment = fragments[position];
        Log.i("fragment", currentFragment.toString());
    }

    private void initListener() {
        tv_group_shoopingcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the page is switched here; the label recolouring comes from onPageSelected.
                vp_myGrouplist.setCurrentItem(0);
                currentFragment = fragments[0];
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_group_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vp_myGrouplist.setCurrentItem(1);
                currentFragment = fragments[1];
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }

    /**
     * Reloads the cart only if slot 0 holds a GroupCartFragment; paysuccess in
     * MyGroupSubmitOrderSuccessActivity posts this event after a group order is paid.
     */
    @Subscribe
    public void refrashShoppingCar(RefrashShoppingCarEvent event) {
        if (fragments[0] != null && fragments[0] instanceof GroupCartFragment) {
            GroupCartFragment fragment = (GroupCartFragment) fragments[0];
            fragment.requestGroupCartData();
        }
    }
}
