/*
 * Supplies a ViewPager with crowdfunding cards built from a list of CrowdFundingItem beans. With
 * more than one item, the pager is told there are Integer.MAX_VALUE pages, and each page position
 * wraps back onto the list by modulo, so swiping keeps going. instantiateItem inflates a card,
 * stores its child views in the adapter's fields, sizes the image from the screen density, fills
 * the card from the item and adds it to the container; destroyItem takes it out again. Tapping a
 * card logs the click and opens CrowdFundingDetailActivity for that item's crowdfunding_id.
 */
package com.ixmenex.auto.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.home.bean.Home40Bean;
import com.ixmenex.auto.home.view.CrowdFundingProgressView;
import com.ixmenex.auto.tools.DataPointsUtils;
import com.bumptech.glide.Glide;
import com.telbetra.CrowdFundingDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class CrowdfundingAdapter extends PagerAdapter {
    private Context context;
    ArrayList<Home40Bean.HomeData.HomeDataItem.CrowdFunding.SubCrowdFunding.CrowdFundingItem> crowdFundinglist;

    public CrowdfundingAdapter(Context context, ArrayList<Home40Bean.HomeData.HomeDataItem.CrowdFunding.SubCrowdFunding.CrowdFundingItem> crowdFundinglist) {
        this.context = context;
        this.crowdFundinglist = crowdFundinglist;
    }

    /**
     * A single item gives exactly one fixed page; any other size reports Integer.MAX_VALUE pages,
     * and instantiateItem folds each position back into the list.
     */
    @Override
    public int getCount() {
        if (crowdFundinglist.size() == 1) {
            return 1;
        } else {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * instantiateItem returns the inflated view itself as the page key, so an identity comparison
     * is all that is needed here.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Folds the pager position onto the list: with 3 items, position 7 becomes item 1.
        int realPosition = position % crowdFundinglist.size();
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.home40_crowdfunding_item, container, false);
        // These fields are shared by every page and overwritten on each call, so afterwards they
        // refer only to the most recently built page; the click handler therefore looks its item
        // up from the view tag instead.
        ll_gourpview = view.findViewById(R.id.ll_gourpview);
        rl_topview = view.findViewById(R.id.rl_topview);
        iv_crowdfunding_headimg = view.findViewById(R.id.iv_crowdfunding_headimg);
        tv_leftdays = view.findViewById(R.id.tv_leftdays);
        iv_crowdfunding_desimg = view.findViewById(R.id.iv_crowdfunding_desimg);
        iv_crowdfunding_desname = view.findViewById(R.id.iv_crowdfunding_desname);
        tv_crowdfunding_name = view.findViewById(R.id.tv_crowdfunding_name);
        tv_crowdfunding_price = view.findViewById(R.id.tv_crowdfunding_price);
        tv_crowdfunding_count = view.findViewById(R.id.tv_crowdfunding_count);
        rl_crowdfunding_gozhongchou = view.findViewById(R.id.rl_crowdfunding_gozhongchou);
        progressView = view.findViewById(R.id.progressView);
        // The real list index travels on the tag, so the handler finds the item this card was
        // built for, whichever page was built last.
        ll_gourpview.setTag(realPosition);
        ll_gourpview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                final Home40Bean.HomeData.HomeDataItem.CrowdFunding.SubCrowdFunding.CrowdFundingItem temp = crowdFundinglist.get(pos);
                // Logs the click with the item's id, then starts the detail screen with the same
                // id in the crowdfunding_id extra; the Sensors call records the tap on the view.
                DataPointsUtils.sendCommonClick("众筹商品详情", temp.crowdfunding_id, "");
                Intent intent = new Intent();
                intent.putExtra("crowdfunding_id", temp.crowdfunding_id);
                intent.setClass(context, CrowdFundingDetailActivity.class);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Home40Bean.HomeData.HomeDataItem.CrowdFunding.SubCrowdFunding.CrowdFundingItem temp = crowdFundinglist.get(realPosition);
        // The image is 235 dp wide with a 235:291 aspect. At density 2.0 that is 470 px wide and
        // 470*291/235 = 582 px tall, and the container becomes 582 + 256 = 838 px tall, leaving
        // 128 dp below the image.
        int showwidth = (int) (235 * Constant.density);
        int showheight = showwidth * 291 / 235;
        container.getLayoutParams().height = (int) (showheight + 128 * Constant.density);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(showwidth, showheight);
        iv_crowdfunding_headimg.setLayoutParams(layoutparams);
        rl_topview.getLayoutParams().width = showwidth;
        rl_topview.getLayoutParams().height = showheight;
        Glide.with(context).load(temp.img_path).into(iv_crowdfunding_headimg);
        Glide.with(context).load(temp.des_img).into(iv_crowdfunding_desimg);
        // remaining_time is read as a number of seconds and shown as whole days through
        // formatTime.
        tv_leftdays.setText("剩余" + formatTime(Long.valueOf(temp.remaining_time)));
        iv_crowdfunding_desname.setText("设计师：" + temp.des_name);
        tv_crowdfunding_name.setText(temp.crowdfunding_name);
        tv_crowdfunding_price.setText(context.getResources().getString(R.string.yuan) + temp.crowdfunding_price);
        tv_crowdfunding_count.setText("已筹" + temp.crowdfunding_count + "件");
        progressView.setProgressValue(temp.rate_of_progress);
        // The pager only keeps the returned object, so the view has to be attached to the
        // container here before it can be seen.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the same view that instantiateItem added and returned as the page key.
        container.removeView((View) object);
    }

    private View ll_gourpview;
    private RelativeLayout rl_topview;
    ImageView iv_crowdfunding_headimg;
    TextView tv_leftdays;
    ImageView iv_crowdfunding_desimg;
    TextView iv_crowdfunding_desname;
    TextView tv_crowdfunding_name;
    TextView tv_crowdfunding_price;
    TextView tv_crowdfunding_count;
    RelativeLayout rl_crowdfunding_gozhongchou;
    CrowdFundingProgressView progressView;

    /**
     * Converts seconds to whole days by integer division, dropping the remainder: 200000 seconds
     * gives 2天, and anything under 86400 gives 0天.
     */
    public static String formatTime(Long l) {
        String str = "" + l / (60 * 60 * 24);
        return str + "天";
    }
}
