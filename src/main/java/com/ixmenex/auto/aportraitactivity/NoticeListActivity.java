/*
 * Lists the available notices and opens one in NoticeDetailActivity when it is tapped.
 * createLinearBody inflates the ListView, process attaches the header button and item click
 * handlers to it, and requestNetData posts an empty request. The parsed NoticeListBean arrives in
 * inflateContentViews, which keeps it for the click handler and builds a new NoticeListAdapter
 * over its list. The header button leads to the account page when a session is stored, or to login
 * otherwise.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.NoticeListAdapter;
import com.ixmenex.auto.bean.NoticeListBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.parse.NoticeListParser;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.SingletonRecord;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class NoticeListActivity extends BaseActivity {
    View noticelist_body;
    ListView lvLists;
    NoticeListBean noticeListBean;
    Button myAimerbtn;

    /**
     * Title bar and bottom navigation bar shown, footer style 2; isShowLoadingPage is left at
     * whatever the base class sets.
     */
    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = true;
        footerstyle = 2;
        mShowBody = true;
    }

    @Override
    protected void requestNetData() {
        requestnoticelist();
    }

    /**
     * lvLists is set in createLinearBody, so that must already have run when the item listener is
     * attached here.
     */
    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        TextView head_text = (TextView) findViewById(R.id.tv_title);
        head_text.setText("活动公告");
        myAimerbtn = (Button)findViewById(R.id.btn_forgetpass);
        myAimerbtn.setBackgroundResource(R.drawable.btn_icon_mine_selector);

        myAimerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-blank stored session opens MyAimerActivity on page 11 and records
                // "CURRENTPAGE" as "11"; otherwise it opens LoginHomeActivity, in both cases
                // reordering an existing instance to the front.
                String usersession = SharedPreferencesTools.getInstance(NoticeListActivity.this).getUsersession();
                Intent intent = new Intent();
                if (usersession != null && !"".equals(usersession.trim())) {

                    SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "11");
                    intent.putExtra("currentpage", 11);

                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setClass(NoticeListActivity.this, MyAimerActivity.class);
                    startActivity(intent);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setClass(NoticeListActivity.this, LoginHomeActivity.class);
                    startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        lvLists.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(noticeListBean != null) {
                    if(noticeListBean.noticeList != null && !"".equals(noticeListBean.noticeList.size() > 0)) {
                        if (!"".equals(noticeListBean.noticeList.get(position).id)) {
                            Intent intent = new Intent();
                            intent.setClass(NoticeListActivity.this, NoticeDetailActivity.class);
                            // Passes the notice's id as the "noticeid" extra, which
                            // NoticeDetailActivity reads and posts back to the server.
                            intent.putExtra("noticeid", noticeListBean.noticeList.get(position).id);
                            startActivity(intent);
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * The notice list is requested with no parameters; NoticeListParser turns the reply into a
     * NoticeListBean.
     */
    private void requestnoticelist() {
        HashMap<String, String> params = new HashMap<String, String>();
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, NoticeListParser.class, params,
                HttpType.NOTICELIST);
    }

    @Override
    protected View createLinearBody() {
        noticelist_body = getLayoutInflater().inflate(R.layout.noticelist_body, null);
        lvLists = (ListView) noticelist_body.findViewById(R.id.lvLists);
        return noticelist_body;
    }

    /**
     * Each response replaces both the stored bean and the adapter.
     */
    @Override
    public void inflateContentViews(Object dataObj) {
        if(dataObj instanceof NoticeListBean){
            noticeListBean = (NoticeListBean) dataObj;
            NoticeListAdapter noticelistadapter = new NoticeListAdapter(NoticeListActivity.this, noticeListBean.noticeList);
            lvLists.setAdapter(noticelistadapter);
        }
    }
}
