/*
 * Base activity that builds a shared screen frame for every page and runs the common page
 * lifecycle. The frame has a title bar, a scrolling or fixed body and a bottom navigation bar,
 * each filled from hooks that subclasses override. onCreate calls initialize() first so that
 * subclass flags such as mIsTop, mHasTitle, mShowBody, mIsNewFooter and mHideTitleBar are set
 * before the frame is inflated; it then runs createMainLayout, checkHead, checkBody and checkFoot,
 * and finally process. Each page registers itself in a top-level or child registry so that
 * navigation can finish groups of pages at once, and onResume refreshes the cart badge, the
 * highlighted tab from the shared "CURRENTPAGE" record, and the page data. Failed requests reach
 * onDataRequestError, which maps the error code to one shared alert dialog and any follow-up
 * navigation.
 */
package com.ixmenex.auto;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.aportraitactivity.BindNumberActivity;
import com.ixmenex.auto.aportraitactivity.EditPasswordNoActivity;
import com.ixmenex.auto.aportraitactivity.MyAimerActivity;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.bean.DemoUserEntityBean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.home.Home40Activity;
import com.ixmenex.auto.http.AliParser;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.shopcar.ShopCarNewActivity;
import com.ixmenex.auto.tools.CXJsonNode;
import com.ixmenex.auto.tools.LogPrinter;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.SingletonChildUtil;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.SingletonTopUtil;
import com.ixmenex.auto.tools.StreamTool;
import com.ixmenex.auto.tools.ZanAndPingManager;
import com.ixmenex.auto.view.CustomDialog;
import com.dordavik.CategoryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import permission.PermissionActivity;

/**
 * Activity基类
 */
public abstract class BaseActivity extends PermissionActivity {


    /**
     * 存放请求参数表
     */
    public final HashMap<String, String> paramsMap = new HashMap<String, String>();
    /**
     * 是否有footer
     */
    protected boolean mHasNavigateBar;
    /**
     * 是否有head
     */
    protected boolean mHasTitle;
    /**
     * When true, onCreate turns on mHasNavigateBar even for a page that is not top level, so that
     * page also gets the bottom bar.
     */
    protected boolean mIsNewFooter = false;// 标识是不是底部三栏
    /**
     * 是否属于顶级页面，true 为顶级页面
     */
    protected boolean mIsTop;
    /**
     * 是否显示内容区域
     */
    protected boolean mShowBody;
    /**
     * Read by checkAndroidHead, which runs after initialize and before setContentView, so
     * subclasses must set it inside initialize for it to take effect.
     */
    protected boolean mHideTitleBar;
    protected int footerstyle = 2;// 标识用哪种底bar
    /**
     * When true, the back key on the page and on the loading dialog opens the exit confirmation
     * instead of closing the page.
     */
    protected boolean mExit = false;//标识页面返回时是否退出
    // 顶部导航栏

    protected RelativeLayout mRootLayout;
    /**
     * The four containers below are looked up inside the inflated frame by createMainLayout.
     * checkHead, checkBody and checkFoot then add the subclass views to them.
     */
    private LinearLayout mHeadLayout;
    private LinearLayout mScrollLayout;
    private LinearLayout mLinearLayout;
    private LinearLayout mFootLayout;
    // 顶部信息条
    protected boolean mHideInfoBar;
    // 加载框
    protected ProgressDialog mLoadingDialog;
    // 数据请求任务
    protected DataRequestTask mRequestTask;

    /**
     * Filled in onCreate. Its density converts dp sizes to pixels, for example the 45 dp title bar
     * becomes 135 px at density 3.0.
     */
    public DisplayMetrics mDisplayMetrics;
    /**
     * 当前显示的页面
     */
    protected int currentpage = 0;

    /**
     * 当前要显示的页面
     */
    protected int oldcurrentpage = -1;

    protected String currentPageId = "";

    /**
     * One alert dialog is shared by the alertDialog overloads. Each overload refuses to open while
     * it is showing, and the five-argument overload replaces it with a fresh instance.
     */
    private Dialog dialog;
    private TextView tv_dialogtitle;
    private TextView tv_hintcontent;
    private Button btnDialogOk;
    private Button btnDialogCancel;


    /**
     * True from onCreate and onStart until onStop. The dialog helpers check it so that no dialog
     * is opened on a page that is no longer visible.
     */
    public boolean mIsActive; // activity是否处于激活状态
    /**
     * While false, every onResume calls requestNetData, so a subclass sets it to true once its
     * data has loaded to stop the reloads.
     */
    public boolean mIsConnected = false;// 为false时onResume会重新请求数据
    /**
     * Taken from the intent's "loadflag" extra on each resume while mIsConnected is true; onStop
     * resets it.
     */
    private boolean loadflag;// 为true时onResume会重新请求数据

    public ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Read in createMainLayout during onCreate, so a subclass must change it in a field
     * initializer or in initialize to choose the body over the loading view.
     */
    protected boolean isShowLoadingPage = true;// 显示loading图，还是直接显示内容区域

    protected TextView mCartNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration delivers events posted on the default bus to onMessageEvent on the main
        // thread.
        EventBus.getDefault().register(this);// 注册监听
        mIsActive = true;
        // The shared dialog is prepared before initialize, so the overloads that reuse it can find
        // it even if a subclass shows an alert during setup.
        dialog = new Dialog(BaseActivity.this, R.style.NobackDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.mine_dialog);
        LogPrinter.debugError("BaseActivity.onCreate(): " + this);
        // Must come first: checkAndroidHead reads mHideTitleBar and addActivityToManager reads
        // mIsTop, and both flags are set by the subclass here.
        initialize();
        checkAndroidHead();
        addActivityToManager();

        mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        // Screen size and density are copied into global Constant values, which getDialog later
        // uses for its fixed 180 dp height.
        Constant.screenHeight = mDisplayMetrics.heightPixels;
        Constant.screenWidth = mDisplayMetrics.widthPixels;
        Constant.density = mDisplayMetrics.density;

