/*
 * Shows a paged, pull-to-refresh list of comments for one item, identified by the zj_id and
 * zj_type extras, and lets logged-in users like or reply to a comment. requestComment posts a page
 * request, and the parsed result comes back through inflateContentViews, which picks its action
 * from the bean type. The comment list is rebuilt on page 1 and appended to on later pages. A
 * successful like or reply reloads page 1. like and reply send users without a session to the
 * login screen first. Reply text comes back from a popup activity through onActivityResult.
 */
package com.dordavik;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.HuaCommentAdapter;
import com.ixmenex.auto.bean.ComentsLikeBean;
import com.ixmenex.auto.bean.HuaOrSheCommentBean;
import com.ixmenex.auto.bean.WriteCommentBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.parse.CommentsLikeParser;
import com.ixmenex.auto.parse.HuaOrSheCommentParser;
import com.ixmenex.auto.parse.WriteCommentParser;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Toast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description: 话的评论页
 */
public class HuaCommentsActivity extends BaseActivity implements HuaCommentAdapter.ReplyListener {


    private String zj_id;
    private String zj_type;
    /**
     * Total number of comments reported by the server, used with page_size to compute page_count.
     */
    private int count;
    private int current_page;
    private int page_count;
    private RelativeLayout huacommentactivity_body;
    private PullToRefreshListView lvComments;
    private HuaCommentAdapter adapter;
    private HuaOrSheCommentBean huaOrSheCommentBean;
    /**
     * All pages loaded so far; the adapter holds this same list, so appending to it and calling
     * notifyDataSetChanged shows the new rows.
     */
    private ArrayList<HuaOrSheCommentBean.HuaOrSheComment> allHuaOrSheCommentList;
    /**
     * Next page to request on pull-up; it is reset to 1 on every reload and advanced after each
     * non-empty page.
     */
    private int pagenum = 1;
    private int page_size;
    private PopupWindow mPopWindow;
    private EditText et_replyContent;
    private TextView tv_reply;
    private View sv_replygroup;
    private View view_other;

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

    @Override
    protected void requestNetData() {
        pagenum = 1;
        // The first load passes 0, so the request task is built with false instead of true.
        requestComment(pagenum, 0);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);


