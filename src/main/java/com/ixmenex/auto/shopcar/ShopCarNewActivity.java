/*
 * Shows the user's shopping cart as grouped sections and sends every cart change to the server,
 * reloading the whole cart after each one. requestShopCar loads the cart, and the result arrives
 * in inflateContentViews as a ShopCartNewBean. That method stores it in shopCartBean and rebuilds
 * the single-promotion groups, the shared-promotion group, the trade-up gifts and the invalid
 * items. Row adapters post Messages to handler, and managerMsg turns them into server requests;
 * fixed buttons go through onClick. The static ConfigData.isEditing flag switches the screen
 * between selecting items for checkout on the server and marking items for deletion locally
 * through del_selected. Checkout runs goNewDealCenter, then a gift check, then requestHasnopickup,
 * then an optional pickup dialog, and finally DealCenterNewActivity with a "ziti" extra.
 */
package com.ixmenex.auto.shopcar;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.constants.ConfigData;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.dealcenter.DealCenterNewActivity;
import com.ixmenex.auto.home.Home40Activity;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.shopcar.adapter.ShopCartGiftAdapter;
import com.ixmenex.auto.shopcar.adapter.ShopCartInvalidProductAdapter;
import com.ixmenex.auto.shopcar.adapter.ShopCartProductAdapter;
import com.ixmenex.auto.shopcar.adapter.ShopCartPromotionProductAdapter;
import com.ixmenex.auto.shopcar.bean.HasnopickupBean;
import com.ixmenex.auto.shopcar.bean.ShopCartNew;
import com.ixmenex.auto.shopcar.bean.ShopCartNew.GiftBean;
import com.ixmenex.auto.shopcar.bean.ShopCartNew.GiftListBean;
import com.ixmenex.auto.shopcar.bean.ShopCartNew.ItemsBean;
import com.ixmenex.auto.shopcar.bean.ShopCartNew.ItemsBean.SubItemsBean;
import com.ixmenex.auto.shopcar.bean.ShopCartNew.ShareGroupItem;
import com.ixmenex.auto.shopcar.bean.ShopCartNew.SingleGroupItem;
import com.ixmenex.auto.shopcar.bean.ShopCartNewBean;
import com.ixmenex.auto.shopcar.bean.ShopCartRefresh;
import com.ixmenex.auto.shopcar.bean.UnselectnopickupBean;
import com.ixmenex.auto.shopcar.parse.ShopCarHasnopickupParser;
import com.ixmenex.auto.shopcar.parse.ShopCarNewParser;
import com.ixmenex.auto.shopcar.parse.ShopCarRefreshParser;
import com.ixmenex.auto.shopcar.parse.UnselectnopickupParser;
import com.ixmenex.auto.shopcar.tools.ColorAndSizeTools;
import com.ixmenex.auto.shopcar.view.ShopCarTradeUpView;
import com.ixmenex.auto.tools.GloableData;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.Toast;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the fixed buttons and the trade-up view. It uses members it
 * inherits rather than declares, such as mRequestTask, imageLoader and alertDialog, which every
 * request and dialog below relies on.
 */
public class ShopCarNewActivity extends BaseActivity implements OnClickListener {

    /**
     * The all-select button does two jobs. Outside edit mode a tap asks the server to select or
     * unselect every item, and its background follows selectall. In edit mode it marks or clears
     * the local delete flag on every item, and its background follows edit_selectall.
     */
    private RadioButton rbtn_allSelect;
    private Button btnCheckBalance;
    private Button btnHome;
    private TextView tv_edit;
    private TextView tv_totallabel;
    private TextView tv_totalSelectMoney;
    private RelativeLayout shopcar_body;
    private RelativeLayout rl_invalidgroup;
    private RelativeLayout rlCartNull;
    private ScrollView svContent;
    private LinearLayout ll_promotion_groups;

    /**
     * Holds the most recently loaded cart. It is null until the first ShopCartNewBean arrives,
     * which is why the click and message handlers check it before reading cart_type or the group
     * lists.
     */
    private ShopCartNew shopCartBean;

    private Productinfo productinfo;

    private ListView nlv_invalid_productlist;

    private RelativeLayout rl_content;

    private TextView tv_clearinvalidproducts;

    private LinearLayout ll_share_groups;

    private LinearLayout ll_single_group_items;

    private ListView promotion_group_giftlist;

    private TextView tv_sharelabel, tv_sharelabeltext;
    private LinearLayout ll_pricegroup;
    private ShopCarTradeUpView shopCarTradeUpView;

    private TextView txtTradeUpNotice;
    private ListView nlv_share_group_giftlist;
    private LinearLayout ll_share_group_items;

    /**
     *  添加赠品弹层
     */
    public static final int ADDGIFTCOLORANDSIZE = 110;
    /**
     * 选中/取消选中商品
     */
    public static final int CHOICEITEM = 104;
    /**
     * 更换颜色尺码
     */
    public static final int CHANGECOLORANDSIZE = 109;
    /**
     * 更换赠品弹层
     */
    public static final int CHANGEGIFTCOLORANDSIZE = 111;
    /**
     * 更换弹层 套装
     */
    public static final int CHANGESUITCOLORANDSIZE = 121;
    /**
     * 取消赠品
     */
    public static final int CANCELGIFT = 112;

    /**
     * 数量加
     */
    public static final int COUNTJIA = 113;
    /**
     * 数量减
     */
    public static final int COUNTJIAN = 114;

    /**
     * 套装/封装包数量加
     */
    public static final int SUITANDPACKAGECOUNTJIA = 115;

    /**
     * 套装/封装包数量减
     */
    public static final int SUITANDPACKAGECOUNTJIAN = 116;
    /**
     * 选择封装包项目
     */
    public static final int CHOICEPACKAGEITEM = 120;
    /**
     * 选择套装
     */
    public static final int CHOICESUITITEM = 122;
    /**
     * 更改易效选中商品
     */
    public static final int CHANGEYXSELECT = 108;

    /**
     * Each adapter receives this handler and posts Messages whose what field is one of the codes
     * above. managerMsg runs them on the main thread, so the handlers may touch views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {

            managerMsg(msg);
        }
    };

    /**
     * Passed to every adapter alongside handler. Its only effect is reporting the click to the
     * analytics helper.
     */
    View.OnClickListener mCountListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Integer tag = (Integer) view.getTag();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    @Override
    protected void onStart() {
        // Cleared on every start before the base class's onStart runs.
        mIsConnected = false;
        super.onStart();
    }

