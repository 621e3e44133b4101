/*
 * Lets the user fill a gift package with a fixed number of goods, picked from product groups, and
 * then add the package to the shopping cart. Once the base activity has built the body and header,
 * requestNetData fetches the package. inflateContentViews fills the title, the totals and an
 * expandable list from the result. Goods picked in the list (or returned by another screen) are
 * checked against the package total and each group's cap, then copied into selectPackageList.
 * initSelectedView redraws the collapsible panel from that list. The cart button turns the list
 * into a product_ids string and submits it, first routing through login when there is no session.
 */
package com.dordavik;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.GiftPackage20Bean;
import com.ixmenex.auto.bean.GiftPackage20Bean.Gift;
import com.ixmenex.auto.bean.GiftPackage20Bean.Good;
import com.ixmenex.auto.bean.ShopCart;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.parse.ChoiceGiftPackage20Parser;
import com.ixmenex.auto.parse.ShopCarParser;
import com.ixmenex.auto.shopcar.ShopCarNewActivity;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.Toast;
import com.dordavik.adapter.ChoiceGiftPackageAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoiceGiftPackageActivity extends BaseActivity implements OnClickListener {

    /**
     * Root of the inflated body layout; every view field below is looked up inside it by
     * createLinearBody.
     */
    private RelativeLayout choicegiftpackage_body;
    private Intent intent;
    /**
     * Package id taken from the launching intent; it is sent both when loading the package and
     * when adding it to the cart.
     */
    private String packageid;

    /** 选中礼包2.0 **/
    private TextView tv_totalgift;
    private TextView tv_totalproducts;
    private ExpandableListView el_Lists;
    private ChoiceGiftPackageAdapter adapter;

    private TextView tv_packagename;
    private TextView tv_amount;
    private TextView tv_count;
    private Button btn_goshopcar;
    private Button btn_clear;
    private ImageView iv_upordown;

    private LinearLayout ll_packagecontent;

    /**
     * Last loaded package, or null until the package response arrives; onClick and canAddGood read
     * its groups and explanation path.
     */
    private GiftPackage20Bean giftPackageBean;

    private TextView tv_title;

    private String title;

    private ScrollView hs_view;
    private View view_bg;

    /**
     * Exact number of goods the package needs, parsed from packageinfo.need_select_count; the cart
     * button works only when the selection size equals it.
     */
    private int needcount;

    /**
     * Goods chosen so far, in pick order, each a copy made by addGiftPackage; it may hold several
     * goods from the same group up to that group's cap.
     */
    ArrayList<GiftPackage20Bean.Good> selectPackageList = new ArrayList<GiftPackage20Bean.Good>();

    /**
     * options shows the product image with a loading placeholder; options1 is for the color swatch
     * and also shows a placeholder when loading fails.
     */
    private DisplayImageOptions options;
    private DisplayImageOptions options1;

    @Override
    protected void initialize() {
        // These flags configure the base activity's layout; they are set here, before any view is
        // built.
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = true;
        footerstyle = 2;
        mShowBody = true;
        intent = getIntent();
        packageid = intent.getStringExtra("packageid");

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.lp_img_default).build();
        options1 = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pic_default_product_list)
                .showImageOnFail(R.drawable.pic_default_product_list)
                .build();

    }

    /**
     * Starts the only network load of the screen; its parsed result comes back through
     * inflateContentViews.
     */
    @Override
    protected void requestNetData() {
        requestGiftPackage20(packageid);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // super.process runs before editHeader, and editHeader is what assigns tv_title, which
        // inflateContentViews later writes the package name into.
        super.process(savedInstanceState);
        editHeader();

    }

    private void requestGiftPackage20(String packageid) {
        // The package info request sends only the package id; ChoiceGiftPackage20Parser turns the
        // reply into a GiftPackage20Bean.
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("package_id", packageid);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                ChoiceGiftPackage20Parser.class, requestMap,
                HttpType.PACKAGEINFO, 100);
    }

    private void addGiftPackageToCar(String packageid, String productidsStr) {
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("package_id", packageid);
        requestMap.put("product_ids", productidsStr);
        // checkout_flag is always "n" here; the ShopCarParser reply comes back as a ShopCart in
        // inflateContentViews.
        requestMap.put("checkout_flag", "n");

        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                ShopCarParser.class, requestMap,
                HttpType.SHOPCART_ADDPACKAGE, 100);
    }


    @Override
    public void inflateContentViews(Object obj) {
        // Both requests report through this one method, so the branch is chosen by the type of the
        // parsed object: GiftPackage20Bean for the package load, ShopCart for the add-to-cart
        // call.
        if (obj instanceof GiftPackage20Bean) {
            giftPackageBean = (GiftPackage20Bean) obj;

            if (giftPackageBean.packageinfo == null) {
                return;
            }
            // An empty name falls back to a default title; a null name is not caught here and is
            // passed to setText as is.
            if ("".equals(giftPackageBean.packageinfo.name)) {
                title = "礼包列表";
            } else {
                title = giftPackageBean.packageinfo.name;
            }
            tv_title.setText(title);
            // Integer.parseInt throws NumberFormatException if need_select_count is null or not
            // numeric, so the server value must be a plain integer string.
            needcount = Integer.parseInt(giftPackageBean.packageinfo.need_select_count);

            List<GiftPackage20Bean.Gift> gift = giftPackageBean.packageinfo.groups;
            // The adapter reports two actions per good: the right button tries to add it to the
            // selection, the left button opens its product detail page.
            adapter = new ChoiceGiftPackageAdapter(this, gift, new ChooseGiftPackageSuccessCallBack() {

                @Override
                public void rightButtonSuccess(Good good, String groupid, final int groupposition) {
                    initPackageView(good);
                }

                @Override
                public void leftButtonSuccess(Good good, String groupid, int groupposition) {
                    Intent intent = new Intent();
                    intent.setClass(ChoiceGiftPackageActivity.this, ProductDetailShop2Activity.class);
                    intent.putExtra("productid", good.id);
                    startActivity(intent);
                }
            });
            el_Lists.setAdapter(adapter);
            // With a single group there is nothing to choose between, so that group is opened at
            // once.
            if (gift.size() == 1) {
                el_Lists.expandGroup(0);
            }
            // Example: price "199" and need_select_count "3" display as 199元/3件.
            tv_packagename.setText(giftPackageBean.packageinfo.price + "元/" + giftPackageBean.packageinfo.need_select_count + "件");
            tv_amount.setText(Html.fromHtml("<font color='#333333'>金额:</font><font color='#c80f3c'>" + giftPackageBean.packageinfo.price + "元</font>"));
            tv_count.setText(Html.fromHtml("<font color='#333333'>数量:</font><font color='#c80f3c'>" + giftPackageBean.packageinfo.need_select_count + "</font>"));
        } else if (obj instanceof ShopCart) {
            Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
            ShopCart cart = (ShopCart) obj;
            if (null != cart) {
                // A missing or empty bubble count is treated as 0 so the parseInt below gets a
                // number.
                if (cart.bubble_count == null || "".equals(cart.bubble_count)) {
                    cart.bubble_count = "0";
                }
                SharedPreferencesTools.getInstance(this).setShopcarnum(Integer.parseInt(cart.bubble_count));
                String msgTxt = "成功加入购物车";
                String posTxt = "继续购物";
                String negTxt = "去购物车";
                // The positive button only closes the dialog; the negative one records page 10 in
                // SingletonRecord, passes it as an extra, and brings the cart screen to the front.
                alertDialog("", msgTxt, posTxt, negTxt, new DialogCallBack() {
                    @Override
                    public void positive() {

                    }

                    @Override
                    public void negative() {
                        Intent intent = new Intent();
                        SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "10");
                        intent.putExtra("currentpage", 10);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.setClass(ChoiceGiftPackageActivity.this, ShopCarNewActivity.class);

                        startActivity(intent);
                    }
                });
            }
        }
    }

    private void editHeader() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The header's spare text button is reused as an explanation link; its clicks land in
        // onClick under btn_forgetpass.
        TextView tv_forgetpass = (TextView) findViewById(R.id.btn_forgetpass);
        tv_forgetpass.setVisibility(View.VISIBLE);
        tv_forgetpass.setTextColor(getResources().getColor(R.color.pink));
        tv_forgetpass.setText("说明");
        tv_forgetpass.setOnClickListener(this);
        tv_title.setText("");

    }

    @Override
    protected View createLinearBody() {
        // Every clickable control found here routes to this activity's onClick, which tells them
        // apart by view id.
        choicegiftpackage_body = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.choicegiftpackage_body, null);
        // 选中礼包2 .0
        tv_totalgift = (TextView) choicegiftpackage_body.findViewById(R.id.tv_totalgift);
        tv_totalproducts = (TextView) choicegiftpackage_body.findViewById(R.id.tv_totalproducts);
        hs_view = (ScrollView) choicegiftpackage_body.findViewById(R.id.hs_view);
        view_bg = choicegiftpackage_body.findViewById(R.id.view_bg);
        el_Lists = (ExpandableListView) choicegiftpackage_body.findViewById(R.id.el_Lists);
        tv_packagename = (TextView) choicegiftpackage_body.findViewById(R.id.tv_packagename);
        tv_amount = (TextView) choicegiftpackage_body.findViewById(R.id.tv_amount);
        tv_count = (TextView) choicegiftpackage_body.findViewById(R.id.tv_count);
        btn_goshopcar = (Button) choicegiftpackage_body.findViewById(R.id.btn_goshopcar);
        btn_clear = (Button) choicegiftpackage_body.findViewById(R.id.btn_clear);
        iv_upordown = (ImageView) choicegiftpackage_body.findViewById(R.id.iv_upordown);
        view_bg.setOnClickListener(this);
        btn_goshopcar.setOnClickListener(this);
        btn_clear.setOnClickListener(this);
        iv_upordown.setOnClickListener(this);
        ll_packagecontent = (LinearLayout) choicegiftpackage_body.findViewById(R.id.ll_packagecontent);
        return choicegiftpackage_body;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A Good returned with request code 111 and result code 222 goes through the same add path
        // as a right-button tap, with the same full-package and group checks.
        if (requestCode == 111 && resultCode == 222) {
            if (data != null) {
                Good good = (Good) data.getSerializableExtra("good");
                initPackageView(good);
            }
        } else if (requestCode == 10002) {
            String sessionid = SharedPreferencesTools.getInstance(this)
                    .getUsersession();
            if (null != sessionid && !"".equals(sessionid.trim())) {
                mIsActive = true;
                addGiftPackageToCar(packageid, initProductId());
            }
        }

    }

    /**
     * Single entry point for adding a picked good, used by the adapter callback and by
     * onActivityResult.
     */
    private void initPackageView(Good good) {
        addGiftPackage(good);
    }

    /**
     * True while the selection panel counts as expanded; onClick reads it to choose between
     * collapsing and expanding.
     */
    private boolean isshow = false;

    /**
     * Rebuilds the panel from scratch: old rows are removed and one row is inflated per selected
     * good, so the panel always mirrors selectPackageList after each add, remove or clear.
     */
    private void initSelectedView() {
        if (ll_packagecontent.getChildCount() > 0) {
            ll_packagecontent.removeAllViews();
        }
        tv_totalgift.setText("" + selectPackageList.size());
        if (selectPackageList.size() > 0) {
            isshow = true;
            ll_packagecontent.setVisibility(View.VISIBLE);
            tv_totalproducts.setVisibility(View.VISIBLE);
            view_bg.setVisibility(View.VISIBLE);
            tv_totalproducts.setText("礼包商品 (" + selectPackageList.size() + ")");
        } else {
            isshow = true;
            ll_packagecontent.setVisibility(View.GONE);
            tv_totalproducts.setVisibility(View.GONE);
            view_bg.setVisibility(View.GONE);
        }
        for (int i = 0; i < selectPackageList.size(); i++) {
            final GiftPackage20Bean.Good good = selectPackageList.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.choicepackage_detail, null);
            ll_packagecontent.addView(view);
            ImageView iv_productimg = (ImageView) view.findViewById(R.id.iv_cas_productimg);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_cas_productname);
            ImageView iv_color = (ImageView) view.findViewById(R.id.iv_color);
            TextView tv_size = (TextView) view.findViewById(R.id.tv_cas_size);
            LinearLayout ll_color = (LinearLayout) view.findViewById(R.id.ll_color);
            Button btn_close = (Button) view.findViewById(R.id.btn_close);
            tv_name.setText(good.name);
            // The color row appears only when a color was chosen; the product image is loaded in
            // both branches.
            if (TextUtils.isEmpty(good.currentColor)) {
                ll_color.setVisibility(View.GONE);
                imageLoader.displayImage(good.rela_imgurl, iv_productimg, options);
            } else {
                ll_color.setVisibility(View.VISIBLE);
                imageLoader.displayImage(good.rela_imgurl, iv_productimg, options);
                imageLoader.displayImage(good.colorurl, iv_color, options1);
            }
            if (TextUtils.isEmpty(good.currentSize)) {
                tv_size.setVisibility(View.GONE);
            } else {
                tv_size.setText("尺码：" + good.currentSize);
            }
            // The row's good is stored as the tag so the shared click handler knows which entry to
            // remove.
            btn_close.setTag(good);
            btn_close.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Good good = (Good) v.getTag();
                    // After the removal the panel is rebuilt, and the arrow flips to up once the
                    // last good is gone.
                    selectPackageList.remove(good);
                    if (selectPackageList.size() == 0) {
                        iv_upordown.setImageResource(R.drawable.lp_arrow_up);
                    }
                    initSelectedView();

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    /**
     * Turns the selection into a JSON-like object string that maps a group id to a quoted list of
     * product ids. Example: goods (g1, p1) and (g2, p3) give {"g1":["p1"],"g2":["p3"]}. The last
     * character is cut to drop the trailing comma, so the list must not be empty, or substring(0,
     * -1) throws StringIndexOutOfBoundsException.
     */
    private String initProductId() {
        Map<String, String> requestMap = new HashMap<String, String>();
        String productidsStr = "";
        for (int i = 0; i < selectPackageList.size(); i++) {
            GiftPackage20Bean.Good good = selectPackageList.get(i);
            // requestMap here only gathers each group's product ids; it is never sent.
            if (!requestMap.containsKey(good.giftid)) {
                requestMap.put(good.giftid, "\"" + good.currentProduct + "\"");
            } else {
                String temp = requestMap.get(good.giftid) + ",\"" + good.currentProduct + "\"";
                requestMap.put(good.giftid, temp);
            }
            String product = "\"" + good.giftid + "\":[" + requestMap.get(good.giftid) + "]";
            productidsStr += product + ",";

        }
        return "{" + productidsStr.substring(0, productidsStr.length() - 1) + "}";
    }

    private void addGiftPackage(GiftPackage20Bean.Good good) {

        // The full-package check comes before the per-group check, so a full package always shows
        // the full message, whichever group the good belongs to.
        if (selectPackageList.size() == needcount) {
            Toast.makeText(ChoiceGiftPackageActivity.this, "礼包已选满", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!canAddGood(good)) {
            return;
        }
        Toast.makeText(this, "成功加入礼包", Toast.LENGTH_SHORT).show();
        // A fresh Good is stored, so later changes to the passed object's fields (such as a new
        // size or color pick) do not change the entry already selected.
        GiftPackage20Bean.Good goodCopy = new GiftPackage20Bean.Good();
        goodCopy.giftid = good.giftid;
        goodCopy.id = good.id;
        goodCopy.name = good.name;
        goodCopy.image_url = good.image_url;
        goodCopy.mkt_price = good.mkt_price;
        goodCopy.price = good.price;
        goodCopy.currentProduct = good.currentProduct;
        goodCopy.currentColor = good.currentColor;
        goodCopy.colorurl = good.colorurl;
        goodCopy.currentSize = good.currentSize;
        goodCopy.rela_imgurl = good.rela_imgurl;
        selectPackageList.add(goodCopy);
        // On the first good the panel opens and the arrow points down; each later add only
        // redraws.
        if (selectPackageList.size() == 1) {
            isshow = true;
            iv_upordown.setImageResource(R.drawable.lp_arrow_down);
        }
        initSelectedView();
    }

    /**
     * Rejects a good whose group already holds its own need_select_count of selected goods.
     * Example: a group with cap 2 and two selected goods from it turns away a third good from that
     * group, while goods from other groups still pass. Each cap goes through Integer.parseInt, so
     * a non-numeric value throws.
     */
    private boolean canAddGood(Good good) {
        for (int i = 0; i < giftPackageBean.packageinfo.groups.size(); i++) {
            Gift gift = giftPackageBean.packageinfo.groups.get(i);
            Integer integer = Integer.parseInt(gift.need_select_count);
            int productCount = 0;
            for (int j = 0; j < selectPackageList.size(); j++) {
                Good selectedGood = selectPackageList.get(j);
                if (gift.id.equals(selectedGood.giftid)) {
                    productCount++;
                }
                if (productCount == integer) {
                    if (gift.id.equals(good.giftid)) {
                        Toast.makeText(ChoiceGiftPackageActivity.this, "此分组最多选" + integer + "件", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_forgetpass:
                // Before the package has loaded there is no explanation path, so the tap does
                // nothing.
                if (giftPackageBean == null || giftPackageBean.packageinfo == null) {
                    break;
                }
                Intent intent = new Intent(this, PackageExplanationActivity.class);
                intent.putExtra("url", giftPackageBean.packageinfo.image_file_path);
                startActivity(intent);
                break;
            case R.id.btn_goshopcar:
                // A submit needs exactly needcount goods; without a session the login screen is
                // opened with flag "back", and its return is handled under request code 10002.
                if (selectPackageList.size() == needcount) {
                    String sessionid = SharedPreferencesTools.getInstance(this)
                            .getUsersession();
                    if (null != sessionid && !"".equals(sessionid.trim())) {
                        addGiftPackageToCar(packageid, initProductId());
                    } else {
                        Intent loginIntent = new Intent();
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        loginIntent.setClass(ChoiceGiftPackageActivity.this,
                                LoginHomeActivity.class);
                        loginIntent.putExtra("flag", "back");
                        startActivityForResult(loginIntent, 10002);
                    }
                } else {
                    Toast.makeText(this, "当前礼包还没有选满，不能加入购物车", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_clear:
                String posTxt = "确定重置？";
                String negTxt = "确定";
                String naTxt = "取消";
                // The second argument is the message and the third is the positive button, so
                // positive() runs on 确定 and clears the whole selection.
                alertDialog("", posTxt, negTxt, naTxt, new DialogCallBack() {
                    @Override
                    public void positive() {
                        selectPackageList.clear();
                        iv_upordown.setImageResource(R.drawable.lp_arrow_up);
                        initSelectedView();
                    }

                    @Override
                    public void negative() {

                    }
                });

                break;
            case R.id.iv_upordown:
                // With no rows in the panel there is nothing to show, so the toggle only prompts
                // and sets isshow to false.
                if (ll_packagecontent.getChildCount() <= 0) {
                    Toast.makeText(ChoiceGiftPackageActivity.this, "请先添加礼包", Toast.LENGTH_SHORT).show();
                    isshow = false;
                    break;
                }
                // Toggles the panel, its dimmed backdrop, the count label and the arrow together,
                // so all four stay in step.
                if (isshow) {
                    isshow = false;
                    ll_packagecontent.setVisibility(View.GONE);
                    view_bg.setVisibility(View.GONE);
                    iv_upordown.setImageResource(R.drawable.lp_arrow_up);
                    tv_totalproducts.setVisibility(View.GONE);
                } else {
                    isshow = true;
                    ll_packagecontent.setVisibility(View.VISIBLE);
                    view_bg.setVisibility(View.VISIBLE);
                    iv_upordown.setImageResource(R.drawable.lp_arrow_down);
                    tv_totalproducts.setVisibility(View.VISIBLE);
                    tv_totalproducts.setText("礼包商品 (" + selectPackageList.size() + ")");
                }
                break;
            case R.id.view_bg:
                // A tap on the dimmed backdrop only ever collapses the panel; it never expands it.
                if (isshow) {
                    isshow = false;
                    ll_packagecontent.setVisibility(View.GONE);
                    view_bg.setVisibility(View.GONE);
                    iv_upordown.setImageResource(R.drawable.lp_arrow_up);
                    tv_totalproducts.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

        // Every click that reaches this method is reported to the analytics helper, whichever
        // branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Implemented by this activity and passed to ChoiceGiftPackageAdapter; each method receives
     * the good, its group id and the group's position in the list.
     */
    public interface ChooseGiftPackageSuccessCallBack {

        void rightButtonSuccess(Good good, String groupid, int groupposition);

        void leftButtonSuccess(Good good, String groupid, int groupposition);
    }


}
