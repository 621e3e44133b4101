/*
 * Declares a RelativeLayout subclass holding three TextView fields, a PullToRefreshListView, a
 * QuickAdapter for group-buy goods, the goods list and a Timer with its TimerTask; each
 * constructor only passes its arguments to the superclass, and no code here assigns the views,
 * adapter, timer or task.
 */
package com.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.group.bean.GroupHomePageInfoBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MemberJoinGroupView extends RelativeLayout {
    private TextView tv_h, tv_m, tv_s;
    private PullToRefreshListView lv;
    protected QuickAdapter<GroupHomePageInfoBean.GroupbuyGoodsListBean> goodsListAdapter;
    /**
     * Created empty along with the view, so callers can add to it at any time; being public, it is
     * shared by reference.
     */
    public List<GroupHomePageInfoBean.GroupbuyGoodsListBean> goodsList = new ArrayList<>();

    public MemberJoinGroupView(Context context) {
        super(context);
    }

    public MemberJoinGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MemberJoinGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This four-argument form relies on the RelativeLayout constructor that exists from API level
     * 21.
     */
    public MemberJoinGroupView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    Timer timer;
    private TimerTask task;
}
