/*
 * Lists a card's exchange history records. process sets the title, looks up the list and
 * empty-state views, and stores the "cardid" extra. requestNetData posts that card_id.
 * inflateContentViews shows the returned records through an ExchangeHistoryAdapter.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.ExchangeHistoryAdapter;
import com.ixmenex.auto.bean.ExchangeHistoryBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.ExchangeHistoryParser;
import com.ixmenex.auto.view.NestListView;

import java.util.HashMap;

public class ExchangeHistoryActivity extends BaseActivity {

    private NestListView lvHistory;
    private RelativeLayout exchangehistory_body;
    private ExchangeHistoryBean exchangeHistoryBean;
    private String card_id;
    private LinearLayout llTop;
    /**
     * Empty-state view, shown only when there are no records to list.
     */
    private FrameLayout fr_zanshi;

    @Override
    protected void initialize() {

        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = false;
        footerstyle = 1;
        mShowBody = true;
    }

    @Override
    protected void requestNetData() {
            // Relies on process having already stored card_id from the intent. Before that the
            // field is null.
            requestExchangeHistory(card_id);
    }

    private void requestExchangeHistory(String card_id) {
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("card_id", card_id);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                ExchangeHistoryParser.class, args, HttpType.GETEXCHANGESCORERECORD, 100);
    }

    @Override
    public void inflateContentViews(Object data) {
        if (data instanceof ExchangeHistoryBean) {
            exchangeHistoryBean = (ExchangeHistoryBean) data;
            // fr_zanshi is shown when the bean or its record list is null or empty, and hidden
            // when there is at least one record.
            if (exchangeHistoryBean == null || exchangeHistoryBean.record == null || exchangeHistoryBean.record.size() == 0) {
                fr_zanshi.setVisibility(View.VISIBLE);
            } else {
                fr_zanshi.setVisibility(View.GONE);
            }
            // A new adapter is set on every response, so the list shows only the latest records
            // and never appends to earlier ones.
            ExchangeHistoryAdapter adapter = new ExchangeHistoryAdapter(ExchangeHistoryActivity.this, exchangeHistoryBean.record);
            lvHistory.setAdapter(adapter);
        }
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        editHeader();
        initView();
        Intent intent = getIntent();
        // Read after initView, so the views are ready whatever the extra holds.
        card_id = intent.getStringExtra("cardid");
    }

    private void editHeader() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.exchange_history);
    }

    @Override
    protected View createLinearBody() {
        exchangehistory_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.exchangehistory_body, null);
        return exchangehistory_body;
    }

    /**
     * 获取控件对象
     */
    public void initView() {
        // Looked up through the activity rather than through exchangehistory_body, so both ids
        // must be in the activity's view hierarchy when process calls this.
        lvHistory = (NestListView) findViewById(R.id.lvHistory);
        fr_zanshi = (FrameLayout) findViewById(R.id.fr_zanshi);
    }
}
