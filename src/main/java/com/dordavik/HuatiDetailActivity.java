/*
 * Shows one topic article and its comments. requestNetData fetches the article by the id passed in
 * the launching intent, and its reply fills the header like button, title, cover image, HTML body,
 * author, tags and time. That reply then starts a request for the first page of comments, of which
 * at most five are shown. Every network reply comes back through inflateContentViews, which
 * branches on the reply's type, so a new request type needs a new branch there. Actions that need
 * a session first open the login screen, and onActivityResult picks the follow-up step by request
 * code.
 */
package com.dordavik;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.HuaCommentAdapter;
import com.ixmenex.auto.bean.ComentsLikeBean;
import com.ixmenex.auto.bean.DeleteFavoriteBean;
import com.ixmenex.auto.bean.HuaOrSheCommentBean;
import com.ixmenex.auto.bean.HuatiDetailBean;
import com.ixmenex.auto.bean.MagazineDetailBean;
import com.ixmenex.auto.bean.WriteCommentBean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.parse.AddFavoriteParser;
import com.ixmenex.auto.parse.CommentsLikeParser;
import com.ixmenex.auto.parse.DeleteFavoriteParser;
import com.ixmenex.auto.parse.HuaOrSheCommentParser;
import com.ixmenex.auto.parse.HuatiDetailParser;
import com.ixmenex.auto.parse.WriteCommentParser;
import com.ixmenex.auto.tools.LogPrinter;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.Tools;
import com.ixmenex.auto.tools.ZanAndPingManager;
import com.ixmenex.auto.view.NestListView;
import com.dordavik.utils.BitmapHelp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import permission.PermissionActivity;

/**
 * Implementing ReplyListener lets the comment adapter call like and reply on this activity when a
 * row's buttons are tapped.
 */
public class HuatiDetailActivity extends BaseActivity implements HuaCommentAdapter.ReplyListener {