    @Override
    protected void initialize() {
        // Only assigns inherited fields, which are not declared in this class. Their effect
        // depends on how the base activity reads them.
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = true;
        footerstyle = 2;
        mShowBody = true;
        mIsTop = true;
    }

    @Override
    protected void requestNetData() {
        // Each data load reuses requestShopCar, so a first load and a later refresh send the same
        // request.
        requestShopCar();
    }

    /**
     * Loads the cart with cart_type fixed to "normal". Every later request instead echoes
     * shopCartBean.cart_type as the server returned it.
     */
    private void requestShopCar() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cart_type", "normal");
        mRequestTask = new DataRequestTask(this);
        // The parser class and the HttpType.CAR endpoint together pick the cart-load call. The
        // other request methods differ mainly in these two arguments and their parameter maps.
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                ShopCarNewParser.class, param, HttpType.CAR, 100);
    }

    private DisplayImageOptions options;
    private DisplayImageOptions placeholderOptions;

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);

        // The cart page hides its back button, which is why titleLeftImage is looked up only to be
        // set GONE.
        ImageView titleLeftImage = (ImageView) findViewById(R.id.btn_back);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("购物车");

        titleLeftImage.setVisibility(View.GONE);

        // The image loader's memory cache is cleared before the views are bound and before any
        // product image is requested.
        imageLoader.clearMemoryCache();
        initView();

        // Both option sets cache in memory and on disc and decode with RGB_565, which uses two
        // bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Differs from options only in showing the default product picture while an image loads
        // and when it fails.
        placeholderOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pic_default_product_list)
                .showImageOnFail(R.drawable.pic_default_product_list)
                .build();
    }


    /**
     * Binds the views of the inflated body once. The listeners on tv_edit and btnHome are attached
     * later in inflateContentViews, once cart data exists.
     */
    private void initView() {
        svContent = (ScrollView) findViewById(R.id.svContent);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);

        //清空失效商品
        tv_clearinvalidproducts = (TextView) findViewById(R.id.tv_clearinvalidproducts);
        // Invalid items are cleared with a single server request for the whole cart type, not item
        // by item.
        tv_clearinvalidproducts.setOnClickListener(this);

        //失效商品区域
        rl_invalidgroup = (RelativeLayout) findViewById(R.id.rl_invalidgroup);

        ll_promotion_groups = (LinearLayout) findViewById(R.id.ll_promotion_groups);

        nlv_invalid_productlist = (ListView) findViewById(R.id.nlv_invalid_productlist);
        promotion_group_giftlist = (ListView) findViewById(R.id.promotion_group_giftlist);

        nlv_share_group_giftlist = (ListView) findViewById(R.id.nlv_share_group_giftlist);

        tv_sharelabel = (TextView) findViewById(R.id.tv_label);
        tv_sharelabeltext = (TextView) findViewById(R.id.tv_labeltext);
        ll_share_group_items = (LinearLayout) findViewById(R.id.ll_share_group_items);

        tv_sharelabel = (TextView) findViewById(R.id.tv_label);
        tv_sharelabeltext = (TextView) findViewById(R.id.tv_labeltext);

        //结算按钮
        btnCheckBalance = (Button) findViewById(R.id.btnCheckBalance);
        // The same button checks out in normal mode and deletes in edit mode; onClick branches on
        // ConfigData.isEditing.
        btnCheckBalance.setOnClickListener(this);

        ll_pricegroup = (LinearLayout) findViewById(R.id.ll_pricegroup);

        ll_share_groups = (LinearLayout) findViewById(R.id.ll_share_groups);
        ll_single_group_items = (LinearLayout) findViewById(R.id.ll_single_group_items);

        tv_totallabel = (TextView) findViewById(R.id.tv_totallabel);

        tv_edit = (TextView) findViewById(R.id.tv_edit);

        tv_totalSelectMoney = (TextView) findViewById(R.id.tv_totalSelectMoney);
        //全选按钮
        rbtn_allSelect = (RadioButton) findViewById(R.id.rbtn_allSelect);
        rbtn_allSelect.setOnClickListener(this);

        // Clicks on the trade-up view go to onClick under R.id.layout_tradeup_view. The listener
        // is set in inflateContentViews only when trade-up gifts exist.
        shopCarTradeUpView = (ShopCarTradeUpView) findViewById(R.id.layout_tradeup_view);

        txtTradeUpNotice = (TextView) findViewById(R.id.txtTradeUpNotice);

        rlCartNull = (RelativeLayout) findViewById(R.id.rlCartNull);
        btnHome = (Button) findViewById(R.id.btnHome);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected View createLinearBody() {
        // Inflated with a null parent, so the root's XML layout parameters are not applied until
        // the base class attaches the returned view.
        shopcar_body = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.shopcarnew_body, null);

        return shopcar_body;
    }

    /**
     * Always gives two decimals, using DecimalFormat's default half-even rounding and the default
     * locale's separator. For example, 12.5 gives "12.50", 3 gives "3.00" and 0.125 gives "0.12".
     */
    public String formatPrice(double d) {
        DecimalFormat df = new DecimalFormat("0.00");
        String value = df.format(d);
        return value;
    }

    /**
     * Receives every result object and branches on its type. Cart data rebuilds the screen.
     * ShopCartRefresh and UnselectnopickupBean trigger a reload, and HasnopickupBean continues
     * checkout.
     */
    @Override
    public void inflateContentViews(Object object) {
        //购物车数据
        if (object instanceof ShopCartNewBean) {
            ShopCartNewBean bean = (ShopCartNewBean) object;
            shopCartBean = bean.data;
            // A response without data returns before touching any view, so the previously shown
            // cart stays on screen.
            if(shopCartBean == null){
                return;
            }
            // Freshly loaded items carry no delete marks, so the edit all-select state starts over.
            edit_selectall = false;
            // An empty cart shows the empty panel and returns before the section code runs, so the
            // old section views stay in place, hidden inside rl_content.
            if (shopCartBean.total_count == 0) {//购物车为空
                rlCartNull.setVisibility(View.VISIBLE);
                rl_content.setVisibility(View.GONE);
                // Before starting Home40Activity it stores "CURRENTPAGE" = "7" in the shared
                // SingletonRecord map. FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance
                // forward instead of stacking a new one.
                btnHome.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent it = new Intent();
                        SingletonRecord.getInstance().getRecordMap()
                                .put("CURRENTPAGE", "7");
                        it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        it.setClass(ShopCarNewActivity.this, Home40Activity.class);
                        startActivity(it);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                return;
            } else {
                rl_content.setVisibility(View.VISIBLE);
                rlCartNull.setVisibility(View.GONE);
            }
            // Only the first trade-up entry is used, both for the view and for the notice. For
            // example, a price of 199 gives "购物满199元，享超值换购".
            if (shopCartBean.change_buy_gift_list.size() > 0) {
                shopCarTradeUpView.initView(shopCartBean.change_buy_gift_list.get(0));
                shopCarTradeUpView.setOnClickListener(this);
                shopCarTradeUpView.setVisibility(View.VISIBLE);
                txtTradeUpNotice.setText("购物满" + shopCartBean.change_buy_gift_list.get(0).price + "元，享超值换购");
            } else {
                shopCarTradeUpView.setVisibility(View.GONE);
            }
            //检查全选按钮
            if (shopCartBean.total_count == shopCartBean.selected_count) {
                // The server counts drive the flag. For example, total 4 with 4 selected sets
                // selectall to true, while 4 with 3 selected sets it to false. onClick reads it to
                // choose between the select-all and unselect-all requests.
                selectall = true;
                rbtn_allSelect.setBackgroundResource(R.drawable.v5_sp_gx_select);
            } else {
                selectall = false;
                rbtn_allSelect.setBackgroundResource(R.drawable.v5_sp_all_normal);
            }
            if (ConfigData.isEditing) {// in edit mode it shows the delete marks, which a reload clears
                rbtn_allSelect.setBackgroundResource(R.drawable.v5_sp_all_normal);
            }
            //选中商品总价
            tv_totalSelectMoney.setText(getResources().getString(R.string.yuan) + formatPrice(shopCartBean.selected_sub_total));
            // The notice comes straight from the server and replaces the total label on each load.
            tv_totallabel.setText(shopCartBean.notice);

            // When there are no single groups the container is emptied, not just hidden. The
            // edit-mode loops, the delete collection and notifyEditSelectData count its children,
            // so stale children would point at groups that no longer exist.
            if (shopCartBean.single_group_items != null && shopCartBean.single_group_items.size() > 0) {
                showSingleGroupView(shopCartBean.single_group_items, ll_single_group_items);
                ll_single_group_items.setVisibility(View.VISIBLE);
            } else {
                ll_single_group_items.removeAllViews();
                ll_single_group_items.setVisibility(View.GONE);
            }

            // A shared group is shown only if its promotion_group_items list is non-empty.
            // Otherwise its child views are removed for the same child-count reason as the single
            // groups, and the outer ll_share_group_items is hidden.
            if (shopCartBean.share_group_items != null && shopCartBean.share_group_items.promotion_group_items != null
                    && shopCartBean.share_group_items.promotion_group_items.size() > 0) {
                showShareGroupView(shopCartBean.share_group_items, ll_share_groups);
                ll_share_group_items.setVisibility(View.VISIBLE);
            } else {
                ll_share_groups.removeAllViews();
                ll_share_group_items.setVisibility(View.GONE);
            }

            //换购商品
            if (shopCartBean.change_buy_selected_gifts != null && shopCartBean.change_buy_selected_gifts.size() > 0) {
                // Renders the change_buy_selected_gifts list in promotion_group_giftlist with its
                // own adapter. The trade-up view above uses change_buy_gift_list instead.
                ll_promotion_groups.setVisibility(View.VISIBLE);
                showPromotionView(shopCartBean.change_buy_selected_gifts);
            } else {
                ll_promotion_groups.setVisibility(View.GONE);
            }

            // Invalid items appear in their own list, which tv_clearinvalidproducts empties with
            // one request.
            if (shopCartBean.invalid_items != null && shopCartBean.invalid_items.size() > 0) {
                rl_invalidgroup.setVisibility(View.VISIBLE);
                showInvalidView(shopCartBean.invalid_items);
            } else {
                rl_invalidgroup.setVisibility(View.GONE);
            }
            // tv_edit gets its listener only after a non-empty cart has loaded. An empty-cart
            // result returns earlier, so editing cannot start on an empty cart.
            tv_edit.setOnClickListener(this);
        } else if (object instanceof ShopCartRefresh) {//操作成功后重新请求数据
            // Any ShopCartRefresh result re-requests the full cart instead of patching the shown
            // data, so the screen always reflects the server's totals and groups.
            requestShopCar();
        }else if(object instanceof  Productinfo){

        }else if (object instanceof HasnopickupBean) {
            HasnopickupBean hasnopickupBean = (HasnopickupBean) object;
            // data true opens a dialog with three choices: courier, self-pickup and close. data
            // false goes straight to the deal center with the current isSelectZiti value.
            if (hasnopickupBean.data) {
                final Dialog dialog = new Dialog(ShopCarNewActivity.this,
                        R.style.NobackDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.shopcar_godealcenter_dialog, null);
                View ll_kuaidi_pickup = layout.findViewById(R.id.ll_kuaidi);
                View ll_ziti = layout.findViewById(R.id.ll_ziti);
                View ll_cancel = layout.findViewById(R.id.btn_close);
                ll_cancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                ll_kuaidi_pickup.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Courier delivery clears the pickup flag and opens the deal center at
                        // once, without another server call.
                        isSelectZiti = false;
                        goDealCenter();
                        dialog.cancel();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                ll_ziti.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Self-pickup sets the flag and asks the server to unselect non-pickup
                        // items. It does not open the deal center. The UnselectnopickupBean result
                        // reloads the cart, and isSelectZiti stays true for the next checkout.
                        isSelectZiti = true;
                        requestUnselectnopickup(shopCartBean.cart_type);
                        dialog.cancel();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                dialog.setContentView(layout);
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                // The dialog is the screen width minus 60 units scaled by Constant.density. For
                // example, with 1080 pixels and a density of 3.0 it is 1080 - 180 = 900 pixels
                // wide.
                p.width = (int) (display.getWidth() - Constant.density * 60.0F);
                dialog.getWindow().setAttributes(p);
                dialog.show();
            } else {
                goDealCenter();
            }
        } else if (object instanceof UnselectnopickupBean) {
            // Reloads so the unselected non-pickup items and the new totals appear, then tells the
            // user they were filtered out.
            requestShopCar();
            Toast.makeText(this, "已为您过滤非自提商品", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each call builds a fresh adapter over the given list and then sets the list height from the
     * new rows.
     */
    private void showPromotionView(List<ShopCartNew.ItemsBean> list) {

        ShopCartPromotionProductAdapter adapter = new ShopCartPromotionProductAdapter(this, list, handler, mCountListener);

        promotion_group_giftlist.setAdapter(adapter);

        GloableData.setListViewHeight(promotion_group_giftlist);
    }

    /**
     * Invalid rows get the same handler and listener as normal rows, so any message they post goes
     * through managerMsg.
     */
    private void showInvalidView(List<ShopCartNew.ItemsBean> list) {

        ShopCartInvalidProductAdapter adapter = new ShopCartInvalidProductAdapter(this, list, handler, mCountListener);

        nlv_invalid_productlist.setAdapter(adapter);
        GloableData.setListViewHeight(nlv_invalid_productlist);
    }

    /**
     * Builds one inflated share_group_item per promotion group, each with its own product list.
     * The header labels get the shared promotion's type and name, with "全场" put before the type
     * name.
     */
    private void showShareGroupView(ShopCartNew.ShareGroupItem share_group_items, ViewGroup ll_share_groups) {

        tv_sharelabel.setText("全场" + share_group_items.promotion_info.promotion_type_name);
        tv_sharelabeltext.setText(share_group_items.promotion_info.promotion_name);

        // Clears earlier children first, so repeated reloads do not stack duplicate groups. After
        // this the child index matches the position in promotion_group_items.
        if (ll_share_groups.getChildCount() > 0) {
            ll_share_groups.removeAllViews();
        }
        for (ShopCartNew.SingleGroupItem itemsBean : share_group_items.promotion_group_items) {
            LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.share_group_item, null);

            LinearLayout ll_promotionlabel_share = (LinearLayout) ll.findViewById(R.id.ll_promotionlabel);

            TextView tv_label_share = (TextView) ll.findViewById(R.id.tv_label);
            TextView tv_labeltext_share = (TextView) ll.findViewById(R.id.tv_labeltext);

            ListView nlv_productlist = (ListView) ll.findViewById(R.id.nlv_single_group_productlist);
            ListView nlv_giftlist = (ListView) ll.findViewById(R.id.nlv_single_group_giftlist);

            // The group is added before it is filled. The order doesn't matter for the result, but
            // child i always corresponds to promotion_group_items.get(i).
            ll_share_groups.addView(ll);

            // A promotion_id of "-1" hides the group's promotion label and text. Any other id
            // shows the promotion type and name.
            if ("-1".equals(itemsBean.promotion.promotion_id)) {
                tv_label_share.setVisibility(View.GONE);
                tv_labeltext_share.setVisibility(View.GONE);
            } else {
                tv_label_share.setVisibility(View.VISIBLE);
                tv_labeltext_share.setVisibility(View.VISIBLE);
                tv_label_share.setText(itemsBean.promotion.promotion_type_name);
                tv_labeltext_share.setText(itemsBean.promotion.promotion_name);
            }

            // Each product list's adapter must be a ShopCartProductAdapter, because
            // notifyEditSelectData and the edit select-all methods cast it back to that type.
            ShopCartProductAdapter adapter = new ShopCartProductAdapter(this, itemsBean.items, handler, mCountListener);

            nlv_productlist.setAdapter(adapter);
            GloableData.setListViewHeight(nlv_productlist);

        }
        // The whole shared group has one gift list, built after the loop from
        // share_group_items.gift_group_list. Each single group instead fills its own gift list.
        ShopCartGiftAdapter adapter = new ShopCartGiftAdapter(ShopCarNewActivity.this, share_group_items.gift_group_list, handler, mCountListener);

        nlv_share_group_giftlist.setAdapter(adapter);
        GloableData.setListViewHeight(nlv_share_group_giftlist);
    }

    /**
     * Same layout pattern as the shared groups, but it uses single_group_item and gives each group
     * its own gift list. Child i of the container always matches single_group_list.get(i).
     */
    private void showSingleGroupView(List<ShopCartNew.SingleGroupItem> single_group_list, ViewGroup ll_single_group_items) {

        if (ll_single_group_items.getChildCount() > 0) {
            ll_single_group_items.removeAllViews();
        }

        for (ShopCartNew.SingleGroupItem itemsBean : single_group_list) {
            LinearLayout ll_single_group = (LinearLayout) getLayoutInflater().inflate(R.layout.single_group_item, null);

            TextView tv_label_share = (TextView) ll_single_group.findViewById(R.id.tv_label);
            TextView tv_labeltext_share = (TextView) ll_single_group.findViewById(R.id.tv_labeltext);

            ListView nlv_productlist = (ListView) ll_single_group.findViewById(R.id.nlv_single_group_productlist);
            ListView nlv_giftlist = (ListView) ll_single_group.findViewById(R.id.nlv_single_group_giftlist);
            ll_single_group_items.addView(ll_single_group);

            // Like the shared groups, "-1" means the group has no promotion header to show.
            if ("-1".equals(itemsBean.promotion.promotion_id)) {
                tv_label_share.setVisibility(View.GONE);
                tv_labeltext_share.setVisibility(View.GONE);
            } else {
                tv_label_share.setVisibility(View.VISIBLE);
                tv_labeltext_share.setVisibility(View.VISIBLE);
                tv_label_share.setText(itemsBean.promotion.promotion_type_name);
                tv_labeltext_share.setText(itemsBean.promotion.promotion_name);
            }

            ShopCartProductAdapter adapter = new ShopCartProductAdapter(this, itemsBean.items, handler, mCountListener);

            nlv_productlist.setAdapter(adapter);
            GloableData.setListViewHeight(nlv_productlist);

            // Gift rows post to the same handler, which is where the add, change and cancel gift
            // messages come from.
            ShopCartGiftAdapter giftadapter = new ShopCartGiftAdapter(ShopCarNewActivity.this, itemsBean.gift_group_list, handler, mCountListener);

            nlv_giftlist.setAdapter(giftadapter);
            GloableData.setListViewHeight(nlv_giftlist);
        }

    }

    /**
     * Dispatches on msg.what. obj carries the row bean, and for CHANGEYXSELECT arg1 carries the
     * choice. A what value with no case below does nothing.
     */
    private void managerMsg(Message object) {
        switch (object.what) {
            // The popup starts from the gift's goods_id with an empty product id. The chosen
            // productId is then added as one unit, with an empty item_type, under the gift's
            // promotion and cart item.
            case ADDGIFTCOLORANDSIZE: {//添加赠品 选择颜色尺码
                final GiftBean giftBean = (GiftBean) object.obj;
                if (giftBean == null) {
                    return;
                }
                String pid = "";
                ColorAndSizeTools tools = new ColorAndSizeTools(this, pid, giftBean.goods_id);
                // The request is sent from the popup callback, only after the user picks a size or
                // colour. shopCartBean.cart_type is read at that moment, not when the message
                // arrived.
                tools.popColorAndSize(productId -> requestAddGift(productId, "1", shopCartBean.cart_type, "", giftBean.promotion_id, giftBean.cart_item_id));
                break;
            }
            case CHANGEGIFTCOLORANDSIZE: {
                final GiftBean giftBean = (GiftBean) object.obj;
                if (giftBean == null) {
                    return;
                }
                String pid = "";
                ColorAndSizeTools tools = new ColorAndSizeTools(this, pid, giftBean.goods_id);
                // For a gift already in the cart, the picked product replaces the current one,
                // identified by the gift's cart_item_id and cart_goods_id.
                tools.popColorAndSize(productId -> requestChangeProduct(productId, giftBean.cart_item_id, giftBean.cart_goods_id, shopCartBean.cart_type));
                break;
            }
            case CHANGECOLORANDSIZE: {//调用弹层 更换颜色尺码
                final SubItemsBean itemsBean = (SubItemsBean) object.obj;
                if (itemsBean == null) {
                    return;
                }
                // For a normal row the popup starts from the current product_id. The replacement
                // is sent with parentId as the cart item id.
                ColorAndSizeTools tools = new ColorAndSizeTools(this, itemsBean.product_id, "");
                tools.popColorAndSize(productId -> requestChangeProduct(productId, itemsBean.parentId, itemsBean.cart_goods_id, shopCartBean.cart_type));
                break;
            }
            case CHANGEYXSELECT: {//更改易效选中商品
                SubItemsBean subItemsBean = (SubItemsBean) object.obj;
                if (subItemsBean == null) {
                    return;
                }
                String yx_flag = "";
                // The flag is "plus" when the member price was picked (arg1 1) and "normal" for
                // the sale price. The server then sets the line's price type.
                if(object.arg1 == 1){
                	yx_flag = "plus";
                }else{
                	yx_flag = "normal";
                }
                // The request goes to the parent cart item, not to the sub item that posted the
                // message.
                requestyxSelect(subItemsBean.parentId, yx_flag);
                break;
            }
            case CHOICEITEM: {//选中 取消选中
                if(shopCartBean==null){
                    return;
                }
                // The message carries the whole ItemsBean, and its id is the cart item id used in
                // the select requests.
                ItemsBean bean = (ItemsBean) object.obj;

                // In edit mode no request is sent. The tap flips the local delete mark, then all
                // groups are rescanned to decide whether every item is now marked.
                if (ConfigData.isEditing) {
                    bean.del_selected = !bean.del_selected;

                    boolean isallselect = true;

                    // The scan uses child view counts as indexes into the model lists. This holds
                    // because the show methods add exactly one child per group, in list order. For
                    // example, 2 single groups with 3 and 1 items mean checking 4 flags.
                    if (ll_single_group_items.getChildCount() > 0) {
                        for (int i = 0; i < ll_single_group_items.getChildCount(); i++) {
                            List<ItemsBean> lsItems = shopCartBean.single_group_items.get(i).items;
                            for (int j = 0; j < lsItems.size(); j++) {
                                if (!lsItems.get(j).del_selected) {
                                    isallselect = false;
                                }
                            }
                        }
                    }

                    if (ll_share_groups.getChildCount() > 0) {

                        for (int k = 0; k < ll_share_groups.getChildCount(); k++) {
                            List<ItemsBean> lsItems = shopCartBean.share_group_items.promotion_group_items.get(k).items;

                            for (int m = 0; m < lsItems.size(); m++) {
                                if (!lsItems.get(m).del_selected) {
                                    isallselect = false;
                                }
                            }
                        }
                    }

                    // edit_selectall is true only if no item in either section is unmarked. An
                    // edit-mode tap on btnCheckBalance then sends the clean-cart request instead
                    // of a list of ids.
                    if (isallselect) {
                        edit_selectall = true;
                        rbtn_allSelect.setBackgroundResource(R.drawable.v5_sp_gx_select);
                    } else {
                        edit_selectall = false;
                        rbtn_allSelect.setBackgroundResource(R.drawable.v5_sp_all_normal);
                    }

                    // The row views are redrawn from the beans, so the new mark shows without a
                    // reload.
                    notifyEditSelectData();

                    return;
                }

                // Outside edit mode, selection lives on the server. The current selected flag
                // picks unselect or select, and the ShopCartRefresh that follows reloads the cart.
                if (bean.selected) {
                    requestUnSelectItem(shopCartBean.cart_type, bean.id);
                } else {
                    requestSelectItem(shopCartBean.cart_type, bean.id);
                }
                break;
            }
            case CANCELGIFT: {
                GiftBean giftBean = (GiftBean) object.obj;
                if (giftBean == null) {
                    return;
                }
                List<String> cart_item_ids = new ArrayList<String>();
                cart_item_ids.add(giftBean.cart_item_id);
                // A gift is cancelled by deleting its cart item through the same id-list delete
                // call, with an empty cart_type.
                requestDeleteItems("", cart_item_ids);
                break;
            }
            case COUNTJIA: {
                SubItemsBean subItemsBean = (SubItemsBean) object.obj;
                if (subItemsBean == null) {
                    return;
                }
                // The server gets the new absolute quantity, not a change. For example, num 2
                // sends "3".
                int count = subItemsBean.num;
                count = count + 1;
                requestChangeCount(subItemsBean.parentId, count + "", shopCartBean.cart_type);
                break;
            }
            case COUNTJIAN: {
                SubItemsBean subItemsBean = (SubItemsBean) object.obj;
                if (subItemsBean == null) {
                    return;
                }
                int count = subItemsBean.num;
                count = count - 1;
                // The count never drops below 1 from this button. For example, num 1 gives 0,
                // which only shows a toast, while num 3 sends "2".
                if (count <= 0) {
                    Toast.makeText(this, "商品不能减少了", Toast.LENGTH_SHORT).show();

                } else {
                    requestChangeCount(subItemsBean.parentId, count + "", shopCartBean.cart_type);
                }
                break;
            }
            case SUITANDPACKAGECOUNTJIA: {//套装/封装包+1
                ItemsBean bean = (ItemsBean) object.obj;
                if (bean == null) {
                    return;
                }
                int count = bean.num;
                count = count + 1;
                // Suits and packages change the quantity of the ItemsBean itself through bean.id,
                // while single sub items use parentId.
                requestChangeCount(bean.id, count + "", shopCartBean.cart_type);
                break;
            }
            case SUITANDPACKAGECOUNTJIAN: {//套装/封装包-1
                ItemsBean bean = (ItemsBean) object.obj;
                if (bean == null) {
                    return;
                }
                int count = bean.num;
                count = count - 1;
                // Same lower bound as single items: a package at quantity 1 cannot be reduced
                // here.
                if (count <= 0) {
                    Toast.makeText(this, "商品不能减少了", Toast.LENGTH_SHORT).show();
                } else {
                    requestChangeCount(bean.id, count + "", shopCartBean.cart_type);
                }
                break;
            }
        }
    }

    /**
     * selectall mirrors the server's selected state and is set on each cart load. edit_selectall
     * tracks local delete marks; a reload resets it, and the CHOICEITEM handler and the all-select
     * button change it.
     */
    private boolean selectall = false;
    private boolean edit_selectall = false;

    @Override
    public void onClick(View v) {
        // Every path reports the click to analytics once. The early returns call the tracker
        // themselves, and the other paths reach the call after the switch.
        switch (v.getId()) {
            case R.id.tv_clearinvalidproducts:

                if (shopCartBean == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Removes all invalid items of the current cart type at once.
                requestDeleteInvalidProducts(shopCartBean.cart_type);
                break;
            case R.id.rbtn_allSelect://全选按钮
                if (shopCartBean == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Outside edit mode the next state comes from selectall: a partly selected cart
                // gets select-all, a fully selected one gets unselect-all.
                if (!ConfigData.isEditing) {
                    if (!selectall) {
                        requestSelectShopcartAll(shopCartBean.cart_type);
                    } else {
                        requestUnSelectShopcartAll(shopCartBean.cart_type);
                    }
                } else {
                    // In edit mode both sections are marked or cleared locally, and the button
                    // background changes straight away without a server call.
                    if (!edit_selectall) {
                        edit_selectall = true;
                        rbtn_allSelect.setBackgroundResource(R.drawable.v5_sp_gx_select);
                        eidtSelectAllSingleGroupView(shopCartBean.single_group_items);
                        eidtSelectAllShareGroupView(shopCartBean.share_group_items);
                    } else {
                        edit_selectall = false;
                        rbtn_allSelect.setBackgroundResource(R.drawable.v5_sp_all_normal);
                        eidtUnSelectAllSingleGroupView(shopCartBean.single_group_items);
                        eidtUnSelectAllShareGroupView(shopCartBean.share_group_items);
                    }
                }
                break;

            case R.id.btnCheckBalance:

                if (shopCartBean == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (!ConfigData.isEditing) {
                    // selected_item_count comes from the last loaded cart. At 0 a toast blocks
                    // checkout before any session or gift check runs.
                    if (shopCartBean.selected_item_count == 0) {
                        Toast.makeText(this, "请选择需要结算的商品",
                                Toast.LENGTH_SHORT).show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    goNewDealCenter();
                } else {

                    // If everything is marked, the cart-wide clean call is sent without ids.
                    // Otherwise only the marked item ids are collected.
                    if (edit_selectall) {
                        requestDeleteItems(shopCartBean.cart_type);
                    } else {
                        List<String> delete_item_ids = new ArrayList<String>();
                        // Uses the same child-index to group-index pairing as the CHOICEITEM scan,
                        // walking single groups first and then shared groups.
                        if (ll_single_group_items.getChildCount() > 0) {

                            for (int i = 0; i < ll_single_group_items.getChildCount(); i++) {
                                List<ItemsBean> lsItems = shopCartBean.single_group_items.get(i).items;
                                for (int j = 0; j < lsItems.size(); j++) {
                                    if (lsItems.get(j).del_selected) {
                                        delete_item_ids.add(lsItems.get(j).id);
                                    }
                                }
                            }
                        }

                        if (ll_share_groups.getChildCount() > 0) {

                            for (int k = 0; k < ll_share_groups.getChildCount(); k++) {
                                List<ItemsBean> lsItems = shopCartBean.share_group_items.promotion_group_items.get(k).items;

                                for (int m = 0; m < lsItems.size(); m++) {
                                    if (lsItems.get(m).del_selected) {
                                        delete_item_ids.add(lsItems.get(m).id);
                                    }
                                }
                            }
                        }

                        // The list may be empty if nothing is marked. It is still sent, serialised
                        // as "[]".
                        requestDeleteItems(shopCartBean.cart_type, delete_item_ids);
                    }
                }

                break;
            case R.id.tv_edit://编辑状态点击
                if (shopCartBean == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The flag is a static field on ConfigData, not a field of this activity, so its
                // value outlives this screen and each reload of it.
                ConfigData.isEditing = !ConfigData.isEditing;

                // Entering edit mode relabels both buttons, hides the price group and shows the
                // all-select state from edit_selectall. Leaving restores the labels and uses
                // selectall. The lists are then redrawn so rows switch between checkout and delete
                // marks.
                if (ConfigData.isEditing) {
                    tv_edit.setText("完成");
                    btnCheckBalance.setText("删 除");
                    ll_pricegroup.setVisibility(View.GONE);
                    if (!edit_selectall) {
                        rbtn_allSelect.setBackgroundResource(R.drawable.v5_sp_all_normal);
                    } else {
                        rbtn_allSelect.setBackgroundResource(R.drawable.v5_sp_gx_select);
                    }


                } else {
                    tv_edit.setText("管理");
                    btnCheckBalance.setText("结 算");
                    ll_pricegroup.setVisibility(View.VISIBLE);
                    if (!selectall) {
                        rbtn_allSelect.setBackgroundResource(R.drawable.v5_sp_all_normal);
                    } else {
                        rbtn_allSelect.setBackgroundResource(R.drawable.v5_sp_gx_select);
                    }
                }

                //刷新列表
                notifyEditSelectData();

                break;

            case R.id.layout_tradeup_view:
                Intent intent = new Intent();
                intent.setClass(ShopCarNewActivity.this, ShopCarTradeUpActivity.class);
                // Request code 10001 is matched in onActivityResult, which reloads the cart when
                // this screen returns.
                startActivityForResult(intent, 10001);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Set by the pickup dialog and read by goDealCenter. It is never reset anywhere else, so a
     * pickup choice carries over to later checkouts from this screen.
     */
    boolean isSelectZiti = false;

    /**
     * A blank or missing session sends the user to login instead of checkout. Otherwise a gift
     * shortfall shows a confirm dialog first, and only the negative callback goes on to
     * requestHasnopickup.
     */
    private void goNewDealCenter() {
        SharedPreferencesTools sharedPreferencesTools = SharedPreferencesTools
                .getInstance(ShopCarNewActivity.this);
        String sessionid = sharedPreferencesTools.getUsersession();
        final Intent it = new Intent();
        // trim() makes a session id made only of spaces count as missing.
        if (null == sessionid || "".equals(sessionid.trim())) {
            it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            it.setClass(ShopCarNewActivity.this, LoginHomeActivity.class);
            startActivity(it);
        } else {
            if (hasGfit()) {
                alertDialog(
                        "",
                        "您还没有将赠品添加到购物车哦，请在赠品区选择，否则视为自动放弃！",
                        "返回添加", "去结算", new DialogCallBack() {

                            @Override
                            public void positive() {

                            }

                            @Override
                            public void negative() {

                                requestHasnopickup(shopCartBean.cart_type);
                            }
                        });
            } else {
                // With no gift shortfall, checkout goes straight to the pickup check.
                requestHasnopickup(shopCartBean.cart_type);
            }
        }
    }

    /**
     * Returns true when a gift list's selected_num differs from its gift_num. Every gift list of
     * every single group is checked, but only the first entry of the shared group's list. For
     * example, gift_num 2 with selected_num 1 returns true.
     */
    private boolean hasGfit() {
        boolean bsingle = false, bshare = false;
        if (shopCartBean.single_group_items != null && shopCartBean.single_group_items.size() > 0) {
            for (int i = 0; i < shopCartBean.single_group_items.size(); i++) {
                //赠品数量不匹配
                List<GiftListBean> giftBeanList = shopCartBean.single_group_items.get(i).gift_group_list;
                for (int j = 0; j < giftBeanList.size(); j++) {
                    GiftListBean bean = giftBeanList.get(j);
                    if (bean.selected_num != bean.gift_num)
                        bsingle = true;
                }
            }
        }

        // The null and size checks come before get(0), so a shared group without gifts never
        // counts as a shortfall.
        if (shopCartBean.share_group_items != null && shopCartBean.share_group_items.gift_group_list != null
                && shopCartBean.share_group_items.gift_group_list.size() > 0
                && shopCartBean.share_group_items.gift_group_list.get(0).selected_num
                != shopCartBean.share_group_items.gift_group_list.get(0).gift_num) {
            bshare = true;
        }
        return bsingle || bshare;
    }

    /**
     * Passes the pickup choice as the boolean extra "ziti". Its value is whatever the last pickup
     * dialog set, false by default.
     */
    private void goDealCenter() {
        Intent it = new Intent();
        it.setClass(ShopCarNewActivity.this, DealCenterNewActivity.class);
        if (isSelectZiti)
            it.putExtra("ziti", true);
        else
            it.putExtra("ziti", false);
        startActivity(it);
    }

    /**
     * 通知数据更新，刷新列表
     */
    public void notifyEditSelectData() {

        // Redraws every product list in both sections from the beans, which is how del_selected
        // changes and mode switches become visible. Gift, invalid and trade-up lists are not
        // refreshed here.
        if (ll_single_group_items.getChildCount() > 0) {

            for (int i = 0; i < ll_single_group_items.getChildCount(); i++) {
                // The cast holds because showSingleGroupView always puts a ShopCartProductAdapter
                // on this list.
                ShopCartProductAdapter adapter = (ShopCartProductAdapter) ((ListView) ll_single_group_items.getChildAt(i).findViewById(R.id.nlv_single_group_productlist)).getAdapter();
                adapter.notifyDataSetChanged();
            }
        }

        if (ll_share_groups.getChildCount() > 0) {

            for (int i = 0; i < ll_share_groups.getChildCount(); i++) {
                ShopCartProductAdapter adapter = (ShopCartProductAdapter) ((ListView) ll_share_groups.getChildAt(i).findViewById(R.id.nlv_single_group_productlist)).getAdapter();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Marks every item of every shown single group for deletion and redraws each list. Group i of
     * the model is paired with child i of the container.
     */
    private void eidtSelectAllSingleGroupView(List<SingleGroupItem> singleGroupList) {
        if (ll_single_group_items.getChildCount() > 0) {

            for (int i = 0; i < ll_single_group_items.getChildCount(); i++) {
                ListView nlv_productlist = (ListView) ll_single_group_items.getChildAt(i).findViewById(R.id.nlv_single_group_productlist);

                List<ItemsBean> lsItems = singleGroupList.get(i).items;

                for (int j = 0; j < lsItems.size(); j++) {
                    lsItems.get(j).del_selected = true;
                }

                ShopCartProductAdapter adapter = (ShopCartProductAdapter) nlv_productlist.getAdapter();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same as the single-group version, but for the shared group's promotion_group_items. It
     * relies on showShareGroupView keeping children and list positions aligned.
     */
    private void eidtSelectAllShareGroupView(ShareGroupItem sharegroupItem) {
        if (ll_share_groups.getChildCount() > 0) {

            for (int i = 0; i < ll_share_groups.getChildCount(); i++) {
                ListView nlv_productlist = (ListView) ll_share_groups.getChildAt(i).findViewById(R.id.nlv_single_group_productlist);

                List<ItemsBean> lsItems = sharegroupItem.promotion_group_items.get(i).items;
                for (int j = 0; j < lsItems.size(); j++) {
                    lsItems.get(j).del_selected = true;
                }

                ShopCartProductAdapter adapter = (ShopCartProductAdapter) nlv_productlist.getAdapter();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clears every delete mark in the single groups. Server-side selection is not touched.
     */
    private void eidtUnSelectAllSingleGroupView(List<SingleGroupItem> singleGroupList) {
        if (ll_single_group_items.getChildCount() > 0) {

            for (int i = 0; i < ll_single_group_items.getChildCount(); i++) {
                ListView nlv_productlist = (ListView) ll_single_group_items.getChildAt(i).findViewById(R.id.nlv_single_group_productlist);

                List<ItemsBean> lsItems = singleGroupList.get(i).items;

                for (int j = 0; j < lsItems.size(); j++) {
                    lsItems.get(j).del_selected = false;
                }

                ShopCartProductAdapter adapter = (ShopCartProductAdapter) nlv_productlist.getAdapter();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clears every delete mark in the shared group and redraws each of its product lists.
     */
    private void eidtUnSelectAllShareGroupView(ShareGroupItem sharegroupItem) {
        if (ll_share_groups.getChildCount() > 0) {

            for (int i = 0; i < ll_share_groups.getChildCount(); i++) {
                ListView nlv_productlist = (ListView) ll_share_groups.getChildAt(i).findViewById(R.id.nlv_single_group_productlist);

                List<ItemsBean> lsItems = sharegroupItem.promotion_group_items.get(i).items;
                for (int j = 0; j < lsItems.size(); j++) {
                    lsItems.get(j).del_selected = false;
                }

                ShopCartProductAdapter adapter = (ShopCartProductAdapter) nlv_productlist.getAdapter();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Selects every item of the cart type on the server. Like all the change requests below it
     * uses ShopCarRefreshParser, and the cart is reloaded afterwards through the ShopCartRefresh
     * branch.
     */
    private void requestSelectShopcartAll(String cart_type) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cart_type", cart_type);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                ShopCarRefreshParser.class, param, HttpType.SHOPCART_SELECTALL, 100);
    }

    /**
     * Unselects every item of the cart type. It is chosen when selectall was true at the time of
     * the click.
     */
    private void requestUnSelectShopcartAll(String cart_type) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cart_type", cart_type);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                ShopCarRefreshParser.class, param, HttpType.SHOPCART_UNSELECTALL, 100);
    }

    /**
     * Selects one cart item by its id within the cart type.
     */
    private void requestSelectItem(String cart_type, String cart_item_id) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cart_type", cart_type);
        param.put("cart_item_id", cart_item_id);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                ShopCarRefreshParser.class, param, HttpType.SHOPCART_SELECT, 100);
    }

    /**
     * Unselects one cart item. It is chosen when the tapped bean's selected flag is already true.
     */
    private void requestUnSelectItem(String cart_type, String cart_item_id) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cart_type", cart_type);
        param.put("cart_item_id", cart_item_id);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                ShopCarRefreshParser.class, param, HttpType.SHOPCART_UNSELECT, 100);
    }

    private void requestDeleteItems(String cart_type, List<String> cart_item_ids) {
        // The id list is sent as one JSON array string, so two ids a1 and b2 become ["a1","b2"] in
        // a single cart_item_ids parameter.
        String item_ids = JSONObject.toJSONString(cart_item_ids);
        Map<String, String> param = new HashMap<String, String>();
        param.put("cart_type", cart_type);
        param.put("cart_item_ids", item_ids);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                ShopCarRefreshParser.class, param, HttpType.SHOPCART_DELETE, 100);
    }

    /**
     * Without an id list this calls the SHOPCART_CLEAN endpoint, not SHOPCART_DELETE. It is used
     * only when every item is marked in edit mode.
     */
    private void requestDeleteItems(String cart_type) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("cart_type", cart_type);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                ShopCarRefreshParser.class, param, HttpType.SHOPCART_CLEAN, 100);
    }

    /**
     * Applies the given promotion_id to one cart item. No cart_type is sent with this request.
     */
    public void requestSelectPromotion(String promotion_cart_item_id, String promotion_id) {

        Map<String, String> param = new HashMap<String, String>();
        param.put("cart_item_id", promotion_cart_item_id);
        param.put("promotion_id", promotion_id);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                ShopCarRefreshParser.class, param, HttpType.SHOPCART_SELECTPROMOTION, 100);
    }

    /**
     * Replaces a cart line's product with product_id. cart_item_id and cart_goods_id identify
     * which line and which goods entry change.
     */
    private void requestChangeProduct(String product_id, String cart_items_id, String cart_goods_id, String cart_type) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("product_id", product_id);
        param.put("cart_item_id", cart_items_id);
        param.put("cart_goods_id", cart_goods_id);
        param.put("cart_type", cart_type);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                ShopCarRefreshParser.class, param, HttpType.SHOPCART_CHANGEPRODUCT, 100);
    }

    /**
     * All values are sent as strings. The gift add path passes "1" for num and an empty item_type.
     */
    private void requestAddGift(String product_id, String num, String cart_type, String item_type, String promotion_id, String cart_item_id) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("product_id", product_id);
        param.put("num", num);
        param.put("cart_type", cart_type);
        param.put("item_type", item_type);
        param.put("promotion_id", promotion_id);
        param.put("cart_item_id", cart_item_id);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                ShopCarRefreshParser.class, param, HttpType.SHOPCART_ADDGIFT, 100);
    }

    /**
     * 清空失效宝贝
     * @param cart_type
     */
    private void requestDeleteInvalidProducts(String cart_type) {

        // One request clears every invalid item of the cart type; no ids are sent.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cart_type", cart_type);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                ShopCarRefreshParser.class, param, HttpType.SHOPCART_DELETEINVALID, 100);
    }

    /**
     * 更改易效价格
     */
    private void requestyxSelect(String cart_items_id, String price_flag) {
        // price_type is "plus" or "normal", as chosen in the CHANGEYXSELECT case.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cart_item_id", cart_items_id);
        param.put("price_type", price_flag);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ShopCarRefreshParser.class,
                param, HttpType.SHOPCART_SELECTPLUSPRICE, 100);
    }
    /**
     * 修改商品数量
     */
    private void requestChangeCount(String cart_item_id, String giftcount, String cart_type) {
        // num is the target quantity already worked out by the caller, never a change.
        Map<String, String> param = new HashMap<String, String>();
        param.put("cart_item_id", cart_item_id);
        param.put("num", giftcount);
        param.put("cart_type", cart_type);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ShopCarRefreshParser.class,
                param, HttpType.SHOPCAER_CHSNGENUM, 100);
    }
    /**
     * 查询是否含有非自提商品
     * @param cart_type
     */
	private void requestHasnopickup(String cart_type) {
		// Asks whether the cart has items that cannot be picked up. The HasnopickupBean result
		// either opens the courier or self-pickup dialog or goes straight to the deal center.
		Map<String, String> param = new HashMap<String, String>();
		param.put("cart_type", cart_type);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ShopCarHasnopickupParser.class,
				param, HttpType.SHOPCAER_HASNOPICKUP, 100);
	}
	/**
	 * 取消选中非自提商品
	 * @param cart_type
	 */
	private void requestUnselectnopickup(String cart_type) {
		// Unselects the non-pickup items on the server. The UnselectnopickupBean result reloads
		// the cart and shows a toast.
		Map<String, String> param = new HashMap<String, String>();
		param.put("cart_type", cart_type);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, UnselectnopickupParser.class,
				param, HttpType.SHOPCAER_UNSELECTNOPICKUP, 100);
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 10001 the cart is reloaded whatever resultCode is and even when data is
        // null, so any change made on the trade-up screen shows here.
        switch (requestCode) {
            case 10001:
                //更新数据
                requestShopCar();
                break;

            default:
                break;
        }
    }

}
