/*
 * Shows one product, fetched by the id in the launching intent, and turns each parsed server
 * response into page updates in inflateContentViews, which dispatches on the response's type. The
 * product's SKUs become colour and size lists (getColorList, getSizeList). Their confirmed indices
 * feed addCart, which sends a normal cart add or a flash-sale add depending on ms_status.
 * Login-gated actions open LoginHomeActivity with their own request codes, and onActivityResult
 * resumes them. Before a flash sale, a Timer runs dotimer each second to show a countdown and
 * refetches the product at zero; onPause cancels it.
 */
package com.ixmenex.auto.aportraitactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.ColorOrSizeAdapter;
import com.ixmenex.auto.adapter.ProductDetailHotListAdapter;
import com.ixmenex.auto.adapter.ProductDetailShopGalleryAdapter;
import com.ixmenex.auto.adapter.SelectAdapter;
import com.ixmenex.auto.bean.AddKillBean;
import com.ixmenex.auto.bean.DeleteFavoriteBean;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.bean.ShopCart;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.parse.AddFavoriteParser;
import com.ixmenex.auto.parse.AddKillParser;
import com.ixmenex.auto.parse.AddShopCarParser;
import com.ixmenex.auto.parse.DeleteFavoriteParser;
import com.ixmenex.auto.parse.ProductDetailParser;
import com.ixmenex.auto.tools.GloableData;
import com.ixmenex.auto.tools.LogPrinter;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.Tools;
import com.ixmenex.auto.view.MyGallery;
import com.brarizo.mobile.BfdAgent;
import com.talrezo.sdk.dplus.Dplus;
import com.dordavik.RemindDialogActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能描述：商品详情Activity
 */
public class ProductDetailShopActivity extends BaseActivity {

    Button btnBack, btnShare, btnSizetable, btnChoiceColor, btnChoiceSize, btn_cancel, btn_ok;
    TextView btnAddCart;
    MyGallery gallery;
    GridView gvRecommends;
    TextView tvBeixin, tvName, tvNotice, tvPrice, tvCommentcount, tvPinpai, tvKuanhao, tvGoodsNum, tvOrgPrice, tvNowPrice;
    RelativeLayout rlEvaluation, rlGoodDetail;
    RelativeLayout lladdlike;
    LinearLayout llSetItems, llTwoPrice, llChoice;
    private LinearLayout ll_class;
    private LinearLayout ll_shopinfoone, ll_shopinfoown;
    private RelativeLayout app_head_shop;
    private Button sharebtn;
    /**
     * Recomputed in inflateContentViews. It becomes true when at least one entry of
     * productinfo.products has count > 0, and false turns the add-to-cart button into a disabled
     * sold-out button.
     */
    private boolean showbool = false;
    private LinearLayout ll_size;
    private RelativeLayout rl_rigtremind;
    private TextView tv_h, tv_m, tv_s, tv_time, tv_setremind;
    private RelativeLayout rl_bottomone, rl_bottomtwo, rl_bottomthree;

    AlertDialog.Builder adb;
    ImageView ivLike, ivLine1;
    private ImageView shownum;
    private String productid;   //当前商品ID
    /**
     * Confirmed indices into colorValues and sizeValues. The picker dialogs keep their pending
     * highlight in colorlistposition and sizelistposition, which are copied here only when the
     * dialog's finish button is pressed.
     */
    int currentColor = 0;
    int currentSize = 0;
    TextView etCount;
    private RelativeLayout rl_toolbar_gocar, rl_toolbar_kefu;

    /**
     * colorAdapter is created once and reused on every opening of the colour picker. This works
     * because getColorList clears and refills the same colorValues list instead of replacing it,
     * so the adapter stays bound to current data.
     */
    ColorOrSizeAdapter colorAdapter, sizeAdapter;
    /**
     * colorValues holds one entry per distinct first SKU value across the products. sizeValues
     * holds the entries for second SKU values of the products that share the selected colour.
     */
    List<Productinfo.Spec_values> colorValues, sizeValues;
    List<Productinfo.Specs> specsList;
    List<Productinfo.Spec_values> spec_valuesList;
    /**
     * The SKU last chosen by addCart. The AddKillBean branch of inflateContentViews reads it again
     * to pass product_id to the order screen.
     */
    Productinfo.Spec_values currentProduct;
    Productinfo productinfo;

    int colorlistposition = 0;
    int sizelistposition = 0;
    /**
     * Quantities offered by the count picker. contentposition indexes this array, so positions 0
     * to 8 map to quantities 1 to 9, and the chosen text is copied into etCount.
     */
    private String[] choise = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
    private int contentposition = 0;
    private SelectAdapter selectAdapter;

    /**
     * Set before a favourite request is sent and cleared in afterSuccessOrFail, so further taps on
     * the like area are ignored while a request is pending.
     */
    private boolean isrequestFav = false; // 尝试避免用户点了又点的情况

    private RelativeLayout productdetailshop_body;
    /**
     * Written by the background thread started in inflateContentViews and read later by the share
     * button. mylocalFile stays null until the thumbnail has been saved.
     */
    private Bitmap bitmap;
    private String shareimg;
    private File mylocalFile;
    private String shareText;

    private DisplayImageOptions options;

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
    protected void onResume() {
        mIsConnected = false;
        super.onResume();
    }