        // This overwrites any mHasNavigateBar value a subclass set in initialize; only top pages
        // and new-footer pages get the bar.
        if (mIsTop || mIsNewFooter) {// 不是旧的footer
            mHasNavigateBar = true;
        } else {
            mHasNavigateBar = false;
        }
        // The frame must exist before the head, body and foot views are added to it. process runs
        // last, so subclasses can use the finished views there.
        createMainLayout();
        checkHead();
        checkBody();
        checkFoot();
        process(savedInstanceState);
    }

    /**
     * 程序出错的时候的处理
     */
    private final void errorProcess() {
        // 程序出错，或者崩溃时，进行错误收集
        Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            // Installed on the current thread only. It logs time, message and thread, then hands
            // the stack trace to the error screen.
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                ex.printStackTrace();
                LogPrinter.debugError("崩溃时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
                LogPrinter.debugError("崩溃简短信息:" + ex.getMessage());
                LogPrinter.debugError("崩溃线程名称:" + thread.getName() + "崩溃线程ID:" + thread.getId());
                // 获异常信息
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Prints the full stack trace into the in-memory buffer, which is then passed to
                // the error screen as text.
                ex.printStackTrace(new PrintWriter(baos));
                // Starts ErrorProcessActivity with the trace under the "errorInfo" extra. exitApp
                // then finishes every registered page and kills the process.
                Intent intent = new Intent();
                intent.setClass(BaseActivity.this,
                        ErrorProcessActivity.class);
                intent.putExtra("errorInfo", baos.toString());
                startActivity(intent);
                exitApp();
            }

        });


    }

    @Override
    protected void onStart() {
        super.onStart();
        LogPrinter.debugError("BaseActivity.onStart(): " + this);
        mIsActive = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The cart count is read again on every resume because another page may have changed it in
        // the meantime.
        validateShopCarNum();// 验证购物车数量
        if (mHasNavigateBar) {
            // Only pages with a navigation bar have tab buttons to highlight.
            validateFocus();
        }
        if (mIsTop) {
            // When a top-level page comes back to the front, every child page opened above it is
            // finished.
            finishAllChildrenPage();// 把当前的子页面都结束了
        }

        // Data is requested on every resume until a subclass sets mIsConnected; after that, only
        // when the current intent carries loadflag=true.
        if (!mIsConnected) {
            requestNetData();
        } else {
            loadflag = getIntent().getBooleanExtra("loadflag", false);
            if (loadflag) {
                requestNetData();
            }
        }
        LogPrinter.debugError("BaseActivity.onResume(): " + this);
    }

    /**
     * 验证焦点
     */
    private void validateFocus() {

        if (mIsTop) {

            // A top page first uses the "currentpage" extra. A missing extra gives 0, which falls
            // back to the shared record.
            currentpage = getIntent().getIntExtra("currentpage", 0);
            if (currentpage == 0) {
                String recordpage = SingletonRecord.getInstance().getRecordMap()
                        .get("CURRENTPAGE");
                if (recordpage != null && !recordpage.equals("")) {
                    // parseInt throws on a non-numeric record; the values this class writes are
                    // the digit strings "7" to "11".
                    currentpage = Integer.parseInt(recordpage);
                } else {
                    currentpage = 0;
                }
                LogPrinter.debugInfo("currentpage", "=nottop" + currentpage);
            } else {
                LogPrinter.debugInfo("currentpage", "top" + currentpage);
            }

        } else {
            String recordpage = SingletonRecord.getInstance().getRecordMap()
                    .get("CURRENTPAGE");
            if (recordpage != null && !recordpage.equals("")) {
                currentpage = Integer.parseInt(recordpage);
            } else {
                currentpage = 0;
            }
            LogPrinter.debugInfo("currentpage", "nottop" + currentpage);
        }
        // Values below 7 are clamped to 7 and written back. For example, with no record: 0, then
        // 7, so the shop tab is highlighted. In changeFocus, 7 to 11 stand for shop, category,
        // magazine, cart and me.
        if (currentpage < 7) {
            currentpage = 7;
            SingletonRecord.getInstance().getRecordMap()
                    .put("CURRENTPAGE", currentpage + "");
        }
        changeFocus();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is stored so that getIntent in onResume sees its "currentpage" and
        // "loadflag" extras when the page is brought to the front rather than recreated.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogPrinter.debugError("BaseActivity.onPause(): " + this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogPrinter.debugError("BaseActivity.onStop(): " + this);
        // The page is marked inactive and loadflag is cleared, and all dialogs are closed so that
        // none stays attached to a hidden page.
        mIsActive = false;
        loadflag = false;
        dismissLoadingDialog();
        dismissSimpleAlertDialog();
        dismissCustomAlertDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this page from its registry so that later bulk finishes skip it.
        removeActivityFromManager();
    }

    /**
     * Default result handler, which only closes the loading dialog. Subclasses override it to
     * render parsed data, and loadLocalJson delivers its result here.
     */
    public void inflateContentViews(Object responserParser) {
        dismissLoadingDialog();
    }

    /**
     * Pages are stored as SoftReference entries, which the garbage collector may clear, so every
     * reader of these lists skips null referents.
     */
    private void addActivityToManager() {
        if (mIsTop) {
            SingletonTopUtil.getInstance().getActivityList().add(
                    new SoftReference<Activity>(this));
            LogPrinter.debugError("SingletonTopUtil hashCode: " + SingletonTopUtil.getInstance().hashCode());
        } else {
            SingletonChildUtil.getInstance().getActivityList().add(
                    new SoftReference<Activity>(this));
            LogPrinter.debugError("SingletonChildUtil hashCode : " + SingletonChildUtil.getInstance().hashCode());
        }
    }

    private void removeActivityFromManager() {
        if (mIsTop) {
            removeSelfFrom(SingletonTopUtil.getInstance().getActivityList());
        } else {
            removeSelfFrom(SingletonChildUtil.getInstance().getActivityList());
        }
    }

    /**
     * The list is walked from the end so that removing index i does not shift entries not yet
     * visited. Entries whose referent was already cleared are dropped as well.
     */
    private void removeSelfFrom(ArrayList<SoftReference<Activity>> activityList) {
        for (int i = activityList.size() - 1; i >= 0; i--) {
            Activity activity = activityList.get(i).get();
            if (activity == null || activity == this) {
                activityList.remove(i);
            }
        }
    }

    /**
     * 改变改变按钮焦点
     */
    private void changeFocus() {

        // Each button is null until showFootViewTwo has run, which happens only when the subclass
        // supplied no footer. In that case the method returns without highlighting anything.
        switch (currentpage) {
            case 7:
                if (rbtnShop == null) {
                    return;
                }
                rbtnShop.setChecked(true);
                break;
            case 8:
                if (rb_category == null) {
                    return;
                }
                rb_category.setChecked(true);
                break;
            case 9:
                if (rb_magazine == null) {
                    return;
                }
                rb_magazine.setChecked(true);
                break;
            case 10:
                if (rb_shopcar == null) {
                    return;
                }
                rb_shopcar.setChecked(true);
                break;
            case 11:
                if (rb_me == null) {
                    return;
                }
                rb_me.setChecked(true);
                break;

            default:
                break;
        }
    }


    private LinearLayout llHomeLL;
    private LinearLayout llMallLL;
    private LinearLayout llBrandLL;
    private LinearLayout llShopLL;
    private LinearLayout llMagzineLL;
    private LinearLayout llMineLL;
    protected TextView tvHome;
    protected TextView tvMall;
    protected TextView tvBrand;
    protected TextView tvShop;
    protected TextView tvMagzine;
    protected TextView tvMine;
    protected ImageView ivHome;
    protected ImageView ivMall;
    protected ImageView ivBrand;
    protected ImageView ivShop;
    protected ImageView ivMagzine;
    protected ImageView ivMine;



    /**
     * Binds the six tab containers to a shared NavigateOnclickListener and caches their label and
     * icon views so subclasses can restyle them.
     */
    private void findMainFooterButton() {
        NavigateOnclickListener listener = new NavigateOnclickListener();
        llHomeLL = (LinearLayout) findViewById(R.id.llHome);
        llHomeLL.setOnClickListener(listener);
        llMallLL = (LinearLayout) findViewById(R.id.llMall);
        llMallLL.setOnClickListener(listener);
        llBrandLL = (LinearLayout) findViewById(R.id.llBrand);
        llBrandLL.setOnClickListener(listener);
        llShopLL = (LinearLayout) findViewById(R.id.llShop);
        llShopLL.setOnClickListener(listener);
        llMagzineLL = (LinearLayout) findViewById(R.id.llMagzine);
        llMagzineLL.setOnClickListener(listener);
        llMineLL = (LinearLayout) findViewById(R.id.llMine);
        llMineLL.setOnClickListener(listener);

        tvHome = (TextView) findViewById(R.id.tvHome);
        tvMall = (TextView) findViewById(R.id.tvMall);
        tvBrand = (TextView) findViewById(R.id.tvBrand);
        tvShop = (TextView) findViewById(R.id.tvShop);
        tvMagzine = (TextView) findViewById(R.id.tvMagzine);
        tvMine = (TextView) findViewById(R.id.tvMine);

        ivHome = (ImageView) findViewById(R.id.ivHome);
        ivMall = (ImageView) findViewById(R.id.ivMall);
        ivBrand = (ImageView) findViewById(R.id.ivBrand);
        ivShop = (ImageView) findViewById(R.id.ivShop);
        ivMagzine = (ImageView) findViewById(R.id.ivMagzine);
        ivMine = (ImageView) findViewById(R.id.ivMine);
    }

    private RadioButton rbtnShop;
    private RadioButton rb_category;
    private RadioButton rb_magazine;
    private RadioButton rb_shopcar;
    private RadioButton rb_me;

    /**
     * Must run after the default toolbar has been added under mFootLayout, because findViewById
     * only searches the current content view.
     */
    private void findShopNavigateButton() {
        NavigateOnclickListener listener = new NavigateOnclickListener();
        rbtnShop = (RadioButton) findViewById(R.id.rb_Shop);
        rbtnShop.setOnClickListener(listener);
        rb_category = (RadioButton) findViewById(R.id.rb_category);
        rb_category.setOnClickListener(listener);
        rb_magazine = (RadioButton) findViewById(R.id.rb_magazine);
        rb_magazine.setOnClickListener(listener);
        rb_shopcar = (RadioButton) findViewById(R.id.rb_shopcar);
        rb_shopcar.setOnClickListener(listener);
        rb_me = (RadioButton) findViewById(R.id.rb_me);
        rb_me.setOnClickListener(listener);
    }

    /**
     * navigation栏的点击事件
     */
    private class NavigateOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // Child pages are closed before navigating. Each case stores the tab number both in
            // the shared record and as an extra so that validateFocus on the target page
            // highlights it.
            finishAllChildrenPage();
            switch (v.getId()) {

                case R.id.rb_Shop:
                    SingletonRecord.getInstance().getRecordMap()
                            .put("CURRENTPAGE", "7");
                    intent.putExtra("currentpage", 7);
                    // REORDER_TO_FRONT reuses a running instance of the target page instead of
                    // creating a new one, and onNewIntent then picks up the extras.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setClass(BaseActivity.this, Home40Activity.class);
                    startActivity(intent);


                    break;
                case R.id.rb_category:
                    SingletonRecord.getInstance().getRecordMap()
                            .put("CURRENTPAGE", "8");
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("currentpage", 8);
                    intent.setClass(BaseActivity.this, CategoryActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rb_magazine:
                    SingletonRecord.getInstance().getRecordMap()
                            .put("CURRENTPAGE", "9");
                    intent.putExtra("currentpage", 9);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setClass(BaseActivity.this, WebViewActivity.class);
                    intent.putExtra("url", "https://m.shop.example/api/zhuanti/get?name=220412tyzs");
                    intent.putExtra("title", "博主同款");
                    startActivity(intent);
                    // Passing 0 and 0 disables the open animation for this tab only.
                    overridePendingTransition(0, 0);// 去掉切换动画
                    break;
                case R.id.rb_me:
                    // A blank or whitespace-only session counts as logged out, which opens the
                    // login page with flag "myaimer". That path leaves CURRENTPAGE unchanged, so
                    // the previous tab stays highlighted.
                    String user_id = SharedPreferencesTools
                            .getInstance(BaseActivity.this).getUsersession();
                    if (user_id != null && !"".equals(user_id.trim())) {
                        SingletonRecord.getInstance().getRecordMap()
                                .put("CURRENTPAGE", "11");
                        intent.putExtra("currentpage", 11);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.setClass(BaseActivity.this, MyAimerActivity.class);
                        startActivity(intent);

                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.setClass(BaseActivity.this, LoginHomeActivity.class);
                        intent.putExtra("flag", "myaimer");
                        startActivity(intent);
                    }
                    break;
                case R.id.rb_shopcar:
                    SingletonRecord.getInstance().getRecordMap()
                            .put("CURRENTPAGE", "10");
                    intent.putExtra("currentpage", 10);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setClass(BaseActivity.this, ShopCarNewActivity.class);
                    startActivity(intent);
                    break;

                default:
                    break;
            }
            // Each click is reported to the analytics tracker after navigation has started.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    // 初始化主体布局
    private void createMainLayout() {
        // Inflated without a parent; it becomes the content view at the end of this method.
        mRootLayout = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.frame, null);
        View load_layout = mRootLayout.findViewById(R.id.load_layout);
        View body_laytout = mRootLayout.findViewById(R.id.body_layout);

        // Only one of the loading area and the body area is visible at a time, chosen by
        // isShowLoadingPage.
        if (isShowLoadingPage) {
            load_layout.setVisibility(View.VISIBLE);
            body_laytout.setVisibility(View.GONE);
        } else {
            LogPrinter.debugInfo("SHOWBODY", "base body_laytout show");
            load_layout.setVisibility(View.GONE);
            body_laytout.setVisibility(View.VISIBLE);
        }


        mHeadLayout = (LinearLayout) mRootLayout.findViewById(R.id.titleBar);
        mScrollLayout = (LinearLayout) mRootLayout
                .findViewById(R.id.scrollBody);
        mLinearLayout = (LinearLayout) mRootLayout
                .findViewById(R.id.settledBody);
        mFootLayout = (LinearLayout) mRootLayout.findViewById(R.id.footBar);

        // Set after checkAndroidHead, because a window feature request must be made before any
        // content is set.
        setContentView(mRootLayout);
    }

    /**
     * 检查手机版本是否需要修改head部分，在创建的时候进行配置
     */
    private void checkAndroidHead() {
        if (mHideTitleBar) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    // 检查是否有head
    private void checkHead() {
        if (mHasTitle) {

            // The 45 dp title height is converted to pixels, for example 90 px at density 2.0.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) (45 * mDisplayMetrics.density));
            View head = createHead();

            // A subclass can return null from createHead to leave the title bar empty.
            if (head != null) {
                mHeadLayout.addView(head, params);
            }
        }
    }

    // 检查 是否有body
    private void checkBody() {

        if (mShowBody) {

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // Scroll and fixed bodies both use MATCH_PARENT.
            View scrollBodyView = createScrollBody();
            if (scrollBodyView != null) {
                mScrollLayout.setVisibility(View.VISIBLE);
                mScrollLayout.addView(scrollBodyView, params);
            } else {
                mScrollLayout.setVisibility(View.GONE);
            }
            View linearBody = createLinearBody();
            // If both hooks return a view, the fixed body wins and the scroll container is hidden,
            // even though its view was added.
            if (linearBody != null) {

                mLinearLayout.setVisibility(View.VISIBLE);
                mScrollLayout.setVisibility(View.GONE);
                mLinearLayout.addView(linearBody, params);
            } else {
                mLinearLayout.setVisibility(View.GONE);
            }
        }
    }

    // 检查是否有foot
    private void checkFoot() {
        if (mHasNavigateBar) {
            // 子类没有提供footer时使用默认的toolbar
            View footbody = createFoot();
            // A subclass that returns null from createFoot gets the default toolbar, and with it
            // the tab buttons and cart badge.
            if (footbody == null) {
                showFootViewTwo();
            } else {
                mFootLayout.addView(footbody);
            }

        }

    }

    /**
     * Cart badge of the default toolbar; it stays null until showFootViewTwo runs, so
     * validateShopCarNum checks it.
     */
    private TextView mStyleTwoNum;

    /**
     * toolbar样式二
     */
    private void showFootViewTwo() {

        // The toolbar is 55 dp tall, for example 165 px at density 3.0.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (55 * mDisplayMetrics.density));
        LinearLayout toolBarLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.styletwo_toolbarlayout, null);
        mStyleTwoNum = (TextView) toolBarLayout.findViewById(R.id.tvGoodsNum);
        mFootLayout.addView(toolBarLayout, params);

        findShopNavigateButton();


    }

    /**
     * 验证购物车数量
     */
    public void validateShopCarNum() {
        // The stored count decides the badges. Zero hides them with INVISIBLE, which keeps their
        // space in the layout, and any other value shows it as text, for example 3 shows "3".
        int shopcarnum = SharedPreferencesTools.getInstance(this)
                .getShopcarnum();// 获取个数

        if (shopcarnum == 0) {
            if (mStyleOneNum != null) {
                mStyleOneNum.setVisibility(View.INVISIBLE);
            }
            if (mStyleTwoNum != null) {
                mStyleTwoNum.setVisibility(View.INVISIBLE);
            }

        } else {
            if (mStyleOneNum != null) {
                mStyleOneNum.setVisibility(View.VISIBLE);
                mStyleOneNum.setText(shopcarnum + "");
            }
            if (mStyleTwoNum != null) {
                mStyleTwoNum.setVisibility(View.VISIBLE);
                mStyleTwoNum.setText(shopcarnum + "");
            }

        }
    }

    protected ImageView mLeftHeadBtn;
    protected ImageView mRightHeadBtn;

    /**
     * 创建head部分的view
     */
    protected View createHead() {
        // Default title bar, whose back button finishes this page. Subclasses override this to
        // supply their own header.
        RelativeLayout titleLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.app_head, null);

        ImageView btn_back = (ImageView) titleLayout.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return titleLayout;
    }

    /**
     * 创建子页面的可滚动的内容区域
     */
    protected View createScrollBody() {
        // Returns null by default, so no scrolling body is added.
        return null;
    }

    /**
     * 创建子页面的非滚动的内容区域
     */
    protected View createLinearBody() {
        // Returns null by default, so no fixed body is added.
        return null;
    }

    /**
     * 创建低三个栏目的foot
     */

    protected View createFoot() {
        // Returns null by default, so checkFoot uses the default toolbar.
        return null;
    }

    /**
     * Empty hook for error handling in subclasses.
     */
    public void doErrorhandle(ErrorInfo errorInfo) {
    }

    /**
     * Empty hook that subclasses can override.
     */
    public void afterSuccessOrFail(ErrorInfo errorInfo) {

    }

    /**
     * 初始化参数和布局
     */
    protected abstract void initialize();

    /**
     * 处理参数
     */
    @SuppressWarnings("unused")
    protected void process(Bundle savedInstanceState) {
    }

    /**
     * onResume时的事件
     */
    protected void requestNetData() {
    }

    private TextView mStyleOneNum;

    /**
     * Receives every event posted to the default bus, of any type, on the main thread. Subclasses
     * override it and check the event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object eventType) {
    }

    // 监听返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // With mExit set, the back key is consumed here and the exit confirmation opens instead of
        // the page closing.
        if (mExit && keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    /**
     * 显示退出对话框
     */
    private void showExitDialog() {
        // The empty title keeps the layout's default text. "退出" replaces the OK label, and the
        // empty right label keeps the default cancel text.
        alertDialog("", "是否退出应用？", "退出", "", new DialogCallBack() {

            @Override
            public void positive() {
                exitApp();
            }

            @Override
            public void negative() {
            }
        });
    }

    /**
     * 显示加载框
     */
    public void showLoadingDialog(final String msg) {
        // Posted to the UI thread so background code can call it. mIsActive is checked when the
        // runnable runs, not when it is posted.
        runOnUiThread(new Runnable() {
            public void run() {
                LogPrinter.debugError("showLoadingDialog" + "  mIsActive = " + mIsActive);
                if (!mIsActive) {// 判断页面活动状态
                    return;
                }
                // Any dialog still showing is closed and replaced, so only one loading dialog is
                // on screen.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                LogPrinter.debugInfo("dialog==", "new progress");
                mLoadingDialog = new CustomDialog(BaseActivity.this, R.style.NobackDialog);
                mLoadingDialog.setMessage(msg);
                // The key listener handles back presses while loading, as described on
                // mOnKeyListener.
                mLoadingDialog.setOnKeyListener(mOnKeyListener);
                mLoadingDialog.show();
            }
        });
    }

    /**
     * 隐藏加载框
     */
    public void dismissLoadingDialog() {
        // Does nothing when no loading dialog has been created yet.
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
    }

    /**
     * 显示简单提示对话框
     *
     * @param message 提示内容
     */
    public void showSimpleAlertDialog(String message) {
        // The title comes from string resources; the three-argument overload below then builds the
        // dialog.
        String title = getString(R.string.tip_title);
        showSimpleAlertDialog(title, message);
    }

    /**
     * 显示简单提示对话框
     *
     * @param title   提示标题
     * @param message 提示内容
     */
    protected void showSimpleAlertDialog(String title, String message) {
        // No dialog is opened on an inactive page, and the message is dropped.
        if (!mIsActive) {// 判断页面活动状态
            return;
        }
        // Uses the single-button overload with the localized OK label; both callbacks do nothing.
        alertDialog(title, message, getString(R.string.OK), new DialogCallBack() {

            @Override
            public void positive() {

            }

            @Override
            public void negative() {

            }
        });
    }

    /**
     * Closes the shared alert dialog, whichever overload opened it.
     */
    public void dismissSimpleAlertDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Closes the shared alert dialog; same effect as dismissSimpleAlertDialog.
     */
    public void dismissCustomAlertDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // 错误信息处理类
    public void onDataRequestError(final ErrorInfo errorInfo) {
        // The loading dialog is closed first so that the error dialog is not covered by it.
        dismissLoadingDialog();
        // Codes 1, 2, 4, 5 and 6 show a fixed message, and OK closes the page unless it is top
        // level. Code 3 exits the app on OK. Empty button labels keep the layout's defaults.
        switch (errorInfo.errorCode) {
            case 1: // 网络异常，请检查您的网络
                alertDialog("", "网络不稳定，请检查您的网络", "", "", new DialogCallBack() {

                    @Override
                    public void positive() {
                        if (!mIsTop) {
                            finish();
                        }
                    }

                    @Override
                    public void negative() {

                    }
                });
                break;
            case 2: // 解析数据异常，请稍候再试
                alertDialog("", "解析数据出错了，请稍候再试", "", "", new DialogCallBack() {

                    @Override
                    public void positive() {
                        if (!mIsTop) {
                            finish();
                        }
                    }

                    @Override
                    public void negative() {

                    }
                });
                break;
            case 3: // 请检查后重新启动
                alertDialog("", "请检查后重新启动", "", "", new DialogCallBack() {

                    @Override
                    public void positive() {
                        exitApp();
                    }

                    @Override
                    public void negative() {

                    }
                });
                break;
            case 4: // 未知的请求，请稍候再试
                alertDialog("", "未知的请求，请稍候再试！", "", "", new DialogCallBack() {

                    @Override
                    public void positive() {
                        if (!mIsTop) {
                            finish();
                        }
                    }

                    @Override
                    public void negative() {

                    }
                });
                break;
            case 5: // 数据请求出错了，请稍候再试
                alertDialog("", "请求数据出错了，请稍候再试", "", "", new DialogCallBack() {

                    @Override
                    public void positive() {
                        if (!mIsTop) {
                            finish();
                        }
                    }

                    @Override
                    public void negative() {

                    }
                });
                break;
            case 6: // HTTP协议异常，请稍候再试！
                alertDialog("", "HTTP协议异常，请稍候再试！", "", "", new DialogCallBack() {

                    @Override
                    public void positive() {
                        if (!mIsTop) {
                            finish();
                        }
                    }

                    @Override
                    public void negative() {

                    }
                });
                break;
            case 1006: // 其他类错误，在其他类处理进行错误信息的处理
                // A login error shows the server message, and OK opens the password page. The
                // stored phone number is passed along when present, with isbind=true; otherwise
                // isbind is false.
                if (HttpType.LOGIN.equals(errorInfo.method)) {
                    alertDialog("", errorInfo.errorMsg, "", new DialogCallBack() {
                        @Override
                        public void positive() {
                            Intent intent = new Intent();
                            intent.setClass(BaseActivity.this, EditPasswordNoActivity.class);
                            if (!TextUtils.isEmpty(com.ixmenex.auto.constants.Constant.phonenum)) {
                                intent.putExtra("isbind", true);
                                intent.putExtra("bind_number", com.ixmenex.auto.constants.Constant.phonenum);
                            } else {
                                intent.putExtra("isbind", false);
                            }
                            // The global phone number is cleared before leaving so that a later
                            // error does not reuse it.
                            com.ixmenex.auto.constants.Constant.phonenum = "";
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void negative() {

                        }
                    });
                } else {
                    alertDialog("", errorInfo.errorMsg, "确定", new DialogCallBack() {
                        @Override
                        public void positive() {

                        }

                        @Override
                        public void negative() {

                        }
                    });
                }
                break;
            case 999:
                // Code 999 with a stored session and exactly "请先登录" means the session is no longer
                // valid. The user data is cleared and the login page opens without a dialog.
                if (!TextUtils.isEmpty(SharedPreferencesTools.getInstance(BaseActivity.this).getUsersession())) {
                    if ("请先登录".equals(errorInfo.errorMsg)) {

                        SharedPreferencesTools.getInstance(BaseActivity.this).clearUser();

                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.setClass(BaseActivity.this, LoginHomeActivity.class);
                        startActivity(intent);
                    } else {
                        alertDialog("", errorInfo.errorMsg, "确定", new DialogCallBack() {
                            @Override
                            public void positive() {
                            }

                            @Override
                            public void negative() {

                            }
                        });
                    }
                } else {
                    // Without a session, the same message shows a dialog whose OK opens the login
                    // page; user data is not cleared here.
                    if ("请先登录".equals(errorInfo.errorMsg)) {
                        alertDialog("", errorInfo.errorMsg, "确定", new DialogCallBack() {
                            @Override
                            public void positive() {
                                Intent intent = new Intent();
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.setClass(BaseActivity.this, LoginHomeActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void negative() {

                            }
                        });
                    } else {
                        alertDialog("", errorInfo.errorMsg, "确定", new DialogCallBack() {
                            @Override
                            public void positive() {
                            }

                            @Override
                            public void negative() {

                            }
                        });
                    }
                }
                break;
            case 7:
                // Code 7 with this exact message offers two buttons. The first opens the phone
                // binding page, and "取消" closes the current page.
                if ("您还未绑定手机号码".equals(errorInfo.errorMsg)) {
                    alertDialog("", errorInfo.errorMsg, "去绑定", "取消", new DialogCallBack() {

                        @Override
                        public void positive() {
                            Intent intent = new Intent();
                            intent.setClass(BaseActivity.this, BindNumberActivity.class);

                            // The result comes back to this page's onActivityResult under request
                            // code 222.
                            startActivityForResult(intent, 222);
                        }

                        @Override
                        public void negative() {
                            finish();
                        }
                    });
                } else {
                    alertDialog("", errorInfo.errorMsg, "", new DialogCallBack() {

                        @Override
                        public void positive() {
                            // For other code 7 messages, "未查到该款商品" closes the page. Any message
                            // containing "请先登录" clears the user, opens login with flag "back" and
                            // then closes this page.
                            if ("未查到该款商品".equals(errorInfo.errorMsg)) {
                                finish();
                            } else if (errorInfo.errorMsg != null && errorInfo.errorMsg.contains("请先登录")) {
                                SharedPreferencesTools.getInstance(BaseActivity.this).clearUser();
                                Intent intent = new Intent();
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.setClass(BaseActivity.this, LoginHomeActivity.class);
                                intent.putExtra("flag", "back");
                                startActivityForResult(intent, 321);
                                finish();
                            }
                        }

                        @Override
                        public void negative() {

                        }
                    });
                }
                break;
            case 8:
                // Code 8 uses the simple alert with the resource title and a single OK button.
                showSimpleAlertDialog(errorInfo.errorMsg);
                break;
            default: // 其他类错误，在其他类处理进行错误信息的处理
                // Unlisted codes show the server message, or a generic text when it is empty, and
                // OK follows the same rules as the second code 7 branch.
                alertDialog("", TextUtils.isEmpty(errorInfo.errorMsg) ? "未知错误，请稍候再试！" : errorInfo.errorMsg, "确定", new DialogCallBack() {

                    // 当未查到该款商品
                    // 这个错误的时候，直接退出，当“请先登录”这个错误的时候，清除数据，跳转到登录页面
                    @Override
                    public void positive() {

                        if ("未查到该款商品".equals(errorInfo.errorMsg)) {
                            finish();
                        } else if (errorInfo.errorMsg != null && errorInfo.errorMsg.contains("请先登录")) {

                            SharedPreferencesTools.getInstance(BaseActivity.this).clearUser();
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.setClass(BaseActivity.this, LoginHomeActivity.class);
                            intent.putExtra("flag", "back");
                            startActivityForResult(intent, 321);
                            finish();
                        }

                    }

                    @Override
                    public void negative() {

                    }
                });

                break;
        }
    }

    /**
     * Static, so it can be called without a page instance. Every live child page that is not
     * already finishing is finished. The list is cleared only after the loop, because removing
     * during the for-each would throw ConcurrentModificationException.
     */
    public static void finishAllChildrenPage() {

        // 把子页面结束了
        ArrayList<SoftReference<Activity>> activityList = SingletonChildUtil.getInstance()
                .getActivityList();
        for (SoftReference<Activity> activityReference : activityList) {
            Activity activity = activityReference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }

    /**
     * Children are finished before top-level pages, which empties both registries. Cached user
     * data is then cleared unless it is flagged to be kept.
     */
    public static void finishAllPage() {
        finishAllChildrenPage();
        ArrayList<SoftReference<Activity>> activityList = SingletonTopUtil.getInstance()
                .getActivityList();
        LogPrinter.debugError(" SingletonTopUtil.getInstance().getActivityList().size() = " + SingletonTopUtil.getInstance().getActivityList().size());
        for (SoftReference<Activity> activityReference : activityList) {
            Activity activity = activityReference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }

        activityList.clear();
        if (!DemoUserEntityBean.getInstance().isSave()) {
            DemoUserEntityBean.getInstance().clearUserData();
        }
    }

    /**
     * 加载本地数据失败的处理
     */
    protected void loadLocalFail() {
        // Default failure hook for loadLocalJson, which only logs.
        LogPrinter.debugInfo("本地数据读取失败");
    }

    /**
     * Reads local data. With fromCache it reads the reply a request with isDownload saved under
     * name, else the bundled asset of that name. The parsed result goes to inflateContentViews, and
     * a failure goes to loadLocalFail.
     */
    protected void loadLocalJson(Class<?> parserClass, String name, boolean fromCache) {
        // parserClass needs a public no-argument constructor. An IParser receives the JSON wrapped
        // in CXJsonNode, and any other parser is cast to AliParser and gets the raw string. A
        // missing file, bad JSON, a failed cast or a parser exception all end in loadLocalFail.
        try {
            String json = StreamTool.InputStreamToString(fromCache ? openFileInput(name) : getAssets().open(name));
            Object parser = parserClass.newInstance();
            if (parser instanceof IParser) {
                inflateContentViews(((IParser) parser).parse(this, new CXJsonNode(new JSONObject(json))));
            } else {
                inflateContentViews(((AliParser) parser).parse(this, json));
            }
        } catch (Exception e) {
            loadLocalFail();
        }
    }

    /**
     * Clears ZanAndPingManager's data and finishes every registered page before the process is
     * killed; killProcess ends this process, so nothing after it runs.
     */
    @Override
    protected void exitApp() {

        ZanAndPingManager.getInstance(this).clearData();
        finishAllPage();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        mActivityManager.restartPackage(getPackageName());
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    /**
     * Callback for dialogs with a list: the two button actions plus the row click, with the
     * standard AdapterView arguments.
     */
    public interface DialogItemClickCallBack {
        public void positive();

        public void negative();

        public void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * positive is called for the OK button and negative for the cancel button, in each case after
     * the dialog has closed.
     */
    public interface DialogCallBack {
        public void positive();

        public void negative();
    }

    /**
     * Attached to the loading dialog. It returns true for every key, so no key reaches the
     * dialog's own handling. A back press closes the loading dialog, then either asks to exit or
     * cancels an unfinished request and closes the page.
     */
    private DialogInterface.OnKeyListener mOnKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            LogPrinter.debugError("onKey");
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    dismissLoadingDialog();
                }
                if (mExit) {
                    showExitDialog();
                } else {
                    // cancel(true) may interrupt the running task; a task that has already
                    // finished is left alone.
                    if (mRequestTask != null && mRequestTask.getStatus() != AsyncTask.Status.FINISHED)
                        mRequestTask.cancel(true);
                    finish();
                }
            }
            return true;
        }

    };

    /**
     * Puts a caller-supplied layout into the shared dialog. That layout must contain
     * tv_dialogtitle, btnDialogOk, btnDialogCancel and tv_hintcontent, or the lookups below return
     * null. Empty texts keep the layout's own text.
     */
    public void alertDialog(String title, String contentMessage, String middle, String right, View vgLayout, final DialogCallBack callBack) {

        if (isFinishing()) {
            return;
        }
        if (!mIsActive) {
            return;
        }
        // While an alert is showing, the new request is dropped silently and neither callback
        // runs.
        if (dialog != null && dialog.isShowing()) {

            return;
        }

        dialog.setContentView(vgLayout);
        dialog.setCancelable(false);


        tv_dialogtitle = (TextView) dialog.findViewById(R.id.tv_dialogtitle);
        if (null != title && !"".equals(title.trim())) {
            tv_dialogtitle.setText(title);
        }
        btnDialogOk = (Button) dialog.findViewById(R.id.btnDialogOk);
        if (null != middle && !"".equals(middle.trim())) {
            btnDialogOk.setText(middle);
        }

        btnDialogCancel = (Button) dialog.findViewById(R.id.btnDialogCancel);
        if (null != right && !"".equals(right.trim())) {
            btnDialogCancel.setText(right);
        }
        btnDialogCancel.setVisibility(View.VISIBLE);
        btnDialogOk.setVisibility(View.VISIBLE);

        tv_hintcontent = (TextView) dialog.findViewById(R.id.tv_hintcontent);

        // Shown before the message is set; the text is still applied while the dialog is open.
        dialog.show();
        if (null != contentMessage && !"".equals(contentMessage.trim())) {
            tv_hintcontent.setText(contentMessage);
        }
        btnDialogCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing before the callback lets the callback open another alert, which the
                // showing-check would otherwise reject.
                dialog.dismiss();
                callBack.negative();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        btnDialogOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.positive();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Unlike the other overloads, this one builds a new dialog on each call and stores it in the
     * shared field. Later calls to the other overloads reuse this instance.
     */
    @Override
    public void alertDialog(String title, String contentMessage, String left, String right,
                            final DialogCallBack callBack) {
        if (isFinishing()) {
            return;
        }
        if (!mIsActive) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(BaseActivity.this, R.style.NobackDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.mine_dialog);
        dialog.setCancelable(false);


        tv_dialogtitle = (TextView) dialog.findViewById(R.id.tv_dialogtitle);

        if (title != null && !"".equals(title.trim())) {
            tv_dialogtitle.setText(title);
        }
        btnDialogOk = (Button) dialog.findViewById(R.id.btnDialogOk);
        if (left != null && !"".equals(left.trim())) {
            btnDialogOk.setText(left);
        }

        btnDialogCancel = (Button) dialog.findViewById(R.id.btnDialogCancel);
        if (right != null && !"".equals(right.trim())) {
            btnDialogCancel.setText(right);
        }
        btnDialogCancel.setVisibility(View.VISIBLE);
        btnDialogOk.setVisibility(View.VISIBLE);

        tv_hintcontent = (TextView) dialog.findViewById(R.id.tv_hintcontent);

        dialog.show();
        if (contentMessage != null && !"".equals(contentMessage.trim())) {

            tv_hintcontent.setText(contentMessage);
        }

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        });
        btnDialogCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // cancel() runs the empty cancel listener and then dismisses the dialog; the
                // callback follows.
                dialog.cancel();
                callBack.negative();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btnDialogOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                callBack.positive();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Single-button variant: the cancel button is hidden, and callBack may be null.
     */
    public void alertDialog(String title, String contentMessage, String middle,
                            final DialogCallBack callBack) {
        if (isFinishing()) {
            return;
        }
        if (!mIsActive) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // The standard layout is restored first, because the six-argument overload may have put a
        // custom view into the shared dialog.
        dialog.setContentView(R.layout.mine_dialog);
        tv_dialogtitle = (TextView) dialog.findViewById(R.id.tv_dialogtitle);
        if (null != title && !"".equals(title.trim())) {
            tv_dialogtitle.setText(title);
        }
        btnDialogOk = (Button) dialog.findViewById(R.id.btnDialogOk);
        if (null != middle && !"".equals(middle.trim())) {
            btnDialogOk.setText(middle);
        }

        btnDialogCancel = (Button) dialog.findViewById(R.id.btnDialogCancel);
        btnDialogCancel.setVisibility(View.GONE);
        btnDialogOk.setVisibility(View.VISIBLE);

        tv_hintcontent = (TextView) dialog.findViewById(R.id.tv_hintcontent);

        if (null != contentMessage && !"".equals(contentMessage.trim())) {
            tv_hintcontent.setText(contentMessage);
        }
        btnDialogOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.positive();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        // Not cancelable, so back does not close it and the OK button is the only way out.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Builds a bottom-anchored, full-width dialog for the caller to show, or returns null when the
     * page is finishing or inactive. When num is above 4 and view is given, the view's height is
     * fixed at 180 dp (360 px at density 2.0); 1 to 4 keep its own height.
     */
    public Dialog getDialog(View MenuView, int num, View view) {

        if (isFinishing()) {
            return null;
        }
        if (!mIsActive) {
            return null;
        }
        Dialog mMenuDialog = new Dialog(BaseActivity.this, R.style.NobackDialog);
        mMenuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mMenuDialog.setContentView(MenuView);
        if (num > 0 && view != null) {
            if (num > 4) {
                int mRealHeight = (int) (180 * Constant.density);
                // This only changes the existing layout params, so view must already have params,
                // for example from a parent or inflation.
                view.getLayoutParams().height = mRealHeight;
            }
        }
        mMenuDialog.setCancelable(false);

        Display dis = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams window = mMenuDialog.getWindow().getAttributes();
        // Setting the window width to the display width makes the sheet span the screen.
        window.width = dis.getWidth();
        mMenuDialog.getWindow().setAttributes(window);
        mMenuDialog.getWindow().setGravity(Gravity.BOTTOM);

        return mMenuDialog;
    }

    /**
     * 从底部弹出一个对话框
     *
     * @param MenuView 对话框内容
     * @return 对话框，页面不可用时为null
     */
    public Dialog getNomalDialog(View MenuView) {

        if (isFinishing()) {
            return null;
        }
        if (!mIsActive) {
            return null;
        }
        // Same bottom sheet as getDialog but with no height rule and no cancelable change, so the
        // dialog keeps its default cancel behaviour.
        Dialog mMenuDialog = new Dialog(BaseActivity.this, R.style.NobackDialog);
        mMenuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mMenuDialog.setContentView(MenuView);

        Display dis = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams window = mMenuDialog.getWindow().getAttributes();
        window.width = dis.getWidth();
        mMenuDialog.getWindow().setAttributes(window);
        mMenuDialog.getWindow().setGravity(Gravity.BOTTOM);

        return mMenuDialog;
    }

    /**
     * 弹出一个中间的对话框
     *
     * @param MenuView 对话框内容
     * @return 对话框，页面不可用时为null
     */
    public Dialog getNomalCenterDialog(View MenuView) {

        if (isFinishing()) {
            return null;
        }
        if (!mIsActive) {
            return null;
        }
        // No gravity or width is set here, so the dialog style decides its placement; the caller
        // shows it.
        Dialog mMenuDialog = new Dialog(BaseActivity.this, R.style.NobackDialog);
        mMenuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mMenuDialog.setContentView(MenuView);

        return mMenuDialog;
    }

    /**
     * Offsets are fractions of each view's own height (RELATIVE_TO_SELF). The head animation
     * starts and ends at from, so it holds the head at that offset for 100 ms, while the bottom
     * moves from fromFooter to toFooter.
     */
    public void tranHeadAndBottomAnim(float from, float moveActionUp, float fromFooter, float toFooter, View head, View bottom) {
        TranslateAnimation headAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, from, TranslateAnimation.RELATIVE_TO_SELF, from);
        headAnimation.setDuration(100);

        TranslateAnimation bottomAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, fromFooter, TranslateAnimation.RELATIVE_TO_SELF, toFooter);
        bottomAnimation.setDuration(100);

        head.startAnimation(headAnimation);
        if (bottom != null) {
            bottom.startAnimation(bottomAnimation);
        }
        // When from is greater than moveActionUp, both views are hidden; otherwise both are shown.
        // For example, from 0 and moveActionUp -1 hides them, and from -1 with moveActionUp 0
        // shows them.
        if (from > moveActionUp) {
            head.setVisibility(View.GONE);
            if (bottom != null) {
                bottom.setVisibility(View.GONE);
            }
        } else {
            head.setVisibility(View.VISIBLE);
            if (bottom != null) {
                bottom.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A changed system font scale calls getResources, which resets the scale before the parent
        // handles the change.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        // Checked on every call: a font scale other than 1, for example 1.3, causes a
        // configuration reset to defaults to be applied to these resources. This keeps text sizes
        // independent of the system font setting.
        Resources res = super.getResources();
        // 防止设置字体大小使得 app failed unfortunately
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();// 设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                createConfigurationContext(newConfig);
            } else {
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
        }
        return res;
    }

}
