/*
 * Shows a follow-us screen with a QR code: the "from" extra picks the image and its caption, and
 * the close icon finishes the activity.
 */
package com.dordavik;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 主页扫码关注
 */
public class HomeCodeShowActivity extends BaseActivity{

    private RelativeLayout homecodeshow_body;
    private RelativeLayout webview_body;
    private ImageView iv_close;
    private ImageView iv_2dshow;
    /**
     * Read from the launching Intent in initialize, with -1 as the default when the extra is
     * absent.
     */
    private int from;
    private TextView tv_showtext;

    @Override
    protected void initialize() {

        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = false;
        mHasNavigateBar = false;
        footerstyle = 2;
        mShowBody = true;
        isShowLoadingPage = false;
        // Read here, before process runs, so that process can choose the image from it.
        from=getIntent().getIntExtra("from",-1);
    }

    @Override
    protected View createLinearBody() {
        homecodeshow_body=(RelativeLayout)getLayoutInflater().inflate(R.layout.homecodeshow_body,null);
        iv_2dshow=(ImageView)homecodeshow_body.findViewById(R.id.iv_2dshow);
        iv_close=(ImageView)homecodeshow_body.findViewById(R.id.iv_close);
        tv_showtext=(TextView)homecodeshow_body.findViewById(R.id.tv_showtext);
        return homecodeshow_body;
    }

    @Override
    public void inflateContentViews(Object data) {
    }

    @Override
    protected void requestNetData() {
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        // Only a value of 1 shows the WeChat code and caption; any other value, including the
        // default -1, shows the Weibo code and caption.
        if(from==1){
            iv_2dshow.setImageResource(R.drawable.aimerweixinercode);
            tv_showtext.setText("请扫描微信二维码关注我们");
        }else{
            iv_2dshow.setImageResource(R.drawable.aimerweiboercode);
            tv_showtext.setText("请扫描微博二维码关注我们");
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is finished before the click is passed to the analytics helper.
                HomeCodeShowActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
