/*
 * Shows one suit (a bundle of products) and lets a logged-in user add the whole bundle to the cart
 * or buy it at once. The suit id comes from the launching intent. requestNetData posts a detail
 * request, and inflateContentViews fills the header image, the per-item list, one web view per
 * description URL and the price bar. inflateContentViews branches on the result's type, so the
 * same method also handles the add-to-cart and buy responses. The bottom buttons require that
 * every list item already has a chosen spec; getSku then turns those choices into a JSON array of
 * product ids. The colour and size helpers rebuild each item's option lists from its products'
 * skuList, where index 0 holds the colour and index 1 the size. lv_Suits is assigned in
 * createLinearBody and used by process, so the body must be built before process runs.
 */
package com.ixmenex.auto.aportraitactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.SuitDetailAdapter;
import com.ixmenex.auto.bean.SuitinfoBean;
import com.ixmenex.auto.bean.SuitinfoBean.Spec_values;
import com.ixmenex.auto.bean.SuitinfoBean.SuitList;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.dealcenter.DealCenterNewActivity;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.parse.AddShopCarParser;
import com.ixmenex.auto.parse.AddSuitParser;
import com.ixmenex.auto.parse.SuitDetailParser;
import com.ixmenex.auto.shopcar.ShopCarNewActivity;
import com.ixmenex.auto.shopcar.bean.AddShopCarBean;
import com.ixmenex.auto.tools.LogPrinter;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.Tools;
import com.alibaba.fastjson.JSONObject;
import com.dordavik.ProductDetailShop2Activity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

/**
 * Acts as the CordovaInterface host for the description web views: getActivity returns this
 * activity and getThreadPool supplies the pool for background work.
 */
public class SuitDetailActivity extends BaseActivity implements OnClickListener, CordovaInterface {
    private RelativeLayout suitdetail_body, suitdetail_bottom;
    private LinearLayout suitdetail_header, suitdetail_productinfo, ll_bottomView, ll_productinfo;
    /**
     * Stays null until a detail response arrives; the share, list-click and button handlers all
     * check it before use.
     */
    private SuitinfoBean suitinfoBean;
    private ImageView iv_pic;
    private TextView tv_name;
    private String suitid;
    /**
     * Scratch field that getSku overwrites once per item, so after a call it holds the choice for
     * the last item.
     */
    private Spec_values currentProduct;
    private Button btnAddCart, btnBuy, btn_forgetpass;
    private TextView tvProPrice, tvCostPrice, tvEcoPrice;
    /**
     * Set to true just before a buy request and to false just before an add-to-cart request.
     */
    private boolean buynow = false;
    private ListView lv_Suits;
    private SuitDetailAdapter adapter;