    /**
     * Read from the "zj_id" extra and sent as zj_id in the detail, favorite and comment requests;
     * it is also part of the share link.
     */
    private String magazine_id;
    /**
     * Starts from the server's islikes flag in the detail reply and is flipped by favorite
     * replies; a tap on the like button sends a delete when it is true and an add when it is
     * false.
     */
    private boolean is_favorite = false;
    /**
     * Set before a favorite add or delete is sent and cleared when its response or failure
     * comes back. While it is true, further taps on the like button are ignored, so only one favorite
     * request is in flight at a time.
     */
    private boolean isrequestFav;
    private RelativeLayout app_magazine_head;
    private Button btn_share;
    /**
     * The header button that toggles the favorite; its background is the hover icon while
     * is_favorite is true and the normal icon otherwise.
     */
    private Button btn_forgetpass;
    private View huatidetail_body;
    private TextView tv_commentmore;
    private TextView tv_fabiao;
    private ImageView btn_back;
    private HuatiDetailBean huatiDetailBean;
    private HuaOrSheCommentBean huaOrSheCommentBean;
    private TextView tv_huatitital;
    private TextView tv_time;
    private TextView tv_label;
    private TextView tv_author;
    private NestListView lv_commentgroup;
    private WebView wb_content;
    private ImageView iv_huatitopimg;
    private BitmapUtils bitmapUtils;
    private WebView wb_title;
    private String zj_type;
    private String magazine_name;
    private DisplayImageOptions options;
    private DisplayImageOptions yuanoptions;
    ArrayList<MagazineDetailBean.Goods_info> goods_infoList;

    Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {


            }
        }
    };
    private String shareUrl;
    protected String shareText;
    /**
     * Written by a background thread once the cover bitmap has loaded, so it stays null until
     * then, and a share in that window falls back to the cover's URL.
     */
    protected File mylocalFile;


    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = true;
        footerstyle = 2;
        mShowBody = true;
        isShowLoadingPage = false;
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pic_default_product_list)
                .build();
        yuanoptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pic_default_product_list)
                .build();
        Intent intent = getIntent();
        magazine_id = intent.getStringExtra("zj_id");
        zj_type = intent.getStringExtra("zj_type");
        magazine_name = intent.getStringExtra("magazine_name");
        // A missing or empty name falls back to a fixed title, so the title bar is never blank.
        if (magazine_name == null || "".equals(magazine_name)) {
            magazine_name = "话题";
        }
        bitmapUtils = BitmapHelp.getBitmapUtils(getApplicationContext());
        bitmapUtils.configDefaultLoadingImage(R.drawable.pic_default_home_modle);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.pic_default_home_modle);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(magazine_name);
        doListener();
    }

    private void doListener() {
        // With a session, the click is dropped if there is no id or a favorite request is pending;
        // otherwise it sets the guard and adds or deletes. Without a session it opens login with
        // code 10001, and onActivityResult then sends the add.
        btn_forgetpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String usersession = SharedPreferencesTools.getInstance(HuatiDetailActivity.this).getUsersession();
                if (usersession != null && !"".equals(usersession.trim())) {
                    // This returns before the guard is set, so a missing id never locks the
                    // button.
                    if(magazine_id==null)return;
                    if(isrequestFav){
                        return;
                    }
                    isrequestFav=true;
                    if (is_favorite) {
                        delFavorite(magazine_id);
                    } else {
                        addFavorite(magazine_id);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setClass(HuatiDetailActivity.this, LoginHomeActivity.class);
                    intent.putExtra("flag", "back");
                    startActivityForResult(intent, 10001);
                }
            }
        });
        // Opens the full comment list with code 11111; onActivityResult takes no action for that
        // code, so the preview is not reloaded afterwards.
        tv_commentmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(HuatiDetailActivity.this, HuaCommentsActivity.class);
                intent.putExtra("zj_id", magazine_id);
                intent.putExtra("zj_type", "3");
                startActivityForResult(intent, 11111);
            }
        });
        tv_fabiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing a comment first goes through checkPermission for CAMERA. superPermission
                // is its callback, and it opens the comment editor with code 22222, or login with
                // code 10002 when there is no session.
                checkPermission(new PermissionActivity.CheckPermListener() {

                    @Override
                    public void superPermission() {
                        String usersession = SharedPreferencesTools.getInstance(HuatiDetailActivity.this)
                                .getUsersession();
                        if (usersession != null && !"".equals(usersession.trim())) {
                            Intent intent = new Intent();
                            intent.setClass(HuatiDetailActivity.this, HuaOrSheWriteCommentActivity.class);
                            intent.putExtra("zj_id", magazine_id);
                            intent.putExtra("zj_type", "3");
                            startActivityForResult(intent, 22222);
                        } else {
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.setClass(HuatiDetailActivity.this, LoginHomeActivity.class);
                            intent.putExtra("flag", "back");
                            startActivityForResult(intent, 10002);
                        }
                    }

                    @Override
                    public void checkAgin() {

                    }
                }, com.ixmenex.auto.R.string.perm_photo, 113, Manifest.permission.CAMERA);
            }

        });
    }

    /**
     * Posts the id with type "3" to LIKEADD; inflateContentViews treats an Integer reply as a
     * completed add.
     */
    private void addFavorite(String magazine_id) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("zj_id", magazine_id);
        map.put("zj_type", "3");
        mRequestTask = new DataRequestTask(HuatiDetailActivity.this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, AddFavoriteParser.class, map,
                HttpType.LIKEADD);
    }

    /**
     * Uses the same LIKEADD method as addFavorite and differs only in parser, which is why
     * afterSuccessOrFail can release the guard for both by checking that one method.
     */
    private void delFavorite(String magazine_id) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("zj_id", magazine_id);
        map.put("zj_type", "3");
        mRequestTask = new DataRequestTask(HuatiDetailActivity.this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, DeleteFavoriteParser.class, map,
                HttpType.LIKEADD);

    }

    @Override
    protected void requestNetData() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("zj_id", magazine_id);
        map.put("zj_type", "3");
        mRequestTask = new DataRequestTask(HuatiDetailActivity.this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, HuatiDetailParser.class, map,
                HttpType.MAGAZINEINFOC, 100);
    }

    @Override
    public void inflateContentViews(Object result) {
        if (result instanceof HuatiDetailBean) {
            huatiDetailBean = (HuatiDetailBean) result;
            is_favorite = huatiDetailBean.islikes;
            if (is_favorite) {
                btn_forgetpass.setBackgroundResource(R.drawable.t_ico_like_hover);
            } else {
                btn_forgetpass.setBackgroundResource(R.drawable.t_ico_like_normal);
            }
            tv_huatitital.setText(huatiDetailBean.title);

            // The cover is shown only when the list has at least one URL, and only the first one
            // is used.
            if(huatiDetailBean.pic_url!=null&&huatiDetailBean.pic_url.size()>0){
                iv_huatitopimg.getLayoutParams().width = Constant.screenWidth;
                // Keeps a 750:360 aspect ratio at full screen width; for example a width of 1080
                // gives 1080*360/750 = 518 after integer division.
                iv_huatitopimg.getLayoutParams().height = iv_huatitopimg.getLayoutParams().width * 360 / 750;

                bitmapUtils.display(iv_huatitopimg, huatiDetailBean.pic_url.get(0), new BitmapLoadCallBack<View>() {
                    @Override
                    public void onLoadCompleted(View view, String s, final Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                        // The callback sets the bitmap itself, and only when one arrived.
                        if (bitmap != null) {
                            // save the cover locally so it can be attached when sharing
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The file is saved off the UI thread; any IOException is
                                        // only printed, leaving mylocalFile as it was.
                                        mylocalFile= Tools.saveFile(HuatiDetailActivity.this,bitmap,"magazineimghuati.jpg");
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();

                            ((ImageView) view).setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(View view, String s, Drawable drawable) {
                    }
                });
            }
            // The mixed-content setting exists only from API 21, so older devices keep their
            // default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                wb_content.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            wb_content.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String jumpUrl) {
                    Tools.filterUrl(HuatiDetailActivity.this, webView, jumpUrl);
                    return true;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                               SslError error) {
                    // Cancelling on any SSL error means a resource with a certificate problem is
                    // not loaded.
                    handler.cancel();
                }
            });
            String jsCodeStr = huatiDetailBean.content;
            // The HTML is loaded from the bean with about:blank as the base, so relative URLs in
            // the content have no real host.
            wb_content.loadDataWithBaseURL("about:blank", jsCodeStr, "text/html",
                    "utf-8", null);

            // The same content and arguments are also passed to the analytics helper.
            SensorsDataAutoTrackHelper.loadDataWithBaseURL2(wb_content,"about:blank", jsCodeStr, "text/html",
                    "utf-8", null);
            tv_author.setText(huatiDetailBean.author);
            tv_label.setText(huatiDetailBean.tags);
            tv_time.setText(huatiDetailBean.created);
            // Comments are requested only after the detail has arrived, so the comment list always
            // follows a loaded article.
            requestComment(magazine_id);
        } else if (result instanceof Integer) {
            // A completed add also records the id in ZanAndPingManager with the value 1.
            is_favorite = true;
            btn_forgetpass.setBackgroundResource(R.drawable.t_ico_like_hover);
            ZanAndPingManager.getInstance(this).saveZan(magazine_id, 1);

        } else if (result instanceof DeleteFavoriteBean) {
            is_favorite = false;
            btn_forgetpass.setBackgroundResource(R.drawable.t_ico_like_normal);

        } else if(result instanceof  HuaOrSheCommentBean){
            huaOrSheCommentBean = (HuaOrSheCommentBean) result;
            if(huaOrSheCommentBean.comments!=null&&huaOrSheCommentBean.comments.size()>0){
                // With more than five comments, only the first five are shown, as a subList view
                // over the reply's list, and a link shows the server's total count. For example,
                // 12 returned comments show 5 plus the link. An empty or null list leaves the
                // current adapter in place.
                if(huaOrSheCommentBean.comments.size()>5){
                    List<HuaOrSheCommentBean.HuaOrSheComment> huaOrSheComments=huaOrSheCommentBean.comments.subList(0,5);
                    HuaCommentAdapter adapter = new HuaCommentAdapter(this,huaOrSheComments, this);
                    lv_commentgroup.setAdapter(adapter);
                    tv_commentmore.setVisibility(View.VISIBLE);
                    tv_commentmore.setText("查看全部"+huaOrSheCommentBean.count+"条评论");
                }else {
                    int size=huaOrSheCommentBean.comments.size();
                    HuaCommentAdapter adapter = new HuaCommentAdapter(this,huaOrSheCommentBean.comments, this);
                    lv_commentgroup.setAdapter(adapter);
                    tv_commentmore.setVisibility(View.GONE);
                }
            }

        }else if(result instanceof ComentsLikeBean){
            // A successful comment like reloads the comment list so the new counts appear.
            requestComment(magazine_id);
        }else  if(result instanceof WriteCommentBean){
            // A posted reply shows a toast and reloads the comments so it appears in the preview.
            Toast.makeText(HuatiDetailActivity.this,"提交回复成功",Toast.LENGTH_SHORT).show();
            requestComment(magazine_id);
        }
        // Only favorite responses clear the guard.
        if (result instanceof Integer || result instanceof DeleteFavoriteBean) {
            isrequestFav=false;
        }
    }

    /**
     * 统计健对跳转url加标记统计
     *
     * @param url
     * @return
     */
    private String handleUrl(String url) {
        String finishurl = url;
        if (!finishurl.contains("source=app")) {
            if (finishurl.contains("?")) {
                finishurl += "&source=app";
            } else {
                finishurl += "?source=app";
            }
        }
        return finishurl;
    }
    /**
     * 提交点赞
     *
     * @param commentid
     */
    private void submitLike(String commentid) {

        // Posts only the comment id to ZJ_COMMENT_LIKE; the ComentsLikeBean reply triggers a
        // comment reload.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("commentid", commentid);
        mRequestTask = new DataRequestTask(HuatiDetailActivity.this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, CommentsLikeParser.class, map,
                HttpType.ZJ_COMMENT_LIKE, 100);
    }

    @Override
    public void like(String commentid) {
        String usersession = SharedPreferencesTools.getInstance(this).getUsersession();
        Intent intent = new Intent();
        if (usersession != null && !"".equals(usersession.trim())) {
            submitLike(commentid);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setClass(this, LoginHomeActivity.class);
            intent.putExtra("flag", "back");
            startActivityForResult(intent, 10002);
        }
    }
    @Override
    public void reply(String nickname, String commentid) {
        String usersession = SharedPreferencesTools.getInstance(this).getUsersession();
        Intent intent = new Intent();
        if (usersession != null && !"".equals(usersession.trim())) {
            intent.setClass(this, WriteHuaCommentsPopActivity.class);
            intent.putExtra("nickname", nickname);
            intent.putExtra("commentid", commentid);
            startActivityForResult(intent, 222);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setClass(this, LoginHomeActivity.class);
            intent.putExtra("flag", "back");
            startActivityForResult(intent, 10002);
        }
    }
    /**
     * 提交回复
     *
     * @param content
     */
    private void submitEvaluation(String content, String commentid) {
        // Content that is empty after trimming only shows a toast and sends nothing. content must
        // not be null, since trim is called on it.
        if (TextUtils.isEmpty(content.trim())) {
            Toast.makeText(this, "请填写回复", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        // Takes zj_id from the last comment-list reply, so a reply can only be sent after the
        // comments have loaded. Replies use type "10" while other requests here use "3".
        map.put("zj_id", huaOrSheCommentBean.zj_id);
        map.put("commentid", commentid);
        map.put("anonymous", "n");
        map.put("zj_type", "10");
        map.put("content", content.trim());
        mRequestTask = new DataRequestTask(HuatiDetailActivity.this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, WriteCommentParser.class, map,
                HttpType.ADDZJCOMMENT, 100);
    }

    private void requestComment(String magazine_id) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("zj_id", magazine_id);
        map.put("zj_type", "3");
        // Fetches the first page of 12 comments, but inflateContentViews shows no more than five
        // of them.
        map.put("page_no", "1");
        map.put("page_size", "12");
        mRequestTask = new DataRequestTask(HuatiDetailActivity.this,true);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, HuaOrSheCommentParser.class, map,
                HttpType.ZJ_COMMENTLIST, 100);
    }
    @Override
    public void afterSuccessOrFail(ErrorInfo errorInfo) {
        // A failed favorite request must also clear the guard, or the like button would stay
        // locked. Other requests leave it as it is.
        if (HttpType.LIKEADD.equals(errorInfo.method)) {
            isrequestFav=false;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The session is read again here because the login screen may have just created it.
        String usersession = SharedPreferencesTools.getInstance(this).getUsersession();
        if (requestCode == 10001) {
            if (usersession != null && !"".equals(usersession.trim())) {
                mIsActive = true;
                // After a login started from the like button, an add is always sent and
                // is_favorite is not checked; the guard is set first so a tap meanwhile is
                // ignored.
                isrequestFav=true;
                addFavorite(magazine_id);
            }
        } else if (requestCode == 10002) {
            // A login started from the comment controls continues to the comment editor with code
            // 22222.
            if (usersession != null && !"".equals(usersession.trim())) {
                Intent intent = new Intent();
                intent.setClass(this, HuaOrSheWriteCommentActivity.class);
                intent.putExtra("zj_id", magazine_id);
                intent.putExtra("zj_type", "3");
                startActivityForResult(intent, 22222);
            }
        }else if(requestCode==11111){

        }else if(requestCode==22222&&resultCode==222){
            // The comment editor returns result 222 after posting, and the preview is then
            // reloaded.
            requestComment(magazine_id);
        }else if(requestCode==222&&resultCode==333){
            // This branch reads extras from data, so the reply popup must return an Intent when it
            // sets result 333.
            String replycontent = data.getStringExtra("replycontent");
            String commentid = data.getStringExtra("commentid");
            submitEvaluation(replycontent,commentid);
        }
    }
    @Override
    protected View createLinearBody() {
        huatidetail_body = getLayoutInflater().inflate(R.layout.huatidetail_body, null);
        iv_huatitopimg = (ImageView) huatidetail_body.findViewById(R.id.iv_huatitopimg);
        wb_content = (WebView) huatidetail_body.findViewById(R.id.wb_content);
        tv_author = (TextView) huatidetail_body.findViewById(R.id.tv_author);
        tv_label = (TextView) huatidetail_body.findViewById(R.id.tv_label);
        tv_time = (TextView) huatidetail_body.findViewById(R.id.tv_time);
        lv_commentgroup = (NestListView) huatidetail_body.findViewById(R.id.lv_commentgroup);
        tv_commentmore = (TextView) huatidetail_body.findViewById(R.id.tv_commentmore);
        tv_fabiao = (TextView) huatidetail_body.findViewById(R.id.tv_fabiao);
        tv_huatitital = (TextView) huatidetail_body.findViewById(R.id.tv_huatitital);
        return huatidetail_body;
    }
    public class ViewHolder {
        TextView tvUser;
        TextView tvTime;
        TextView tvDesc;
        public ImageView iv_user;
        public LinearLayout ll_allpic;
        public ImageView iv_pic1;
        public ImageView iv_pic2;
        public ImageView iv_pic3;
    }
    @Override
    protected View createHead() {

        app_magazine_head = (RelativeLayout) getLayoutInflater().inflate(R.layout.app_magazine_head, null);
        btn_share = (Button) app_magazine_head.findViewById(R.id.btn_share);
        btn_forgetpass = (Button) app_magazine_head.findViewById(R.id.btn_forgetpass);
        btn_forgetpass.setVisibility(View.VISIBLE);
        btn_back = (ImageView) app_magazine_head.findViewById(R.id.btn_back);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing does nothing until the detail has loaded, because showShare reads
                // huatiDetailBean.
                if (huatiDetailBean == null) return;
                shareUrl = "https://m.shop.example/#/news/detail/" + magazine_id+"?source=app";
                if(huatiDetailBean.title!=null){
                    // Titles of 40 or more characters are cut to their first 39; for example, a
                    // 50-character title keeps 39. A fixed brand suffix is then appended, and a
                    // null title uses fixed fallback text.
                    if (huatiDetailBean.title.length()>=40){
                        shareText =  huatiDetailBean.title.substring(0,39);
                    }else {
                        shareText = huatiDetailBean.title;
                    }
                }else {
                    shareText="悦品分享";
                }
                shareText=shareText+"@悦品官方商城";
                showShare(shareText, mylocalFile, shareUrl, huatiDetailBean.title);
            }
        });
        return app_magazine_head;
    }
    /**
     * Uses a fixed title when title is empty. The image is the saved local file when its path
     * contains "/sdcard/", otherwise the first cover URL, and none when neither exists. The caller
     * must have checked that huatiDetailBean is not null.
     */
    private void showShare(String text,File mylocalFile,String url,String title) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        if(title!=null&&!"".equals(title)){
            oks.setTitle(title);
        }else {
            oks.setTitle("悦品分享");
        }
        oks.setTitleUrl(url);
        oks.setText(text);
        if( mylocalFile!= null && mylocalFile.getAbsolutePath() != null && mylocalFile.getAbsolutePath().contains("/sdcard/")) {
            oks.setImagePath(mylocalFile.getAbsolutePath());
        }else{
            if(huatiDetailBean.pic_url!=null&& huatiDetailBean.pic_url.size()>0&&huatiDetailBean.pic_url.get(0) != null) {
                oks.setImageUrl(huatiDetailBean.pic_url.get(0));
            }
        }
        oks.setUrl(url);
        oks.setSite(getString(com.mob.guard.R.string.app_name));
        oks.setSiteUrl(url);
        oks.setCallback(new OneKeyShareCallback());
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        oks.show(this);
    }
    public class OneKeyShareCallback implements PlatformActionListener {
        /**
         * A completed share posts message 111 to myhandler, while errors and cancels are only
         * logged.
         */
        public void onComplete(Platform platform, int action,
                               HashMap<String, Object> res) {
            myhandler.sendEmptyMessage(111);
        }

        public void onError(Platform platform, int action, Throwable t) {
            LogPrinter.debugError("onError"+t);
        }

        public void onCancel(Platform platform, int action) {
            LogPrinter.debugError("cancel");
        }
    }

    public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

        /**
         * Leaves paramsToShare unchanged, so every platform receives the content set in showShare.
         */
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        }

    }
}
