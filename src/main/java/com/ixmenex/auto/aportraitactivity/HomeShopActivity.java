/*
 * Runs a shop home screen with three parts: a banner gallery, a scrolling notice line, and three
 * collapsible sections (women, men, kids) whose category buttons open nested panels of
 * sub-category buttons. process binds the views and installs the shared click listener mListener
 * plus the header and gallery listeners. requestNetData starts a DataRequestTask, and
 * inflateContentViews takes a HomeBanner object to build the gallery adapter, the dot indicator
 * and the notice text. Each panel's open state is kept in a boolean field. mListener flips that
 * field and then calls the matching show or hidden method, and paired panels close each other.
 * Banner taps and sub-category taps both log a TCAgent event and then start another activity with
 * extras taken from the response data or hard-coded in jumpToCategory.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.HomePageActivity;
import com.ixmenex.auto.MagazineDetailActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.HomeShopAdapter;
import com.ixmenex.auto.bean.HomeBanner;
import com.ixmenex.auto.bean.Magazine;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.parse.HomeShopParser;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.view.MyAutoGallery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Fills in BaseActivity's hooks for this screen: initialize sets its flags, createHead and
 * createLinearBody supply the header and body views, process wires them up, requestNetData fetches
 * the data and inflateContentViews renders it. The remaining methods are click targets and panel
 * toggles that work on the fields declared below.
 */
public class HomeShopActivity extends BaseActivity {

    /**
     * Root of the body layout, inflated in createLinearBody with a null parent; it holds the
     * banner gallery and its dot indicator.
     */
    private RelativeLayout homeshop_body;
    /**
     * Header bar inflated in createHead. The back and login image buttons are looked up inside it,
     * not on the window.
     */
    private RelativeLayout app_head_shop;
    /**
     * Auto-scrolling banner. The position ids it reports can exceed the banner count, so every use
     * in this class reduces them modulo the list size. dispatchTouchEvent also reads it, and
     * onStop stops its timer.
     */
    MyAutoGallery my_gallery;
    /**
     * Shows a bitmap of dots drawn by MyAutoGallery.drawPoint. The bitmap is replaced on the first
     * response and again each time the gallery reports a new item.
     */
    ImageView my_point;
    /**
     * Last parsed response, assigned only in inflateContentViews and null until then. The gallery
     * change and click callbacks index into its home_testList.
     */
    HomeBanner homeBanner;

    /**
     * Women's category buttons. Each toggles one sub-category panel from the ll fields below, in
     * pairs that close each other: bar and pant, sleepwear and underwear, swimwear and thermal,
     * sport and jewelry.
     */
    Button btnBar;
    Button btnPant;
    Button btnSleepwear;
    Button btnUnderwear;
    Button btnSwimwear;
    Button btnThermal;
    Button btnSport;
    Button btnJewelry;

    /**
     * Men's category buttons. Bar and pajamas close each other, as do swimwear and thermal, while
     * jewelry toggles on its own.
     */
    Button btnManBar;
    Button btnManPajamas;
    Button btnManSwimwear;
    Button btnManThermal;
    Button btnManJewelry;

    /**
     * Kids' category buttons, girls first and then boys. Girl warm is the only one in this group
     * with no partner panel.
     */
    Button btnKidsGirlBar;
    Button btnKidsGirlPant;
    Button btnKidsGirlpajamas;
    Button btnKidsGirlSwimwear;
    Button btnKidsGirlwarm;
    Button btnKidsBoyBriefs;
    Button btnKidsBoyPajamas;
    Button btnKidsBoySwimwear;
    Button btnKidsBoyWarm;

    /**
     * Women's section body followed by its eight sub-category panels. The show and hidden methods
     * switch these panels between VISIBLE and GONE.
     */
    LinearLayout llWomenColumn;
    LinearLayout llBar;
    LinearLayout llpant;
    LinearLayout llSleepwear;
    LinearLayout llUnderwear;
    LinearLayout llSwimwear;
    LinearLayout llThermal;
    LinearLayout llSport;
    LinearLayout llJewelry;

    /**
     * Men's section body and its five sub-category panels.
     */
    LinearLayout llManColumn;
    LinearLayout llManBar;
    LinearLayout llManPajamas;
    LinearLayout llManSwimWear;
    LinearLayout llManThermal;
    LinearLayout llManJewelry;
    /**
     * Container nested inside llKids. The boy rows sit inside it, so the boy panels' scroll target
     * adds its top as an extra level.
     */
    private LinearLayout llKids2;

    /**
     * Kids' section body and its nine panels, five for girls and four for boys.
     */
    LinearLayout llKids;
    LinearLayout llKidGirlBar;
    LinearLayout llKidGirlPant;
    LinearLayout llKidGirlpajamas;
    LinearLayout llKidGirlSwimwear;
    LinearLayout llKidGirlwarm;
    LinearLayout llBoyBriefs;
    LinearLayout llBoyPajamas;
    LinearLayout llBoySwimwear;
    LinearLayout llBoywarm;
    LinearLayout llTop;

    /**
     * Section headers. rlWomen, rlMen and rlKids toggle their sections and also act as scroll
     * targets when a section opens. rlActivity opens the notice list and is hidden when a response
     * carries no notices.
     */
    RelativeLayout rlTitle;
    RelativeLayout rlWomen;
    RelativeLayout rlMen;
    RelativeLayout rlKids;
    RelativeLayout rlActivity;
    /**
     * Row containers inside each section. A row's getTop is relative to its section, so adding the
     * section's own top gives the scroll position for a panel opened under that row.
     */
    private LinearLayout ll_women1;
    private LinearLayout ll_women2;
    private LinearLayout ll_women3;
    private LinearLayout ll_women4;
    private LinearLayout ll_men1;
    private LinearLayout ll_men2;
    private LinearLayout ll_men3;
    private LinearLayout ll_girl1;
    private LinearLayout ll_girl2;
    private LinearLayout ll_girl3;
    private LinearLayout ll_boy1;
    private LinearLayout ll_boy2;

    /**
     * Arrow icons on the three section headers, switched between arrow and arrow_down as sections
     * collapse and expand. ivLine1 follows the women section and ivLine2 follows the men section.
     */
    ImageView ivWomen;
    ImageView ivManarrow;
    ImageView ivKidarrow;
    ImageView ivLine1;
    ImageView ivLine2;
    /**
     * Single-line notice text, filled by joining noticeList in inflateContentViews.
     */
    TextView tvbcTest;
    ImageView btn_back;
    ImageView btnLogin;
    /**
     * Scroll container. Every show method moves it, and collapsing a section sends it back to the
     * top.
     */
    ScrollView svView;

    /**
     * Image options built at the end of process. They cache in memory and on disc and decode to
     * RGB_565, which uses two bytes per pixel instead of the four of ARGB_8888.
     */
    private DisplayImageOptions options;

    /**
     * Open state of each section and panel, read and flipped only in mListener. showWomenColumn is
     * the only one that starts true, which matches setClickListener opening the women section at
     * startup.
     */
    boolean showWomenColumn = true;
    boolean showManColumn = false;
    boolean showBar = false;
    boolean showPant = false;
    boolean showSleepwear = false;
    boolean showUnderwear = false;
    boolean showSwimwear = false;
    boolean showThermal = false;
    boolean showSport = false;
    boolean showJewelry = false;
    /**
     * Men's panel flags. showManJewelry is the only one no other branch clears.
     */
    boolean showManBar = false;
    boolean showManPajamas = false;
    boolean showManSwimwear = false;
    boolean showManThermal = false;
    boolean showManJewelry = false;

    /**
     * Kids' section and panel flags, paired the same way as their buttons. The names are used as
     * they stand.
     */
    boolean showKids = false;
    boolean showGirlBar = false;
    boolean showGrilPant = false;
    boolean showGrilPajamas = false;
    boolean showGrilSwimwear = false;
    boolean showGirlwarm = false;
    boolean showBoyBriefs = false;
    boolean showBoyPajamas = false;
    boolean showBoySwimwear = false;
    boolean showBoyBoyWarm = false;

