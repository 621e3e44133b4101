/*
 * Runs the gift-redemption screen for a points exchange: it loads the exchange's gift list and any
 * saved delivery address, lets the user pick a product variant for each gift, and submits the
 * chosen product ids with an address and an order message. The cst_id and scoreexchange_id taken
 * from the launching intent go into both the load and the submit requests. Submitting is gated by
 * a phone check: the submit button opens an SMS code dialog, the send-code and check-code replies
 * return through inflateContentViews, and a passed check sets isActiveChange and submits. The
 * order message and address are read from static fields on ConfigData in onResume, so values set
 * on the message and address screens show up on return, and both are cleared after a successful
 * exchange.
 */
package com.ixmenex.auto.aportraitactivity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.PointchangeColorOrSizeAdapter;
import com.ixmenex.auto.bean.GiftCodeChangeBean;
import com.ixmenex.auto.bean.ScoreCouponcodeBean;
import com.ixmenex.auto.bean.SendCodeBean;
import com.ixmenex.auto.constants.ConfigData;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.PointChangeParser;
import com.ixmenex.auto.parse.PublicParser;
import com.ixmenex.auto.parse.ScoreCouponcodeParser;
import com.ixmenex.auto.parse.SendCodeParser;
import com.ixmenex.auto.tools.PopColorAndSizeUtils;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements View.OnClickListener, but its onClick handles no view ids; every working button gets
 * its own anonymous listener in initFooterView, showActiveDialog or the row adapter.
 */
public class PointGiftChangeActivity extends BaseActivity implements View.OnClickListener {

