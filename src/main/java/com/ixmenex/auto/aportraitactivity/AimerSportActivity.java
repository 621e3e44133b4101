/*
 * Shows a read-only summary of the user's sport data, taken entirely from Intent extras, plus a
 * link that opens an explanatory web page in WebViewActivity. createScrollBody inflates the layout
 * and looks up the views, and process then fills them, so process depends on the body having been
 * created first. Nothing is fetched from the network, and inflateContentViews is left empty.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.NoticeDetail;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AimerSportActivity extends BaseActivity {
    View noticedetail_body;
    String noticeid;
    private String nickname;
    private String nameurl;
    NoticeDetail  noticeDetail;
    private DisplayImageOptions options;
    private TextView tv_name;
    private ImageView iv_head;
    private TextView tv_gongli;
    private TextView tv_yundong;
    private TextView tv_shijian;
    private TextView tv_daka;
    private TextView tv_tru;
    private String sportcount;
    /**
     * Distance arrives as a double; the other figures arrive as strings and are shown as-is.
     */
    private double sportdistance;
    private String sportkcal;
    private String sportduration;

    Button myAimerbtn;
    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = true;
        footerstyle = 2;
        mShowBody = true;
        // No loading page is shown, since every value is already in the Intent.
        isShowLoadingPage = false;

    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);

        // Caches the avatar in memory and on disk, uses RGB_565 to halve bitmap memory, and shows
        // a placeholder drawable until loading finishes.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.user_profile_a)
                .build();

        Intent intent = getIntent();
        nickname = intent.getStringExtra("name");
        nameurl = intent.getStringExtra("nameurl");
        sportcount = intent.getStringExtra("sportcount");
        // A missing "sportdistance" extra defaults to 0.0, which displays as "0.0".
        sportdistance = intent.getDoubleExtra("sportdistance", 0.0);
        sportkcal = intent.getStringExtra("sportkcal");
        sportduration = intent.getStringExtra("sportduration");

        // These views are null unless createScrollBody has already run.
        tv_name.setText(nickname);
        // Divides by 1000 and keeps one decimal: 12345 becomes 123.45, rounds to 123 and prints
        // "12.3"; 12350 becomes 123.5, rounds to 124 and prints "12.4".
        tv_gongli.setText(Math.round(sportdistance/100.0)/10.0+"");
        tv_yundong.setText(sportcount);
        tv_shijian.setText(sportduration);
        tv_daka.setText(sportkcal);
        // imageLoader is inherited from BaseActivity; a null nameurl leaves the loading
        // placeholder in place.
        imageLoader.displayImage(nameurl,
                iv_head, options);
        TextView tv_title =  (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的运动");

        tv_tru.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The web page's address and title are fixed here, not taken from the Intent.
                intent.setClass(AimerSportActivity.this, WebViewActivity.class);
                intent.putExtra("url", "https://old.brand.example/wap/sport160721.shtml");
                intent.putExtra("title", "什么是智能文胸?");
                startActivity(intent);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected View createScrollBody() {
        LayoutInflater inflater = this.getLayoutInflater();
        noticedetail_body = inflater.inflate(R.layout.aimersport_body, null);
        tv_name =  (TextView) noticedetail_body.findViewById(R.id.tv_name);
        iv_head =  (ImageView) noticedetail_body.findViewById(R.id.iv_head);
        tv_gongli =  (TextView) noticedetail_body.findViewById(R.id.tv_gongli);
        tv_yundong =  (TextView) noticedetail_body.findViewById(R.id.tv_yundong);
        tv_shijian =  (TextView) noticedetail_body.findViewById(R.id.tv_shijian);
        tv_daka =  (TextView) noticedetail_body.findViewById(R.id.tv_daka);
        tv_tru =  (TextView) noticedetail_body.findViewById(R.id.tv_tru);

        return noticedetail_body;

    }

    /**
     * Left empty because the page never requests data.
     */
    @Override
    public void inflateContentViews(final Object data) {

    }

}