    /**
     * One listener shared by every category button and section header. Each branch flips its own
     * flag, clears its partner's flag, then calls show or hidden according to the new value, so
     * flag and panel visibility stay in step. Clearing the partner flag is needed because the show
     * method hides the partner panel but never touches its flag. Without it, the next tap on the
     * partner would read a stale true and close a panel that is already closed.
     */
    View.OnClickListener mListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Dispatch is by view id. Only the ids passed to setClickListener reach this listener,
            // and any other id falls through to default and does nothing.
            switch (v.getId()) {

                // Sections toggle independently of one another: opening men leaves women as it is,
                // and several sections can be open at once.
                case R.id.rlWomen:
                    showWomenColumn = !showWomenColumn;
                    if (showWomenColumn) {
                        showWomenColumn();
                    } else {
                        hiddenWomenColumn();
                    }
                    break;
                // Worked case: with bar open, tapping pant sets showPant true and showBar false,
                // and showPant() hides llBar before opening llpant. A second tap on pant sets
                // showPant false and calls hiddenPant, leaving both panels closed.
                case R.id.btnBar:
                    showBar = !showBar;
                    showPant = false;
                    if (showBar) {
                        showBar();
                    } else {
                        hiddenbar();
                    }
                    break;
                // Mirror of the bar branch. It clears showBar because showPant() closes the bar
                // panel.
                case R.id.btnPant:
                    showPant = !showPant;
                    showBar = false;
                    if (showPant) {
                        showPant();
                    } else {
                        hiddenPant();
                    }
                    break;
                // Sleepwear and underwear form the second women pair; both sit under row
                // ll_women2.
                case R.id.btnSleepwear:
                    showSleepwear = !showSleepwear;
                    showUnderwear = false;
                    if (showSleepwear) {
                        showSleepwear();
                    } else {
                        hiddenSleepwear();
                    }
                    break;
                case R.id.btnUnderwear:
                    showUnderwear = !showUnderwear;
                    showSleepwear = false;
                    if (showUnderwear) {
                        showUnderwear();
                    } else {
                        hiddenUnderwear();
                    }
                    break;
                // Swimwear and thermal form the third women pair, under row ll_women3.
                case R.id.btnSwimwear:
                    showSwimwear = !showSwimwear;
                    showThermal = false;
                    if (showSwimwear) {
                        showSwimwear();
                    } else {
                        hiddenSwimwear();
                    }
                    break;
                case R.id.btnThermal:
                    showThermal = !showThermal;
                    showSwimwear = false;
                    if (showThermal) {
                        showThermal();

                    } else {
                        hiddenThermal();
                    }
                    break;
                // Sport and jewelry form the fourth women pair, under row ll_women4.
                case R.id.btnSport:
                    showSport = !showSport;
                    showJewelry = false;
                    if (showSport) {
                        showSport();
                    } else {
                        hiddenSport();
                    }
                    break;
                case R.id.btnJewelry:
                    showJewelry = !showJewelry;
                    showSport = false;
                    if (showJewelry) {
                        showJewelry();
                    } else {
                        hiddenJewelry();
                    }
                    break;
                // Men section header. It behaves like the women header but starts collapsed
                // because showManColumn starts false.
                case R.id.rlMen:
                    showManColumn = !showManColumn;
                    if (showManColumn) {
                        showManColumn();
                    } else {
                        hiddenManColumn();
                    }
                    break;
                // Men's first pair. The close method called for the partner is hiddensManPajamas,
                // spelled as it stands.
                case R.id.btnManBar:
                    showManBar = !showManBar;
                    showManPajamas = false;
                    if (showManBar) {
                        showManBar();
                    } else {
                        hiddenManBar();
                    }
                    break;
                case R.id.btnManPajamas:
                    showManPajamas = !showManPajamas;
                    showManBar = false;
                    if (showManPajamas) {
                        showManPajamas();
                    } else {
                        hiddensManPajamas();
                    }
                    break;
                case R.id.btnManSwimwear:
                    showManSwimwear = !showManSwimwear;
                    showManThermal = false;
                    if (showManSwimwear) {
                        showManSwimwear();
                    } else {
                        hiddenManSwimwear();
                    }
                    break;
                case R.id.btnManThermal:
                    showManThermal = !showManThermal;
                    showManSwimwear = false;
                    if (showManThermal) {
                        showManThermal();
                    } else {
                        hiddenManThermal();
                    }
                    break;
                // Men's jewelry has no partner, so no other flag is cleared and no other panel
                // closes.
                case R.id.btnManJewelry:
                    showManJewelry = !showManJewelry;
                    if (showManJewelry) {
                        showManJewelry();
                    } else {
                        hiddenManJewelry();
                    }
                    break;
                // Kids section header, collapsed at start like the men section.
                case R.id.rlKids:
                    showKids = !showKids;
                    if (showKids) {
                        showKids();
                    } else {
                        hiddenKids();
                    }
                    break;
                // Girls' first pair, bar and pant, both under row ll_girl1.
                case R.id.btnKidsGirlBar:
                    showGirlBar = !showGirlBar;
                    showGrilPant = false;
                    if (showGirlBar) {
                        showGirlBar();
                    } else {
                        hiddenGirlBar();
                    }
                    break;
                case R.id.btnKidsGirlPant:
                    showGrilPant = !showGrilPant;
                    showGirlBar = false;
                    if (showGrilPant) {
                        showGrilPant();
                    } else {
                        hiddenGrilPant();
                    }
                    break;
                // Girls' second pair, pajamas and swimwear, both under row ll_girl2.
                case R.id.btnKidsGirlpajamas:
                    showGrilPajamas = !showGrilPajamas;
                    showGrilSwimwear = false;
                    if (showGrilPajamas) {
                        showGrilPajamas();
                    } else {
                        hiddenGrilPajamas();
                    }
                    break;
                case R.id.btnKidsGirlSwimwear:
                    showGrilSwimwear = !showGrilSwimwear;
                    showGrilPajamas = false;
                    if (showGrilSwimwear) {
                        showGrilSwimwear();
                    } else {
                        hiddenGrilSwimwear();
                    }
                    break;
                // Girl warm is unpaired, so only its own flag changes.
                case R.id.btnKidsGirlwarm:
                    showGirlwarm = !showGirlwarm;
                    if (showGirlwarm) {
                        showGirlwarm();
                    } else {
                        hiddenGirlwarm();
                    }
                    break;
                // Boys' first pair, briefs and pajamas. Their scroll target goes through llKids2.
                case R.id.btnKidsBoyBriefs:
                    showBoyBriefs = !showBoyBriefs;
                    showBoyPajamas = false;
                    if (showBoyBriefs) {
                        showBoyBriefs();
                    } else {
                        hiddenBoyBriefs();
                    }
                    break;
                case R.id.btnKidsBoyPajamas:
                    showBoyPajamas = !showBoyPajamas;
                    showBoyBriefs = false;
                    if (showBoyPajamas) {
                        showBoyPajamas();
                    } else {
                        hiddenBoyPajamas();
                    }
                    break;
                // Boys' second pair, swimwear and warm. The partner flag here is showBoyBoyWarm
                // and the close method is hiddenBoywarm.
                case R.id.btnKidsBoySwimwear:
                    showBoySwimwear = !showBoySwimwear;
                    showBoyBoyWarm = false;
                    if (showBoySwimwear) {
                        showBoySwimwear();
                    } else {
                        hiddenBoySwimwear();
                    }
                    break;
                case R.id.btnKidsBoyWarm:
                    showBoyBoyWarm = !showBoyBoyWarm;
                    showBoySwimwear = false;
                    if (showBoyBoyWarm) {
                        showBoyBoyWarm();
                    } else {
                        hiddenBoywarm();
                    }
                    break;
                // Notice header. It opens the notice list with no extras, the same target as
                // banner type "4".
                case R.id.rlActivity:
                    Intent intent = new Intent();
                    intent.setClass(HomeShopActivity.this, NoticeListActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Assigns fields that BaseActivity reads to shape its frame (title bar, info bar, navigation
     * bar, footer style, body). Their effect is defined in BaseActivity; this class only sets
     * them.
     */
    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = true;
        footerstyle = 2;
        mShowBody = true;
        mIsTop = false;
    }

    /**
     * BaseActivity's network hook. Here it only starts the home request.
     */
    @Override
    protected void requestNetData() {
        requestHomeShop();
    }

    /**
     * Stops the banner's auto-advance timer and drops the image loader's memory cache when the
     * activity stops, before calling super. The null check allows for my_gallery not yet being
     * assigned by createLinearBody. imageLoader is not declared in this class and is used as
     * inherited.
     */
    @Override
    protected void onStop() {
        if (my_gallery != null) {
            my_gallery.stopTimer();
        }
        imageLoader.clearMemoryCache();
        super.onStop();
    }

    /**
     * Order matters here. initView must bind the views before setClickListener attaches mListener
     * to them, and doListener needs btn_back, btnLogin and my_gallery, which createHead and
     * createLinearBody assign. The banner is sized to the full screen width with a height of
     * width*200/320: with Constant.screenWidth 1080 that is 675 px, and integer division rounds
     * down, so a width of 1000 gives 625.
     */
    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);

        initView();
        setClickListener();

        // 设置广告的比例
        my_gallery.setLayoutParams(new RelativeLayout.LayoutParams(Constant.screenWidth, Constant.screenWidth * 200 / 320));

