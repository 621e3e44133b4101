/*
 * Shows one community post: it reads the post id, type and title from the launching intent, loads
 * the post through DataRequestTask, and fills a header, a picture gallery with dot indicator, the
 * text and a short comment list. Every server response, whatever the request, arrives in
 * inflateContentViews and is dispatched on its runtime type, so the detail response triggers the
 * comment request and like or reply responses trigger a comment reload. Login checks read the
 * stored user session; when it is blank the user is sent to the login screen, and onActivityResult
 * resumes the action by request code. The isrequestFav flag stops repeated like requests until a
 * response or failure clears it. Sharing goes through OnekeyShare, preferring a local copy of the
 * first picture saved in the background.
 */
package com.dordavik;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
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
import com.ixmenex.auto.parse.HuaOrSheCommentParser;
import com.ixmenex.auto.parse.HuatiDetailParser;
import com.ixmenex.auto.parse.WriteCommentParser;
import com.ixmenex.auto.tools.LogPrinter;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.Tools;
import com.ixmenex.auto.tools.ZanAndPingManager;
import com.ixmenex.auto.view.MyGallery;
import com.ixmenex.auto.view.NestListView;
import com.dordavik.adapter.shequLunboAdapter;
import com.dordavik.utils.BitmapHelp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permission.PermissionActivity;

/**
 * 社区详情
 */
public class ShequDetailActivity extends BaseActivity implements HuaCommentAdapter.ReplyListener{
    /**
     * Root of the inflated body layout; createLinearBody builds it and reads every body view from
     * it.
     */
    private View shequdetail_body;
    private RelativeLayout app_magazine_head;
    private ImageView my_point;
    private ImageView btn_back;
    private Button btn_share;
    private TextView tv_huatitital;
    private RelativeLayout rl_banner_header;
    private MyGallery iv_huatitopimg;
    /**
     * Rebuilt with the picture list each time a detail response with at least one picture arrives.
     */
    private  shequLunboAdapter homeBannerAdapter;
    private TextView wb_content;
    private TextView tv_label;
    private TextView tv_author, tv_time, tv_commentmore, tv_fabiao;
    /**
     * Rebuilt on each share click from a content excerpt, the share link and a fixed suffix.
     */
    protected String shareText;
    private String magazine_name;
    private String shareUrl;
    private NestListView lv_commentgroup;
    private Button btn_forgetpass;
    private LinearLayout ll_pinglun;
    private RelativeLayout rl_faxiantitle;
    ArrayList<MagazineDetailBean.Goods_info> goods_infoList;
    /**
     * Comes from the "zj_id" intent extra and is sent as zj_id in the detail, like and
     * comment-list requests; a null value makes the like click do nothing.
     */
    private String magazine_id;
    // 是否be赞
    private boolean is_favorite = false;
    private WebView wb_title;
    private DisplayImageOptions options;
    private DisplayImageOptions yuanoptions;
    private BitmapUtils bitmapUtils;
    /**
     * Latest comment-list response; submitEvaluation takes the zj_id for a reply from it rather
     * than from magazine_id.
     */
    private HuaOrSheCommentBean huaOrSheCommentBean;
    /**
     * Gallery position last reported by the item-selected listener.
     */
    protected int myposition;
    /**
     * Null until the first detail response; the share click and the gallery listener return early
     * while it is null.
     */
    private HuatiDetailBean huatiDetailBean;
    /**
     * Set true just before a like request and cleared at the end of inflateContentViews and in
     * afterSuccessOrFail, so a second tap while a request is pending is ignored.
     */
    private boolean isrequestFav;
    /**
     * Taken from the "zj_type" intent extra and used only to build the share link; every request
     * sends the fixed type "4" or "10" instead.
     */
    private String zj_type;

