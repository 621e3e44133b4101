/*
 * Shows a one-line notice whose text and colours come from NoticeBar data, with a close icon that
 * hides it. Call initView after construction to fill the text, text colour and background and to
 * wire the close icon.
 */
package com.ixmenex.auto.home.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.home.bean.Home40Bean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

//通知栏view
public class NoticeBarView extends LinearLayout {
    public Context context;
    View inflate;

    public NoticeBarView(Context context) {
        super(context);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_noticebar_view, this);
    }

    public NoticeBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_noticebar_view, this);
    }

    public NoticeBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_noticebar_view, this);
    }

    public void initView(Home40Bean.HomeData.HomeDataItem.NoticeBar noticeBar) {
        TextView tv_notice=inflate.findViewById(R.id.tv_notice);
        tv_notice.setText(noticeBar.text);
        // A TextView's marquee only runs while the view is selected; this has an effect only if
        // the layout gives tv_notice marquee ellipsizing.
        tv_notice.setSelected(true);
        // Both colour strings go through Color.parseColor, which throws IllegalArgumentException
        // for a string it cannot parse, such as a value without the leading '#'.
        tv_notice.setTextColor(Color.parseColor(noticeBar.color));
        inflate.setBackgroundColor(Color.parseColor(noticeBar.background));
        ImageView iv_noticeclose=inflate.findViewById(R.id.iv_noticeclose);
        iv_noticeclose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // inflate is this view itself, because View.inflate returns the root it was given.
                // GONE therefore removes the whole notice bar and frees its space in the parent.
                inflate.setVisibility(GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