        editHeader();
        Intent intent = getIntent();
        zj_id = intent.getStringExtra("zj_id");
        zj_type = intent.getStringExtra("zj_type");
        doListener();
        // Both pull directions start enabled; pull-up is turned off again once the last page has
        // arrived.
        lvComments.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void doListener() {
        lvComments.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts from page 1 and re-enables pull-up, which the last
                // page may have disabled.
                pagenum = 1;
                requestComment(pagenum, 1);
                lvComments.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for pagenum, which inflateContentViews set to the page after the
                // last one received.
                requestComment(pagenum, 1);
            }
        });
    }

    /**
     * 请求页面数据
     */

    private void requestComment(int page, int showLoadingDialog) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("zj_id", zj_id);
        paramsMap.put("zj_type", zj_type);
        paramsMap.put("page_no", page + "");
        // The page size sent is fixed at 12, but the paging maths uses the page_size the server
        // returns.
        paramsMap.put("page_size", "12");
        // A showLoadingDialog of 0 gives the DataRequestTask false; any other value gives it true.
        if (showLoadingDialog == 0) {
            mRequestTask = new DataRequestTask(HuaCommentsActivity.this, false);
        } else {
            mRequestTask = new DataRequestTask(HuaCommentsActivity.this, true);
        }
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                HuaOrSheCommentParser.class, paramsMap, HttpType.ZJ_COMMENTLIST, 100);
    }


    /**
     * 提交回复
     */
    private void submitEvaluation(String replyContent, String commentid) {
        // A blank or whitespace-only reply shows a toast and sends nothing.
        if (TextUtils.isEmpty(replyContent.trim())) {
            Toast.makeText(HuaCommentsActivity.this, "请填写回复", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // Takes zj_id from the last loaded comment page, so a list response must have arrived
        // before a reply is sent.
        paramsMap.put("zj_id", huaOrSheCommentBean.zj_id);
        paramsMap.put("commentid", commentid);
        paramsMap.put("anonymous", "n");
        paramsMap.put("zj_type", "10");
        paramsMap.put("content", replyContent.trim());
        mRequestTask = new DataRequestTask(HuaCommentsActivity.this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                WriteCommentParser.class, paramsMap, HttpType.ADDZJCOMMENT, 100);
    }


    /**
     * 评论点赞
     */
    private void submitLike(String commentid) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("commentid", commentid);
        mRequestTask = new DataRequestTask(HuaCommentsActivity.this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                CommentsLikeParser.class, paramsMap, HttpType.ZJ_COMMENT_LIKE, 100);
    }

    @Override
    public void inflateContentViews(Object data) {

        if (data instanceof HuaOrSheCommentBean) {//评论列表
            huaOrSheCommentBean = (HuaOrSheCommentBean) data;
            if (huaOrSheCommentBean == null)
                return;

            // page, count and page_size come back as strings; Integer.parseInt throws
            // NumberFormatException on non-numeric text, and a page_size of 0 makes the modulo
            // below throw ArithmeticException.
            this.current_page = Integer.parseInt(huaOrSheCommentBean.page);
            this.count = Integer.parseInt(huaOrSheCommentBean.count);
            this.page_size = Integer.parseInt(huaOrSheCommentBean.page_size);
            // Rounds up: count 25 with page_size 12 gives 25 / 12 + 1 = 3 pages, and count 24
            // gives exactly 2.
            if (count % page_size == 0) {
                //刚好满页数（假设是满页数）
                this.page_count = count / page_size;
            } else {
                //多出一部分数据
                this.page_count = count / page_size + 1;
            }
            // An empty page changes nothing and leaves pagenum as it was.
            if (huaOrSheCommentBean.comments != null && huaOrSheCommentBean.comments.size() > 0) {

                // Page 1 replaces the whole list and builds a new adapter; later pages are
                // appended to the existing list.
                if (current_page == 1) {
                    if (allHuaOrSheCommentList == null) {
                        allHuaOrSheCommentList = new ArrayList<>();
                    } else {
                        allHuaOrSheCommentList.clear();
                    }
                    allHuaOrSheCommentList.addAll(huaOrSheCommentBean.comments);
                    adapter = new HuaCommentAdapter(HuaCommentsActivity.this, allHuaOrSheCommentList, this);
                    lvComments.setAdapter(adapter);
                } else {
                    allHuaOrSheCommentList.addAll(huaOrSheCommentBean.comments);
                    adapter.notifyDataSetChanged();
                }
                // For example, after page 2 arrives the next pull-up requests page 3.
                pagenum = current_page + 1;

                // On the last page, the refresh indicator is stopped and only pull-down stays
                // enabled, so no request is made past the end.
                if (current_page == page_count) {//是最后一页
                    lvComments.onRefreshComplete();
                    lvComments.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        } else if (data instanceof ComentsLikeBean) {//点赞操作
            // A successful like reloads from page 1 so that the updated like count shows.
            pagenum = 1;
            requestComment(pagenum, 1);
            lvComments.setMode(PullToRefreshBase.Mode.BOTH);
        } else if (data instanceof WriteCommentBean) {
            Toast.makeText(HuaCommentsActivity.this, "提交回复成功", Toast.LENGTH_SHORT).show();

            // The popup can be null when no reply window was ever created.
            if (mPopWindow != null) {
                mPopWindow.dismiss();
            }
            pagenum = 1;
            requestComment(pagenum, 1);
            lvComments.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }


    private void editHeader() {
        ((TextView) HuaCommentsActivity.this.findViewById(R.id.tv_title)).setText("评论");
    }

    @Override
    protected View createLinearBody() {
        huacommentactivity_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.huacommentactivity_body, null);
        lvComments = (PullToRefreshListView) huacommentactivity_body.findViewById(R.id.lvComments);
        return huacommentactivity_body;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void afterSuccessOrFail(ErrorInfo errorInfo) {
        // Runs after each request whether it succeeds or fails, so the pull-to-refresh spinner
        // always stops.
        lvComments.onRefreshComplete();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 222 is the reply popup started in reply; only result code 333 carries the reply
        // text and comment id.
        if (requestCode == 222 && resultCode == 333) {//提交回复
            String replyContent = data.getStringExtra("replycontent");
            String commentid = data.getStringExtra("commentid");
            submitEvaluation(replyContent, commentid);
        }
    }

    @Override
    public void like(String commentid) {
        String userSession = SharedPreferencesTools.getInstance(HuaCommentsActivity.this).getUsersession();
        Intent intent = new Intent();
        // A user counts as logged in only when the stored session is non-null and not blank after
        // trimming.
        if (userSession != null && !"".equals(userSession.trim())) {//已登录
            submitLike(commentid);
        } else {//未登录，点赞跳转登录
            // REORDER_TO_FRONT reuses a login screen already in the task instead of starting a new
            // one; request 10002 is not handled in onActivityResult.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setClass(HuaCommentsActivity.this, LoginHomeActivity.class);
            intent.putExtra("flag", "back");
            startActivityForResult(intent, 10002);
        }
    }

    @Override
    public void reply(String nickName, String commentid) {
        String userSession = SharedPreferencesTools.getInstance(HuaCommentsActivity.this).getUsersession();
        Intent intent = new Intent();
        if (userSession != null && !"".equals(userSession.trim())) {//已登录
            intent.setClass(HuaCommentsActivity.this, WriteHuaCommentsPopActivity.class);
            intent.putExtra("nickname", nickName);
            intent.putExtra("commentid", commentid);
            // The result comes back to onActivityResult as request 222.
            startActivityForResult(intent, 222);
        } else {//未登录，回复跳转登录
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setClass(HuaCommentsActivity.this, LoginHomeActivity.class);
            intent.putExtra("flag", "back");
            startActivityForResult(intent, 10002);
        }
    }
}