    /**
     * Sets the base-class display flags, builds the image options and bitmap loader, and reads the
     * post id, type and title from the launching intent.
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
        imageLoader = ImageLoader.getInstance();
        // RGB_565 stores two bytes per pixel instead of four, halving bitmap memory at the cost of
        // alpha.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pic_default_product_list).build();
        yuanoptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pic_default_product_list).build();
        Intent intent = getIntent();
        magazine_id = intent
                .getStringExtra("zj_id");
        zj_type = intent
                .getStringExtra("zj_type");
        magazine_name = intent
                .getStringExtra("magazine_name");

        // A missing or empty title falls back to the default "社区" so the title bar is never blank.
        if (magazine_name == null || "".equals(magazine_name)) {
            magazine_name = "社区";
        }

        // This loader is used below only to fetch the first gallery picture so it can be saved for
        // sharing.
        bitmapUtils = BitmapHelp.getBitmapUtils(getApplicationContext());
        // 设置默认显示的图片
        bitmapUtils.configDefaultLoadingImage(R.drawable.pic_default_home_modle);
        // 设置加载失败时显示的图片
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.pic_default_home_modle);
        // 设置解码的格式
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // doListener dereferences btn_forgetpass, tv_commentmore, tv_fabiao and iv_huatitopimg, so
        // the views assigned in createHead and createLinearBody must exist by this point.
        super.process(savedInstanceState);
        TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title.setText(magazine_name);
        doListener();
    }

    /**
     * Wires the like button, the "see all comments" link, the write-comment link and the gallery's
     * dot indicator.
     */
    private void doListener() {
        btn_forgetpass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null or blank session means not logged in; the login screen is opened with
                // code 10001, and onActivityResult then sends the like if login succeeded.
                String isLogin = SharedPreferencesTools
                        .getInstance(ShequDetailActivity.this).getUsersession();
                if (isLogin == null || "".equals(isLogin.trim())) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setClass(ShequDetailActivity.this,
                            LoginHomeActivity.class);
                    intent.putExtra("flag", "back");
                    startActivityForResult(intent,
                            10001);
                    return;
                }
                if (magazine_id == null) {
                    return;
                }
                // A like request is already in flight, so this tap is dropped.
                if (isrequestFav)
                    return;
                isrequestFav = true;
                // Nothing is sent when already liked, so the flag must be cleared here or later
                // taps would be blocked.
                if (is_favorite) {
                    Toast.makeText(ShequDetailActivity.this, "您已经点过赞了", Toast.LENGTH_SHORT).show();
                    isrequestFav = false;
                } else {
                    addFavorite(magazine_id);
                }
            }
        });

        tv_commentmore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opens the full comment list with code 11111; onActivityResult takes no action
                // for that code.
                intent.setClass(ShequDetailActivity.this, HuaCommentsActivity.class);
                intent.putExtra("zj_id", magazine_id);
                intent.putExtra("zj_type", "4");
                startActivityForResult(intent, 11111);
            }
        });
        tv_fabiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The write-comment path runs in superPermission, the callback passed to
                // checkPermission together with the CAMERA permission and code 113; checkAgin does
                // nothing.
                checkPermission(new PermissionActivity.CheckPermListener() {

                    @Override
                    public void superPermission() {
                        String isLogin = SharedPreferencesTools
                                .getInstance(ShequDetailActivity.this)
                                .getUsersession();
                        // Without a session the login screen opens with code 10002, and
                        // onActivityResult then opens the comment writer once a session exists.
                        if (isLogin == null || "".equals(isLogin.trim())) {
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.setClass(ShequDetailActivity.this,
                                    LoginHomeActivity.class);
                            intent.putExtra("flag", "back");
                            startActivityForResult(intent,
                                    10002);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(ShequDetailActivity.this,
                                    HuaOrSheWriteCommentActivity.class);
                            intent.putExtra("zj_id", magazine_id);
                            intent.putExtra("zj_type", "4");
                            // Code 22222 with result 222 makes onActivityResult reload the comment
                            // list.
                            startActivityForResult(intent, 22222);
                        }

                    }

                    @Override
                    public void checkAgin() {

                    }
                }, R.string.perm_photo, 113,
                        Manifest.permission.CAMERA);
            }
        });
        // Redraws the dot indicator whenever the gallery settles on a picture.
        iv_huatitopimg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                myposition = position;
                if (huatiDetailBean == null || huatiDetailBean.pic_url == null) {
                    return;
                }
                // The modulo keeps the highlighted dot inside the picture count, e.g. 3 pictures
                // and position 7 give 7 % 3 = 1, the second dot.
                Bitmap bitmap = Tools.drawPoint(
                        huatiDetailBean.pic_url.size(),
                        position % huatiDetailBean.pic_url.size(),
                        ShequDetailActivity.this,
                        R.drawable.banner_dot_white,
                        R.drawable.banner_dot_red, 10);
                my_point.setImageBitmap(bitmap);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Posts the like for the whole post with zj_type "4"; the answer comes back through
     * inflateContentViews, where the Integer branch records the like.
     */
    private void addFavorite(String magazineid) {
        Map<String, String> map = new HashMap<>();
        map.put("zj_id", magazineid);
        map.put("zj_type", "4");
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(
                4,
                AbstractNetworkWrapper.HTTP_TYPE_POST,
                AddFavoriteParser.class,
                map,
                HttpType.LIKEADD);
    }

    @Override
    protected void requestNetData() {
        Map<String, String> map = new HashMap<>();
        map.put("zj_id", magazine_id);
        map.put("zj_type", "4");
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(
                4,
                AbstractNetworkWrapper.HTTP_TYPE_POST,
                HuatiDetailParser.class,
                map,
                HttpType.MAGAZINEINFOC,
                100);
    }

    @Override
    public void inflateContentViews(Object data) {
        if (data instanceof HuatiDetailBean) {
            huatiDetailBean = (HuatiDetailBean) data;
            // The server's liked state sets both the local flag and the button icon so they always
            // agree after a reload.
            if (huatiDetailBean.islikes) {
                is_favorite = true;
                btn_forgetpass
                        .setBackgroundResource(R.drawable.t_ico_like_hover);
            } else {
                is_favorite = false;
                btn_forgetpass
                        .setBackgroundResource(R.drawable.t_ico_like_normal);
            }
            tv_huatitital.setText(huatiDetailBean.title);
            // The banner is sized and filled only when there is at least one picture; otherwise
            // the gallery keeps its previous state.
            if(huatiDetailBean.pic_url != null && huatiDetailBean.pic_url.size() > 0){
                rl_banner_header.getLayoutParams().width = Constant.screenWidth;
                // Integer math multiplies before dividing for a 4:3 banner, e.g. width 1081 gives
                // 3243 / 4 = 810.
                rl_banner_header.getLayoutParams().height = rl_banner_header.getLayoutParams().width * 3/4;
                homeBannerAdapter = new shequLunboAdapter(this, huatiDetailBean.pic_url);
                iv_huatitopimg.setAdapter(homeBannerAdapter);
                // Dots start with the first one highlighted, matching the gallery's initial
                // position 0.
                Bitmap bitmap = Tools.drawPoint(huatiDetailBean.pic_url.size(),0,this,
                        R.drawable.banner_dot_white,
                        R.drawable.banner_dot_red, 10);
                my_point.setImageBitmap(bitmap);

                // 预先把首图存到本地，供分享使用
                bitmapUtils.display(null, huatiDetailBean.pic_url.get(0), new BitmapLoadCallBack<View>() {
                    @Override
                    public void onLoadFailed(View view, String s, Drawable drawable) {
                    }
                    @Override
                    public void onLoadCompleted(View view, String uri, final Bitmap bitmap,
                                                BitmapDisplayConfig config, BitmapLoadFrom loadedFrom) {
                        if (bitmap != null) {
                            // The file write runs on a separate thread so it does not block the
                            // UI; mylocalFile is set only when the save finishes.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        mylocalFile = Tools.saveFile(ShequDetailActivity.this, bitmap,
                                                "magazineimgshequ.jpg");
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();

                        }
                    }
                });
            }
            wb_content.setText(huatiDetailBean.content);
            tv_author.setText(huatiDetailBean.author);
            tv_label.setText(huatiDetailBean.tags);
            tv_time.setText(huatiDetailBean.created);
            // The comment list is requested only after the detail arrives, so the two requests
            // always run in that order.
            this.requestComment(magazine_id);
        } else if (data instanceof Integer) {
            // An Integer response is the successful like; it is also recorded with
            // ZanAndPingManager under this post id with value 1.
            is_favorite = true;
            btn_forgetpass
                    .setBackgroundResource(R.drawable.t_ico_like_hover);
            ZanAndPingManager.getInstance(ShequDetailActivity.this).saveZan(magazine_id, 1);
        } else if (data instanceof DeleteFavoriteBean) {
            is_favorite = false;
            btn_forgetpass
                    .setBackgroundResource(R.drawable.t_ico_like_normal);
        } else if (data instanceof HuaOrSheCommentBean) {
            // A null or empty list leaves the current adapter and "see all" link as they were.
            huaOrSheCommentBean = (HuaOrSheCommentBean) data;
            if (huaOrSheCommentBean.comments != null && huaOrSheCommentBean.comments.size() > 0) {
                HuaCommentAdapter huaCommentAdapter;
                // At most five comments are shown, e.g. 12 returned with count 30 shows five rows
                // and "查看全部30条评论"; the link text uses the server count, not the list size.
                if (huaOrSheCommentBean.comments.size() > 5) {
                    // subList returns a view backed by the response list, not a copy.
                    List<HuaOrSheCommentBean.HuaOrSheComment> datas = huaOrSheCommentBean.comments.subList(0, 5);
                    huaCommentAdapter = new HuaCommentAdapter(ShequDetailActivity.this, datas,this);
                    lv_commentgroup.setAdapter(huaCommentAdapter);
                    tv_commentmore.setVisibility(View.VISIBLE);
                    tv_commentmore.setText("查看全部" + huaOrSheCommentBean.count + "条评论");
                } else {
                    huaCommentAdapter = new HuaCommentAdapter(ShequDetailActivity.this, huaOrSheCommentBean.comments,this);
                    lv_commentgroup.setAdapter(huaCommentAdapter);
                    tv_commentmore.setVisibility(View.GONE);
                }
            }
        } else if (data instanceof ComentsLikeBean) {
            // A comment like changes counts, so the list is fetched again rather than edited in
            // place.
            requestComment(magazine_id);
        } else if (data instanceof WriteCommentBean) {
            Toast.makeText(ShequDetailActivity.this, "提交回复成功", Toast.LENGTH_SHORT).show();
            requestComment(magazine_id);
        }
        isrequestFav = false;
    }

    /**
     * 点赞
     */
    private void submitLike(String commentid) {
        Map<String, String> map = new HashMap<>();
        map.put("commentid", commentid);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(
                4,
                AbstractNetworkWrapper.HTTP_TYPE_POST,
                CommentsLikeParser.class,
                map,
                HttpType.ZJ_COMMENT_LIKE,
                100);
    }

    @Override
    public void like(String commentid) {
        String isLogin = SharedPreferencesTools
                .getInstance(ShequDetailActivity.this).getUsersession();
        Intent intent = new Intent();
        if (isLogin == null || "".equals(isLogin.trim())) {
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setClass(ShequDetailActivity.this,
                    LoginHomeActivity.class);
            intent.putExtra("flag", "back");
            startActivityForResult(intent,
                    10002);
        } else {
            submitLike(commentid);
        }
    }

    @Override
    public void reply(String name, String commentid) {
        String isLogin = SharedPreferencesTools
                .getInstance(ShequDetailActivity.this).getUsersession();
        Intent intent = new Intent();
        if (isLogin == null || "".equals(isLogin.trim())) {
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setClass(ShequDetailActivity.this,
                    LoginHomeActivity.class);
            intent.putExtra("flag", "back");
            startActivityForResult(intent,
                    10002);
        } else {
            intent.setClass(ShequDetailActivity.this, WriteHuaCommentsPopActivity.class);
            intent.putExtra("nickname", name);
            intent.putExtra("commentid", commentid);
            startActivityForResult(intent, 222);
        }
    }

    /**
     * Fetches the first page of up to 12 comments; the five-row limit in inflateContentViews
     * applies within this page.
     */
    private void requestComment(String magazine_id) {
        Map<String, String> map = new HashMap<>();
        map.put("zj_id",
                magazine_id);
        map.put("zj_type",
                "4");
        map.put("page_no", "1");
        map.put("page_size", "12");
        mRequestTask = new DataRequestTask(this, true);
        mRequestTask.execute(4,
                AbstractNetworkWrapper.HTTP_TYPE_POST, HuaOrSheCommentParser.class,
                map, HttpType.ZJ_COMMENTLIST, 100);
    }

    @Override
    public void afterSuccessOrFail(ErrorInfo errorInfo) {
        isrequestFav = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The session is read once here and checked per request code to see whether a login just
        // succeeded.
        String isLogin = SharedPreferencesTools.getInstance(ShequDetailActivity.this).getUsersession();
        if (requestCode == 10001) {
            if (isLogin != null && !"".equals(isLogin.trim())) {// 成功登录后不为空
                // Mirrors the click path: the flag is set before resending the like, so a second
                // tap meanwhile is ignored.
                mIsActive = true;
                isrequestFav = true;
                addFavorite(magazine_id);
            }
        } else if (requestCode == 10002) {
            if (isLogin != null && !"".equals(isLogin.trim())) {// 成功登录后不为空
                Intent intent = new Intent();
                intent.setClass(ShequDetailActivity.this, HuaOrSheWriteCommentActivity.class);
                intent.putExtra("zj_id", magazine_id);
                intent.putExtra("zj_type", "4");
                startActivityForResult(intent, 22222);
            }
        } else if (requestCode == 11111) {
        } else if (requestCode == 22222) {
            // Result 222 from the comment writer means a comment was posted, so the list is
            // reloaded.
            if (resultCode == 222) {
                requestComment(magazine_id);
            }
        } else if (requestCode == 222) {//回复评论
            if (resultCode == 333) {
                submitEvaluation(data.getStringExtra("replycontent"), data.getStringExtra("commentid"));
            }
        }
    }

    /**
     * Sends a reply to one comment; blank text only shows a toast. The reply is posted with
     * zj_type "10", anonymous "n", trimmed text, and the zj_id from the last comment-list
     * response.
     */
    private void submitEvaluation(String replycontent, String commentid) {
        if (TextUtils.isEmpty(replycontent.trim())) {
            Toast.makeText(this, "请填写回复", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("zj_id", huaOrSheCommentBean.zj_id);
        map.put("commentid", commentid);
        map.put("anonymous", "n");
        map.put("zj_type", "10");
        map.put("content", replycontent.trim());
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(
                4,
                AbstractNetworkWrapper.HTTP_TYPE_POST,
                WriteCommentParser.class,
                map,
                HttpType.ADDZJCOMMENT,
                100);
    }

    @Override
    protected View createLinearBody() {
        shequdetail_body = getLayoutInflater().inflate(R.layout.shequdetail_body, null);
        tv_huatitital = (TextView) shequdetail_body.findViewById(R.id.tv_huatitital);
        rl_banner_header = (RelativeLayout) shequdetail_body.findViewById(R.id.rl_banner_header);
        iv_huatitopimg = (MyGallery) shequdetail_body.findViewById(R.id.iv_huatitopimg);
        wb_content = (TextView) shequdetail_body.findViewById(R.id.wb_content);
        tv_author = (TextView) shequdetail_body.findViewById(R.id.tv_author);
        tv_label = (TextView) shequdetail_body.findViewById(R.id.tv_label);
        tv_time = (TextView) shequdetail_body.findViewById(R.id.tv_time);
        lv_commentgroup = (NestListView) shequdetail_body.findViewById(R.id.lv_commentgroup);
        my_point = (ImageView) shequdetail_body.findViewById(R.id.my_point);
        tv_commentmore = (TextView) shequdetail_body.findViewById(R.id.tv_commentmore);
        tv_fabiao = (TextView) shequdetail_body.findViewById(R.id.tv_fabiao);
        rl_faxiantitle = (RelativeLayout) shequdetail_body.findViewById(R.id.rl_faxiantitle);
        return shequdetail_body;
    }

    @Override
    protected View createHead() {
        app_magazine_head = (RelativeLayout) getLayoutInflater().inflate(R.layout.app_magazine_head, null);
        btn_share = (Button) app_magazine_head.findViewById(R.id.btn_share);
        btn_forgetpass = (Button) app_magazine_head.findViewById(R.id.btn_forgetpass);
        // The like button starts hidden; inflateContentViews changes only its background, not its
        // visibility.
        btn_forgetpass.setVisibility(View.GONE);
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
                // Sharing needs the loaded post, so taps before the detail response do nothing.
                if (huatiDetailBean == null) {
                    return;
                } else {
                    shareUrl = "https://m.shop.example/faxianlist?zj_type=" + zj_type + "&zj_id=" + magazine_id;
                    // Content of 40 or more characters is cut to its first 39, e.g. 50 characters
                    // give 39; content of 39 or fewer is kept whole.
                    if (huatiDetailBean.content.length() >= 40) {
                        shareText = huatiDetailBean.content.substring(0, 39);
                    } else {
                        shareText = huatiDetailBean.content;
                    }
                    shareText = shareText + " " + shareUrl + " @示例店铺";
                    showShare(shareText, mylocalFile, shareUrl, huatiDetailBean.title);
                }
            }
        });
        return app_magazine_head;
    }

    /**
     * Assembles and shows the share dialog; the image is the saved local file when its path
     * contains "/sdcard/", otherwise the first picture URL if one exists, otherwise none.
     */
    private void showShare(String shareText, File fileUrl,
                           String goodsLink, String title) {
        final OnekeyShare oks = new OnekeyShare();

        // Turns off client single sign-on when a platform asks for authorization.
        oks.disableSSOWhenAuthorize();
        // title标题
        if (title != null && !"".equals(title)) {
            oks.setTitle(title);
        } else {
            oks.setTitle("示例分享");
        }
        // titleUrl跳转链接
        oks.setTitleUrl(goodsLink);
        // text是分享文本
        oks.setText(shareText);
        // imagePath是图片的本地路径
        if (fileUrl != null
                && fileUrl.getAbsolutePath() != null
                && fileUrl.getAbsolutePath().contains("/sdcard/")) {

            // The local file is used only when its absolute path contains "/sdcard/"; any other
            // location falls through to the network picture.
            oks.setImagePath(fileUrl.getAbsolutePath());
        } else {
            // 本地图片不可用时使用网络图片

            if (huatiDetailBean.pic_url == null||huatiDetailBean.pic_url.size()<=0) {
                // do nothing
            } else {
                if (huatiDetailBean.pic_url.get(0) != null)
                    oks.setImageUrl(huatiDetailBean.pic_url.get(0));
            }
        }

        oks.setUrl(goodsLink);
        // site是分享此内容的网站名称
        oks.setSite(getString(com.mob.guard.R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(goodsLink);

        // Results are reported to OneKeyShareCallback; the customize callback leaves the
        // parameters as set here.
        oks.setCallback(new OneKeyShareCallback());
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());

        // 启动分享GUI
        oks.show(ShequDetailActivity.this);
    }

    /**
     * Success posts message 111 to myhandler, whose switch has no case for it, so completion has
     * no visible effect; errors and cancels are only logged.
     */
    public class OneKeyShareCallback implements PlatformActionListener {

        public void onComplete(Platform plat, int action,
                               HashMap<String, Object> res) {
            // 分享成功的回调
            myhandler.sendEmptyMessage(111);

        }

        public void onError(Platform plat, int action, Throwable t) {
            // 分享失败的回调
            LogPrinter.debugError("onError" + t);
        }

        public void onCancel(Platform plat, int action) {
            // 分享取消的回调
            LogPrinter.debugError("cancel");
        }

    }

    /**
     * onShare leaves the share parameters unchanged for every platform.
     */
    public class ShareContentCustomizeDemo implements
            ShareContentCustomizeCallback {

        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

        }


    }

    /**
     * Bound to the thread that constructs the activity; its switch handles no message values.
     */
    Handler myhandler = new Handler() {
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {

            }
        }
    };


    /**
     * Written by the background save thread and read on a share click; while still null, sharing
     * uses the first picture URL instead.
     */
    protected File mylocalFile;

    /**
     * Holds three picture views, their container, the user avatar and user, time and description
     * text views for one row.
     */
    public class ViewHolder {

        public ImageView iv_pic1, iv_pic2, iv_pic3;
        public LinearLayout ll_allpic;
        public ImageView iv_user;
        TextView tvUser, tvTime, tvDesc;

    }
}