    /**
     * Cached pool returned to Cordova through getThreadPool; it creates threads on demand and
     * reuses idle ones.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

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
        // suitid is assigned only in process, so when the intent carried no id no request is sent
        // and the page stays empty.
        if (suitid != null && !"".equals(suitid)) {
            requestSuitDetail(suitid);
        }
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // editHeader runs before the suitid check, so the share button is wired even when the page
        // will get no data; its click handler returns early while suitinfoBean is null.
        super.process(savedInstanceState);
        editHeader();
        Intent intent = getIntent();
        String suitid = intent.getStringExtra("suitid");
        // A missing or empty id returns before the header view and the list click listener are set
        // up.
        if (suitid == null || "".equals(intent.getStringExtra("suitid"))) {
            return;
        } else {
            this.suitid = intent.getStringExtra("suitid");
            // Needs lv_Suits, which createLinearBody assigns.
            initHeaderView();
            dolistener();
        }
    }

    private void initHeaderView() {
        suitdetail_header = (LinearLayout) getLayoutInflater().inflate(R.layout.suitdetail_header, null);
        iv_pic = (ImageView) suitdetail_header.findViewById(R.id.iv_pic);
        tv_name = (TextView) suitdetail_header.findViewById(R.id.tv_name);
        // The header takes list position 0, so every item position is shifted by one. It is added
        // before inflateContentViews calls setAdapter, which older ListView versions require.
        lv_Suits.addHeaderView(suitdetail_header);
        iv_pic.getLayoutParams().width = Constant.screenWidth;
        // Keeps a 900:1116 aspect ratio at full screen width, with integer division; for example,
        // a width of 1080 gives 1080*1116/900 = 1339.
        iv_pic.getLayoutParams().height = iv_pic.getLayoutParams().width * 1116 / 900;

    }

    private void dolistener() {
        lv_Suits.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 1..size map to suitlist index position-1; for example, position 3
                // opens item 2. The header (0) and any footer position past the list are ignored.
                if (suitinfoBean != null && suitinfoBean.suitlist != null
                        && position >= 1 && position <= suitinfoBean.suitlist.size()) {
                    String productId = suitinfoBean.suitlist.get(position - 1).productid;
                    Intent intent = new Intent();
                    intent.setClass(SuitDetailActivity.this, ProductDetailShop2Activity.class);
                    intent.putExtra("productid", productId);
                    startActivityForResult(intent, 555);
                }
                // Runs for every click, including clicks on the header and footer.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }


    /**
     * The response is parsed by SuitDetailParser; inflateContentViews handles the SuitinfoBean
     * result.
     */
    private void requestSuitDetail(String suitid) {
        HashMap<String, String> additionalParams = new HashMap<>();
        additionalParams.put("suitid", suitid);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, SuitDetailParser.class, additionalParams,
                HttpType.SUITINFO);
    }

    /**
     * product_ids receives the JSON array string built by getSku. This request differs from
     * requestBuySuit only in checkout_flag "n", the parser, and the lack of a trailing 100
     * argument; num is always one suit.
     */
    private void requestAddSuit(String suitid, String productid) {
        HashMap<String, String> additionalParams = new HashMap<>();
        additionalParams.put("product_ids", productid);
        additionalParams.put("suit_id", suitid);
        additionalParams.put("checkout_flag", "n");
        additionalParams.put("num", "1");
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, AddSuitParser.class, additionalParams,
                HttpType.SHOPCART_ADDSUIT);
    }


    /**
     * Buy-now variant: checkout_flag "y" and AddShopCarParser. inflateContentViews handles its
     * AddShopCarBean result.
     */
    private void requestBuySuit(String suitid, String productid) {
        HashMap<String, String> additionalParams = new HashMap<>();
        additionalParams.put("product_ids", productid);
        additionalParams.put("suit_id", suitid);
        additionalParams.put("checkout_flag", "y");
        additionalParams.put("num", "1");
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, AddShopCarParser.class, additionalParams,
                HttpType.SHOPCART_ADDSUIT, 100);
    }

    @Override
    public void inflateContentViews(Object obj) {
        // Branches on the result type: a SuitinfoBean fills the page, an Integer shows the
        // added-to-cart dialog, and an AddShopCarBean continues the buy flow.
        if (obj instanceof SuitinfoBean) {
            suitinfoBean = (SuitinfoBean) obj;
            if (suitinfoBean != null) {
                tv_name.setText(suitinfoBean.name);
                imageLoader.displayImage(suitinfoBean.headimg, iv_pic);
                // Each detail response builds a new adapter over the item list and replaces the
                // previous one.
                adapter = new SuitDetailAdapter(this, suitinfoBean.suitlist);
                lv_Suits.setAdapter(adapter);
                if (suitinfoBean.product_multidesc != null) {
                    lv_Suits.addFooterView(suitdetail_productinfo);

                    // Clears the web views from an earlier response so that the descriptions don't
                    // pile up in the footer.
                    if (ll_productinfo.getChildCount() > 0) {
                        ll_productinfo.removeAllViews();
                    }
                    for (int i = 0; i < suitinfoBean.product_multidesc.size(); i++) {
                        // Each product_multidesc entry is treated as a URL; initCordovaWeb sets up
                        // a fresh CordovaWebView for it and loads it.
                        CordovaWebView webview = (CordovaWebView) getLayoutInflater().inflate(R.layout.suitdetail_webview, null);
                        initCordovaWeb(webview, suitinfoBean.product_multidesc.get(i));
                        ll_productinfo.addView(webview);
                    }
                }

                // The three price fields are shown as they arrive, each behind the R.string.yuan
                // prefix.
                tvProPrice.setText(getResources().getString(R.string.yuan) + suitinfoBean.discountprice);
                tvCostPrice.setText(getResources().getString(R.string.yuan) + suitinfoBean.price);
                tvEcoPrice.setText(getResources().getString(R.string.yuan) + suitinfoBean.save);
            }
        } else if (obj instanceof Integer) {

            // positive() does nothing beyond closing the dialog, which keeps the user here;
            // negative() opens the cart.
            alertDialog("", "成功加入购物车", "继续购物", "去购物车", new DialogCallBack() {
                @Override
                public void positive() {
                }

                @Override
                public void negative() {
                    Intent it = new Intent();
                    // The cart page index 10 is stored both in the shared record map and as an
                    // intent extra. REORDER_TO_FRONT brings an existing cart activity forward
                    // instead of stacking a new one.
                    SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "10");

                    it.putExtra("currentpage", 10);
                    it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    it.setClass(SuitDetailActivity.this, ShopCarNewActivity.class);
                    startActivity(it);
                }
            });
        } else if (obj instanceof AddShopCarBean) {


            AddShopCarBean addShopCarBean = (AddShopCarBean) obj;

            //true 如果有赠品 false 没有赠品
            if (addShopCarBean.data.has_gift) {
                alertDialog("商城提示", "该商品有赠品相送哦，请在购物车中添加", "去添加", new DialogCallBack() {
                    @Override
                    public void positive() {
                        Intent it = new Intent();
                        SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "10");

                        it.putExtra("currentpage", 10);
                        it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        it.setClass(SuitDetailActivity.this, ShopCarNewActivity.class);
                        startActivity(it);
                    }

                    @Override
                    public void negative() {
                    }
                });
            } else {
                Intent intent = new Intent();
                intent.setClass(this, DealCenterNewActivity.class);
                startActivity(intent);
            }

        }
    }

    private void editHeader() {
        // Reuses the base layout's btn_forgetpass as the share button, giving it the share
        // background and no text.
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        btn_forgetpass = (Button) findViewById(R.id.btn_forgetpass);
        btn_forgetpass.setVisibility(View.VISIBLE);
        btn_forgetpass.setBackgroundResource(R.drawable.btn_sharemagazine_selector);
        tv_title.setText(R.string.suitlist);
        btn_forgetpass.setText("");
        btn_forgetpass.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sharing needs loaded data; the click is tracked on both paths because the early
                // return skips the later call.
                if (suitinfoBean == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showShare();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
    }


    /**
     * 显示分享界面
     */
    private void showShare() {
        if (suitinfoBean == null) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(suitinfoBean.name);
        // titleUrl标题链接
        oks.setTitleUrl(suitinfoBean.shareurl);
        // text是分享文本
        oks.setText(suitinfoBean.sharedesc);
        // imageUrl网络分享图片url
        oks.setImageUrl(suitinfoBean.shareimg);
        // url分享链接
        oks.setUrl(suitinfoBean.shareurl);
        // site分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));

        // The completion callback reports back through myhandler, and the customizer changes the
        // share parameters for one platform.
        oks.setCallback(new OneKeyShareCallback());
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        oks.show(this);
    }

    /**
     * 自定义微信分享类
     */
    public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {
        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            // Only a platform named "Wechat" gets its parameters replaced; the page path appends
            // suitid, so "42" gives "suit/suitDetail/suitDetail?id=42".
            if (platform.getName().equals("Wechat")) {
                paramsToShare.setImageUrl(suitinfoBean.shareimg);
                paramsToShare.setShareType(11);
                paramsToShare.setWxUserName("YOUR_WX_MINIPROGRAM_ID");//小程序原始ID
                paramsToShare.setWxPath("suit/suitDetail/suitDetail?id=" + suitid);//小程序页面路径
            }


        }
    }

    /**
     * Cancel and error are only logged; a completed share posts message 111 to myhandler.
     */
    public class OneKeyShareCallback implements PlatformActionListener {
        @Override
        public void onCancel(Platform platform, int action) {
            LogPrinter.debugError("cancel");
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            myhandler.sendEmptyMessage(111);
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            LogPrinter.debugError("onError" + throwable);
        }

    }

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and the share callback's message is handled there.
     */
    Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int val = msg.what;
        }
    };


    /**
     * Cordova plugins run their background work on this activity's cached pool.
     */
    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    /**
     * Left empty, so plugins cannot register an activity-result callback through this host.
     */
    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {

    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {

    }

    /**
     * Returns null for every message id.
     */
    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    /**
     * Builds the body in three parts: the list, the price bar (added into ll_bottomView) and the
     * description footer. The footer is only inflated here; inflateContentViews attaches it when
     * descriptions exist. The price and button fields assigned here are used later by
     * inflateContentViews and onClick.
     */
    @Override
    protected View createLinearBody() {
        suitdetail_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.suitdetail_body, null);
        lv_Suits = (ListView) suitdetail_body.findViewById(R.id.lv_Suits);
        ll_bottomView = (LinearLayout) suitdetail_body.findViewById(R.id.ll_bottomView);
        suitdetail_bottom = (RelativeLayout) getLayoutInflater().inflate(R.layout.suitdetail_bottom, null);
        tvProPrice = (TextView) suitdetail_bottom.findViewById(R.id.tvProPrice);
        tvCostPrice = (TextView) suitdetail_bottom.findViewById(R.id.tvCostPrice);
        tvEcoPrice = (TextView) suitdetail_bottom.findViewById(R.id.tvEcoPrice);
        btnAddCart = (Button) suitdetail_bottom.findViewById(R.id.btnAddCart);
        btnAddCart.setOnClickListener(this);
        btnBuy = (Button) suitdetail_bottom.findViewById(R.id.btnBuy);
        btnBuy.setOnClickListener(this);
        ll_bottomView.addView(suitdetail_bottom);
        suitdetail_productinfo = (LinearLayout) getLayoutInflater().inflate(R.layout.suitdetail_productinfo, null);
        ll_productinfo = (LinearLayout) suitdetail_productinfo.findViewById(R.id.ll_productinfo);
        return suitdetail_body;
    }

    @Override
    public void onClick(View v) {
        // The session is read on each click; a null, empty or whitespace-only value counts as
        // logged out.
        String usersession = SharedPreferencesTools.getInstance(this).getUsersession();
        switch (v.getId()) {
            case R.id.btnAddCart:
                if (usersession == null || "".equals(usersession.trim())) {
                    Intent intent = new Intent();
                    // Opens login without remembering the action, so the user taps again after
                    // logging in.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setClass(this, LoginHomeActivity.class);
                    startActivity(intent);
                } else {
                    // Failures here break to the shared tracking call at the end. The returns
                    // inside the loop skip that call, so they track the click themselves.
                    if (suitinfoBean == null || suitinfoBean.suitlist == null || suitinfoBean.suitlist.size() <= 0) {
                        Toast.makeText(this, "加入购物车失败", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Every item must already have currentProduct set; one unset item blocks the
                    // whole suit.
                    for (int i = 0; i < suitinfoBean.suitlist.size(); i++) {
                        if (suitinfoBean.suitlist.get(i).currentProduct == null) {
                            Toast.makeText(this, "请选择颜色或尺码", Toast.LENGTH_SHORT).show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }
                    // getSku returns null after showing its own sold-out toast, "-1" when an item
                    // has no colours or no chosen spec, and otherwise a JSON array of product ids.
                    String skuJson = getSku();
                    if (skuJson == null) {
                        break;
                    }
                    if ("-1".equals(skuJson)) {
                        Toast.makeText(this, "加入购物车失败", Toast.LENGTH_SHORT).show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    buynow = false;
                    requestAddSuit(suitid, skuJson);
                }
                break;
            // Mirrors the add-to-cart branch, except for the messages shown and the request sent.
            case R.id.btnBuy:
                if (usersession == null || "".equals(usersession.trim())) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setClass(this, LoginHomeActivity.class);
                    startActivity(intent);
                } else {
                    if (suitinfoBean == null || suitinfoBean.suitlist == null || suitinfoBean.suitlist.size() <= 0) {
                        Toast.makeText(this, "立即购买失败", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    for (int i = 0; i < suitinfoBean.suitlist.size(); i++) {
                        if (suitinfoBean.suitlist.get(i).currentProduct == null) {
                            Toast.makeText(this, "请选择颜色或尺码", Toast.LENGTH_SHORT).show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }
                    String skuJson = getSku();
                    if (skuJson == null) {
                        break;
                    }
                    if ("-1".equals(skuJson)) {
                        Toast.makeText(this, "立即购买失败", Toast.LENGTH_SHORT).show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    buynow = true;
                    requestBuySuit(suitid, skuJson);
                }
                break;

        }
        // A single tracking call covers every path that ends with break.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * For each item, the chosen size is used when the item has sizes, and otherwise the chosen
     * colour. It needs colorValues and sizeValues to have been built by getColorList and
     * getSizeList. Example: item 1 with size product "101" and colour-only item 2 with "202" gives
     * ["101","202"]; an empty product_id is skipped silently.
     */
    private String getSku() {
        List<String> skulist = new ArrayList<String>();
        for (int i = 0; i < suitinfoBean.suitlist.size(); i++) {
            SuitList suitlist = suitinfoBean.suitlist.get(i);
            // An item with no colour options fails the whole suit before its sizes are checked.
            if (suitlist.colorValues.size() == 0) {
                return "-1";
            }
            if (suitlist.sizeValues.size() > 0) {
                currentProduct = suitlist.currentSize;
                if (currentProduct == null) {
                    return "-1";
                }
                // A count below 1 means sold out; the toast is shown here, so null tells the
                // caller to stop without a second message.
                if (currentProduct.product_count < 1) {
                    Toast.makeText(this, R.string.sold_out, Toast.LENGTH_LONG).show();
                    return null;
                }
                if (!"".equals(currentProduct.product_id)) {
                    skulist.add(currentProduct.product_id);
                }
            } else {
                currentProduct = suitlist.currentColor;
                if (currentProduct == null) {
                    return "-1";
                }
                if (currentProduct.product_count < 1) {
                    Toast.makeText(this, R.string.sold_out, Toast.LENGTH_LONG).show();
                    return null;
                }
                if (!"".equals(currentProduct.product_id)) {
                    skulist.add(currentProduct.product_id);
                }
            }
        }

        // fastjson serialises the list of id strings as a JSON array.
        String ret = JSONObject.toJSONString(skulist);
        return ret;
    }

    /**
     * Rebuilds colorValues in place as the distinct colours, taken from skuList[0] of each product
     * and resolved through spec_valuesList. The first product with a given colour sets that
     * entry's product_id and count. The entries are the same objects held in spec_valuesList, so
     * these writes change them there too. Example: A(red,S), B(red,M), C(blue,S) gives [red→A,
     * blue→C].
     */
    public void getColorList(SuitList suitlist) {
        if (suitlist.colorValues == null) {
            suitlist.colorValues = new ArrayList<>();
        } else {
            suitlist.colorValues.clear();
        }
        for (int i = 0; i < suitlist.products.size(); i++) {
            boolean isContain = false;
            // When the list is still empty, no duplicate scan is needed; otherwise a colour is
            // added only if its id is not already present.
            if (suitlist.colorValues.size() == 0) {
                Spec_values spec_value = getSpec_Value(suitlist, suitlist.products.get(i).skuList.get(0).value);
                if (spec_value != null) {
                    spec_value.product_id = suitlist.products.get(i).id;
                    spec_value.product_count = suitlist.products.get(i).count;
                    suitlist.colorValues.add(spec_value);
                }
            } else {
                for (int j = 0; j < suitlist.colorValues.size(); j++) {
                    if (suitlist.colorValues.get(j).id.equals(suitlist.products.get(i).skuList.get(0).value)) {
                        isContain = true;
                        break;
                    }
                }
                if (isContain == false) {
                    Spec_values spec_value = getSpec_Value(suitlist, suitlist.products.get(i).skuList.get(0).value);
                    if (spec_value != null) {
                        spec_value.product_id = suitlist.products.get(i).id;
                        spec_value.product_count = suitlist.products.get(i).count;
                        suitlist.colorValues.add(spec_value);
                    }
                }
            }

        }
    }


    /**
     * Lists the colours available for one chosen size: products whose skuList[1] equals that
     * size's id supply their skuList[0] colour, tagged with that product's id and count. With the
     * example above, size S gives [red→A, blue→C].
     */
    public void getColorList(SuitList suitlist, Spec_values spec_value) {


        if (suitlist.colorValues == null) {
            suitlist.colorValues = new ArrayList<>();
        } else {
            suitlist.colorValues.clear();
        }
        for (int i = 0; i < suitlist.products.size(); i++) {
            // The size check guards skuList[1], so products with only a colour are skipped.
            if (suitlist.products.get(i).skuList.size() > 1 && spec_value.id.equals(suitlist.products.get(i).skuList.get(1).value)) {
                String ColorValue = suitlist.products.get(i).skuList.get(0).value;
                for (int j = 0; j < suitlist.spec_valuesList.size(); j++) {
                    Spec_values colorSpec = suitlist.spec_valuesList.get(j);
                    if (colorSpec.id.equals(ColorValue)) {
                        colorSpec.product_id = suitlist.products.get(i).id;
                        colorSpec.product_count = suitlist.products.get(i).count;
                        suitlist.colorValues.add(colorSpec);

                    }
                }
            }
        }
    }

    /**
     * Linear search by id that returns the shared spec object, or null when no id matches; value
     * must be non-null.
     */
    private Spec_values getSpec_Value(SuitList sizedata, String value) {
        for (int i = 0; i < sizedata.spec_valuesList.size(); i++) {
            if (value.equals(sizedata.spec_valuesList.get(i).id)) {
                return sizedata.spec_valuesList.get(i);
            }
        }
        return null;
    }

    /**
     * Same as the colour version but keyed on skuList[1]. Example: A(red,S), B(red,M), C(blue,S)
     * gives [S→A, M→B].
     */
    public void getSizeList(SuitList suitlist) {
        if (suitlist.sizeValues == null) {
            suitlist.sizeValues = new ArrayList<>();
        } else {
            suitlist.sizeValues.clear();
        }
        for (int i = 0; i < suitlist.products.size(); i++) {
            // Returns rather than skipping, so the first product with fewer than two sku entries
            // ends the scan and keeps only the sizes gathered so far.
            if(suitlist.products.get(i).skuList.size()<=1){
                return;
            }
            boolean isContain = false;
            if (suitlist.sizeValues.size() == 0) {
                Spec_values spec_values = getSpec_Value(suitlist, suitlist.products.get(i).skuList.get(1).value);
                if (spec_values != null) {
                    spec_values.product_id = suitlist.products.get(i).id;
                    spec_values.product_count = suitlist.products.get(i).count;
                    suitlist.sizeValues.add(spec_values);
                }
            } else {
                for (int j = 0; j < suitlist.sizeValues.size(); j++) {
                    if (suitlist.sizeValues.get(j).id.equals((suitlist.products.get(i).skuList.get(1).value))) {
                        isContain = true;
                        break;
                    }

                }
                if (isContain == false) {
                    Spec_values spec_values = getSpec_Value(suitlist, suitlist.products.get(i).skuList.get(1).value);
                    if (spec_values != null) {
                        spec_values.product_id = suitlist.products.get(i).id;
                        spec_values.product_count = suitlist.products.get(i).count;
                        suitlist.sizeValues.add(spec_values);
                    }
                }

            }

        }
    }

    /**
     * Lists the sizes available for one chosen colour: products whose skuList[0] matches supply
     * their skuList[1] size. With the example above, red gives [S→A, M→B].
     */
    public void getSizeList(SuitList suitlist, Spec_values spec_values) {

        if (suitlist.sizeValues == null) {
            suitlist.sizeValues = new ArrayList<>();
        } else {
            suitlist.sizeValues.clear();
        }
        for (int i = 0; i < suitlist.products.size(); i++) {
            if (suitlist.products.get(i).skuList.size() > 1 && spec_values.id.equals(suitlist.products.get(i).skuList.get(0).value)) {
                String sizevalue = suitlist.products.get(i).skuList.get(1).value;
                for (int j = 0; j < suitlist.spec_valuesList.size(); j++) {
                    Spec_values sizeSpec = suitlist.spec_valuesList.get(j);
                    if (sizeSpec.id.equals(sizevalue)) {
                        sizeSpec.product_id = suitlist.products.get(i).id;
                        sizeSpec.product_count = suitlist.products.get(i).count;
                        suitlist.sizeValues.add(sizeSpec);
                    }
                }
            }
        }
    }

    /**
     * Called once per description URL. It loads the Cordova config, clears the view's cache and
     * history, applies the settings, attaches a client and then loads the URL.
     */
    private void initCordovaWeb(CordovaWebView webview, String url) {
        Config.init(this);
        webview.clearCache(true);
        webview.clearHistory();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webview.getSettings()
                .setUseWideViewPort(true);
        webview.getSettings()
                .setLoadWithOverviewMode(true);
        initWebViewSettings(webview);
        webview.init(this, new CordovaWebViewClient(this, webview) {
            boolean flag = true;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Tools.filterUrl can claim a navigation first; otherwise loading continues with
                // source=app added to the URL.
                if (Tools.filterUrl(SuitDetailActivity.this, view, url)) {
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, handleUrl(url));
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the load.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // retry the failed url once
                if (flag) {
                    webview.loadUrl(failingUrl);
                    SensorsDataAutoTrackHelper.loadUrl2(webview, failingUrl);
                    flag = false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Every web view shows the loading dialog on page start and dismisses it on
                // finish, so several views share the one dialog.
                dismissLoadingDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoadingDialog(getString(R.string.refreshing));

            }
        }, null, Config.getPluginEntries(), Config.getWhitelist(), Config.getExternalWhitelist(), Config.getPreferences());
        loadurl(webview, url);
    }

    /**
     * Adds source=app unless it is already present. For example, "p" becomes "p?source=app" and
     * "p?x=1" becomes "p?x=1&source=app".
     */
    private String handleUrl(String url) {
        if (!url.contains("source=app")) {
            if (url.contains("?")) {
                url += "&source=app";
            } else {
                url += "?source=app";
            }
        }
        return url;
    }

    private void initWebViewSettings(CordovaWebView webview) {
        webview.getSettings().setAllowFileAccess(true);
        // JavaScript, DOM storage and the database are enabled, and LOAD_NO_CACHE makes the page
        // load from the network.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);
    }

    private void loadurl(final CordovaWebView webView, String url) {
        // Null or empty URLs are ignored; "".equals(null) is false, so checking the empty string
        // first cannot throw.
        if ("".equals(url) || url == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent;
        // The listed URLs go to an external ACTION_VIEW handler, and finish() then closes this
        // whole detail page.
        if (uri.getHost().equals("xiaoqu.qq.com") || url.equals("https://m.shop.example/method/measuresize") || url.contains("https://m.shop.example/index/talker")) {
            intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            finish();
        } else {
            // Syncs the cookie for the decorated URL, using the stored user id, before the load.
            Tools.syncCookie(webView, this, handleUrl(url),
                    SharedPreferencesTools.getInstance(this).getUserId());
            url = handleUrl(url).trim();
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
    }

    /**
     * Gives Cordova this activity as its host Activity.
     */
    @Override
    public Activity getActivity() {
        return this;
    }


}
