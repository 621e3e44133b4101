/*
 * Shows a single notice: a banner picture and its text body. createLinearBody inflates the body
 * and keeps the picture and text views, process sets up the header and reads the "noticeid" extra,
 * and requestNetData posts that id. The parsed NoticeDetail then arrives in inflateContentViews,
 * which fills the views from the first notice only. The header button leads to the account page
 * when a session is stored, or to login otherwise.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.NoticeDetail;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.parse.NoticeDetailParser;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class NoticeDetailActivity extends BaseActivity {
    View noticedetail_body;
    private ImageView ivPic;
    private TextView tvDesc;
    DisplayImageOptions options;
    String noticeid;
    NoticeDetail noticeDetail;
    Button myAimerbtn;

    /**
     * Title bar and bottom navigation bar shown, footer style 2, no loading page.
     */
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

    /**
     * The request reads noticeid, so it depends on process having run first to read the extra.
     */
    @Override
    protected void requestNetData() {
        requestnoticedetail();
    }

    /**
     * ivPic is used here, so this relies on createLinearBody having already inflated the body.
     */
    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pic_default_notice_banner)
                .build();
        TextView head_text = (TextView) findViewById(R.id.tv_title);
        head_text.setText("活动公告");
        myAimerbtn = (Button)findViewById(R.id.btn_forgetpass);
        myAimerbtn.setBackgroundResource(R.drawable.btn_icon_mine_selector);

        myAimerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A non-blank stored session opens MyAimerActivity on page 11 and records
                // "CURRENTPAGE" as "11"; otherwise it opens LoginHomeActivity. Both intents
                // reorder an existing instance to the front.
                String usersession = SharedPreferencesTools.getInstance(NoticeDetailActivity.this).getUsersession();
                Intent intent = new Intent();
                if (usersession != null && !"".equals(usersession.trim())) {

                    SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "11");
                    intent.putExtra("currentpage", 11);

                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setClass(NoticeDetailActivity.this, MyAimerActivity.class);
                    startActivity(intent);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setClass(NoticeDetailActivity.this, LoginHomeActivity.class);
                    startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        Intent intent = getIntent();
        noticeid = intent.getStringExtra("noticeid");
        // Sizes the banner to the full screen width at a 750:416 ratio; 750 pixels wide gives 416
        // high, and 1080 gives 1080 × 416 / 750 = 599.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivPic.getLayoutParams();
        layoutParams.width = Constant.screenWidth;
        layoutParams.height = Constant.screenWidth * 416 / 750;
    }

    /**
     * Posts the notice id with NoticeDetailParser as the response parser.
     */
    private void requestnoticedetail() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("noticeid", noticeid);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, NoticeDetailParser.class, params,
                HttpType.NOTICES);
    }

    @Override
    protected View createLinearBody() {
        noticedetail_body = getLayoutInflater().inflate(R.layout.noticedetail_body, null);
        ivPic = (ImageView) noticedetail_body.findViewById(R.id.ivPic);
        tvDesc = (TextView) noticedetail_body.findViewById(R.id.tvDesc);
        return noticedetail_body;
    }

    /**
     * An empty notice list leaves the screen blank. Only element 0 is shown, and its image URL is
     * requested at the same width and height as the banner's layout size, so the picture fits the
     * view.
     */
    @Override
    public void inflateContentViews(Object dataObj) {
        if(dataObj instanceof NoticeDetail){
            noticeDetail = (NoticeDetail) dataObj;
            if (noticeDetail.noticeList.isEmpty()) {
                return;
            }
            if(!"".equals(noticeDetail.noticeList.get(0).img_url)) {
                imageLoader.displayImage(Tools.dealImageUrl(noticeDetail.noticeList.get(0).img_url,Constant.screenWidth,Constant.screenWidth * 416 / 750), ivPic);
            }

            // An empty content string leaves the text view as inflated.
            if(!"".equals(noticeDetail.noticeList.get(0).content)) {
                tvDesc.setText(noticeDetail.noticeList.get(0).content);
            }
        }
    }
}
