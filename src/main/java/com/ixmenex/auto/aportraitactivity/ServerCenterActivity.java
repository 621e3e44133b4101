/*
 * Serves as a menu of customer service entries. initView looks up six clickable views and gives
 * all of them one shared listener, which branches on the clicked view's id. Four entries open
 * WebViewActivity with a title and a url extra, one opens FeedbackActivity, and one opens the
 * phone dialer with a fixed number. After the switch, every click is reported to the Sensors Data
 * analytics helper, whether or not its id was handled.
 */
package com.ixmenex.auto.aportraitactivity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import permission.PermissionActivity;

public class ServerCenterActivity extends BaseActivity{
    private LinearLayout servercenter_body;
    /**
     * These are typed as View because only setOnClickListener is called on them; the service
     * number view alone is cast to Button.
     */
    private View btn_feedback,btn_payway,btn_gcancelorder,btn_farezc,btn_takecare;
    private Button btn_servernumber;
    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = false;
        footerstyle = 1;
        mShowBody = true;
        isShowLoadingPage = false;

    }
    /**
     * A single listener serves all six entries. Each click builds a fresh Intent, and the switch
     * on the view id picks the target. An id not listed starts nothing but is still tracked.
     */
    View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent i = new Intent();
            int id = view.getId();
            switch (id) {
                // Each web entry passes the page title and address as string extras under the keys
                // "title" and "url".
                case R.id.btn_farezc://运费规则
                    i.setClass(ServerCenterActivity.this,WebViewActivity.class);
                    i.putExtra("title", "运费政策");
                    i.putExtra("url", "https://m.shop.example/#/aboutUs/detail/yunfei/%E8%BF%90%E8%B4%B9%E6%94%BF%E7%AD%96");
                    startActivity(i);
                    break;
                // This is the only entry that opens a native screen, and it passes no extras.
                case R.id.btn_feedback:
                    i.setClass(ServerCenterActivity.this,FeedbackActivity.class);
                    startActivity(i);
                    break;
                case R.id.btn_gcancelorder://修改取消订单
                    i.setClass(ServerCenterActivity.this,WebViewActivity.class);
                    i.putExtra("title", "取消和修改订单");
                    i.putExtra("url", "https://m.shop.example/#/aboutUs/detail/gaidingdan/%E6%9B%B4%E6%94%B9%E5%8F%96%E6%B6%88%E8%AE%A2%E5%8D%95");
                    startActivity(i);
                    break;
                case R.id.btn_payway://支付方式
                    i.setClass(ServerCenterActivity.this,WebViewActivity.class);
                    i.putExtra("title", "支付方式");
                    i.putExtra("url", "https://m.shop.example/#/aboutUs/detail/zhifu/%E6%94%AF%E4%BB%98%E6%96%B9%E5%BC%8F");
                    startActivity(i);
                    break;
                case R.id.btn_takecare://签收注意事项
                    i.setClass(ServerCenterActivity.this,WebViewActivity.class);
                    i.putExtra("title", "签收注意事项");
                    i.putExtra("url", "https://m.shop.example/#/aboutUs/detail/qianshou/%E7%AD%BE%E6%94%B6%E6%B3%A8%E6%84%8F%E4%BA%8B%E9%A1%B9");
                    startActivity(i);
                    break;
                case R.id.btn_servernumber://联系客服
                    // checkPermission gets a callback with two empty methods, the phone permission
                    // rationale string, request code 112 and CALL_PHONE.
                    checkPermission( new PermissionActivity.CheckPermListener() {
                        @Override
                        public void superPermission() {

                        }
                        @Override
                        public void checkAgin() {

                        }
                    }, R.string.perm_phone, 112,
                            Manifest.permission.CALL_PHONE );
                    // ACTION_DIAL opens the dialer with the number filled in, and the user still
                    // has to place the call.
                    Intent intent = new Intent( Intent.ACTION_DIAL, Uri.parse( "tel:4000000000" ) );
                    ServerCenterActivity.this.startActivity( intent );
                    break;
            }
            // This runs after the switch, so handled and unhandled clicks are both tracked.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    @Override
    protected void process(Bundle savedInstanceState){
        // super.process runs first, then the title is set, then the views are wired.
        super.process(savedInstanceState);
        editHeader();
        initView();
        doListener();
    }

    /**
     * Each findViewById result is used straight away, so an id missing from the layout makes
     * setOnClickListener throw a NullPointerException.
     */
    private void initView() {
        btn_feedback=findViewById(R.id.btn_feedback);
        btn_payway=findViewById(R.id.btn_payway);
        btn_gcancelorder=findViewById(R.id.btn_gcancelorder);
        btn_farezc=findViewById(R.id.btn_farezc);
        btn_takecare=findViewById(R.id.btn_takecare);
        btn_servernumber = (Button) findViewById(R.id.btn_servernumber);

        btn_farezc.setOnClickListener(mListener);
        btn_feedback.setOnClickListener(mListener);
        btn_gcancelorder.setOnClickListener(mListener);
        btn_payway.setOnClickListener(mListener);
        btn_servernumber.setOnClickListener(mListener);
        btn_takecare.setOnClickListener(mListener);
    }

    /**
     * Empty; every listener is attached in initView.
     */
    private void doListener() {

    }

    @Override
    protected View createScrollBody() {
        /* 显示Body */
        servercenter_body = (LinearLayout) getLayoutInflater().inflate(R.layout.servercenter_body,null);
        return servercenter_body;
    }

    /**
     * Unlike the other pages here, the title comes from a literal rather than a string resource.
     */
    private void editHeader() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("服务中心");
    }

    @Override
    protected void requestNetData() {

    }
}
