/*
 * Shows the home service entries as a horizontal list of image tiles, three per screen width, and
 * routes taps on them. initView sizes the HorizontalListView, binds the list through a
 * QuickAdapter that sizes each tile and fills its image and title, then attaches a click listener.
 * A tap sends a data point with the item's type, id and link. It then calls TypeArguTools.jump40
 * with type, data and title, and notifies the Sensors tracker.
 */
package com.ixmenex.auto.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.home.bean.Home40Bean;
import com.ixmenex.auto.tools.DataPointsUtils;
import com.ixmenex.auto.tools.TypeArguTools;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.bumptech.glide.Glide;
import com.dordavik.pageutil.HorizontalListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 首页服务
 */
public class IndexServiceView extends LinearLayout {
    public Context context;
    View inflate;
    HorizontalListView hlv_indexservice;
    public IndexServiceView(Context context) {
        super(context);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_indexservice_view, this);
    }

    public IndexServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_indexservice_view, this);
    }

    public IndexServiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_indexservice_view, this);
    }

    public void initView(final ArrayList<Home40Bean.HomeData.HomeDataItem.IndexService> indexService) {
        // The layout is inflated into this view, so searching this view finds the same list that
        // the inflate field would.
        hlv_indexservice = (HorizontalListView) findViewById(R.id.hlv_indexservice);
        // The row height is 125/750 of the screen width, so a 1080 px wide screen gives 180 px.
        hlv_indexservice.getLayoutParams().height = (Constant.screenWidth * 125/750);

        QuickAdapter<Home40Bean.HomeData.HomeDataItem.IndexService> indexServiceQuickAdapter = new QuickAdapter<Home40Bean.HomeData.HomeDataItem.IndexService>(context, R.layout.home40_indexservice_item, indexService) {
            @Override
            protected void convert(BaseAdapterHelper helper, Home40Bean.HomeData.HomeDataItem.IndexService item) {
                // A null entry leaves the recycled tile's views as they were.
                if (item == null) {
                    return;
                }
                helper.setText(R.id.tv_tagtitle,item.title);

                ImageView iv_icon = (ImageView) helper.getView(R.id.iv_icon);
                RelativeLayout rl_hometags = (RelativeLayout) helper.getView(R.id.rl_hometags);
                // Each tile is one third of the screen width and the same height as the list, so
                // exactly three fit across; at 1080 px that is 360 by 180.
                rl_hometags.getLayoutParams().width = (Constant.screenWidth/3);
                rl_hometags.getLayoutParams().height = (Constant.screenWidth*125/750);

                Glide.with(context).load(item.img).into(iv_icon);
            }
        };
        hlv_indexservice.setAdapter(indexServiceQuickAdapter);
        hlv_indexservice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index straight into indexService, the same list the adapter shows, and
                // each entry's data must be non-null here because id and link are read directly.
                DataPointsUtils.sendCommonClick(indexService.get(position).type, indexService.get(position).data.id, indexService.get(position).data.link);
                TypeArguTools.getInstance(context).jump40(indexService.get(position).type, indexService.get(position).data, indexService.get(position).title);
                        SensorsDataAutoTrackHelper.trackListView(parent,view,position);
            }
        });
    }
}
