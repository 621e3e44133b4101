/*
 * Shows a horizontally scrolling row of round icons with titles and routes taps on them. initView
 * binds the given list to a QuickAdapter whose convert step loads each item's img with Glide and
 * sets its title, then attaches the adapter to the HorizontalListView from the inflated layout. A
 * tap first sends a FirstPageTopIconClick event carrying the tapped title. It then passes type,
 * data and title to TypeArguTools.jump40, and finally reports the click to the Sensors tracker.
 */
package com.ixmenex.auto.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixmenex.auto.R;
import com.ixmenex.auto.home.bean.Home40Bean;
import com.ixmenex.auto.tools.DataPointsUtils;
import com.ixmenex.auto.tools.TypeArguTools;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.bumptech.glide.Glide;
import com.dordavik.pageutil.HorizontalListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圆形图文列表
 */
public class CircleImgTxtView extends LinearLayout {
    public Context context;
    View inflate;

    public CircleImgTxtView(Context context) {
        super(context);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_circleimgtxt_view, this);
    }

    public CircleImgTxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_circleimgtxt_view, this);
    }

    public CircleImgTxtView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_circleimgtxt_view, this);
    }

    /**
     * The same list object backs both the adapter and the click handler, so positions from
     * onItemClick index directly into circleImgTxt.
     */
    public void initView(final ArrayList<Home40Bean.HomeData.HomeDataItem.CircleImgTxt> circleImgTxt) {
        HorizontalListView hlv_circleimgtxt = (HorizontalListView) inflate.findViewById(R.id.hlv_circleimgtxt);
        QuickAdapter<Home40Bean.HomeData.HomeDataItem.CircleImgTxt> circleImgTxtQuickAdapter = new QuickAdapter<Home40Bean.HomeData.HomeDataItem.CircleImgTxt>(context, R.layout.home40_circleimgtxt_item, circleImgTxt) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Home40Bean.HomeData.HomeDataItem.CircleImgTxt item) {
                // When img is null or empty, any pending load is replaced and the ImageView is
                // cleared.
                ImageView iv_circleimgicon = helper.getView(R.id.iv_circleimgicon);
                if (!TextUtils.isEmpty(item.img)) {
                    Glide.with(context).load(item.img).into(iv_circleimgicon);
                } else {
                    Glide.with(context).load((String) null).into(iv_circleimgicon);
                }
                // The title is set for every item, whether or not it has an image.
                helper.setText(R.id.tv_circleimgtext,item.title);
            }
        };
        hlv_circleimgtxt.setAdapter(circleImgTxtQuickAdapter);

        hlv_circleimgtxt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A JSONException while building the event is only printed; navigation and
                // tracking below still run.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("top_icon_name", circleImgTxt.get(position).title);
                    DataPointsUtils.sendClickData("FirstPageTopIconClick", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This jump40 call also receives the item's title, unlike the hotspot and image
                // clicks that pass only type and data.
                TypeArguTools.getInstance(context).jump40(circleImgTxt.get(position).type, circleImgTxt.get(position).data, circleImgTxt.get(position).title);
                SensorsDataAutoTrackHelper.trackListView(parent,view,position);
            }
        });
    }
}