        // Installs the header and gallery listeners, separate from mListener because they navigate
        // away or read the response instead of toggling panels.
        doListener();

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    /**
     * 设置监听
     */
    private void doListener() {
        // Stores "1" under CURRENTPAGE in the shared SingletonRecord map, then brings
        // HomePageActivity forward. FLAG_ACTIVITY_REORDER_TO_FRONT moves an existing instance in
        // the task to the front instead of stacking a new one. This activity is not finished.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "1");
                Intent it = new Intent();
                it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                it.setClass(HomeShopActivity.this, HomePageActivity.class);
                startActivity(it);
            }
        });
        // 登录
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session string decides the target. A null, empty or whitespace-only session
                // counts as logged out because of the trim check.
                String usersession = SharedPreferencesTools.getInstance(HomeShopActivity.this).getUsersession();
                Intent it = new Intent();
                if (usersession != null && !"".equals(usersession.trim())) {
                    // Logged in: records "11" under CURRENTPAGE and passes the same value as the
                    // int extra currentpage to MyAimerActivity, with the reorder flag.
                    SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "11");
                    it.putExtra("currentpage", 11);// 我的爱慕
                    it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    it.setClass(HomeShopActivity.this, MyAimerActivity.class);
                    startActivity(it);
                } else {
                    // Logged out: opens the login screen with the same reorder flag and no extras.
                    it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    it.setClass(HomeShopActivity.this, LoginHomeActivity.class);
                    startActivity(it);
                }
            }
        });
        // 图片变化
        my_gallery.setOnItemChanged(new MyAutoGallery.ItemChange() {

            @Override
            public void change(int id) {
                // Nothing is drawn until a response with a non-empty banner list has arrived. The
                // size check also keeps the modulo below from dividing by zero.
                if (homeBanner != null) {
                    if (homeBanner.home_testList != null && homeBanner.home_testList.size() != 0) {
                        // The gallery id keeps growing past the list, so id % size picks the dot:
                        // with 4 banners, id 10 lights dot 2. The last argument converts 12 dp to
                        // pixels, for example 36 at density 3.0, with the cast truncating any
                        // fraction.
                        Bitmap bitmap = MyAutoGallery.drawPoint(homeBanner.home_testList.size(), id % homeBanner.home_testList.size(), HomeShopActivity.this, R.drawable.banner_dot_white,
                                R.drawable.banner_dot_red, (int) (12 * mDisplayMetrics.density));
                        my_point.setImageBitmap(bitmap);
                    }
                }
            }
        });
        // 图片点击
        my_gallery.setOnItemClick(new MyAutoGallery.OnItemClick() {

            @Override
            public void click(int id) {
                // Same modulo mapping as the dot indicator: with 5 banners, id 7 selects entry 2.
                // All fields of the chosen entry are read once here and passed on to the helpers.
                int num = id % homeBanner.home_testList.size();
                String type = homeBanner.home_testList.get(num).type;
                String str = homeBanner.home_testList.get(num).type_argu;
                String title = homeBanner.home_testList.get(num).title;
                // Analytics payload with the banner's type and title. It is sent before dispatch,
                // so a tap is counted even when its type matches no branch.
                Map<String, Object> kv = new HashMap<>();
                kv.put("Topic ID", type);
                kv.put("Activity Name", title);
                TCAgent.onEvent(HomeShopActivity.this, "1001", "商品专题", kv);
                // type picks the target, and str, the raw type_argu, carries its argument, usually
                // in key:value form where the helpers keep the text after the first colon. Types
                // outside "1" to "9" do nothing beyond the event above, and a null type makes
                // equals throw NullPointerException.
                if (type.equals("1")) {
                    category(num, title);
                } else if (type.equals("2")) {
                    product(str);
                } else if (type.equals("3")) {
                    channel(str, num, title);
                } else if (type.equals("4")) {
                    Intent intent = new Intent();
                    intent.setClass(HomeShopActivity.this, NoticeListActivity.class);
                    startActivity(intent);
                } else if (type.equals("5")) {
                    coupon(str, title);
                } else if (type.equals("6")) {
                    suit(str, title);
                } else if (type.equals("7")) {
                    video(str);
                } else if (type.equals("8")) {
                    // Magazine entries need a longer argument, so num is passed and magazine reads
                    // type_argu again from the list.
                    magazine(num, str);
                } else if (type.equals("9")) {
                    gowebview(num, str, title);
                }
            }
        });
    }

    /**
     * type_argu holds two pipe-separated key:value parts, description first and category second.
     * For example "d:Spring|c:42" gives desc "Spring" and category "42". With fewer than two
     * parts, str[1] throws ArrayIndexOutOfBoundsException.
     */
    private void category(int num, String title) {
        // The pipe is escaped because split takes a regex, and a bare | is an empty alternation
        // that would split between every character.
        String[] str = homeBanner.home_testList.get(num).type_argu.split("\\|");
        String category = str[1].substring(str[1].indexOf(":") + 1);
        String desc = str[0].substring(str[0].indexOf(":") + 1);
        Intent intent = new Intent(this, ProductListShopActivity.class);
        // Sends int extra code 1 along with category, desc and title in a Bundle. jumpToCategory
        // opens the same activity with params and edition instead.
        intent.putExtra("code", 1);
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("desc", desc);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Keeps the text after the first colon: "id:A12" yields "A12". With no colon, indexOf returns
     * -1, so substring(0) passes the whole string through.
     */
    private void product(String str) {
        String productid = str.substring(str.indexOf(":") + 1);
        Intent intent = new Intent(this, ProductDetailShopActivity.class);
        intent.putExtra("productid", productid);
        startActivity(intent);
    }

    /**
     * The channel id is the text after the first colon of str. It goes with the banner title in a
     * Bundle to ChannelProductActivity.
     */
    private void channel(String str, int num, String title) {
        String channelid = str.substring(str.indexOf(":") + 1);
        Intent intent = new Intent(this, ChannelProductActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("channelid", channelid);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Same key:value handling as channel, but sends couponid and title to the coupon list screen.
     */
    private void coupon(String str, String title) {
        String couponid = str.substring(str.indexOf(":") + 1);
        Intent intent = new Intent(this, GetCouponListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("couponid", couponid);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Same key:value handling, sending suitname and title to the suit list screen.
     */
    private void suit(String str, String title) {
        String suitname = str.substring(str.indexOf(":") + 1);
        Intent intent = new Intent(this, SuitListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("suitname", suitname);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Opens the extracted path with whatever app handles video/mp4 through ACTION_VIEW.
     * setDataAndType is used because setData and setType each clear the other's value. If no
     * installed app handles the intent, startActivity throws ActivityNotFoundException.
     */
    private void video(String str) {
        String videoPath = str.substring(str.indexOf(":") + 1);
        Intent it = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(videoPath);
        it.setDataAndType(uri, "video/mp4");
        startActivity(it);
    }

    /**
     * Expects at least five pipe-separated key:value parts in a fixed order: image path,
     * background, small image, share url, article text. Fewer than five returns without opening
     * anything, and parts beyond the fifth are ignored.
     */
    private void magazine(int num, String str) {
        String[] arr = homeBanner.home_testList.get(num).type_argu.split("\\|");
        if (arr.length < 5) {
            return;
        }
        // Each part keeps the text after its first colon, so a value that itself contains colons,
        // such as a path with a scheme, survives after its key.
        String imgpath = arr[0].substring(arr[0].indexOf(":") + 1);
        String back = arr[1].substring(arr[1].indexOf(":") + 1);
        String simg = arr[2].substring(arr[2].indexOf(":") + 1);
        String shareurl = arr[3].substring(arr[3].indexOf(":") + 1);
        String articletext = arr[4].substring(arr[4].indexOf(":") + 1);
        // Builds a one-entry magazine locally from the banner data instead of fetching one. The
        // banner's title becomes the entry title.
        Magazine magazine = new Magazine();
        magazine.background = back;
        magazine.magazineinfoList = new ArrayList<>();
        // Magazineinfo is an inner class, so it is created through the existing Magazine instance
        // with the magazine.new form.
        Magazine.Magazineinfo Magazineinfo1 = magazine.new Magazineinfo();
        Magazineinfo1.title_text = homeBanner.home_testList.get(num).title;
        Magazineinfo1.main_text = articletext;
        Magazineinfo1.share_url = shareurl;
        Magazineinfo1.img_path = imgpath;
        Magazineinfo1.simg_path = simg;
        magazine.magazineinfoList.add(Magazineinfo1);
        if (homeBanner == null || homeBanner.home_testList == null || homeBanner.home_testList.get(num) == null) {
            return;
        }
        Intent i = new Intent(this, MagazineDetailActivity.class);
        // Passing the object as an extra requires Magazine to be Serializable or Parcelable.
        // Position 0 selects the single entry added above.
        i.putExtra("magazine", magazine);
        i.putExtra("position", 0);
        startActivity(i);
    }

    /**
     * Only the first colon is cut, so "a:b:c" yields "b:c". An address behind a key keeps its own
     * colons, but a bare address with no key would lose everything up to its first colon. The
     * banner title goes along as the page title.
     */
    private void gowebview(int num, String str, String title) {
        String url = str.substring(str.indexOf(":") + 1);
        Intent intent = new Intent();
        intent.setClass(HomeShopActivity.this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Sends an empty parameter map by POST, with HomeShopParser as the class for reading the reply
     * and HttpType.HOME as the request type. Each call creates a new task and stores it in the
     * inherited mRequestTask field, replacing the earlier reference.
     */
    private void requestHomeShop() {
        HashMap<String, String> params = new HashMap<String, String>();
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, HomeShopParser.class, params, HttpType.HOME);

    }

    /**
     * Inflating with a null parent means the layout's root layout_ attributes are not applied
     * until the returned view is added to a parent. The two image buttons found here are the ones
     * doListener wires up.
     */
    @Override
    protected View createHead() {
        app_head_shop = (RelativeLayout) getLayoutInflater().inflate(R.layout.app_head_shop, null);
        btn_back = (ImageView) app_head_shop.findViewById(R.id.btn_back);
        btnLogin = (ImageView) app_head_shop.findViewById(R.id.btnLogin);
        return app_head_shop;
    }

    /**
     * Binds the gallery and dot view that process, doListener, dispatchTouchEvent and
     * inflateContentViews all rely on. It must run before process, or the layout-params call there
     * fails on a null gallery.
     */
    @Override
    protected View createLinearBody() {
        homeshop_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.homeshop_body, null);

        my_gallery = (MyAutoGallery) homeshop_body.findViewById(R.id.gallery);
        my_point = (ImageView) homeshop_body.findViewById(R.id.my_point);
        return homeshop_body;
    }

    /**
     * While the gallery reports isTouch, every touch event goes straight to it and skips the
     * activity's normal dispatch. The scroll view and other children then get nothing from that
     * gesture. Before createLinearBody has assigned my_gallery, normal dispatch applies.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return my_gallery != null && my_gallery.isTouch ? my_gallery.dispatchTouchEvent(ev) : super.dispatchTouchEvent(ev);
    }

    /**
     * Acts only on a HomeBanner with at least one banner. Any other object, or a missing or empty
     * banner list, leaves the screen unchanged, including the notice bar, which keeps its layout
     * visibility.
     */
    @Override
    public void inflateContentViews(Object obj) {
        if (obj instanceof HomeBanner) {
            homeBanner = (HomeBanner) obj;
            if (homeBanner != null) {
                if (homeBanner.home_testList != null && homeBanner.home_testList.size() > 0) {
                    String rollText = "";
                    // Each notice is followed by five tabs: notices "A" and "B" give "A", five
                    // tabs, "B", five tabs. The notice bar is shown only when there is at least
                    // one notice, otherwise it is set GONE.
                    if (homeBanner.noticeList != null && homeBanner.noticeList.size() > 0) {
                        rlActivity.setVisibility(View.VISIBLE);
                        for (int i = 0; i < homeBanner.noticeList.size(); i++) {
                            rollText += homeBanner.noticeList.get(i) + "\t\t\t\t\t";
                        }
                        tvbcTest.setText(rollText);
                        tvbcTest.requestFocus();
                    } else {
                        rlActivity.setVisibility(View.GONE);
                    }
                    // A new adapter replaces any earlier one on each response, so the banners
                    // always come from the latest HomeBanner.
                    HomeShopAdapter homeShopAdapter = new HomeShopAdapter(this, homeBanner.home_testList);
                    my_gallery.setAdapter(homeShopAdapter);
                    // 0 % size is 0, so the first dot is lit to match the gallery's starting item.
                    // Later changes arrive through the ItemChange callback.
                    Bitmap bitmap = MyAutoGallery.drawPoint(homeBanner.home_testList.size(), 0 % homeBanner.home_testList.size(), this, R.drawable.banner_dot_white, R.drawable.banner_dot_red,
                            (int) (12 * mDisplayMetrics.density));
                    my_point.setImageBitmap(bitmap);
                }

            }
        }

    }

    /**
     * Looks every view up on the activity window, so the body must already be part of the content
     * view when process calls this. An id missing from the layout leaves its field null, and
     * setClickListener then fails on it.
     */
    private void initView() {
        btnBar = (Button) findViewById(R.id.btnBar);
        btnPant = (Button) findViewById(R.id.btnPant);
        btnSleepwear = (Button) findViewById(R.id.btnSleepwear);
        btnUnderwear = (Button) findViewById(R.id.btnUnderwear);
        btnSwimwear = (Button) findViewById(R.id.btnSwimwear);
        btnThermal = (Button) findViewById(R.id.btnThermal);
        btnSport = (Button) findViewById(R.id.btnSport);
        btnJewelry = (Button) findViewById(R.id.btnJewelry);
        btnManBar = (Button) findViewById(R.id.btnManBar);
        btnManPajamas = (Button) findViewById(R.id.btnManPajamas);
        btnManSwimwear = (Button) findViewById(R.id.btnManSwimwear);
        btnManThermal = (Button) findViewById(R.id.btnManThermal);
        btnManJewelry = (Button) findViewById(R.id.btnManJewelry);

        btnKidsGirlBar = (Button) findViewById(R.id.btnKidsGirlBar);
        btnKidsGirlPant = (Button) findViewById(R.id.btnKidsGirlPant);
        btnKidsGirlpajamas = (Button) findViewById(R.id.btnKidsGirlpajamas);
        btnKidsGirlSwimwear = (Button) findViewById(R.id.btnKidsGirlSwimwear);
        btnKidsGirlwarm = (Button) findViewById(R.id.btnKidsGirlwarm);
        btnKidsBoyBriefs = (Button) findViewById(R.id.btnKidsBoyBriefs);
        btnKidsBoyPajamas = (Button) findViewById(R.id.btnKidsBoyPajamas);
        btnKidsBoySwimwear = (Button) findViewById(R.id.btnKidsBoySwimwear);
        btnKidsBoyWarm = (Button) findViewById(R.id.btnKidsBoyWarm);

        llWomenColumn = (LinearLayout) findViewById(R.id.llWomenColumn);
        llBar = (LinearLayout) findViewById(R.id.llBar);
        llpant = (LinearLayout) findViewById(R.id.llpant);
        llSleepwear = (LinearLayout) findViewById(R.id.llSleepwear);
        llUnderwear = (LinearLayout) findViewById(R.id.llUnderwear);
        llSwimwear = (LinearLayout) findViewById(R.id.llSwimwear);
        llThermal = (LinearLayout) findViewById(R.id.llThermal);
        llSport = (LinearLayout) findViewById(R.id.llSport);
        llJewelry = (LinearLayout) findViewById(R.id.llJewelry);
        llManColumn = (LinearLayout) findViewById(R.id.llManColumn);
        llManBar = (LinearLayout) findViewById(R.id.llManBar);
        llManPajamas = (LinearLayout) findViewById(R.id.llManPajamas);
        llManSwimWear = (LinearLayout) findViewById(R.id.llManSwimWear);
        llManThermal = (LinearLayout) findViewById(R.id.llManThermal);
        llManJewelry = (LinearLayout) findViewById(R.id.llManJewelry);
        llKids = (LinearLayout) findViewById(R.id.llKids);
        llKidGirlBar = (LinearLayout) findViewById(R.id.llKidGirlBar);
        llKidGirlPant = (LinearLayout) findViewById(R.id.llKidGirlPant);
        llKidGirlpajamas = (LinearLayout) findViewById(R.id.llKidGirlpajamas);
        llKidGirlSwimwear = (LinearLayout) findViewById(R.id.llKidGirlSwimwear);
        llKidGirlwarm = (LinearLayout) findViewById(R.id.llKidGirlwarm);
        llBoyBriefs = (LinearLayout) findViewById(R.id.llBoyBriefs);
        llBoyPajamas = (LinearLayout) findViewById(R.id.llBoyPajamas);
        llBoySwimwear = (LinearLayout) findViewById(R.id.llBoySwimwear);
        llBoywarm = (LinearLayout) findViewById(R.id.llBoywarm);

        llTop = (LinearLayout) findViewById(R.id.llTop);
        rlTitle = (RelativeLayout) findViewById(R.id.rlTitle);
        rlWomen = (RelativeLayout) findViewById(R.id.rlWomen);
        rlMen = (RelativeLayout) findViewById(R.id.rlMen);
        rlKids = (RelativeLayout) findViewById(R.id.rlKids);
        rlActivity = (RelativeLayout) findViewById(R.id.rlActivity);
        ivWomen = (ImageView) findViewById(R.id.ivWomen);
        ivManarrow = (ImageView) findViewById(R.id.ivManarrow);
        ivKidarrow = (ImageView) findViewById(R.id.ivKidarrow);
        ivLine1 = (ImageView) findViewById(R.id.ivLine1);
        ivLine2 = (ImageView) findViewById(R.id.ivLine2);
        tvbcTest = (TextView) findViewById(R.id.tvbcTest);
        ll_women1 = (LinearLayout) findViewById(R.id.ll_women1);
        ll_women2 = (LinearLayout) findViewById(R.id.ll_women2);
        ll_women3 = (LinearLayout) findViewById(R.id.ll_women3);
        ll_women4 = (LinearLayout) findViewById(R.id.ll_women4);
        ll_men1 = (LinearLayout) findViewById(R.id.ll_men1);
        ll_men2 = (LinearLayout) findViewById(R.id.ll_men2);
        ll_men3 = (LinearLayout) findViewById(R.id.ll_men3);
        llKids2 = (LinearLayout) findViewById(R.id.llKids2);
        ll_girl1 = (LinearLayout) findViewById(R.id.ll_girl1);
        ll_girl2 = (LinearLayout) findViewById(R.id.ll_girl2);
        ll_girl3 = (LinearLayout) findViewById(R.id.ll_girl3);
        ll_boy1 = (LinearLayout) findViewById(R.id.ll_boy1);
        ll_boy2 = (LinearLayout) findViewById(R.id.ll_boy2);
        svView = (ScrollView) findViewById(R.id.svView);

    }

    /**
     * Attaches mListener to every category button and section header, then shows the women section
     * so the screen matches showWomenColumn starting true. The men and kids sections and all
     * panels are left as the layout defines them.
     */
    public void setClickListener() {
        btnBar.setOnClickListener(mListener);
        btnPant.setOnClickListener(mListener);
        btnSleepwear.setOnClickListener(mListener);
        btnUnderwear.setOnClickListener(mListener);
        btnSwimwear.setOnClickListener(mListener);
        btnThermal.setOnClickListener(mListener);
        btnSport.setOnClickListener(mListener);
        btnJewelry.setOnClickListener(mListener);
        btnManBar.setOnClickListener(mListener);
        btnManPajamas.setOnClickListener(mListener);
        btnManSwimwear.setOnClickListener(mListener);
        btnManThermal.setOnClickListener(mListener);
        btnManJewelry.setOnClickListener(mListener);

        btnKidsGirlBar.setOnClickListener(mListener);
        btnKidsGirlPant.setOnClickListener(mListener);
        btnKidsGirlpajamas.setOnClickListener(mListener);
        btnKidsGirlSwimwear.setOnClickListener(mListener);
        btnKidsGirlwarm.setOnClickListener(mListener);
        btnKidsBoyBriefs.setOnClickListener(mListener);
        btnKidsBoyPajamas.setOnClickListener(mListener);
        btnKidsBoySwimwear.setOnClickListener(mListener);
        btnKidsBoyWarm.setOnClickListener(mListener);

        rlActivity.setOnClickListener(mListener);
        rlWomen.setOnClickListener(mListener);
        rlMen.setOnClickListener(mListener);
        rlKids.setOnClickListener(mListener);

        // Sets the views directly instead of calling showWomenColumn(), so no scroll is posted at
        // startup.
        ivWomen.setBackgroundResource(R.drawable.arrow_down);
        llWomenColumn.setVisibility(View.VISIBLE);
        ivLine1.setVisibility(View.VISIBLE);
    }

    /**
     * Maps a tapped sub-category or brand button to a title and a filter string, logs the choice,
     * then opens ProductListShopActivity. Its public void (View) signature is the form that
     * Android's android:onClick layout attribute calls. canJump is set only by the listed ids. For
     * any other id, title and params stay empty, the event is still sent, and no activity starts.
     */
    public void jumpToCategory(View view) {
        String title = "";
        String params = "";
        boolean canJump = false;
        switch (view.getId()) {
            // The title is a fixed path prefix plus the button's own label, so relabeling a button
            // also changes the title sent on. The cast means each view in these cases must be a
            // Button, or a ClassCastException is thrown.
            case R.id.barWireless:

                canJump = true;
                title = "女士/文胸/" + ((Button) view).getText().toString();
                // params is a slash-separated list of comma pairs passed through unchanged. Every
                // women case carries the pair p69,317, and the first group adds a p83 pair and
                // t,101.
                params = "p69,317/p83,359/t,101";
                break;


            case R.id.barGather:
                canJump = true;
                title = "女士/文胸/" + ((Button) view).getText().toString();
                params = "p69,317/p83,353/t,101";
                break;
            case R.id.barTraceless:
                canJump = true;
                title = "女士/文胸/" + ((Button) view).getText().toString();
                params = "p69,317/p83,356/t,101";
                break;
            case R.id.baradduction:
                canJump = true;
                title = "女士/文胸/" + ((Button) view).getText().toString();
                params = "p69,317/p83,355/t,101";
                break;
            case R.id.barbig_cup:
                canJump = true;
                title = "女士/文胸/" + ((Button) view).getText().toString();
                params = "p69,317/p83,362/t,101";
                break;
            case R.id.bartoTop:
                canJump = true;
                title = "女士/文胸/" + ((Button) view).getText().toString();
                params = "p69,317/p83,354/t,101";
                break;

            case R.id.barcomfort:
                canJump = true;
                title = "女士/文胸/" + ((Button) view).getText().toString();
                params = "p69,317/p83,387/t,101";
                break;
            case R.id.barremovable:
                canJump = true;
                title = "女士/文胸/" + ((Button) view).getText().toString();
                params = "p69,317/p83,360/t,101";
                break;
            case R.id.barcomfort_back:
                canJump = true;
                title = "女士/文胸/" + ((Button) view).getText().toString();
                params = "p69,317/p83,357/t,101";
                break;
            case R.id.barfront_button:
                canJump = true;
                title = "女士/文胸/" + ((Button) view).getText().toString();
                params = "p69,317/p83,358/t,101";
                break;

            // In this group the distinguishing pair (p2, p3 or p1) comes before p69,317 instead of
            // after it, and t,101 still closes the string.
            case R.id.barlittle_thin_cup:
                canJump = true;
                title = "女士/文胸/" + ((Button) view).getText().toString();
                params = "p2,5/p69,317/t,101";
                break;
            case R.id.barthin_cup:
                canJump = true;
                title = "女士/文胸/" + ((Button) view).getText().toString();
                params = "p2,6/p69,317/t,101";
                break;
            case R.id.btnthick_glasses:
                canJump = true;
                title = "女士/文胸/" + ((Button) view).getText().toString();
                params = "p2,7/p69,317/t,101";
                break;
            case R.id.barthick_mold_cup:
                canJump = true;
                title = "女士/文胸/" + ((Button) view).getText().toString();
                params = "p2,343/p69,317/t,101";
                break;
            case R.id.barthicken_the_cup:
                canJump = true;
                title = "女士/文胸/" + ((Button) view).getText().toString();
                params = "p2,9/p69,317/t,101";
                break;
            case R.id.barwater_cup:
                canJump = true;
                title = "女士/文胸/" + ((Button) view).getText().toString();
                params = "p2,10/p69,317/t,101";
                break;
            case R.id.barunder_thick_cups:
                canJump = true;
                title = "女士/文胸/" + ((Button) view).getText().toString();
                params = "p2,8/p69,317/t,101";
                break;


            case R.id.barmould_cup:
                canJump = true;
                title = "女士/文胸/" + ((Button) view).getText().toString();
                params = "p3,11/p69,317/t,101";
                break;
            case R.id.barNon_woven_fabric_cup:
                canJump = true;
                title = "女士/文胸/" + ((Button) view).getText().toString();
                params = "p3,12/p69,317/t,101";
                break;
            case R.id.barLace_ultra_thin_glass:
                canJump = true;
                title = "女士/文胸/" + ((Button) view).getText().toString();
                params = "p3,361/p69,317/t,101";
                break;


            case R.id.barcup_3_4:
                canJump = true;
                title = "女士/文胸/" + ((Button) view).getText().toString();
                params = "p1,1/p69,317/t,101";
                break;
            case R.id.barcup_4_4:
                canJump = true;
                title = "女士/文胸/" + ((Button) view).getText().toString();
                params = "p1,4/p69,317/t,101";
                break;
            case R.id.barcup_1_2:
                canJump = true;
                title = "女士/文胸/" + ((Button) view).getText().toString();
                params = "p1,2/p69,317/t,101";
                break;
            case R.id.barboob_tube_top:
                canJump = true;
                title = "女士/文胸/" + ((Button) view).getText().toString();
                params = "p1,363/p69,317/t,101";
                break;
            case R.id.bardeep_v:
                canJump = true;
                title = "女士/文胸/" + ((Button) view).getText().toString();
                params = "p1,364/p69,317/t,101";
                break;
            case R.id.barTriangle_Cups:
                canJump = true;
                title = "女士/文胸/" + ((Button) view).getText().toString();
                params = "p1,3/p69,317/t,101";
                break;


            // The all_ entry keeps only p69,317 and t,101, the pairs shared by every case in this
            // bra group.
            case R.id.all_Cups:
                canJump = true;
                title = "女士/文胸/" + ((Button) view).getText().toString();
                params = "p69,317/t,101";
                break;


            // Brand entries use a fixed title instead of the button text, so no cast happens and
            // these views need not be Buttons. Each sends a b pair, and the women brands add
            // p69,317.
            case R.id.Brand01:
                canJump = true;
                title = "爱慕";
                params = "b,11/p69,317/";
                break;
            case R.id.Brand02:
                canJump = true;
                title = "LA CLOVER";
                params = "b,12/p69,317";
                break;
            case R.id.Brand03:
                canJump = true;
                title = "爱美丽";
                params = "b,14/p69,317";
                break;
            case R.id.Brand04:
                canJump = true;
                title = "心爱";
                params = "b,16/p69,317";
                break;
            case R.id.Brand5:
                canJump = true;
                title = "爱慕儿童";
                params = "b,15/p69,317";
                break;
            case R.id.Brand6:
                canJump = true;
                title = "宝迪威德";
                params = "b,20/p69,317";
                break;
            case R.id.Brand7:
                canJump = true;
                title = "爱慕运动";
                params = "b,19/p69,317";
                break;
            // Men's brand entries reuse several of the same b codes as the women brands, with
            // p69,318 in place of p69,317.
            case R.id.mBrand6:
                canJump = true;
                title = "爱慕先生";
                params = "b,13/p69,318";
                break;
            case R.id.mBrand3:
                canJump = true;
                title = "爱美丽";
                params = "b,14/p69,318";
                break;
            case R.id.mBrand04:
                canJump = true;
                title = "心爱";
                params = "b,16/p69,318";
                break;
            case R.id.mBrand05:
                canJump = true;
                title = "爱慕儿童";
                params = "b,15/p69,318";
                break;
            case R.id.mBrand07:
                canJump = true;
                title = "宝迪威德";
                params = "b,20/p69,318";
                break;
            case R.id.mBrand08:
                canJump = true;
                title = "爱慕运动";
                params = "b,19/p69,318";
                break;
            // kidsBrand05 sends only its b pair, with no p69 pair. kidsbrand04 adds p69,425.
            case R.id.kidsBrand05:
                canJump = true;
                title = "爱慕儿童";
                params = "b,15";
                break;
            case R.id.kidsbrand04:
                canJump = true;
                title = "心爱";
                params = "b,16/p69,425";
                break;

            // Women's accessory entries share p69,317 and t,107, and most add a p91 pair.
            // jewelryset uses a p88 pair instead.
            case R.id.jewelryset:
                canJump = true;
                title = "女士/配饰/" + ((Button) view).getText().toString();
                params = "p69,317/p88,392/t,107";
                break;// 跳转至套装配饰

            case R.id.jewelrygarter:
                canJump = true;
                title = "女士/配饰/" + ((Button) view).getText().toString();
                params = "p69,317/p91,397/t,107";
                break;// 跳转至吊带

            case R.id.jewelrystrap:
                canJump = true;
                title = "女士/配饰/" + ((Button) view).getText().toString();
                params = "p69,317/p91,394/t,107";
                break;// 跳转至内衣肩带

            case R.id.jewelrycaramelpad:
                canJump = true;
                title = "女士/配饰/" + ((Button) view).getText().toString();
                params = "p69,317/p91,395/t,107";
                break;// 跳转至焦糖胸垫

            case R.id.jewelrysocks:
                canJump = true;
                title = "女士/配饰/" + ((Button) view).getText().toString();
                params = "p69,317/p91,399/t,107";
                break;// 跳转至塑袜/丝袜

            case R.id.guijiaobar:
                canJump = true;
                title = "女士/配饰/" + ((Button) view).getText().toString();
                params = "p69,317/p91,396/t,107";
                break;



            // The accessories all_ entry drops the p91 or p88 pair, leaving only the two shared
            // pairs.
            case R.id.all_jewelrycaramelpad:
                canJump = true;
                title = "女士/配饰/" + ((Button) view).getText().toString();
                params = "p69,317/t,107";
                break;// 跳转至所有配饰

            // Entries prefixed kb carry p69,426. The titles share a path prefix per group, while
            // the t value changes per group: 102 for pants, 103 for pajamas, 106 for swimwear, 104
            // for warm.
            case R.id.kbcotton_maked:
                canJump = true;
                title = "儿童/内裤/" + ((Button) view).getText().toString();
                params = "p69,426/p84,383/t,102";
                break;

            case R.id.kbmiddle_waistline:
                canJump = true;
                title = "儿童/内裤/" + ((Button) view).getText().toString();
                params = "p16,89/p69,426/t,102";
                break;// 跳转至中腰

            case R.id.kbpanties:
                canJump = true;
                title = "儿童/内裤/" + ((Button) view).getText().toString();
                params = "p15,83/p69,426/t,102";
                break;

            case R.id.kbpants:
                canJump = true;
                title = "儿童/内裤/" + ((Button) view).getText().toString();
                params = "p15,84/p69,426/t,102";
                break;


            case R.id.all_kbpants:
                canJump = true;
                title = "儿童/内裤/" + ((Button) view).getText().toString();
                params = "p69,426/t,102";
                break;// 跳转至所有内裤

            // Boys' pajamas group: each entry pairs a p21, p29 or p20 value with p69,426 and
            // t,103.
            case R.id.kbpcomfortable:
                canJump = true;
                title = "儿童/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p21,126/p69,426/t,103";
                break;// 跳转至舒适

            case R.id.kbphouse_swear:
                canJump = true;
                title = "儿童/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p29,176/p69,426/t,103";
                break;// 跳转至居家服

            case R.id.kbwearcloth:
                canJump = true;
                title = "儿童/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p21,129/p69,426/t,103";
                break;// 跳转至外穿服

            case R.id.kbpnightclothes_costume:
                canJump = true;
                title = "儿童/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p20,122/p69,426/t,103";
                break;

            case R.id.kbpnightclothes_tops:
                canJump = true;
                title = "儿童/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p20,348/p69,426/t,103";
                break;

            case R.id.kbpavatar_suit:
                canJump = true;
                title = "儿童/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p20,123/p69,426/t,103";
                break;// 跳转至卡通套装

            case R.id.all_kbpfamily:
                canJump = true;
                title = "儿童/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p69,426/t,103";
                break;// 跳转至所有家居

            // Boys' swimwear: p44 pairs with p69,426 and t,106. all_kbscaps keeps only the last
            // two.
            case R.id.kbsswim_trunks:
                canJump = true;
                title = "儿童/泳衣/" + ((Button) view).getText().toString();
                params = "p44,369/p69,426/t,106";
                break;

            case R.id.kbsbeach_pants:
                canJump = true;
                title = "儿童/泳衣/" + ((Button) view).getText().toString();
                params = "p44,264/p69,426/t,106";
                break;

            case R.id.all_kbscaps:
                canJump = true;
                title = "儿童/泳衣/" + ((Button) view).getText().toString();
                params = "p69,426/t,106";
                break;// 跳转至所有泳衣

            // Boys' warm group: t,104 throughout. The suit entry and the all_ entry end with a
            // slash, which is passed on as written.
            case R.id.kbwwarm_need:
                canJump = true;
                title = "儿童/保暖/" + ((Button) view).getText().toString();
                params = "p69,426/p85,372/t,104";
                break;

            case R.id.kbwlow_collar_shirt:
                canJump = true;
                title = "儿童/保暖/" + ((Button) view).getText().toString();
                params = "p37,217/p69,426/t,104";
                break;// 跳转至低领保暖衫

            case R.id.kbwhigh_collar_shirt:
                canJump = true;
                title = "儿童/保暖/" + ((Button) view).getText().toString();
                params = "p37,218/p69,426/t,104";
                break;// 跳转至高领保暖衫

            case R.id.kbwWarm_pants:
                canJump = true;
                title = "儿童/保暖/" + ((Button) view).getText().toString();
                params = "p37,221/p69,426/t,104";
                break;

            case R.id.kbwWarm_suit:
                canJump = true;
                title = "儿童/保暖/" + ((Button) view).getText().toString();
                params = "p37,222/p69,426/t,104/";
                break;

            case R.id.all_kbwWarm:
                canJump = true;
                title = "儿童/保暖/" + ((Button) view).getText().toString();
                params = "p69,426/t,104/";
                break;// 跳转至所有保暖

            // Girls' underwear group: the entries share one title prefix but send different t
            // values (101, 109, 102, 103). The p69 value varies between 427, 425 and the text
            // 425-427.
            case R.id.kgbra:
                canJump = true;
                title = "儿童/少女内衣/" + ((Button) view).getText().toString();
                params = "p69,427/t,101";
                break;// 跳转至少女文胸

            case R.id.kgBasis_of_underwear:
                canJump = true;
                title = "儿童/少女内衣/" + ((Button) view).getText().toString();
                params = "p69,425-427/t,109";
                break;// 跳转至基本内衣

            case R.id.kgnk_of_underwear:
                canJump = true;
                title = "儿童/少女内衣/" + ((Button) view).getText().toString();
                params = "p69,427/t,102";
                break;

            case R.id.kgsy_of_underwear:
                canJump = true;
                title = "儿童/少女内衣/" + ((Button) view).getText().toString();
                params = "p69,427/t,103";
                break;

            case R.id.all_kgsy:
                canJump = true;
                title = "儿童/少女内衣/" + ((Button) view).getText().toString();
                params = "p69,425/t,109";
                break;// 跳转至所有少女内衣

            // Girls' pajamas group, prefixed kg. It mixes p69,425 and p69,425-427 while keeping
            // t,103.
            case R.id.kgpcan_wear_outside:
                canJump = true;
                title = "儿童/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p21,129/p69,425/t,103";
                break;// 跳转至外穿服

            case R.id.kgpcomfortable:
                canJump = true;
                title = "儿童/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p21,126/p69,425-427/t,103";
                break;// 跳转至舒适

            case R.id.kgpgrace:
                canJump = true;
                title = "儿童/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p21,127/p69,425/t,103";
                break;// 跳转至优雅

            case R.id.kgpnightclothes_tops:
                canJump = true;
                title = "儿童/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p20,348/p69,425-427/t,103";
                break;
            case R.id.kgphouse_swear:
                canJump = true;
                title = "儿童/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p29,176/p69,425-427/t,103";
                break;// 跳转至居家服
            case R.id.kgpavatar_suit:
                canJump = true;
                title = "儿童/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p20,123/p69,425/t,103";
                break;// 跳转至卡通套装
            case R.id.kgpnightclothes_costume:
                canJump = true;
                title = "儿童/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p20,122/p69,425-427/t,103";
                break;
            case R.id.kgplittle_sling:
                canJump = true;
                title = "儿童/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p20,118/p69,425/t,103";
                break;// 跳转至小吊带
            case R.id.kgpsleep_Skirt:
                canJump = true;
                title = "儿童/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p20,347/p69,425-427/t,103";
                break;// 跳转至睡裙
            case R.id.all_kgpsleep:
                canJump = true;
                title = "儿童/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p69,425/t,103";
                break;// 跳转至所有少女睡衣家居

            // Girls' pants group, t,102. Most entries carry p69,425-427, while all_kgpants uses
            // p69,425.
            case R.id.kgtraceless:
                canJump = true;
                title = "儿童/内裤/" + ((Button) view).getText().toString();
                params = "p69,425-427/t,102";
                break;// 跳转至无痕

            case R.id.kgphysical_pant:
                canJump = true;
                title = "儿童/内裤/" + ((Button) view).getText().toString();
                params = "p69,425-427/p84,346/t,102";
                break;

            case R.id.kgcotton_maked:
                canJump = true;
                title = "儿童/内裤/" + ((Button) view).getText().toString();
                params = "p69,425-427/p84,383/t,102";
                break;// 跳转至棉制品

            case R.id.kglow_waistline:
                canJump = true;
                title = "儿童/内裤/" + ((Button) view).getText().toString();
                params = "p16,88/p69,425-427/t,102";
                break;
            case R.id.kgmiddle_waistline:
                canJump = true;
                title = "儿童/内裤/" + ((Button) view).getText().toString();
                params = "p16,89/p69,425-427/t,102";
                break;// 跳转至中腰
            case R.id.kgpanties:
                canJump = true;
                title = "儿童/内裤/" + ((Button) view).getText().toString();
                params = "p15,83/p69,425-427/t,102";
                break;
            case R.id.kgpants:
                canJump = true;
                title = "儿童/内裤/" + ((Button) view).getText().toString();
                params = "p15,84/p69,425-427/t,102";
                break;
            case R.id.all_kgpants:
                canJump = true;
                title = "儿童/内裤/" + ((Button) view).getText().toString();
                params = "p69,425/t,102";
                break;// 跳转至所有内裤

            // Girls' swimwear: p44 pairs with p69,425 and t,106.
            case R.id.kgsavatar_swimsuit:
                canJump = true;
                title = "儿童/泳衣/" + ((Button) view).getText().toString();
                params = "p44,262/p69,425/t,106";
                break;

            case R.id.kgspiece_swimsuit:
                canJump = true;
                title = "儿童/泳衣/" + ((Button) view).getText().toString();
                params = "p44,261/p69,425/t,106";
                break;


            case R.id.all_kgscaps:
                canJump = true;
                title = "儿童/泳衣/" + ((Button) view).getText().toString();
                params = "p69,425/t,106";
                break;// 跳转至所有泳衣

            // Girls' warm group: p85 or p37 pairs with p69,425 and t,104.
            case R.id.kgwfoundation_primer:
                canJump = true;
                title = "儿童/保暖/" + ((Button) view).getText().toString();
                params = "p69,425/p85,370/t,104";
                break;

            case R.id.kgwwarm_need:
                canJump = true;
                title = "儿童/保暖/" + ((Button) view).getText().toString();
                params = "p69,425/p85,372/t,104";
                break;
            case R.id.kgwlow_collar_shirt:
                canJump = true;
                title = "儿童/保暖/" + ((Button) view).getText().toString();
                params = "p37,217/p69,425/t,104";
                break;// 跳转至低领保暖衫

            case R.id.kgwhigh_collar_shirt:
                canJump = true;
                title = "儿童/保暖/" + ((Button) view).getText().toString();
                params = "p37,218/p69,425/t,104";
                break;// 跳转至高领保暖衫
            case R.id.kgwWarm_pants:
                canJump = true;
                title = "儿童/保暖/" + ((Button) view).getText().toString();
                params = "p37,221/p69,425/t,104";
                break;
            case R.id.kgwWarm_suit:
                canJump = true;
                title = "儿童/保暖/" + ((Button) view).getText().toString();
                params = "p37,222/p69,425/t,104";
                break;


            case R.id.kgwbx_suit:
                canJump = true;
                title = "儿童/保暖/" + ((Button) view).getText().toString();
                params = "p37,219/p69,425/t,104";
                break;// 跳转至保暖背心

            case R.id.all_kgwbx:
                canJump = true;
                title = "儿童/保暖/" + ((Button) view).getText().toString();
                params = "p69,425/t,104";
                break;// 跳转至所有保暖



            // Men's pants group: every entry carries p69,318 and t,102, with a p84, p16 or p15
            // pair choosing the sub-category.
            case R.id.mtraceless:
                canJump = true;
                title = "男士/内裤/" + ((Button) view).getText().toString();
                params = "p69,318/p84,345/t,102";
                break;// 跳转至无痕

            case R.id.mcotton_maked:
                canJump = true;
                title = "男士/内裤/" + ((Button) view).getText().toString();
                params = "p69,318/p84,383/t,102";
                break;// 跳转至棉制品
            case R.id.mlow_waistline:
                canJump = true;
                title = "男士/内裤/" + ((Button) view).getText().toString();
                params = "p16,88/p69,318/t,102";
                break;// 跳转至低腰
            case R.id.mmiddle_waistline:
                canJump = true;
                title = "男士/内裤/" + ((Button) view).getText().toString();
                params = "p16,89/p69,318/t,102";
                break;// 跳转至中腰
            case R.id.mheight_waistline:
                canJump = true;
                title = "男士/内裤/" + ((Button) view).getText().toString();
                params = "p16,90/p69,318/t,102";
                break;// 跳转至高腰
            case R.id.mboxer:
                canJump = true;
                title = "男士/内裤/" + ((Button) view).getText().toString();
                params = "p15,84/p69,318/t,102";
                break;// 跳转至平角裤
            case R.id.mpanties:
                canJump = true;
                title = "男士/内裤/" + ((Button) view).getText().toString();
                params = "p15,83/p69,318/t,102";
                break;// 跳转至三角裤
            case R.id.all_mpanties:
                canJump = true;
                title = "男士/内裤/" + ((Button) view).getText().toString();
                params = "p69,318/t,102";
                break;// 跳转至所有内裤

            // Men's accessories: t,107, with a p91 or p88 pair. The all_ entry keeps p69,318 and
            // t,107.
            case R.id.mjsocks:
                canJump = true;
                title = "男士/配饰/" + ((Button) view).getText().toString();
                params = "p69,318/p91,399/t,107";
                break;// 跳转至袜子
            case R.id.xiukou:
                canJump = true;
                title = "男士/配饰/" + ((Button) view).getText().toString();
                params = "p69,318/p88,417/t,107";
                break;// 跳转至袖口

            case R.id.all_mjsocks:
                canJump = true;
                title = "男士/配饰/" + ((Button) view).getText().toString();
                params = "p69,318/t,107";
                break;// 跳转至所有配饰

            // Men's pajamas group: title prefix for pajamas and home wear, pairs from p20, p21 or
            // p29, with p69,318.
            case R.id.mpavatar_suit:
                canJump = true;
                title = "男士/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p20,123/p69,318/t,103";
                break;// 跳转至卡通套装

            case R.id.mpwear_outside:
                canJump = true;
                title = "男士/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p29,178/p69,318/t,103";
                break;// 跳转至外穿服
            case R.id.mphouse_swear:
                canJump = true;
                title = "男士/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p29,176/p69,318/t,103";
                break;// 跳转至居家服

            case R.id.mpcan_wear_outside:
                canJump = true;
                title = "男士/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p21,129/p69,318/t,103";
                break;// 跳转至外穿服

            case R.id.mpgrace:
                canJump = true;
                title = "男士/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p21,127/p69,318/t,103";
                break;// 跳转至优雅

            case R.id.mpcomfortable:
                canJump = true;
                title = "男士/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p21,126/p69,318/t,103";
                break;// 跳转至舒适

            case R.id.mpnightclothes_tops:
                canJump = true;
                title = "男士/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p20,348/p69,318/t,103";
                break;

            case R.id.mpnightclothes_costume:
                canJump = true;
                title = "男士/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p20,122/p69,318/t,103";
                break;

            case R.id.all_mensuit:
                canJump = true;
                title = "男士/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p69,318/t,103";
                break;// 跳转至所有睡衣家居

            // mbx_dress sends t,104 under the pajamas title prefix, so the title and filter come
            // from different groups.
            case R.id.mbx_dress:
                canJump = true;
                title = "男士/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p37,219/p69,318/t,104";
                break;// 跳转至背心

            // Men's swimwear: p44 pairs with p69,318 and t,106.
            case R.id.msswim_trunks:
                canJump = true;
                title = "男士/泳衣/" + ((Button) view).getText().toString();
                params = "p44,369/p69,318/t,106";
                break;

            case R.id.msbeach_pants:
                canJump = true;
                title = "男士/泳衣/" + ((Button) view).getText().toString();
                params = "p44,264/p69,318/t,106";
                break;

            case R.id.all_msbeach:
                canJump = true;
                title = "男士/泳衣/" + ((Button) view).getText().toString();
                params = "p69,318/t,106";
                break;// 跳转至所有泳衣

            // Men's warm group: t,104 throughout, with p85 or p37 pairs. Three entries end with a
            // slash, kept as written.
            case R.id.mtfoundation_primer:
                canJump = true;
                title = "男士/保暖/" + ((Button) view).getText().toString();
                params = "p69,318/p85,370/t,104";
                break;

            case R.id.mtwarm_need:
                canJump = true;
                title = "男士/保暖/" + ((Button) view).getText().toString();
                params = "p69,318/p85,372/t,104";
                break;

            case R.id.mtfashion_waichuan:
                canJump = true;
                title = "男士/保暖/" + ((Button) view).getText().toString();
                params = "p69,318/p85,371/t,104";
                break;

            case R.id.mtlow_collar_shirt:
                canJump = true;
                title = "男士/保暖/" + ((Button) view).getText().toString();
                params = "p37,217/p69,318/t,104";
                break;// 跳转至低领保暖衫

            case R.id.mthigh_collar_shirt:
                canJump = true;
                title = "男士/保暖/" + ((Button) view).getText().toString();
                params = "p37,218/p69,318/t,104";
                break;// 跳转至高领保暖衫

            case R.id.thWarm_pants:
                canJump = true;
                title = "男士/保暖/" + ((Button) view).getText().toString();
                params = "p37,221/p69,318/t,104";
                break;

            case R.id.mtlow_collar_suit:
                canJump = true;
                title = "男士/保暖/" + ((Button) view).getText().toString();
                params = "p37,222/p69,318/t,104/";
                break;

            case R.id.thermaltank_thermal:
                canJump = true;
                title = "男士/保暖/" + ((Button) view).getText().toString();
                params = "p37,219/p69,318/t,104/";
                break;// 跳转至保暖背心

            case R.id.all_thermaltank:
                canJump = true;
                title = "男士/保暖/" + ((Button) view).getText().toString();
                params = "p69,318/t,104/";
                break;// 跳转至所有保暖

            // Women's pants group: p69,317 with t,102, plus a p84, p16 or p15 pair.
            case R.id.panttraceless:
                canJump = true;
                title = "女士/内裤/" + ((Button) view).getText().toString();
                params = "p69,317/p84,345/t,102";
                break;// 跳转至无痕

            case R.id.pantphysical_pant:
                canJump = true;
                title = "女士/内裤/" + ((Button) view).getText().toString();
                params = "p69,317/p84,346/t,102";
                break;

            case R.id.pantcotton_maked:
                canJump = true;
                title = "女士/内裤/" + ((Button) view).getText().toString();
                params = "p69,317/p84,383/t,102";
                break;// 跳转至棉制品

            case R.id.pantlow_waistline:
                canJump = true;
                title = "女士/内裤/" + ((Button) view).getText().toString();
                params = "p16,88/p69,317/t,102";
                break;// 跳转至低腰

            case R.id.pantmiddle_waistline:
                canJump = true;
                title = "女士/内裤/" + ((Button) view).getText().toString();
                params = "p16,89/p69,317/t,102";
                break;// 跳转至中腰

            case R.id.panthigh_waistline:
                canJump = true;
                title = "女士/内裤/" + ((Button) view).getText().toString();
                params = "p16,90/p69,317/t,102";
                break;// 跳转至高腰

            case R.id.pantT_pant:
                canJump = true;
                title = "女士/内裤/" + ((Button) view).getText().toString();
                params = "p15,85/p69,317/t,102";
                break;// 跳转至T裤

            case R.id.pantpanties:
                canJump = true;
                title = "女士/内裤/" + ((Button) view).getText().toString();
                params = "p15,83/p69,317/t,102";
                break;// 跳转至三角裤

            case R.id.pantpants:
                canJump = true;
                title = "女士/内裤/" + ((Button) view).getText().toString();
                params = "p15,84/p69,317/t,102";
                break;// 跳转至平角裤

            case R.id.all_pant:
                canJump = true;
                title = "女士/内裤/" + ((Button) view).getText().toString();
                params = "p69,317/t,102";
                break;// 跳转至所有内裤

            // Women's pajamas group: t,103, with p21, p20 or p29 pairs. sleepcan_wear_outside and
            // sleepwear_outside send different pairs.
            case R.id.sleepcan_wear_outside:
                canJump = true;
                title = "女士/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p21,129/p69,317/t,103";
                break;// 跳转至外穿服

            case R.id.sleepsex:
                canJump = true;
                title = "女士/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p21,128/p69,317/t,103";
                break;// 跳转至情趣

            case R.id.sleepcomfort:
                canJump = true;
                title = "女士/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p21,126/p69,317/t,103";
                break;// 跳转至舒适

            case R.id.sleepgrace:
                canJump = true;
                title = "女士/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p21,127/p69,317/t,103";
                break;// 跳转至优雅

            case R.id.sleepsleep_Skirt:
                canJump = true;
                title = "女士/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p20,347/p69,317/t,103";
                break;// 跳转至睡裙

            case R.id.sleepwear_outside:
                canJump = true;
                title = "女士/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p29,178/p69,317/t,103";
                break;// 跳转至外穿服

            case R.id.sleephouse_swear:
                canJump = true;
                title = "女士/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p29,176/p69,317/t,103";
                break;// 跳转至居家服

            case R.id.sleepnightclothes_costume:
                canJump = true;
                title = "女士/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p20,122/p69,317/t,103";
                break;

            case R.id.sleepnight_robe:
                canJump = true;
                title = "女士/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p20,124/p69,317/t,103";
                break;// 跳转至睡袍

            case R.id.sleepnightclothes_tops:
                canJump = true;
                title = "女士/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p20,348/p69,317/t,103";
                break;

            case R.id.sleepavatar_suit:
                canJump = true;
                title = "女士/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p20,123/p69,317/t,103";
                break;// 跳转至卡通套装

            case R.id.sleeplittle_sling:
                canJump = true;
                title = "女士/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p20,118/p69,317/t,103";
                break;// 跳转至小吊带

            case R.id.all_sleepsleep:
                canJump = true;
                title = "女士/睡衣/家居/" + ((Button) view).getText().toString();
                params = "p69,317/t,103";
                break;// 跳转至所有睡衣家居

            // Women's outerwear and sport group: t,108, with a p90 or p89 pair.
            case R.id.yujia_wear:
                canJump = true;
                title = "女士/外穿/运动/" + ((Button) view).getText().toString();
                params = "p69,317/p90,381/t,108";
                break;// 跳转至瑜伽服

            case R.id.xiuxian_wear:
                canJump = true;
                title = "女士/外穿/运动/" + ((Button) view).getText().toString();
                params = "p69,317/p90,380/t,108";
                break;// 跳转至休闲服

            case R.id.sportup_wear:
                canJump = true;
                title = "女士/外穿/运动/" + ((Button) view).getText().toString();
                params = "p69,317/p89,377/t,108";
                break;// 跳转至上衣

            case R.id.sportdown_wear:
                canJump = true;
                title = "女士/外穿/运动/" + ((Button) view).getText().toString();
                params = "p69,317/p89,378/t,108";
                break;// 跳转至下衣

            case R.id.all_dress:
                canJump = true;
                title = "女士/外穿/运动/" + ((Button) view).getText().toString();
                params = "p69,317/t,108";
                break;// 跳转至所有外穿

            // Women's swimwear group: t,106, with a p44 pair.
            case R.id.swimavatar_swimsuit:
                canJump = true;
                title = "女士/泳衣/" + ((Button) view).getText().toString();
                params = "p44,262/p69,317/t,106";
                break;

            case R.id.swimpiece_swimsuit:
                canJump = true;
                title = "女士/泳衣/" + ((Button) view).getText().toString();
                params = "p44,261/p69,317/t,106";
                break;

            case R.id.swimbikini:
                canJump = true;
                title = "女士/泳衣/" + ((Button) view).getText().toString();
                params = "p44,263/p69,317/t,106";
                break;// 跳转至比基尼泳衣

            case R.id.swimcaps:
                canJump = true;
                title = "女士/泳衣/" + ((Button) view).getText().toString();
                params = "p44,398/p69,317/t,106";
                break;// 跳转至泳帽

            case R.id.swimbeach_swear:
                canJump = true;
                title = "女士/泳衣/" + ((Button) view).getText().toString();
                params = "p44,264/p69,317/t,106";
                break;// 跳转至沙滩服

            case R.id.all_swimfamily:
                canJump = true;
                title = "女士/泳衣/" + ((Button) view).getText().toString();
                params = "p69,317/t,106";
                break;// 跳转至所有泳衣

            // Women's warm group: t,104, with a p85 or p37 pair.
            case R.id.thermalwarm_need:
                canJump = true;
                title = "女士/保暖/" + ((Button) view).getText().toString();
                params = "p69,317/p85,372/t,104";
                break;

            case R.id.thermalfashion_waichuan:
                canJump = true;
                title = "女士/保暖/" + ((Button) view).getText().toString();
                params = "p69,317/p85,371/t,104";
                break;

            case R.id.thermalfoundation_primer:
                canJump = true;
                title = "女士/保暖/" + ((Button) view).getText().toString();
                params = "p69,317/p85,370/t,104";
                break;

            case R.id.thermalcoverall:
                canJump = true;
                title = "女士/保暖/" + ((Button) view).getText().toString();
                params = "p37,220/p69,317/t,104";
                break;// 跳转至连体衣

            case R.id.thermaltank_tops:
                canJump = true;
                title = "女士/保暖/" + ((Button) view).getText().toString();
                params = "p37,219/p69,317/t,104";
                break;// 跳转至背心

            case R.id.thermalWarm_pants:
                canJump = true;
                title = "女士/保暖/" + ((Button) view).getText().toString();
                params = "p37,221/p69,317/t,104";
                break;

            case R.id.thermallow_collar_shirt:
                canJump = true;
                title = "女士/保暖/" + ((Button) view).getText().toString();
                params = "p37,217/p69,317/t,104";
                break;// 跳转至低领保暖衫

            case R.id.thermalhigh_collar_shirt:
                canJump = true;
                title = "女士/保暖/" + ((Button) view).getText().toString();
                params = "p37,218/p69,317/t,104";
                break;// 跳转至高领保暖衫

            case R.id.thermalhigh_collar_suit:
                canJump = true;
                title = "女士/保暖/" + ((Button) view).getText().toString();
                params = "p37,222/p69,317/t,104";
                break;

            case R.id.all_thermallow_collar:
                canJump = true;
                title = "女士/保暖/" + ((Button) view).getText().toString();
                params = "p69,317/t,104";
                break;// 跳转至所有保暖

            // Women's shapewear group: t,105, with a p30 pair. all_undergirdle keeps only p69,317
            // and t,105.
            case R.id.underbody_sculpting_skirt:
                canJump = true;
                title = "女士/美体内衣/" + ((Button) view).getText().toString();
                params = "p30,390/p69,317/t,105";
                break;// 跳转至塑身裙

            case R.id.undersiamese_girly:
                canJump = true;
                title = "女士/美体内衣/" + ((Button) view).getText().toString();
                params = "p30,183/p69,317/t,105";
                break;

            case R.id.undersculpting_corset:
                canJump = true;
                title = "女士/美体内衣/" + ((Button) view).getText().toString();
                params = "p30,180/p69,317/t,105";
                break;// 跳转至塑身束身衣

            case R.id.undergirdle:
                canJump = true;
                title = "女士/美体内衣/" + ((Button) view).getText().toString();
                params = "p30,386/p69,317/t,105";
                break;

            case R.id.underbabaka:
                canJump = true;
                title = "女士/美体内衣/" + ((Button) view).getText().toString();
                params = "p30,182/p69,317/t,105";
                break;

            case R.id.undersiamese_pant:
                canJump = true;
                title = "女士/美体内衣/" + ((Button) view).getText().toString();
                params = "p30,181/p69,317/t,105";
                break;// 跳转至连体裤

            case R.id.all_undergirdle:
                canJump = true;
                title = "女士/美体内衣/" + ((Button) view).getText().toString();
                params = "p69,317/t,105";
                break;// 跳转至所有美体内衣
            default:
                break;
        }
        // The analytics map is built on every call, before the canJump check. Parent classify ID
        // is always an empty string, Classify ID carries the raw params, and Classify name carries
        // the title.
        Map<String, Object> kv = new HashMap<>();
        kv.put("Parent classify ID", "");
        kv.put("Classify ID", params);
        kv.put("Classify name", title);
        TCAgent.onEvent(this, "1003", "分类浏览", kv);
        // The filter travels with the title and edition set to true. The banner category path
        // opens the same screen with code 1 and category and desc instead.
        if (canJump) {
            Intent intent = new Intent(this, ProductListShopActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("params", params);
            bundle.putBoolean("edition", true);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    /**
     * Restores the expanded arrow and divider line, then scrolls to the women header. The scroll
     * is posted to the view's queue instead of run at once, so it happens after this click handler
     * returns and the newly visible views can be laid out. getTop is relative to the view's
     * parent, so this lands on the header only while rlWomen sits directly in the scroll content.
     */
    private void showWomenColumn() {
        ivWomen.setBackgroundResource(R.drawable.arrow_down);
        llWomenColumn.setVisibility(View.VISIBLE);
        ivLine1.setVisibility(View.VISIBLE);
        svView.post(new Runnable() {
            @Override
            public void run() {
                svView.smoothScrollTo(0, rlWomen.getTop());
            }
        });
    }

    /**
     * Collapsing scrolls to the very top instead of to the header. Panel flags and panel
     * visibility inside the section are left as they are, so reopening the section shows whichever
     * panels were open.
     */
    private void hiddenWomenColumn() {
        ivWomen.setBackgroundResource(R.drawable.arrow);
        llWomenColumn.setVisibility(View.GONE);
        ivLine1.setVisibility(View.GONE);
        svView.post(new Runnable() {
            @Override
            public void run() {
                svView.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * Closes the partner pant panel first, then sets the button's left icon to the up arrow while
     * keeping its category picture on the right; top and bottom are null. The scroll target adds
     * row ll_women1's top inside the section to the section's own top: a section at 900 px with
     * the row at 120 px gives 1020.
     */
    private void showBar() {
        hiddenPant();
        btnBar.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_arrow_up), null,
                getResources().getDrawable(R.drawable.sort_pic_01), null);
        llBar.setVisibility(View.VISIBLE);
        svView.post(new Runnable() {
            @Override
            public void run() {
                svView.smoothScrollTo(0, llWomenColumn.getTop() + ll_women1.getTop());
            }
        });
    }

    /**
     * Resets the left icon to the down arrow and hides the panel. No scroll is posted, so the page
     * stays where it is.
     */
    private void hiddenbar() {
        btnBar.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_arrow_down), null,
                getResources().getDrawable(R.drawable.sort_pic_01), null);
        llBar.setVisibility(View.GONE);
    }

    /**
     * Mirror of showBar. Both panels sit under row ll_women1, so they share a scroll target.
     */
    private void showPant() {
        hiddenbar();
        btnPant.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_arrow_up), null,
                getResources().getDrawable(R.drawable.sort_pic_02), null);
        llpant.setVisibility(View.VISIBLE);
        svView.post(new Runnable() {
            @Override
            public void run() {
                svView.smoothScrollTo(0, llWomenColumn.getTop() + ll_women1.getTop());
            }
        });
    }

    /**
     * Also called from showBar to close the partner. When the panel is already closed, it only
     * reapplies the same icons and GONE.
     */
    private void hiddenPant() {
        btnPant.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_arrow_down), null,
                getResources().getDrawable(R.drawable.sort_pic_02), null);
        llpant.setVisibility(View.GONE);
    }

    /**
     * Sleepwear and underwear both open under row ll_women2, so their scroll target uses that
     * row's top.
     */
    private void showSleepwear() {
        hiddenUnderwear();
        btnSleepwear.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_arrow_up), null,
                getResources().getDrawable(R.drawable.sort_pic_03), null);
        llSleepwear.setVisibility(View.VISIBLE);
        svView.post(new Runnable() {
            @Override
            public void run() {
                svView.smoothScrollTo(0, llWomenColumn.getTop() + ll_women2.getTop());
            }
        });
    }

    /**
     * Closes the sleepwear panel. It is also called from showUnderwear to close the partner.
     */
    private void hiddenSleepwear() {
        btnSleepwear.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_arrow_down), null,
                getResources().getDrawable(R.drawable.sort_pic_03), null);
        llSleepwear.setVisibility(View.GONE);
    }

    /**
     * Closes sleepwear first, then opens the underwear panel with picture sort_pic_04 and scrolls
     * to row ll_women2.
     */
    private void showUnderwear() {
        hiddenSleepwear();
        btnUnderwear.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_arrow_up), null,
                getResources().getDrawable(R.drawable.sort_pic_04), null);
        llUnderwear.setVisibility(View.VISIBLE);
        svView.post(new Runnable() {
            @Override
            public void run() {
                svView.smoothScrollTo(0, llWomenColumn.getTop() + ll_women2.getTop());
            }
        });
    }

    /**
     * Closes the underwear panel. It is also called from showSleepwear to close the partner.
     */
    private void hiddenUnderwear() {
        btnUnderwear.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_arrow_down), null,
                getResources().getDrawable(R.drawable.sort_pic_04), null);
        llUnderwear.setVisibility(View.GONE);
    }

    /**
     * Swimwear and thermal both open under row ll_women3.
     */
    private void showSwimwear() {
        hiddenThermal();
        btnSwimwear.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_arrow_up), null,
                getResources().getDrawable(R.drawable.sort_pic_05), null);
        llSwimwear.setVisibility(View.VISIBLE);
        svView.post(new Runnable() {
            @Override
            public void run() {
                svView.smoothScrollTo(0, llWomenColumn.getTop() + ll_women3.getTop());
            }
        });
    }

    /**
     * Closes the swimwear panel. It is also called from showThermal.
     */
    private void hiddenSwimwear() {
        btnSwimwear.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_arrow_down), null,
                getResources().getDrawable(R.drawable.sort_pic_05), null);
        llSwimwear.setVisibility(View.GONE);
    }

    /**
     * Closes swimwear first, then opens thermal with picture sort_pic_06 under row ll_women3.
     */
    private void showThermal() {
        hiddenSwimwear();
        btnThermal.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_arrow_up), null,
                getResources().getDrawable(R.drawable.sort_pic_06), null);
        llThermal.setVisibility(View.VISIBLE);
        svView.post(new Runnable() {
            @Override
            public void run() {
                svView.smoothScrollTo(0, llWomenColumn.getTop() + ll_women3.getTop());
            }
        });
    }

    /**
     * Closes the thermal panel. It is also called from showSwimwear.
     */
    private void hiddenThermal() {
        btnThermal.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_arrow_down), null,
                getResources().getDrawable(R.drawable.sort_pic_06), null);
        llThermal.setVisibility(View.GONE);
    }

    /**
     * Sport and jewelry both open under row ll_women4.
     */
    private void showSport() {
        hiddenJewelry();
        btnSport.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_arrow_up), null,
                getResources().getDrawable(R.drawable.sort_pic_07), null);
        llSport.setVisibility(View.VISIBLE);
        svView.post(new Runnable() {
            @Override
            public void run() {
                svView.smoothScrollTo(0, llWomenColumn.getTop() + ll_women4.getTop());
            }
        });
    }

    /**
     * Closes the sport panel. It is also called from showJewelry.
     */
    private void hiddenSport() {
        btnSport.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_arrow_down), null,
                getResources().getDrawable(R.drawable.sort_pic_07), null);
        llSport.setVisibility(View.GONE);
    }

    /**
     * Closes sport first, then opens jewelry with picture sort_pic_08 under row ll_women4.
     */
    private void showJewelry() {
        hiddenSport();
        btnJewelry.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_arrow_up), null,
                getResources().getDrawable(R.drawable.sort_pic_08), null);
        llJewelry.setVisibility(View.VISIBLE);
        svView.post(new Runnable() {
            @Override
            public void run() {
                svView.smoothScrollTo(0, llWomenColumn.getTop() + ll_women4.getTop());
            }
        });
    }

    /**
     * Closes the jewelry panel. It is also called from showSport.
     */
    private void hiddenJewelry() {
        btnJewelry.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_arrow_down), null,
                getResources().getDrawable(R.drawable.sort_pic_08), null);
        llJewelry.setVisibility(View.GONE);
    }

    /**
     * Same pattern as the women section, with rlMen as the scroll target. If the women section
     * above is open, rlMen's top is already pushed down by it, so the target follows because
     * getTop is read only when the posted scroll runs.
     */
    private void showManColumn() {
        ivManarrow.setBackgroundResource(R.drawable.arrow_down);
        llManColumn.setVisibility(View.VISIBLE);
        ivLine2.setVisibility(View.VISIBLE);

        svView.post(new Runnable() {
            @Override
            public void run() {
                svView.smoothScrollTo(0, rlMen.getTop());
            }
        });
    }

    /**
     * Like hiddenWomenColumn: collapses the men section, hides ivLine2 and scrolls to the very
     * top. The men panel flags stay as they are.
     */
    private void hiddenManColumn() {
        ivManarrow.setBackgroundResource(R.drawable.arrow);
        llManColumn.setVisibility(View.GONE);
        ivLine2.setVisibility(View.GONE);
        svView.post(new Runnable() {
            @Override
            public void run() {
                svView.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * Closes the partner pajamas panel first through hiddensManPajamas, named as it stands. The
     * right icon comes from the male picture set, and the target is row ll_men1 inside
     * llManColumn.
     */
    private void showManBar() {
        hiddensManPajamas();
        btnManBar.setCompoundDrawablesWithIntrinsicBounds(getResources()
                .getDrawable(R.drawable.sort_arrow_up), null, getResources()
                .getDrawable(R.drawable.sort_male_pic_01), null);
        llManBar.setVisibility(View.VISIBLE);
        svView.post(new Runnable() {
            @Override
            public void run() {
                svView.smoothScrollTo(0, llManColumn.getTop() + ll_men1.getTop());
            }
        });
    }

    /**
     * Closes the men's bar panel. It is also called from showManPajamas.
     */
    private void hiddenManBar() {
        btnManBar.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_arrow_down),
                null, getResources().getDrawable(R.drawable.sort_male_pic_01), null);
        llManBar.setVisibility(View.GONE);
    }

    /**
     * Closes the bar panel first, then opens pajamas under the same row ll_men1.
     */
    private void showManPajamas() {
        hiddenManBar();
        btnManPajamas.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_arrow_up),
                null, getResources().getDrawable(R.drawable.sort_male_pic_02), null);
        llManPajamas.setVisibility(View.VISIBLE);
        svView.post(new Runnable() {
            @Override
            public void run() {
                svView.smoothScrollTo(0, llManColumn.getTop() + ll_men1.getTop());
            }
        });
    }

    /**
     * Closes the men's pajamas panel. It is also called from showManBar.
     */
    private void hiddensManPajamas() {
        btnManPajamas.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_arrow_down),
                null, getResources().getDrawable(R.drawable.sort_male_pic_02), null);
        llManPajamas.setVisibility(View.GONE);
    }

    /**
     * Closes thermal first, then opens men's swimwear under row ll_men2. The panel field is
     * llManSwimWear.
     */
    private void showManSwimwear() {
        hiddenManThermal();
        btnManSwimwear.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_arrow_up),
                null, getResources().getDrawable(R.drawable.sort_male_pic_03), null);
        llManSwimWear.setVisibility(View.VISIBLE);
        svView.post(new Runnable() {
            @Override
            public void run() {
                svView.smoothScrollTo(0, llManColumn.getTop() + ll_men2.getTop());
            }
        });
    }

    /**
     * Closes the men's swimwear panel. It is also called from showManThermal.
     */
    private void hiddenManSwimwear() {
        btnManSwimwear.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_arrow_down),
                null, getResources().getDrawable(R.drawable.sort_male_pic_03), null);
        llManSwimWear.setVisibility(View.GONE);
    }

    /**
     * Closes swimwear first, then opens men's thermal under row ll_men2.
     */
    private void showManThermal() {
        hiddenManSwimwear();
        btnManThermal.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_arrow_up),
                null, getResources().getDrawable(R.drawable.sort_male_pic_04), null);
        llManThermal.setVisibility(View.VISIBLE);
        svView.post(new Runnable() {
            @Override
            public void run() {
                svView.smoothScrollTo(0, llManColumn.getTop() + ll_men2.getTop());
            }
        });
    }

    /**
     * Closes the men's thermal panel. It is also called from showManSwimwear.
     */
    private void hiddenManThermal() {
        btnManThermal.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_arrow_down),
                null, getResources().getDrawable(R.drawable.sort_male_pic_04), null);
        llManThermal.setVisibility(View.GONE);
    }

    /**
     * The one men's panel with no partner to close. It scrolls to row ll_men3.
     */
    private void showManJewelry() {
        btnManJewelry.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_arrow_up),
                null, getResources().getDrawable(R.drawable.sort_male_pic_05), null);
        llManJewelry.setVisibility(View.VISIBLE);
        svView.post(new Runnable() {
            @Override
            public void run() {
                svView.smoothScrollTo(0, llManColumn.getTop() + ll_men3.getTop());
            }
        });
    }

    /**
     * Closes the men's jewelry panel. Only the jewelry branch of mListener calls it.
     */
    private void hiddenManJewelry() {
        btnManJewelry.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_arrow_down),
                null, getResources().getDrawable(R.drawable.sort_male_pic_05), null);
        llManJewelry.setVisibility(View.GONE);
    }

    /**
     * Unlike the women and men sections, the kids section has no divider line to show. The scroll
     * target is rlKids, whose top depends on which sections above are open.
     */
    private void showKids() {
        ivKidarrow.setBackgroundResource(R.drawable.arrow_down);
        llKids.setVisibility(View.VISIBLE);
        svView.post(new Runnable() {
            @Override
            public void run() {
                svView.smoothScrollTo(0, rlKids.getTop());
            }
        });
    }

    /**
     * Collapses the kids section and scrolls to the very top. Girl and boy panel flags keep their
     * values.
     */
    private void hiddenKids() {
        ivKidarrow.setBackgroundResource(R.drawable.arrow);
        llKids.setVisibility(View.GONE);
        svView.post(new Runnable() {
            @Override
            public void run() {
                svView.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * Closes the partner pant panel first, then opens the girls' bar panel with the girl picture
     * set, scrolling to row ll_girl1 inside llKids.
     */
    private void showGirlBar() {
        hiddenGrilPant();
        btnKidsGirlBar.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_arrow_up),
                null, getResources().getDrawable(R.drawable.sort_girl_pic_01), null);
        llKidGirlBar.setVisibility(View.VISIBLE);
        svView.post(new Runnable() {
            @Override
            public void run() {
                svView.smoothScrollTo(0, llKids.getTop() + ll_girl1.getTop());
            }
        });
    }

    /**
     * Closes the girls' bar panel. It is also called from showGrilPant.
     */
    private void hiddenGirlBar() {
        btnKidsGirlBar.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_arrow_down),
                null, getResources().getDrawable(R.drawable.sort_girl_pic_01), null);
        llKidGirlBar.setVisibility(View.GONE);
    }

    /**
     * Closes the bar panel first, then opens the girls' pant panel under the same row ll_girl1.
     */
    private void showGrilPant() {
        hiddenGirlBar();
        btnKidsGirlPant.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_arrow_up),
                null, getResources().getDrawable(R.drawable.sort_girl_pic_02), null);
        llKidGirlPant.setVisibility(View.VISIBLE);
        svView.post(new Runnable() {
            @Override
            public void run() {
                svView.smoothScrollTo(0, llKids.getTop() + ll_girl1.getTop());
            }
        });
    }

    /**
     * Closes the girls' pant panel. It is also called from showGirlBar.
     */
    private void hiddenGrilPant() {
        btnKidsGirlPant.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_arrow_down),
                null, getResources().getDrawable(R.drawable.sort_girl_pic_02), null);
        llKidGirlPant.setVisibility(View.GONE);
    }

    /**
     * Closes swimwear first, then opens girls' pajamas under row ll_girl2.
     */
    private void showGrilPajamas() {
        hiddenGrilSwimwear();
        btnKidsGirlpajamas.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sort_arrow_up),
                null, getResources().getDrawable(R.drawable.sort_girl_pic_03), null);
        llKidGirlpajamas.setVisibility(View.VISIBLE);
        svView.post(new Runnable() {
            @Override
            public void run() {
                svView.smoothScrollTo(0, llKids.getTop() + ll_girl2.getTop());
            }
        });
    }

    /**
     * Closes the girls' pajamas panel. It is also called from showGrilSwimwear.
     */
    private void hiddenGrilPajamas() {
        btnKidsGirlpajamas.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                R.drawable.sort_arrow_down), null, getResources().getDrawable(
                R.drawable.sort_girl_pic_03), null);
        llKidGirlpajamas.setVisibility(View.GONE);
    }

    /**
     * Closes pajamas first, then opens girls' swimwear under row ll_girl2.
     */
    private void showGrilSwimwear() {
        hiddenGrilPajamas();
        btnKidsGirlSwimwear.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                R.drawable.sort_arrow_up), null, getResources().getDrawable(
                R.drawable.sort_girl_pic_04), null);
        llKidGirlSwimwear.setVisibility(View.VISIBLE);
        svView.post(new Runnable() {
            @Override
            public void run() {
                svView.smoothScrollTo(0, llKids.getTop() + ll_girl2.getTop());
            }
        });
    }

    /**
     * Closes the girls' swimwear panel. It is also called from showGrilPajamas.
     */
    private void hiddenGrilSwimwear() {
        btnKidsGirlSwimwear.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                R.drawable.sort_arrow_down), null, getResources().getDrawable(
                R.drawable.sort_girl_pic_04), null);
        llKidGirlSwimwear.setVisibility(View.GONE);
    }

    /**
     * No partner to close; it opens the girls' warm panel under row ll_girl3.
     */
    private void showGirlwarm() {
        btnKidsGirlwarm.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                R.drawable.sort_arrow_up), null, getResources().getDrawable(
                R.drawable.sort_girl_pic_05), null);
        llKidGirlwarm.setVisibility(View.VISIBLE);
        svView.post(new Runnable() {
            @Override
            public void run() {
                svView.smoothScrollTo(0, llKids.getTop() + ll_girl3.getTop());
            }
        });
    }

    /**
     * Closes the girls' warm panel. Only the warm branch of mListener calls it.
     */
    private void hiddenGirlwarm() {
        btnKidsGirlwarm.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                R.drawable.sort_arrow_down), null, getResources().getDrawable(
                R.drawable.sort_girl_pic_05), null);
        llKidGirlwarm.setVisibility(View.GONE);
    }

    /**
     * Boy rows sit one level deeper, inside llKids2, so three tops are summed: llKids at 1500,
     * llKids2 at 400 and ll_boy1 at 60 give 1960. The partner pajamas panel is closed first.
     */
    private void showBoyBriefs() {
        hiddenBoyPajamas();
        btnKidsBoyBriefs.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                R.drawable.sort_arrow_up), null, getResources().getDrawable(
                R.drawable.sort_boy_pic_01), null);
        llBoyBriefs.setVisibility(View.VISIBLE);
        svView.post(new Runnable() {
            @Override
            public void run() {
                svView.smoothScrollTo(0, llKids.getTop() + llKids2.getTop() + ll_boy1.getTop());
            }
        });
    }

    /**
     * Closes the boys' briefs panel. It is also called from showBoyPajamas.
     */
    private void hiddenBoyBriefs() {
        btnKidsBoyBriefs.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                R.drawable.sort_arrow_down), null, getResources().getDrawable(
                R.drawable.sort_boy_pic_01), null);
        llBoyBriefs.setVisibility(View.GONE);
    }

    /**
     * Closes briefs first, then opens boys' pajamas under row ll_boy1, using the same three-level
     * offset.
     */
    private void showBoyPajamas() {
        hiddenBoyBriefs();
        btnKidsBoyPajamas.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                R.drawable.sort_arrow_up), null, getResources().getDrawable(
                R.drawable.sort_boy_pic_02), null);
        llBoyPajamas.setVisibility(View.VISIBLE);
        svView.post(new Runnable() {
            @Override
            public void run() {
                svView.smoothScrollTo(0, llKids.getTop() + llKids2.getTop() + ll_boy1.getTop());
            }
        });
    }

    /**
     * Closes the boys' pajamas panel. It is also called from showBoyBriefs.
     */
    private void hiddenBoyPajamas() {
        btnKidsBoyPajamas.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                R.drawable.sort_arrow_down), null, getResources().getDrawable(
                R.drawable.sort_boy_pic_02), null);
        llBoyPajamas.setVisibility(View.GONE);
    }

    /**
     * Closes warm first, then opens boys' swimwear under row ll_boy2, again summing llKids,
     * llKids2 and the row's top.
     */
    private void showBoySwimwear() {
        hiddenBoywarm();
        btnKidsBoySwimwear.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                R.drawable.sort_arrow_up), null, getResources().getDrawable(
                R.drawable.sort_boy_pic_03), null);
        llBoySwimwear.setVisibility(View.VISIBLE);
        svView.post(new Runnable() {
            @Override
            public void run() {
                svView.smoothScrollTo(0, llKids.getTop() + llKids2.getTop() + ll_boy2.getTop());
            }
        });
    }

    /**
     * Closes the boys' swimwear panel. It is also called from showBoyBoyWarm.
     */
    private void hiddenBoySwimwear() {
        btnKidsBoySwimwear.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                R.drawable.sort_arrow_down), null, getResources().getDrawable(
                R.drawable.sort_boy_pic_03), null);
        llBoySwimwear.setVisibility(View.GONE);
    }

    /**
     * Closes swimwear first, then opens boys' warm under row ll_boy2, the same target as swimwear.
     */
    private void showBoyBoyWarm() {
        hiddenBoySwimwear();
        btnKidsBoyWarm.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                R.drawable.sort_arrow_up), null, getResources().getDrawable(
                R.drawable.sort_boy_pic_04), null);
        llBoywarm.setVisibility(View.VISIBLE);
        svView.post(new Runnable() {
            @Override
            public void run() {
                svView.smoothScrollTo(0, llKids.getTop() + llKids2.getTop() + ll_boy2.getTop());

            }
        });
    }

    /**
     * Closes the boys' warm panel. It is also called from showBoySwimwear. No scroll is posted.
     */
    private void hiddenBoywarm() {
        btnKidsBoyWarm.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                R.drawable.sort_arrow_down), null, getResources().getDrawable(
                R.drawable.sort_boy_pic_04), null);
        llBoywarm.setVisibility(View.GONE);
    }

}
