/*
 * Shows a horizontally paged image banner that is sized from the screen width and auto-advances,
 * and opens a web page or a product page when a banner is tapped. The constructors inflate the
 * layout into this view; `initView` then finds the pager, configures it, and hands it the banner
 * list. `HomeBannerAdapter` loads each banner's `img` into its page. The click listener indexes
 * that same list, sends a click event, and then picks a destination from the banner's action.
 * `initView` must run after construction, because it relies on the inflated layout.
 */
package com.telbetra.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.tools.CXJsonNode;
import com.ixmenex.auto.tools.DataPointsUtils;
import com.bumptech.glide.Glide;
import com.telbetra.bean.CrowedFundingListInfo;
import com.dordavik.ProductDetailShop2Activity;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CrowdFundingListSwipeView extends LinearLayout {


    /**
     * Inflating with this view as the parent attaches the layout here, and this field holds the
     * returned root.
     */
    View inflate;
    BannerViewPager mBannerViewPager;
    /**
     * Kept so the click listener and the adapter can start activities and load images without
     * another lookup.
     */
    public Context context;
    public CrowdFundingListSwipeView(Context context) {
        super(context);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_indexswipe_view, this);
    }

    public CrowdFundingListSwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_indexswipe_view, this);
    }

    public CrowdFundingListSwipeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_indexswipe_view, this);
    }


    public void initView(ArrayList<CrowedFundingListInfo.CrowedFundingBanner> banner){
        // The banner pager exists only because every constructor has already inflated the layout.
        mBannerViewPager = (BannerViewPager) findViewById(R.id.banner_view);

        int w = Constant.screenWidth;
        // Height keeps a 750:930 ratio to the width. Multiplying before dividing keeps integer
        // precision: a width of 1080 gives 1080*930/750 = 1339.
        int h = w*930/750;
        // The params type has to suit the pager's parent in the inflated layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        mBannerViewPager.setLayoutParams(params);

        // The pager advances every 3000 ms, stops at the last page instead of wrapping, and
        // scrolls over 1000 ms. All configuration is chained before `create(banner)`, which
        // supplies the pages.
        mBannerViewPager.setAdapter(new HomeBannerAdapter())
                .setInterval(3000)
                .setCanLoop(false)
                .setAutoPlay(true)
                .setIndicatorSliderColor(Color.parseColor("#111111"),  Color.parseColor("#ffffff"))
                .setIndicatorGravity(0)
                .setScrollDuration(1000)
                .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                    @Override
                    public void onPageClick(View clickedView, final int position) {

                        // The click event goes out first. A JSON error is only printed, and
                        // navigation still proceeds.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("banner_name",banner.get(position).title);
                            DataPointsUtils.sendClickData("FPBannerClick",jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The position comes from pages built from the list given to `create`, so
                        // that list must keep its entries for as long as the pager shows them.
                        CrowedFundingListInfo.CrowedFundingBanner.CrowedFundingAction action = banner.get(position).action;
                        // With no action, a tap only sends the click event.
                        if(action!=null){
                            if("url".equals(action.value)){
                                String actionparams = action.actionparams;
                                // An empty or null parameter opens nothing.
                                if(TextUtils.isEmpty(actionparams))
                                    return;
                                if(!actionparams.contains("https")&&!actionparams.contains("http")){
                                    Intent intent = new Intent();
                                    intent.setClass(context, WebViewActivity.class);
                                    intent.putExtra("url", "https://"+actionparams+"?nlogin=1");
                                    context.startActivity(intent);
                                }else{
                                    Intent intent = new Intent();
                                    intent.setClass(context, WebViewActivity.class);
                                    intent.putExtra("url", actionparams);
                                    context.startActivity(intent);
                                }
                            }else if("goods".equals(action.value)){

                                String actionparams = action.actionparams;

                                try {
                                    
                                    // For "goods", the parameter must be a JSON object text. Only
                                    // `goods_id` is passed on, and a parse error is printed
                                    // without opening any page.
                                    JSONObject jlistObject = new JSONObject(actionparams);
                                    CXJsonNode node = new CXJsonNode(jlistObject);
                                    String goods_id = node.GetString("goods_id");
                                    node.GetString("goods_name");
                                    node.GetString("goods_img");
                                    node.GetString("goods_mktprice");
                                    node.GetString("goods_price");

                                    Intent intent = new Intent(context, ProductDetailShop2Activity.class);
                                    intent.putExtra("productid", goods_id);
                                    context.startActivity(intent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }


                        }
                    }

                })
                .create(banner);
    }

    /**
     * Every page uses the same item layout, and binding only loads that banner's image.
     */
    class HomeBannerAdapter extends BaseBannerAdapter<CrowedFundingListInfo.CrowedFundingBanner> {
        @Override
        public int getLayoutId(int viewType) {
            return R.layout.home40_indexswipe_item;
        }

        @Override
        protected void bindData(BaseViewHolder<CrowedFundingListInfo.CrowedFundingBanner> holder, CrowedFundingListInfo.CrowedFundingBanner data, int position, int pageSize) {
            ImageView viewById = holder.findViewById(R.id.banner_image);
            Glide.with(context).load(data.img).into(viewById);
        }


    }
}