    /**
     * Stops the countdown while the page is hidden. A cancelled java.util.Timer cannot schedule
     * again, which is why inflateContentViews builds a new Timer whenever it starts a countdown.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
        }
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Overrides the base fetch hook by requesting the product whose id process stored in
     * productid.
     */
    @Override
    protected void requestNetData() {
        requestProductDetail(productid);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // The base setup runs first. Only after it are the title text and the share button looked
        // up with findViewById.
        super.process(savedInstanceState);

        ((TextView) findViewById(R.id.tv_title)).setText("商品详情");
        // The view with id btn_forgetpass is reused as the share button: its text is cleared and
        // the share selector drawable is set as its background.
        sharebtn = (Button) findViewById(R.id.btn_forgetpass);
        sharebtn.setText("");
        sharebtn.setBackgroundResource(R.drawable.btn_sharemagazine_selector);
        sharebtn.setVisibility(View.VISIBLE);
        productid = getIntent().getStringExtra("productid");
        // initViews must run before doListener. doListener attaches listeners to sharebtn,
        // gvRecommends, gallery and rl_rigtremind, and all but sharebtn are assigned in initViews,
        // so the reverse order would throw NullPointerException.
        initViews();
        doListener();

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    private void doListener() {
        sharebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is offered only once a product with at least one banner has loaded. If
                // the background thumbnail save has not finished yet, mylocalFile is still null
                // and showShare sends no image.
                if (productinfo != null && productinfo.product_bannerList != null && productinfo.product_bannerList.size() > 0) {
                    // The text is also kept in shareText because ShareContentCustomizeDemo reuses
                    // it as the title for the WechatMoments platform.
                    shareText = "我在@优品官方商城 android客户端发现一款不错的产品：" + productinfo.productname + "," + productinfo.price.value + "元，" + productinfo.product_share_url
                            + " 下载客户端：" + productinfo.clientdownloadurl;
                    showShare(shareText, mylocalFile, productinfo.product_share_url);
                }
            }

        });
        // Opens a new instance of this same activity for the tapped hot-list item. It passes that
        // item's id as the productid extra, so product pages stack on each other.
        gvRecommends.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(ProductDetailShopActivity.this, ProductDetailShopActivity.class);
                intent.putExtra("productid", productinfo.hotlist.get(position).id);
                startActivity(intent);
            }
        });

        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Redraws the dot indicator from the banner count and the selected position each
                // time the gallery selection changes, but only when banners exist.
                if (productinfo != null && productinfo.product_bannerList != null && productinfo.product_bannerList.size() > 0) {

                    Bitmap bitmap = Tools.drawPoint(productinfo.product_bannerList.size(), position, ProductDetailShopActivity.this, R.drawable.banner_dot_white,
                            R.drawable.banner_dot_red, 10);

                    shownum.setImageBitmap(bitmap);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Opens BigPicsActivity at the tapped index, passing the whole banner list as a
        // serializable extra so the large view can page through every image.
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ProductDetailShopActivity.this, BigPicsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("selected", position);
                bundle.putSerializable("extras", productinfo.product_bannerList);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

        rl_rigtremind.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Does nothing until a product with flash-sale data has loaded.
                if (productinfo != null && productinfo.miaosha != null) {

                    // A null or whitespace-only session counts as logged out. The same test
                    // appears in the click listener and in onActivityResult.
                    String usersession = SharedPreferencesTools.getInstance(ProductDetailShopActivity.this).getUsersession();
                    if (usersession != null && !"".equals(usersession.trim())) {
                        // When send_sms_flag is already true the tap does nothing. Otherwise
                        // tip_flag decides between opening RemindDialogActivity with request code
                        // 333 and showing a toast.
                        if (!productinfo.miaosha.send_sms_flag) {
                            if (productinfo.miaosha.tip_flag) {
                                // 弹出对话框
                                Intent intent = new Intent(ProductDetailShopActivity.this, RemindDialogActivity.class);
                                intent.putExtra("mid", productinfo.miaosha.mid);
                                intent.putExtra("goods_id", productid);
                                startActivityForResult(intent, 333);
                            } else {
                                Toast.makeText(ProductDetailShopActivity.this, "亲，秒杀活动就要开始了，请您准备好抢购哦！！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // Not logged in: login returns with request code 10003, and
                        // onActivityResult then repeats the same send_sms_flag and tip_flag
                        // checks.
                        Intent it = new Intent();
                        it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        it.setClass(ProductDetailShopActivity.this, LoginHomeActivity.class);
                        it.putExtra("flag", "back");
                        startActivityForResult(it, 10003);
                    }

                }
            }
        });

    }

    /**
     * 第三方分享
     */
    private void showShare(String content, File pathurl, String weburl) {
        // Initialises ShareSDK on every share before the OnekeyShare dialog is built. setImagePath
        // is called only when a thumbnail file exists, so a share before the download finishes has
        // no image.
        ShareSDK.initSDK(ProductDetailShopActivity.this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle("优品分享");
        oks.setTitleUrl(weburl);
        oks.setText(content);
        if (pathurl != null) {
            oks.setImagePath(pathurl.getAbsolutePath());
        }
        oks.setUrl(weburl);
        oks.setSite(getString(R.string.app_name));
        // 分享完成回调
        oks.setCallback(new OneKeyShareCallback());
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        oks.setDialogMode();
        oks.show(ProductDetailShopActivity.this);
    }

    /**
     * Posts productid to the PRODUCT endpoint and parses the reply with ProductDetailParser, whose
     * Productinfo result is handled by the matching branch of inflateContentViews. mRequestTask is
     * replaced by each new request.
     */
    private void requestProductDetail(final String productid) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("productid", productid);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ProductDetailParser.class, params, HttpType.PRODUCT);
    }

    @Override
    protected View createLinearBody() {
        // Inflated without a parent and kept in productdetailshop_body before being returned to
        // the base class.
        productdetailshop_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.productdetailshop_body, null);
        return productdetailshop_body;
    }

    /**
     * Binds every view field. Most clickable views share mOnClickListener, which dispatches on
     * view id. btn_cancel and btn_ok are looked up but get no listener here.
     */
    public void initViews() {
        ll_size = (LinearLayout) findViewById(R.id.ll_size);
        tv_h = (TextView) findViewById(R.id.tv_h);
        tv_m = (TextView) findViewById(R.id.tv_m);
        tv_s = (TextView) findViewById(R.id.tv_s);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_setremind = (TextView) findViewById(R.id.tv_setremind);
        rl_rigtremind = (RelativeLayout) findViewById(R.id.rl_rigtremind);

        rl_bottomone = (RelativeLayout) findViewById(R.id.rl_bottomone);
        rl_bottomtwo = (RelativeLayout) findViewById(R.id.rl_bottomtwo);
        rl_bottomthree = (RelativeLayout) findViewById(R.id.rl_bottomthree);

        btnSizetable = (Button) findViewById(R.id.btnSizetable);
        btnSizetable.setOnClickListener(mOnClickListener);
        btnChoiceColor = (Button) findViewById(R.id.btnChoiceColor);
        btnChoiceColor.setOnClickListener(mOnClickListener);
        btnChoiceSize = (Button) findViewById(R.id.btnChoiceSize);
        btnChoiceSize.setOnClickListener(mOnClickListener);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btnAddCart = (TextView) findViewById(R.id.btnAddCart);
        btnAddCart.setOnClickListener(mOnClickListener);
        gvRecommends = (GridView) findViewById(R.id.gvRecommends);

        gallery = (MyGallery) findViewById(R.id.gallery);
        lladdlike = (RelativeLayout) findViewById(R.id.lladdlike);
        lladdlike.setOnClickListener(mOnClickListener);
        llSetItems = (LinearLayout) findViewById(R.id.llSetItems);
        llSetItems.setOnClickListener(mOnClickListener);
        llTwoPrice = (LinearLayout) findViewById(R.id.llTwoPrice);
        rlEvaluation = (RelativeLayout) findViewById(R.id.rlEvaluation);
        rlEvaluation.setOnClickListener(mOnClickListener);
        rlGoodDetail = (RelativeLayout) findViewById(R.id.rlGoodDetail);
        rlGoodDetail.setOnClickListener(mOnClickListener);
        ll_class = (LinearLayout) findViewById(R.id.ll_class);

        tvName = (TextView) findViewById(R.id.tvName);
        tvNotice = (TextView) findViewById(R.id.tvNotice);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvBeixin = (TextView) findViewById(R.id.tvBeixin);
        tvPinpai = (TextView) findViewById(R.id.tvPinpai);
        tvKuanhao = (TextView) findViewById(R.id.tvKuanhao);
        tvCommentcount = (TextView) findViewById(R.id.tvCommentcount);
        tvOrgPrice = (TextView) findViewById(R.id.tvOrgPrice);
        tvNowPrice = (TextView) findViewById(R.id.tvNowPrice);
        ll_shopinfoown = (LinearLayout) findViewById(R.id.ll_shopinfoown);
        ll_shopinfoone = (LinearLayout) findViewById(R.id.ll_shopinfoone);

        rl_toolbar_gocar = (RelativeLayout) findViewById(R.id.rl_toolbar_gocar);
        rl_toolbar_gocar.setOnClickListener(mOnClickListener);
        etCount = (TextView) findViewById(R.id.etCount);
        etCount.setOnClickListener(mOnClickListener);
        ivLike = (ImageView) findViewById(R.id.ivLike);
        ivLine1 = (ImageView) findViewById(R.id.ivLine1);

        shownum = (ImageView) findViewById(R.id.shownum);
        rl_toolbar_kefu = (RelativeLayout) findViewById(R.id.rl_toolbar_kefu);
        rl_toolbar_kefu.setOnClickListener(mOnClickListener);

    }

    /**
     * Reads the session again on every click, so a login finished elsewhere takes effect at once.
     * The shared intent object is used only by the branches that start an activity with it.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            String usersession = SharedPreferencesTools.getInstance(ProductDetailShopActivity.this).getUsersession();
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.btnAddCart:
                    // Logged in: add at once. Otherwise login returns with request code 10002, and
                    // onActivityResult calls addCart(false). That call still performs a normal add
                    // but skips a flash-sale add.
                    if (usersession != null && !"".equals(usersession.trim())) {
                        addCart(true);
                    } else {
                        Intent it = new Intent();
                        it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        it.setClass(ProductDetailShopActivity.this, LoginHomeActivity.class);
                        it.putExtra("flag", "back");
                        startActivityForResult(it, 10002);
                    }
                    break;
                case R.id.lladdlike:
                    // isSollection "1" means the product is already a favourite, so the tap
                    // deletes it; any other value adds it. The lock is taken before either request
                    // is sent.
                    if (usersession != null && !"".equals(usersession.trim())) {
                        if (productinfo != null) {
                            if (!isrequestFav) { // 尝试避免用户点了又点的情况
                                isrequestFav = true;
                                if (productinfo.isSollection != null && "1".equals(productinfo.isSollection)) {
                                    delFavorite(productid);
                                } else {
                                    addFavorite(productid);
                                }
                            }
                        }
                    } else {
                        Intent it = new Intent();
                        it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        it.setClass(ProductDetailShopActivity.this, LoginHomeActivity.class);
                        it.putExtra("flag", "back");
                        startActivityForResult(it, 10001);
                    }
                    break;
                case R.id.btnChoiceColor:
                    // The colour picker opens only for a normal product (ms_status null or empty)
                    // or a running sale ("started"). Pages in remind, reminded, nomore or finished
                    // state cannot change colour.
                    if (productinfo != null && (productinfo.ms_status == null || "".equals(productinfo.ms_status) || "started".equals(productinfo.ms_status))) {
                        View colorDialogView = getLayoutInflater().inflate(R.layout.aimer_dialog_layout, null);
                        ListView cListView = (ListView) colorDialogView.findViewById(R.id.selectList);

                        TextView tv_cancle = (TextView) colorDialogView.findViewById(R.id.tv_cancle);
                        TextView tv_finish = (TextView) colorDialogView.findViewById(R.id.tv_finish);

                        if (colorAdapter == null) {
                            colorAdapter = new ColorOrSizeAdapter(ProductDetailShopActivity.this, colorValues, true);
                        }
                        // The pending highlight starts from colorlistposition. Tapping rows
                        // changes only that value; currentColor changes only on finish.
                        colorAdapter.setSelect(colorlistposition);
                        cListView.setAdapter(colorAdapter);

                        final Dialog dialog = getDialog(colorDialogView, colorValues.size(), cListView);
                        dialog.show();

                        tv_cancle.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        tv_finish.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Commits the colour, then resets the size to the first entry and
                                // rebuilds sizeValues for the new colour. INVISIBLE hides the size
                                // row while keeping its space when the colour has no sizes.
                                currentColor = colorlistposition;
                                btnChoiceColor.setText(colorValues.get(currentColor).spec_alias);
                                currentSize = 0;
                                sizelistposition = 0;
                                getSizeList(currentColor);
                                if (sizeValues.size() > 0) {
                                    btnChoiceSize.setText(sizeValues.get(currentSize).spec_alias);
                                    ll_size.setVisibility(View.VISIBLE);
                                } else {
                                    ll_size.setVisibility(View.INVISIBLE);
                                }
                                dialog.dismiss();
                            }
                        });

                        cListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                colorlistposition = position;
                                colorAdapter.setSelect(colorlistposition);
                                colorAdapter.notifyDataSetChanged();
                            }

                        });

                    }
                    break;
                case R.id.btnChoiceSize:
                    // Besides the ms_status rule, this also requires sizeValues, which is built
                    // only after a product has been rendered.
                    if (productinfo != null && (productinfo.ms_status == null || "".equals(productinfo.ms_status) || "started".equals(productinfo.ms_status)) && sizeValues != null) {
                        View sizeDialogView = getLayoutInflater().inflate(R.layout.aimer_dialog_layout, null);
                        ListView cListView = (ListView) sizeDialogView.findViewById(R.id.selectList);
                        TextView tv_cancle = (TextView) sizeDialogView.findViewById(R.id.tv_cancle);
                        TextView tv_finish = (TextView) sizeDialogView.findViewById(R.id.tv_finish);

                        // Unlike the colour adapter, a new size adapter is made on each opening
                        // because sizeValues is rebuilt whenever the colour changes.
                        sizeAdapter = new ColorOrSizeAdapter(ProductDetailShopActivity.this, sizeValues, false);

                        sizeAdapter.setSelect(sizelistposition);
                        cListView.setAdapter(sizeAdapter);

                        final Dialog dialog = getDialog(sizeDialogView, sizeValues.size(), cListView);
                        dialog.show();

                        tv_cancle.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        tv_finish.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Commits the highlighted size. addCart later reads
                                // sizeValues.get(currentSize) as the SKU to add.
                                currentSize = sizelistposition;
                                btnChoiceSize.setText(sizeValues.get(currentSize).spec_alias);
                                dialog.dismiss();
                            }
                        });

                        cListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                sizelistposition = position;
                                sizeAdapter.setSelect(sizelistposition);
                                sizeAdapter.notifyDataSetChanged();
                            }

                        });
                    }
                    break;
                case R.id.rl_toolbar_kefu:
                    // Customer service opens a web page whose URL carries productid as its gid
                    // query parameter.
                    if (productinfo != null) {
                        intent.setClass(ProductDetailShopActivity.this, WebViewActivity.class);
                        String url = "http://m.mall.example//index/talker?gid=" + productid;
                        intent.putExtra("url", url);
                        intent.putExtra("title", "联系客服");
                        startActivity(intent);
                    }
                    break;
                case R.id.rl_toolbar_gocar:
                    // The same navigation as the "去购物车" button of the added-to-cart dialog: it
                    // records CURRENTPAGE "10" in the shared record map and passes currentpage 10.
                    SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "10");
                    intent.putExtra("currentpage", 10);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setClass(ProductDetailShopActivity.this, ShopCarActivity.class);
                    startActivity(intent);
                    break;
                case R.id.etCount:
                    if (productinfo != null && (productinfo.ms_status == null || "".equals(productinfo.ms_status) || "started".equals(productinfo.ms_status))) {
                        // Clamps the index to the nine entries of choise before it is used as a
                        // highlight, so a stale value always falls back to quantity 1.
                        if (contentposition < 0 || contentposition > 8) {
                            contentposition = 0;
                        }
                        final View popupView = getLayoutInflater().inflate(R.layout.aimer_dialog_layout, null);
                        ListView cListView = (ListView) popupView.findViewById(R.id.selectList);

                        TextView tv_cancle = (TextView) popupView.findViewById(R.id.tv_cancle);
                        TextView tv_finish = (TextView) popupView.findViewById(R.id.tv_finish);
                        final Dialog dialog = getDialog(popupView, Arrays.asList(choise).size(), cListView);
                        dialog.show();

                        if (selectAdapter == null) {
                            selectAdapter = new SelectAdapter(ProductDetailShopActivity.this, Arrays.asList(choise));
                        }
                        selectAdapter.setSelect(contentposition);
                        cListView.setAdapter(selectAdapter);

                        tv_cancle.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        tv_finish.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // The text written here is what addCart later parses with
                                // Integer.valueOf. For example, position 2 puts "3" into etCount.
                                etCount.setText(choise[contentposition]);
                                dialog.dismiss();

                            }
                        });

                        cListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                contentposition = position;
                                selectAdapter.setSelect(contentposition);
                                selectAdapter.notifyDataSetChanged();
                            }
                        });

                    }
                    break;
                case R.id.btnSizetable:
                    // The button is hidden in inflateContentViews when size_url is empty, so this
                    // opens the size chart only for products that have one.
                    if (productinfo != null) {
                        intent.setClass(ProductDetailShopActivity.this, ServerWebViewActivity.class);
                        intent.putExtra("title", "尺码对照");
                        intent.putExtra("url", productinfo.size_url);
                        startActivity(intent);
                    }
                    break;

                case R.id.rlGoodDetail:
                    // Opens the multi-part description only when its URL is non-empty. Otherwise
                    // the tap is ignored.
                    if (productinfo != null && productinfo.product_multidesc != null && !"".equals(productinfo.product_multidesc)) {
                        intent.setClass(ProductDetailShopActivity.this, WebViewActivity.class);
                        intent.putExtra("url", productinfo.product_multidesc);
                        startActivity(intent);
                    }
                    break;
                case R.id.rlEvaluation:
                    // Needs only productid, which is why there is no productinfo check here.
                    Intent it = new Intent(ProductDetailShopActivity.this, ProductCommentActivity.class);
                    it.putExtra("productid", productid);
                    startActivity(it);
                    break;
                case R.id.llSetItems:
                    // llSetItems is shown only when suitid is non-empty, so this is reached only
                    // after a product with a suit id has been rendered.
                    Intent suitIntent = new Intent(ProductDetailShopActivity.this, SuitDetailActivity.class);
                    suitIntent.putExtra("suitid", productinfo.suitid);
                    startActivity(suitIntent);
                    break;
            }
        }

    };

    /**
     * Flash-sale variant of the cart add. It sends the sale id mid with the SKU id and the
     * quantity text, and an AddKillBean reply opens DealCenterActivity with iskill true.
     */
    public void requestAddKillCar(String mid, String product_id, String number) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mid", mid);
        params.put("product_id", product_id);
        params.put("number", number);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, AddKillParser.class, params, HttpType.MIAOSHA, 100);
    }

    /**
     * Each login request code resumes its own action. 10001 (favourite) refetches the product
     * instead of repeating the toggle, 10002 (cart) calls addCart(false), and 10003 (reminder)
     * repeats the reminder checks. Request code 333 is the reminder dialog, and result code 444
     * triggers a refetch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        String usersession = SharedPreferencesTools.getInstance(this).getUsersession();
        if (requestCode == 10001) {
            if (usersession != null && !"".equals(usersession.trim())) {
                mIsActive = true;
                requestProductDetail(productid);
            }
        } else if (requestCode == 10002) {
            if (usersession != null && !"".equals(usersession.trim())) {
                mIsActive = true;
                addCart(false);
            }
        } else if (requestCode == 10003) {
            // The same rules as the reminder button in doListener, except the toast shown when
            // tip_flag is false has different wording.
            if (usersession != null && !"".equals(usersession.trim()) && productinfo != null && !productinfo.miaosha.send_sms_flag) {
                if (productinfo.miaosha.tip_flag) {
                    // 弹出对话框
                    Intent intent = new Intent(ProductDetailShopActivity.this, RemindDialogActivity.class);
                    intent.putExtra("mid", productinfo.miaosha.mid);
                    intent.putExtra("goods_id", productid);
                    startActivityForResult(intent, 333);
                } else {
                    Toast.makeText(ProductDetailShopActivity.this, "只能在开团前15分钟设置", Toast.LENGTH_SHORT).show();
                }

            }
        } else if (requestCode == 333 && resultCode == 444) {
            //设置提醒成功之后，重新请求网络  刷新页面
            mIsActive = true;
            requestProductDetail(productid);
        }
    }

    /**
     * Releases the favourite lock whenever this callback runs, whatever ErrorInfo says, so a
     * failed request does not leave the like area stuck.
     */
    @Override
    public void afterSuccessOrFail(ErrorInfo errorInfo) {
        isrequestFav = false;
    }

    /**
     * Steps the gallery one image back and stops at the first image. For example, position 0 stays
     * 0 and position 3 becomes 2.
     */
    private void moveToBefore() {
        int position = gallery.getSelectedItemPosition();
        if (position > 0) {
            gallery.setSelection(position - 1);
        }

    }

    /**
     * Steps the gallery one image forward and stops at the last image. With 5 images, position 4
     * stays 4 and position 1 becomes 2.
     */
    private void moveToNext() {
        int position = gallery.getSelectedItemPosition();
        if (position < gallery.getCount() - 1) {
            gallery.setSelection(position + 1);
        }
    }

    /**
     * Adds the product to favourites with type "good". The reply reaches the Integer branch of
     * inflateContentViews, which marks isSollection "1".
     */
    private void addFavorite(String productid) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("productid", productid);
        params.put("type", "good");
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, AddFavoriteParser.class, params, HttpType.FAVORITEADD);
    }

    /**
     * Removes the favourite with the same parameters. A DeleteFavoriteBean reply resets
     * isSollection to "0" and the heart icon.
     */
    private void delFavorite(String productid) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("productid", productid);
        params.put("type", "good");
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, DeleteFavoriteParser.class, params, HttpType.FAVORITEDEL);
    }

    /**
     * The quantity comes from etCount's text. With sizes, the SKU is the chosen size and the
     * quantity is checked against its stock: "3" against product_count 2 shows sold out, while 2
     * against 2 proceeds. Without sizes, the chosen colour is used and only product_count < 1 is
     * rejected. An empty product_id makes the tap do nothing.
     */
    private void addCart(boolean islogin) {
        String counttext = etCount.getText().toString();
        if (sizeValues.size() > 0) {
            currentProduct = sizeValues.get(currentSize);
            if (Integer.valueOf(counttext) > currentProduct.product_count) {
                Toast.makeText(ProductDetailShopActivity.this, R.string.sold_out, Toast.LENGTH_LONG).show();
            } else if (!"".equals(currentProduct.product_id)) {
                // During a running sale the flash-sale add is sent only when islogin is true,
                // meaning a direct tap. After returning from login (addCart(false)) nothing is
                // sent for a sale product, while a normal product is still added.
                if (productinfo != null && "started".equals(productinfo.ms_status)) {
                    if (islogin) {
                        requestAddKillCar(productinfo.miaosha.mid, currentProduct.product_id, counttext);
                    }
                } else {
                    requestAddCar(currentProduct.product_id, counttext);
                }
            }
        } else {
            currentProduct = colorValues.get(currentColor);
            if (currentProduct.product_count < 1) {
                Toast.makeText(ProductDetailShopActivity.this, R.string.sold_out, Toast.LENGTH_LONG).show();
            } else if (!"".equals(currentProduct.product_id)) {
                if (productinfo != null && "started".equals(productinfo.ms_status)) {
                    if (islogin) {
                        requestAddKillCar(productinfo.miaosha.mid, currentProduct.product_id, counttext);
                    }
                } else {
                    requestAddCar(currentProduct.product_id, counttext);
                }
            }
        }
    }

    /**
     * The SKU string is "id:number:product". For example, id "123" with quantity "2" gives
     * "123:2:product". The same string goes into the TCAgent event and the sku request parameter,
     * and both analytics calls run before the request is sent.
     */
    private void requestAddCar(String productid, String number) {
        Map<String, Object> kv = new HashMap<String, Object>();
        kv.put("Select Type", "product");
        kv.put("Goods ID", productid);
        kv.put("SKU", productid + ":" + number + ":" + "product");
        TCAgent.onEvent(this, "1007", "加入购物车", kv);

        HashMap<String, Object> property = new HashMap<String, Object>();
        property.put("加入类型", "单品");
        property.put("商品id", productid);
        if (productinfo != null) {
            property.put("商品名称", productinfo.productname);
        }
        property.put("商品数量", number);
        Dplus.track("加入购物车", property);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sku", productid + ":" + number + ":" + "product");
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, AddShopCarParser.class, params, HttpType.CAR_ADD, 100);

    }

    /**
     * Created when the activity is constructed, so it runs handleMessage on that thread's looper.
     * This lets the share callback, which may arrive on another thread, show its toast through
     * message 111.
     */
    Handler myhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 111) {
                Toast.makeText(ProductDetailShopActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }
        }

    };

    /**
     * Handles each parsed response by its runtime type: Productinfo renders the page, ShopCart
     * confirms a cart add, Integer confirms a favourite add, DeleteFavoriteBean confirms removal,
     * and AddKillBean opens the flash-sale order.
     */
    @Override
    public void inflateContentViews(Object obj) {
        if (obj instanceof Productinfo) {
            productinfo = (Productinfo) obj;
            // A product with a null or empty products list counts as unavailable. The dialog's
            // only button finishes the activity, and nothing else is rendered.
            if (productinfo == null || (productinfo != null && productinfo.products == null) || productinfo.products != null && productinfo.products.size() <= 0) {
                alertDialog("", "当前商品已下架", "确定", new DialogCallBack() {

                    @Override
                    public void positive() {
                        ProductDetailShopActivity.this.finish();
                    }

                    @Override
                    public void negative() {
                    }
                });
                return;
            }

            // Records the view in three analytics tools (Dplus, BfdAgent with the session as uid,
            // and TCAgent event "1002") before any rendering happens.
            HashMap<String, Object> property = new HashMap<String, Object>();
            property.put("商品ID", productid);
            property.put("商品名称", productinfo.productname);
            Dplus.track("商品详情", property);

            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", SharedPreferencesTools.getInstance(this).getUsersession());
            BfdAgent.onVisit(this, productid, params);

            Map<String, Object> kv = new HashMap<String, Object>();
            kv.put("Goods ID", productid);
            kv.put("Goods Name", productinfo.productname);

            TCAgent.onEvent(this, "1002", "商品详情", kv);
            // Picks one of three bottom bars. rl_bottomone holds the buy button for a normal
            // product or a running sale. rl_bottomtwo shows the countdown and reminder button for
            // "remind" and "reminded". rl_bottomthree is shown for "nomore", "finished" and any
            // other status.
            if (productinfo.ms_status != null && !"".equals(productinfo.ms_status)) {
                if ("started".equals(productinfo.ms_status)) { //进行中
                    btnAddCart.setBackgroundColor(Color.parseColor("#ff1d1d"));
                    btnAddCart.setText("马上抢");
                    rl_bottomone.setVisibility(View.VISIBLE);
                    rl_bottomtwo.setVisibility(View.GONE);
                    rl_bottomthree.setVisibility(View.GONE);

                } else if ("remind".equals(productinfo.ms_status)) {//预告
                    // An empty timestamp shows the bar without a countdown. Otherwise recLen takes
                    // the remaining seconds, any previous task is cancelled so only the new task
                    // calls dotimer, and the first tick runs at once, then every 1000 ms.
                    if (!"".equals(productinfo.miaosha.timestamp)) {
                        recLen = Integer.parseInt(productinfo.miaosha.timestamp);
                        timer = new Timer();
                        if (task != null)
                            task.cancel();
                        task = new TimerTask() {
                            @Override
                            public void run() {
                                dotimer();
                            }
                        };
                        timer.schedule(task, 0, 1000);
                        tv_time.setText(productinfo.miaosha.miaosha_label);
                    }
                    rl_bottomone.setVisibility(View.GONE);
                    rl_bottomtwo.setVisibility(View.VISIBLE);
                    rl_bottomthree.setVisibility(View.GONE);

                    tv_setremind.setText("设置提醒");
                    rl_rigtremind.setBackgroundColor(Color.parseColor("#ff6565"));

                } else if ("reminded".equals(productinfo.ms_status)) {//已提醒
                    if (!"".equals(productinfo.miaosha.timestamp)) {
                        recLen = Integer.parseInt(productinfo.miaosha.timestamp);
                        timer = new Timer();
                        if (task != null)
                            task.cancel();
                        task = new TimerTask() {
                            @Override
                            public void run() {
                                dotimer();
                            }
                        };
                        timer.schedule(task, 0, 1000);
                        tv_time.setText(productinfo.miaosha.miaosha_label);
                    }
                    rl_bottomone.setVisibility(View.GONE);
                    rl_bottomtwo.setVisibility(View.VISIBLE);
                    rl_bottomthree.setVisibility(View.GONE);

                    // Same countdown setup as "remind". Only the label and the paler background of
                    // the reminder button differ.
                    tv_setremind.setText("已提醒");
                    rl_rigtremind.setBackgroundColor(Color.parseColor("#ff9999"));//背景改颜色
                } else if ("nomore".equals(productinfo.ms_status)) {//无货
                    rl_bottomone.setVisibility(View.GONE);
                    rl_bottomtwo.setVisibility(View.GONE);
                    rl_bottomthree.setVisibility(View.VISIBLE);

                } else if ("finished".equals(productinfo.ms_status)) {
                    rl_bottomone.setVisibility(View.GONE);
                    rl_bottomtwo.setVisibility(View.GONE);
                    rl_bottomthree.setVisibility(View.VISIBLE);

                } else {
                    rl_bottomone.setVisibility(View.GONE);
                    rl_bottomtwo.setVisibility(View.GONE);
                    rl_bottomthree.setVisibility(View.VISIBLE);

                }
            } else {
                btnAddCart.setText("加入购物车");
                rl_bottomone.setVisibility(View.VISIBLE);
                rl_bottomtwo.setVisibility(View.GONE);
                rl_bottomthree.setVisibility(View.GONE);
                btnAddCart.setBackgroundColor(Color.parseColor("#c8002c"));
            }


            // 收藏

            if ("1".equals(productinfo.isSollection)) {
                ivLike.setBackgroundResource(R.drawable.tb_ico_like_select);
            } else {
                ivLike.setBackgroundResource(R.drawable.tb_ico_like_w);
            }
            if (productinfo.size_url == null || "".equals(productinfo.size_url)) {
                btnSizetable.setVisibility(View.GONE);
            } else {
                btnSizetable.setVisibility(View.VISIBLE);
            }
            // New product data replaces the SKU lists, so every committed and pending picker index
            // restarts at the first entry.
            currentColor = 0;
            currentSize = 0;
            colorlistposition = 0;
            sizelistposition = 0;
            getColorList();
            // Everything from here to the share thumbnail runs only when at least one SKU's first
            // value matches a spec value. Otherwise name, prices, gallery and pickers are left
            // untouched.
            if (colorValues.size() > 0) {
                showbool = false;
                // The loop does not stop at the first match: any product with count > 0 sets
                // showbool. For example, counts 0, 0 and 4 enable the button.
                if (productinfo.products != null && productinfo.products.size() >= 1) {
                    for (int i = 0; i < productinfo.products.size(); i++) {
                        if (productinfo.products.get(i).count > 0) {
                            showbool = true;
                        }
                    }
                } else {
                    showbool = false;
                }

                if (!showbool) {
                    btnAddCart.setEnabled(false);
                    btnAddCart.setBackgroundResource(R.drawable.btn_no_stock_red);
                    btnAddCart.setText("已售完");
                    ll_shopinfoone.setVisibility(View.GONE);
                    ll_shopinfoown.setVisibility(View.GONE);
                    ivLine1.setVisibility(View.GONE);
                } else {
                    btnAddCart.setEnabled(true);
                    ll_shopinfoone.setVisibility(View.VISIBLE);
                    ll_shopinfoown.setVisibility(View.VISIBLE);
                    ivLine1.setVisibility(View.VISIBLE);
                }

                // Shows the first colour and builds its sizes, matching the indices reset above.
                btnChoiceColor.setText(colorValues.get(currentColor).spec_alias);
                getSizeList(currentColor);
                if (sizeValues.size() > 0) {
                    btnChoiceSize.setText(sizeValues.get(currentSize).spec_alias);
                    ll_size.setVisibility(View.VISIBLE);
                } else {
                    ll_size.setVisibility(View.INVISIBLE);
                }
                if (productinfo.product_bannerList != null) {
                    ProductDetailShopGalleryAdapter productDetailShopGalleryAdapter = new ProductDetailShopGalleryAdapter(this, productinfo.product_bannerList);
                    gallery.setAdapter(productDetailShopGalleryAdapter);
                }
                tvName.setText(productinfo.productname);
                if (productinfo.notice != null && !"".equals(productinfo.notice)) {
                    tvNotice.setText("温馨提示：" + productinfo.notice);
                }
                // Properties are placed by position: the first goes to tvPinpai, the second to
                // tvKuanhao and the third to tvBeixin, which is made visible only then. Any
                // further entries are ignored.
                for (int i = 0; i < productinfo.propsList.size(); i++) {
                    if (i == 0) {
                        tvPinpai.setText(productinfo.propsList.get(i).key + ":" + productinfo.propsList.get(i).value);
                    } else if (i == 1) {
                        tvKuanhao.setText(productinfo.propsList.get(i).key + ":" + productinfo.propsList.get(i).value);
                    } else if (i == 2) {
                        tvBeixin.setVisibility(View.VISIBLE);
                        tvBeixin.setText(productinfo.propsList.get(i).key + ":" + productinfo.propsList.get(i).value);
                    }
                }

                String myprice;
                // With a named price1, equal values show a single price line. Different values
                // show price1 struck through next to the current price. Without price1, a named
                // price is shown alone. In every case a non-empty flash-sale price replaces
                // price.value when ms_status is set.
                if (productinfo.price1 != null && productinfo.price1.name != null && !"".equals(productinfo.price1.name)) {
                    if (productinfo.price1.value.equals(productinfo.price.value)) {
                        tvPrice.setVisibility(View.VISIBLE);
                        llTwoPrice.setVisibility(View.GONE);
                        if (productinfo.ms_status != null && !"".equals(productinfo.ms_status) && productinfo.miaosha != null && !"".equals(productinfo.miaosha.price)) {
                            myprice = productinfo.miaosha.price;
                        } else {
                            myprice = productinfo.price.value;
                        }
                        tvPrice.setText(productinfo.price.name + ":" + getResources().getString(R.string.yuan) + myprice);
                    } else {
                        tvPrice.setVisibility(View.GONE);
                        llTwoPrice.setVisibility(View.VISIBLE);
                        String orgPrice = productinfo.price1.name + ":" + getResources().getString(R.string.yuan) + productinfo.price1.value + " ";
                        SpannableStringBuilder ss = new SpannableStringBuilder(orgPrice); // 定义需要添加划线的文本
                        // The strike starts at index 3. For a two-character name such as 原价,
                        // indices 0 to 2 hold the name and the colon, so the line covers the text
                        // from R.string.yuan, the value and the trailing space.
                        ss.setSpan(new StrikethroughSpan(), 3, orgPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置划线
                        tvOrgPrice.setText("");
                        tvOrgPrice.append(ss);
                        if (productinfo.ms_status != null && !"".equals(productinfo.ms_status) && productinfo.miaosha != null && !"".equals(productinfo.miaosha.price)) {
                            myprice = productinfo.miaosha.price;
                        } else {
                            myprice = productinfo.price.value;
                        }
                        tvNowPrice.setText(productinfo.price.name + ":" + getResources().getString(R.string.yuan) + myprice);
                    }
                } else if (productinfo.price != null && productinfo.price.name != null && !"".equals(productinfo.price.name)) {
                    tvPrice.setVisibility(View.VISIBLE);
                    llTwoPrice.setVisibility(View.GONE);
                    if (productinfo.ms_status != null && !"".equals(productinfo.ms_status) && productinfo.miaosha != null && !"".equals(productinfo.miaosha.price)) {
                        myprice = productinfo.miaosha.price;
                    } else {
                        myprice = productinfo.price.value;
                    }
                    tvPrice.setText(productinfo.price.name + ":" + getResources().getString(R.string.yuan) + myprice);
                }

                // An empty commentcount leaves the previous text in place.
                if (!"".equals(productinfo.commentcount)) {
                    tvCommentcount.setText(productinfo.commentcount + "人评论");
                }
                if (!"".equals(productinfo.suitid) && productinfo.suitid != null) {
                    llSetItems.setVisibility(View.VISIBLE);
                } else {
                    llSetItems.setVisibility(View.GONE);
                }

                if (productinfo.hotlist != null && productinfo.hotlist.size() > 0) {
                    ll_class.setVisibility(View.VISIBLE);
                    ProductDetailHotListAdapter productDetailHotListAdapter = new ProductDetailHotListAdapter(this, productinfo.hotlist);
                    gvRecommends.setAdapter(productDetailHotListAdapter);
                    GloableData.setGridViewHeight(gvRecommends);
                } else {
                    ll_class.setVisibility(View.GONE);
                }

                // The first banner image is downloaded and saved on a separate thread, keeping
                // image loading and file writing off the main thread. The share button reads
                // mylocalFile whenever it is tapped.
                if (productinfo.product_bannerList.size() > 0) {
                    shareimg = productinfo.product_bannerList.get(0).pic;

                    // 后台下载分享用的缩略图并保存到本地
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            if (!"".equals(shareimg)) {
                                String sharepic = Tools.dealImageUrl(shareimg, 124, 164);
                                bitmap = Tools.urlToBitmap(sharepic);
                                if (bitmap != null) {
                                    try {
                                        mylocalFile = Tools.saveFile(ProductDetailShopActivity.this, bitmap, "imageshow.jpg");
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }).start();
                }
            }
        } else if (obj instanceof ShopCart) {
            ShopCart shopCart = (ShopCart) obj;
            if (shopCart != null) {
                // A null or empty bubble_count becomes "0" so Integer.parseInt gets a number. The
                // stored cart count is then refreshed by validateShopCarNum.
                if (shopCart.bubble_count == null || "".equals(shopCart.bubble_count)) {
                    shopCart.bubble_count = "0";
                }
                SharedPreferencesTools.getInstance(ProductDetailShopActivity.this).setShopcarnum(Integer.parseInt(shopCart.bubble_count));
                validateShopCarNum();
                // "继续购物" (positive) only closes the dialog. "去购物车" (negative) opens the cart with
                // the same CURRENTPAGE record and currentpage extra as the toolbar cart button.
                alertDialog("", "成功加入购物车", "继续购物", "去购物车", new DialogCallBack() {

                    @Override
                    public void positive() {
                    }

                    @Override
                    public void negative() {
                        Intent it = new Intent();
                        SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "10");
                        it.putExtra("currentpage", 10);
                        it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        it.setClass(ProductDetailShopActivity.this, ShopCarActivity.class);
                        startActivity(it);
                    }
                });
            }
        } else if (obj instanceof Integer) {
            // An Integer reply marks a successful favourite add. It records TCAgent event "1006"
            // and a Dplus event, then sets isSollection to "1" so the next tap deletes.
            Map<String, Object> kv = new HashMap<String, Object>();
            kv.put("Goods ID", productid);
            kv.put("Goods Name", productinfo.productname);

            TCAgent.onEvent(this, "1006", "加入收藏夹", kv);

            HashMap<String, Object> property = new HashMap<String, Object>();
            property.put("商品ID", productid);
            property.put("商品名称", productinfo.productname);
            Dplus.track("商品加入收藏", property);

            if (productinfo != null) {
                productinfo.isSollection = "1";
            }
            ivLike.setBackgroundResource(R.drawable.tb_ico_like_select);
            Toast.makeText(this, "添加收藏成功！", Toast.LENGTH_LONG).show();
        } else if (obj instanceof DeleteFavoriteBean) {
            if (productinfo != null) {
                productinfo.isSollection = "0";
            }
            ivLike.setBackgroundResource(R.drawable.tb_ico_like_w);
            Toast.makeText(this, "取消收藏成功！", Toast.LENGTH_LONG).show();
        } else if (obj instanceof AddKillBean) {
            // Uses currentProduct, which addCart set when it sent the flash-sale request, to tell
            // the order screen which SKU was bought.
            Intent it = new Intent();
            it.setClass(ProductDetailShopActivity.this, DealCenterActivity.class);
            it.putExtra("iskill", true);
            it.putExtra("product_id", currentProduct.product_id);
            startActivity(it);
        }
    }



    /**
     * Takes skuList.get(0).value of each product as its colour id and adds the matching spec value
     * once per distinct id, with that product's id and count. For example, products A(red, count
     * 0), B(red, count 3) and C(blue, count 2) give [red from A with count 0, blue from C with
     * count 2].
     */
    private void getColorList() {
        specsList = productinfo.specsList;
        spec_valuesList = productinfo.spec_valuesList;
        if (colorValues == null) {
            colorValues = new ArrayList<Productinfo.Spec_values>();
        } else {
            colorValues.clear();
        }

        for (int i = 0; i < productinfo.products.size(); i++) {
            // The search and the direct add produce the same result on an empty list. The first
            // product always goes straight in.
            if (colorValues.size() != 0) {
                boolean flag = false; // 默认不存在色号一样的商品
                for (int j = 0; j < colorValues.size(); j++) {
                    if (colorValues.get(j).id.equals(productinfo.products.get(i).skuList.get(0).value)) { // 搜索以前的颜色信息，如果色号一样则存在
                        flag = true;
                        break;
                    }
                }
                if (!flag) { // 当等于false时说明不存在色号一样的商品则加入集合
                    // The entry added is the object from spec_valuesList itself, so the product_id
                    // and product_count written here can be changed later when getSizeList assigns
                    // to the same object.
                    Productinfo.Spec_values spec_values = getSpec_Value(productinfo.products.get(i).skuList.get(0).value);
                    if (spec_values != null) {
                        spec_values.product_id = productinfo.products.get(i).id;
                        spec_values.product_count = productinfo.products.get(i).count;
                        colorValues.add(spec_values);
                    }
                }
            } else {

                Productinfo.Spec_values spec_values = getSpec_Value(productinfo.products.get(i).skuList.get(0).value);
                if (spec_values != null) {
                    spec_values.product_id = productinfo.products.get(i).id;
                    spec_values.product_count = productinfo.products.get(i).count;
                    colorValues.add(spec_values);
                }
            }
        }
    }

    /**
     * Linear search through spec_valuesList that returns the first entry whose id equals the given
     * id, or null when none does. id must not be null because equals is called on it.
     */
    private Productinfo.Spec_values getSpec_Value(String id) {
        Productinfo.Spec_values spec_values = null;
        for (int j = 0; j < spec_valuesList.size(); j++) {
            if (id.equals(spec_valuesList.get(j).id)) {
                spec_values = spec_valuesList.get(j);
                break;
            }
        }
        return spec_values;
    }

    /**
     * Collects sizes for the colour at currentColor. Only products with at least two SKU values
     * whose first value equals the colour id count, and their second value is the size id. For
     * example, red with products A(red, S, count 0) and B(red, M, count 3) gives [S count 0, M
     * count 3], in products order.
     */
    private void getSizeList(int currentColor) {
        if (sizeValues == null) {
            sizeValues = new ArrayList<Productinfo.Spec_values>();
        } else {
            sizeValues.clear();
        }
        Productinfo.Spec_values colorSpecValues = colorValues.get(currentColor);
        for (int i = 0; i < productinfo.products.size(); i++) {
            if (productinfo.products.get(i).skuList.size() > 1 && colorSpecValues.id.equals(productinfo.products.get(i).skuList.get(0).value)) {
                String sizeid = productinfo.products.get(i).skuList.get(1).value;
                for (int j = 0; j < spec_valuesList.size(); j++) {
                    Productinfo.Spec_values itemSpecvalue = spec_valuesList.get(j);
                    // Every spec value with the size id gets the product's id and count and is
                    // appended. A product whose skuList has a single entry adds nothing, which
                    // leaves sizeValues empty so addCart falls back to the colour.
                    if (itemSpecvalue.id.equals(sizeid)) {
                        itemSpecvalue.product_id = productinfo.products.get(i).id;
                        itemSpecvalue.product_count = productinfo.products.get(i).count;
                        sizeValues.add(itemSpecvalue);
                    }
                }

            }
        }
    }

    public class OneKeyShareCallback implements PlatformActionListener {

        @Override
        public void onCancel(Platform platform, int action) {
            LogPrinter.debugError("cancel");
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            // Message 111 is the only one myhandler handles. It shows the share-success toast on
            // the handler's thread.
            myhandler.sendEmptyMessage(111);

        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            LogPrinter.debugError("onError" + throwable);
        }
    }

    public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {
        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            // Only WechatMoments gets its title replaced by the full share text. Every platform
            // records a Dplus share event with productid and, when loaded, the product name.
            if ("WechatMoments".equals(platform.getName())) {
                paramsToShare.setTitle(shareText);
            }

            HashMap<String, Object> property = new HashMap<String, Object>();
            property.put("分享来源", "商品");
            property.put("分享类型", platform.getName());
            property.put("商品ID", productid);
            if (productinfo != null) {
                property.put("商品名", productinfo.productname);
            }
            Dplus.track("分享", property);

        }
    }

    Timer timer;
    private TimerTask task;
    /**
     * Remaining countdown seconds, set from the flash-sale timestamp and decremented once per
     * tick.
     */
    private int recLen = 0;

    private void dotimer() {
        // TimerTask.run executes on the Timer's own thread, so the views are updated on the UI
        // thread here. recLen is also read and decremented only inside this runnable.
        runOnUiThread(new Runnable() { // UI thread

            @Override
            public void run() {
                // Splits the remaining seconds in recLen into hours, minutes and seconds for the
                // three countdown boxes. Above one hour, secondsPastHour holds the seconds left after
                // the whole hours. For example, recLen 3725 gives h 1, secondsPastHour 125, m 2 and s 5,
                // shown as 01, 02 and 05. Below an hour, 125 gives 00, 02 and 05.
                int secondsPastHour = recLen % 3600;
                int s = 0;
                int m = 0;
                int h = 0;
                if (recLen >= 3600) {
                    h = recLen / 3600;
                    if (secondsPastHour != 0) {
                        if (secondsPastHour >= 60) {
                            m = secondsPastHour / 60;
                            if (secondsPastHour % 60 != 0) {
                                s = secondsPastHour % 60;
                            }
                        } else {
                            s = secondsPastHour;
                        }
                    }
                } else {
                    m = recLen / 60;
                    if (recLen % 60 != 0) {
                        s = recLen % 60;
                    }
                }
                // Values below 10 get a leading zero, so 7 becomes "07", while 100 hours stays
                // "100".
                String showh = String.valueOf(h);
                if (String.valueOf(h).length() < 2) {
                    showh = "0" + showh;
                }
                String showm = String.valueOf(m);
                if (String.valueOf(m).length() < 2) {
                    showm = "0" + showm;
                }
                String shows = String.valueOf(s);
                if (String.valueOf(s).length() < 2) {
                    shows = "0" + shows;
                }
                tv_h.setText(showh);
                tv_m.setText(showm);
                tv_s.setText(shows);
                // The decrement comes after the display, so the first tick shows the full
                // timestamp. With a timestamp of 2, the ticks show 02 and then 01, and at 0 the
                // page refetches without ever showing 00.
                recLen--;
                if (recLen <= 0) {
                    // The refetch returns a new ms_status, which lets inflateContentViews switch
                    // the bottom bar, for example to the running-sale button. Cancelling both
                    // timer and task stops further ticks.
                    requestProductDetail(productid);//倒数到零后重新请求刷新页面
                    if (timer != null) {
                        timer.cancel();
                    }
                    if (task != null) {
                        task.cancel();
                    }
                }
            }
        });
    }
}