    private View pointgiftchange_activity;
    private TextView tv_title;
    private ListView lv_pointProduct;
    private LinearLayout pointgiftchange_header, pointchangepage_footer;
    DisplayImageOptions options;
    private ImageView iv_pic, iv_addorediter;
    private TextView tv_name, tv_point, tv_time, tv_username, tv_address, tv_phone, tv_fuyan, tv_tijao;
    private LinearLayout ll_xiangxidizhi;
    private RelativeLayout ll_fuyan;
    private QuickAdapter<ScoreCouponcodeBean.ScoreGoodItem> quickAdapter;
    private PointchangeColorOrSizeAdapter colorAdapter, sizeAdapter;
    private int colorlistposition, sizelistposition;
    /**
     * Last loaded exchange, holding the header data, the address the server has on file, and
     * goods_all; submit is refused while it or goods_all is null, and each item's currentProduct
     * is written by the variant picker.
     */
    private ScoreCouponcodeBean scoreCouponcodeBean;
    private Button btn_code;
    /**
     * addressid is set from the server result or from ConfigData.address in onResume; while it is
     * empty, submitting stops with a toast asking for an address.
     */
    private String cst_id, scoreexchange_id, addressid;
    /**
     * Becomes true only after the phone-check result arrives; until then tapping submit opens the
     * code dialog instead of submitting.
     */
    private boolean isActiveChange = false;
    boolean isedit = false;
    /**
     * Created on the activity's thread and drives the countdown text on btn_code: what 100 shows
     * the seconds left, what 101 re-enables the button. obj is cast to Integer before the switch,
     * so every message sent here must carry an Integer.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            int t = (Integer) msg.obj;
            switch (msg.what) {
                case 100:
                    btn_code.setText("剩余  " + t + "s");
                    break;
                case 101:
                    btn_code.setEnabled(true);
                    btn_code.setText("重新获取");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = false;
        footerstyle = 2;
        mShowBody = true;
        isShowLoadingPage = false;
        // Clears any message left in the shared ConfigData so a new exchange does not start with
        // the previous order's message.
        ConfigData.orderMessage = "";
    }

    @Override
    protected void requestNetData() {
        // addressid may still be unset here, in which case the request goes out with a null
        // address_id.
        requestScoreshop(addressid);
    }

    private void requestScoreshop(String id) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cst_id", cst_id);
        params.put("scoreexchange_id", scoreexchange_id);
        params.put("address_id", id);
        mRequestTask = new DataRequestTask(this);
        // The reply is handled in inflateContentViews as a ScoreCouponcodeBean.
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ScoreCouponcodeParser.class, params, HttpType.SCORECOUPONCODE);
    }

    /**
     * Repeats the submit button's checks because it is also called directly from the phone-check
     * result, which does not pass through that click handler.
     */
    private void requestScorecouponcodeup() {
        if (scoreCouponcodeBean == null || scoreCouponcodeBean.goods_all == null)
            return;
        if (TextUtils.isEmpty(addressid)) {
            Toast.makeText(this, "请填写地址", Toast.LENGTH_SHORT).show();
            return;
        }
        String productids = getProductIds(scoreCouponcodeBean.goods_all);
        if (productids == null)
            return;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cst_id", cst_id);
        params.put("scoreexchange_id", scoreexchange_id);
        params.put("address_id", addressid);
        // Sent as it stands in ConfigData, which is the empty string unless a message was set
        // after initialize cleared it.
        params.put("message", ConfigData.orderMessage);
        params.put("products", productids);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                PointChangeParser.class, params, HttpType.SCORECOUPONCODEUP, 100);
    }

    /**
     * Joins each item's non-empty currentProduct with commas and drops the trailing comma: ids 12,
     * empty and 34 build "12,34," and return "12,34". If no item has a chosen product, the result
     * is the empty string, not null.
     */
    private String getProductIds(ArrayList<ScoreCouponcodeBean.ScoreGoodItem> goods) {
        String productids = "";
        ScoreCouponcodeBean.ScoreGoodItem scoregooditem;
        String currentproduct;
        for (int i = 0; i < goods.size(); i++) {
            scoregooditem = goods.get(i);
            currentproduct = scoregooditem.currentProduct;
            if (!"".equals(currentproduct)) {
                productids += currentproduct + ",";
            }
        }
        if (productids == null || "".equals(productids.trim())) {
            return "";
        }
        return productids.substring(0, productids.length() - 1);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        editHeader();
        initHeaderView();
        initFooterView();
        // Both ids are expected as string extras from the caller and are kept in fields for the
        // load and submit requests.
        Intent intent = getIntent();
        cst_id = intent.getStringExtra("cst_id");
        scoreexchange_id = intent.getStringExtra("scoreexchange_id");
        doListener();
        // Shared by the header picture and every list row: memory and disk caching, power-of-two
        // downsampling and RGB_565 bitmaps to cut memory, with a placeholder shown while loading.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.pic_default_product_list_03).build();
    }

    /**
     * 初始化listView顶部内容
     */
    private void initHeaderView() {
        pointgiftchange_header = (LinearLayout) getLayoutInflater().inflate(R.layout.pointgiftchange_header1, null);
        iv_pic = (ImageView) pointgiftchange_header.findViewById(R.id.iv_pic);
        tv_name = (TextView) pointgiftchange_header.findViewById(R.id.tv_name);
        tv_point = (TextView) pointgiftchange_header.findViewById(R.id.tv_point);
        tv_time = (TextView) pointgiftchange_header.findViewById(R.id.tv_time);
        // lv_pointProduct is assigned in createLinearBody, so that must have run before process
        // calls this.
        lv_pointProduct.addHeaderView(pointgiftchange_header);
        iv_pic.getLayoutParams().width = Constant.screenWidth;
        // Keeps a 640:300 ratio at full screen width using integer division: a 1080-pixel-wide
        // screen gives 1080 * 300 / 640 = 506.
        iv_pic.getLayoutParams().height = Constant.screenWidth * 300 / 640;
    }

    /**
     * 初始化ListView底部信息
     */
    private void initFooterView() {
        pointchangepage_footer = (LinearLayout) getLayoutInflater().inflate(R.layout.pointgiftchange_footer, null);
        tv_username = (TextView) pointchangepage_footer.findViewById(R.id.tv_username);
        tv_address = (TextView) pointchangepage_footer.findViewById(R.id.tv_address);
        tv_phone = (TextView) pointchangepage_footer.findViewById(R.id.tv_phone);
        tv_tijao = (TextView) pointchangepage_footer.findViewById(R.id.tv_tijao);
        iv_addorediter = (ImageView) pointchangepage_footer.findViewById(R.id.iv_addorediter);
        ll_xiangxidizhi = (LinearLayout) pointchangepage_footer.findViewById(R.id.ll_xiangxidizhi);
        ll_fuyan = (RelativeLayout) pointchangepage_footer.findViewById(R.id.ll_fuyan);
        tv_fuyan = (TextView) pointchangepage_footer.findViewById(R.id.tv_fuyan);
        // Opens the message screen; initdata reads ConfigData.orderMessage back when this screen
        // resumes.
        ll_fuyan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                 Intent intent = new Intent(PointGiftChangeActivity.this, OrderMessageActivity.class);
                PointGiftChangeActivity.this.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Checks, in order, that the exchange has loaded, that an address is set and that product
        // ids can be built, then either opens the phone-check dialog or, once the check has
        // passed, submits. Each exit path still reports the click to the tracking helper.
        tv_tijao.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (scoreCouponcodeBean == null || scoreCouponcodeBean.goods_all == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(addressid)) {
                    Toast.makeText(PointGiftChangeActivity.this, "请填写地址", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                String productids = getProductIds(scoreCouponcodeBean.goods_all);
                if (productids == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The first submit after loading always goes through the SMS check; after a passed
                // check, inflateContentViews submits by itself.
                if (!isActiveChange) {
                    showActiveDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                requestScorecouponcodeup();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_addorediter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the address list with from=1 and a title; on return, initdata picks up
                // ConfigData.address if it is set.
                Intent intent = new Intent(PointGiftChangeActivity.this, AddressListActivity.class);
                intent.putExtra("from", "1");
                intent.putExtra("title", "选择收货地址");
                PointGiftChangeActivity.this.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Added after the header, so the list shows the header, then the gift rows, then this
        // footer.
        lv_pointProduct.addFooterView(pointchangepage_footer);

    }

    /**
     * Builds a dialog that masks the footer's phone number, requests a code for it and checks the
     * typed code. btn_code is reassigned to this dialog's button on each call, so the countdown
     * handler always updates the newest dialog.
     */
    private void showActiveDialog() {
        View diaView = getLayoutInflater().inflate(R.layout.activephone_dialog_layout, null);
        ImageView iv_close = (ImageView) diaView.findViewById(R.id.iv_close);
        TextView tv_phonetext = (TextView) diaView.findViewById(R.id.tv_phonetext);
        btn_code = (Button) diaView.findViewById(R.id.btn_code);
        final EditText et_codenumber = (EditText) diaView.findViewById(R.id.et_codenumber);
        TextView tv_activeCode = (TextView) diaView.findViewById(R.id.tv_activeCode);
        String phone = tv_phone.getText().toString();
        // Keeps the first three characters and everything from index 7 on, so an 11-character
        // number shows its first three and last four characters with four asterisks between.
        final String phonenumber = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        tv_phonetext.setText("请输入 " + phonenumber + "收到的验证码");
        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the full number read from the footer, not the masked text.
                requestGetCode(phone);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        final Dialog dialog = this.getNomalCenterDialog(diaView);
        // Back cannot dismiss it; only the close icon or entering a code closes it.
        dialog.setCancelable(false);
        dialog.show();
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_activeCode.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String code = et_codenumber.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(PointGiftChangeActivity.this, "请填写验证码", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The dialog closes before the check request goes out, so another attempt starts
                // again from the submit button.
                dialog.dismiss();
                requestActiveCode(code, phone);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void requestGetCode(String phonenumber) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("phonenum", phonenumber);
        params.put("resource", "scorecouponcode");
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, SendCodeParser.class, params, HttpType.SENDCODES);
    }

    private void requestActiveCode(String code, String phone) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("valid_code", code);
        params.put("mobile", phone);
        mRequestTask = new DataRequestTask(this);
        // A reply that inflateContentViews receives as an Integer marks the phone as checked.
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, PublicParser.class, params, HttpType.SCORECHECKCODEUP, 100);
    }


    @Override
    protected void onResume() {
        super.onResume();
        initdata();
    }

    /**
     * Refreshes the footer from the shared ConfigData each time the screen resumes: it shows the
     * message or the default order-message label. When ConfigData.address is set, it overrides
     * addressid and the address block; when it is null, the fields keep whatever the loaded
     * exchange set.
     */
    private void initdata() {
        if (!"".equals(ConfigData.orderMessage)) {
            tv_fuyan.setText(ConfigData.orderMessage);
        } else {
            tv_fuyan.setText("订单留言");
        }
        if (ConfigData.address != null) {
            addressid = ConfigData.address.id;
            ll_xiangxidizhi.setVisibility(View.VISIBLE);
            tv_username.setText(ConfigData.address.user_name);
            // The full address is province, city, county and street joined with no separators.
            tv_address.setText(ConfigData.address.province + ConfigData.address.city + ConfigData.address.county + ConfigData.address.address);
            tv_phone.setText(ConfigData.address.mobile);
        }
    }

    private void editHeader() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("礼品兑换");
    }

    @Override
    protected View createLinearBody() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        pointgiftchange_activity = mInflater.inflate(R.layout.pointgiftchange_activity, null);
        lv_pointProduct = (ListView) pointgiftchange_activity.findViewById(R.id.lv_pointProduct);
        return pointgiftchange_activity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches each request's result by its type: exchange details, the submit result, the
     * send-code reply, and an Integer for a passed phone check.
     */
    @Override
    public void inflateContentViews(Object obj) {
        if (obj instanceof ScoreCouponcodeBean) {
            scoreCouponcodeBean = (ScoreCouponcodeBean) obj;
            imageLoader.displayImage(scoreCouponcodeBean.data.info_url, iv_pic, options);
            tv_name.setText(scoreCouponcodeBean.data.name);
            // Shows the score followed by the size of goods_all, so an exchange with three goods
            // shows a count of 3.
            tv_point.setText(scoreCouponcodeBean.data.score + "积分兑换" + scoreCouponcodeBean.goods_all.size() + "件");
            tv_time.setText(scoreCouponcodeBean.data.start_time + "-" + scoreCouponcodeBean.data.end_time);
            // A server-side address with a non-empty id is shown with the edit icon and becomes
            // addressid; otherwise the address block is hidden and the add icon is shown.
            if (scoreCouponcodeBean != null && scoreCouponcodeBean.address != null && !TextUtils.isEmpty(scoreCouponcodeBean.address.id)) {
                isedit = true;
                addressid = scoreCouponcodeBean.address.id;
                iv_addorediter.setImageResource(R.drawable.lp_editor);
                ll_xiangxidizhi.setVisibility(View.VISIBLE);
                tv_username.setText(scoreCouponcodeBean.address.user_name);
                tv_address.setText(scoreCouponcodeBean.address.province + scoreCouponcodeBean.address.city + scoreCouponcodeBean.address.county + scoreCouponcodeBean.address.address);
                tv_phone.setText(scoreCouponcodeBean.address.mobile);
            } else {
                iv_addorediter.setImageResource(R.drawable.lp_add);
                ll_xiangxidizhi.setVisibility(View.GONE);
                isedit = false;
            }
            // Each row shows name, price and picture. Tapping the row's variant area opens the
            // colour and size picker for that goods id, and the picker's confirm callback stores
            // the chosen product in item.currentProduct, which getProductIds collects at submit
            // time.
            quickAdapter = new QuickAdapter<ScoreCouponcodeBean.ScoreGoodItem>(this, R.layout.pointproduct_items, scoreCouponcodeBean.goods_all) {
                @Override
                protected void convert(BaseAdapterHelper helper, ScoreCouponcodeBean.ScoreGoodItem item) {
                    helper.setText(R.id.tvGoodname, item.productname);
                    helper.setText(R.id.tv_price, "￥" + item.price);
                    imageLoader.displayImage(item.imageurl, (ImageView) helper.getView(R.id.ivGiftPic), options);
                    final TextView tv_isColor = (TextView) helper.getView(R.id.tv_selectLabel);
                    helper.setOnClickListener(R.id.rl_casgroup, v -> {
                        PopColorAndSizeUtils popColorAndSizeUtils = new PopColorAndSizeUtils(PointGiftChangeActivity.this, 2, 1, "确定", "");
                        popColorAndSizeUtils.requestProductDetail(item.goodsid, tv_isColor,
                                new PopColorAndSizeUtils.ChooseSuccessCallBack() {
                                    @Override
                                    public void leftButtonSuccess(String current_product, String color, String size, String mImageUrl,String stock, int stockCount) {
                                        item.currentProduct = current_product;
                                        if (color != null) {
                                            imageLoader.displayImage(mImageUrl, (ImageView) helper.getView(R.id.ivGiftPic), options);// 取得图片
                                            // With a colour, the label reads colour/size, so red
                                            // and L give red/L; without one, it shows the size
                                            // alone.
                                            size = color + "/" + size;
                                        } else {
                                            imageLoader.displayImage(mImageUrl, (ImageView) helper.getView(R.id.ivGiftPic), options);// 取得图片
                                        }
                                        if (tv_isColor != null) {
                                            tv_isColor.setText(size);
                                        }
                                    }

                                    @Override
                                    public void rightButtonSuccess(String goodsid, String goodsname, String available_stock, String imageurl, String buyprice, int unit) {

                                    }
                                });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
            };
            lv_pointProduct.setAdapter(quickAdapter);
        } else if (obj instanceof GiftCodeChangeBean) {
            GiftCodeChangeBean giftCodeChangeBean = (GiftCodeChangeBean) obj;
            // Opens the success screen with the new order id, finishes this screen and clears the
            // shared message and address so the next exchange starts empty.
            Toast.makeText(this, "兑换成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("orderid", giftCodeChangeBean.co_id);
            intent.putExtra("msg", "兑换成功!");
            intent.setClass(PointGiftChangeActivity.this, SubmitGiftCodeSuccessActivity.class);
            startActivity(intent);
            PointGiftChangeActivity.this.finish();
            ConfigData.orderMessage = "";
            ConfigData.address = null;
        } else if (obj instanceof SendCodeBean) {
            SendCodeBean sendCodeBean = (SendCodeBean) obj;
            // The countdown starts only when the response field equals sendcodes; any other value
            // shows nothing.
            if (sendCodeBean.response.equals("sendcodes")) {
                Toast.makeText(this, "验证码已发到您手机，请查收！", Toast.LENGTH_LONG).show();
                TimeDecide();
            }
        } else if (obj instanceof Integer) {
            // Marks the phone as checked and resubmits at once, so the user does not have to tap
            // submit again.
            isActiveChange = true;
            requestScorecouponcodeup();
        }
    }

    // 60-second countdown before the code button can be used again
    private void TimeDecide() {
        // Disables the code button for the countdown; a background thread sleeps one second per
        // step and posts to handler, because views may only be touched from the main thread.
        btn_code.setEnabled(false);
        new Thread(new Runnable() {
            public void run() {
                int time = 60;
                Message msg;
                while (true) {
                    msg = Message.obtain();
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // time is decremented before the check, so messages carry 59 down to 1, one
                    // per second, and the loop ends when it reaches 0, about 60 seconds after the
                    // start.
                    if (--time <= 0)
                        break;
                    msg.obj = time;
                    msg.what = 100;
                    handler.sendMessage(msg);
                }
                // Reuses the last obtained message for the re-enable step, with obj set to 0 so
                // the Integer cast in handleMessage succeeds.
                msg.what = 101;
                msg.obj = 0;
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void doListener() {
    }
}
