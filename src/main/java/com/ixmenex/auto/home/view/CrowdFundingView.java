/*
 * Sets up the crowdfunding block: a background image sized to the screen and a ViewPager of
 * project pages. initView stores the bean and returns before touching any view when there is no
 * list to show. Otherwise it installs a CrowdfundingAdapter over the list and opens the pager near
 * the middle of the adapter's range.
 */
package com.ixmenex.auto.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.home.adapter.CrowdfundingAdapter;
import com.ixmenex.auto.home.bean.Home40Bean;

/**
 * 众筹
 */
public class CrowdFundingView extends LinearLayout {
    public Context context;
    View inflate;
    private ViewPager vp_crowdfunding;
    private ImageView iv_crowdfundingbg;
    public int mConsumeX;
    Home40Bean.HomeData.HomeDataItem.CrowdFunding crowdFunding;

    public CrowdFundingView(Context context) {
        super(context);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_crowdfunding_view, this);
    }

    public CrowdFundingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_crowdfunding_view, this);
    }

    public CrowdFundingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_crowdfunding_view, this);
    }

    public void initView(Home40Bean.HomeData.HomeDataItem.CrowdFunding crowdFunding) {
        this.crowdFunding = crowdFunding;
        // An early return leaves the pager without an adapter. When crowdFunding is non-null, its
        // data must be non-null too, since data.list is read directly.
        if (crowdFunding == null || crowdFunding.data.list == null || crowdFunding.data.list.size() <= 0) {
            return;
        }
        vp_crowdfunding = (ViewPager) inflate.findViewById(R.id.vp_crowdfunding);
        iv_crowdfundingbg = (ImageView) inflate.findViewById(R.id.iv_crowdfundingbg);

        iv_crowdfundingbg.getLayoutParams().width = Constant.screenWidth;
        // The background is 344 dp tall at full screen width, regardless of the image's own size.
        iv_crowdfundingbg.getLayoutParams().height = (int) (Constant.density * 344);

        CrowdfundingAdapter crowdfundingAdapter = new CrowdfundingAdapter(context, crowdFunding.data.list);
        vp_crowdfunding.setAdapter(crowdfundingAdapter);
        // The page margin is 30 dp, scaled to pixels the same way as the background height.
        vp_crowdfunding.setPageMargin((int) (Constant.density * 30));

        int current = crowdfundingAdapter.getCount() / 2;
        // The pager opens at the largest multiple of the list size not above the middle. With a
        // getCount of 1000 and 3 items, current is 500 and the pager opens at 498.
        vp_crowdfunding.setCurrentItem(current - current % crowdFunding.data.list.size());
    }

}
