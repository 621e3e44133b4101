package com.dordavik;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.ProductCommentAdapter;
import com.ixmenex.auto.adapter.ProductDetailHotListAdapter;
import com.ixmenex.auto.aportraitactivity.DealCenterActivity;
import com.ixmenex.auto.aportraitactivity.PreDealCenterActivity;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.bean.AddKillBean;
import com.ixmenex.auto.bean.AksObjRecomBean;
import com.ixmenex.auto.bean.BrandDetailNewBean;
import com.ixmenex.auto.bean.DeleteFavoriteBean;
import com.ixmenex.auto.bean.PayPrePriceBean;
import com.ixmenex.auto.bean.ProductSimpleBean;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.bean.SaveAnnualBean;
import com.ixmenex.auto.bean.ScoreBean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.dealcenter.DealCenterNewActivity;
import com.ixmenex.auto.shopcar.ShopCarNewActivity;
import com.ixmenex.auto.shopcar.bean.AddShopCarBean;
import com.ixmenex.auto.tools.ColorAndSizeUtil;
import com.ixmenex.auto.tools.DataPointsUtils;
import com.ixmenex.auto.tools.GloableData;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.Tools;
import com.ixmenex.auto.tools.TypeArguTools;
import com.telbetra.CrowdFundingDetailActivity;
import com.group.JoinGroupAvtivity;
import com.group.MyGroupActivity;
import com.group.bean.GroupAddCartBean;
import com.group.bean.ProductDetailGroupInfoBean;
import com.group.bean.TuanRemindBean;
import com.group.view.GroupTeamView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dordavik.adapter.HomeProductMoreAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import org.apache.cordova.CordovaInterface;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailShop2Activity extends BaseActivity implements CordovaInterface {
    Productinfo productinfo;
    private boolean showbool = false;
    private boolean buynow = false;
    private boolean clickbuy = false;
    private boolean is_annual;
    private String page_from;

    private File mylocalFile;

    private String productid;

    private ProductSimpleBean productSimpleBean;
    private ProductDetailGroupInfoBean productDetailGroupInfoBean;
    private String groupbuy_id;
    private String shareimg;

    private AksObjRecomBean aksUserRecomBean;
    private Bitmap bitmap;

    private String team_id;

    private ProductCommentAdapter adapter;
    private ArrayList<ScoreBean.Rate> allRateList;
    private ArrayList<Productinfo.Spec_values> annualsizeList;
    private TextView btnaddCartgroup;
    private TextView btnbuggroup;
    private ArrayList<Productinfo.Spec_values> colorList;
    private int current_page;
    private FrameLayout fl_video;
    private GroupTeamView groupTeamView;
    private LinearLayout groupproduct_load_faillayout;
    GridView gvRecommends;
    private GridView gv_tuijian;
    private ImageView iv_goTuanCart;
    private View ll_allgroupteam;
    private LinearLayout ll_class;
    private LinearLayout ll_groupProduct;
    private LinearLayout ll_group_join;
    private RelativeLayout ll_img;
    private LinearLayout ll_nomalProduct;
    private LinearLayout ll_preProduct;
    private View ll_videoandimg;
    private View load_faillayout;
    private View load_layout;
    private PullToRefreshListView lv_productComments;
    private View mybody_laytout;
    private int page_count;
    private int page_size;
    private int rate_count;
    private RelativeLayout rl_activity;
    private RelativeLayout rl_bottomgroup;
    private RelativeLayout rl_bottomone;
    private RelativeLayout rl_notice;
    private RelativeLayout rl_promo;
    private RelativeLayout rl_service;
    private ScoreBean scoreBean;
    private TextView tvGourpPrice;
    TextView tvNotice;
    private TextView tv_dingzhibtn;
    private TextView tv_groupName;
    private TextView tv_group_orgPrice;
    private TextView tv_nocommentgroup;
    private TextView tv_notuijiangroup;
    private TextView tv_storepick;
    private View txt_join_group;
    private View view_activityline;
    private View view_groupline;
    private FrameLayout view_groupteam;
    private View view_promoline;
    private View view_serviceline;
    private ImageView view_yiruarrow;
    int selectCount = 1;
    private int annualCount = 3;
    private int pagenum = 1;
    boolean flag = true;
    String currentProductid = "";

    // 根据返回结果的类型分别刷新界面或跳转页面
    @Override
    public void inflateContentViews(Object resObj) {

        if (resObj instanceof Productinfo) {
            productinfo = (Productinfo) resObj;

            // An empty or missing products list means the item is delisted. The dialog's confirm
            // button closes the screen, the fail layout replaces the body, and nothing below runs.
            if (productinfo == null || productinfo.products == null || productinfo.products.size() <= 0) {

                alertDialog("", "当前商品已下架", "确定", new DialogCallBack() {

                    @Override
                    public void positive() {
                        finish();

                    }

                    @Override
                    public void negative() {

                    }
                });
                load_layout.setVisibility(View.GONE);
                mybody_laytout.setVisibility(View.GONE);
                load_faillayout.setVisibility(View.VISIBLE);
                return;
            }

            // Annual items build a size list for annualCount sets (3 by default); other items
            // build the colour list. Only the list for the current mode is refreshed.
            if (!is_annual) {
                colorList = ColorAndSizeUtil.getAllColorList(productinfo);
            } else {
                annualsizeList = ColorAndSizeUtil.getAnnualAllSizeList(productinfo, annualCount);
            }

            // showbool becomes true when at least one variant has a positive count. This loop
            // never sets it back to false.
            if (productinfo.products != null && productinfo.products.size() >= 1) {
                for (int i = 0; i < productinfo.products.size(); i++) {
                    if (productinfo.products.get(i).count > 0) {
                        showbool = true;
                    }
                }

            } else {
                showbool = false;
            }

            load_layout.setVisibility(View.GONE);
            mybody_laytout.setVisibility(View.VISIBLE);
            load_faillayout.setVisibility(View.GONE);

            agent();

            if (productinfo.store_pick) {
                tv_storepick.setVisibility(View.VISIBLE);
            } else {
                tv_storepick.setVisibility(View.GONE);
            }


            if ("1".equals(productinfo.dzable)) {
                tv_dingzhibtn.setVisibility(View.VISIBLE);
            } else {
                tv_dingzhibtn.setVisibility(View.GONE);
            }

            if (productinfo.isfalsies) {
                view_yiruarrow.setVisibility(View.VISIBLE);
                rl_notice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(ProductDetailShop2Activity.this, WebViewActivity.class);
                        intent.putExtra("url", "https://m.shop.example/method/falsies");
                        intent.putExtra("title", "预约测体");
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                view_yiruarrow.setVisibility(View.GONE);
            }

            // The prompt appears only when isShowDialog() is false and the product has a non-empty
            // falsies_prompt. saveNowDate() is called every time it is shown.
            if (!isShowDialog() && productinfo.isfalsies && !TextUtils.isEmpty(productinfo.falsies_prompt)) {

                saveNowDate();
                alertDialog("", productinfo.falsies_prompt, "我要测体", "已测体直接购", new DialogCallBack() {
                    @Override
                    public void positive() {
                        Intent intent = new Intent();
                        intent.setClass(ProductDetailShop2Activity.this, WebViewActivity.class);
                        intent.putExtra("url", "https://m.shop.example/method/falsies");
                        intent.putExtra("title", "预约测体");
                        startActivity(intent);
                    }

                    @Override
                    public void negative() {

                    }
                });

            }

            // groupbuy_id is only overwritten by a non-empty value. Once set, a later reload
            // without a group buy still takes the group branch below.
            if (!TextUtils.isEmpty(productinfo.groupbuys.group_buy_id)) {
                groupbuy_id = productinfo.groupbuys.group_buy_id;
            }
            // Group-buy products get the group bottom bar, and their activity, promotion and
            // service rows are hidden. The group details arrive later as a
            // ProductDetailGroupInfoBean.
            if (!TextUtils.isEmpty(groupbuy_id)) {
                showpintuanproduct();
                rl_bottomgroup.setVisibility(View.VISIBLE);
                rl_bottomone.setVisibility(View.GONE);
                //拼团商品
                requestGroupInfo(groupbuy_id, productid);

                rl_activity.setVisibility(View.GONE);
                view_activityline.setVisibility(View.GONE);
                rl_promo.setVisibility(View.GONE);
                view_promoline.setVisibility(View.GONE);
                rl_service.setVisibility(View.GONE);
                view_serviceline.setVisibility(View.GONE);
            } else {//普通商品
                // Normal products hide the group failure view, which a group-buy load might have
                // left visible.
                groupproduct_load_faillayout.setVisibility(View.GONE);
                shownomalproduct();
                rl_bottomgroup.setVisibility(View.GONE);
                rl_bottomone.setVisibility(View.VISIBLE);
                showPromotion_info(productinfo.promotion_info);

            }

            if (!TextUtils.isEmpty(productinfo.video_path)) {
                Log.i("video", productinfo.video_path);
                initVideo(productinfo.video_path);
                fl_video.setVisibility(View.VISIBLE);
                ll_img.setVisibility(View.GONE);
                ll_videoandimg.setVisibility(View.VISIBLE);
            } else {
                fl_video.setVisibility(View.GONE);
                ll_img.setVisibility(View.VISIBLE);
                ll_videoandimg.setVisibility(View.GONE);
            }

            //热门商品显示
            if (productinfo.hotlist != null && productinfo.hotlist.size() > 0) {
                ll_class.setVisibility(View.VISIBLE);
                ProductDetailHotListAdapter tjadaper = new ProductDetailHotListAdapter(ProductDetailShop2Activity.this, productinfo.hotlist);
                gvRecommends.setAdapter(tjadaper);
                // The height is set after the adapter is attached, so the items it is measured
                // from are already there.
                GloableData.setGridViewHeight(gvRecommends);
            } else {
                ll_class.setVisibility(View.GONE);
            }

            // An empty notice leaves tvNotice's earlier text unchanged.
            if (productinfo.notice != null && !"".equals(productinfo.notice)) {
                tvNotice.setText("温馨提示：" + productinfo.notice);
            }

            showBrandInfo(productinfo);
            showCommentDetail();
            showSuitDetail();

            // A JSONException here is only logged, so a failed analytics payload never blocks the
            // page.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("brand_name", productinfo.brand_name);
                jsonObject.put("goods_name", productinfo.productname);
                jsonObject.put("goods_price", productinfo.price1.value);
                jsonObject.put("goods_sn", productid);
                DataPointsUtils.sendClickData("GoodsDetailView", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (resObj instanceof AddShopCarBean) {
            AddShopCarBean addShopcarBean = (AddShopCarBean) resObj;
            if (addShopcarBean != null) {

                // Buy-now goes straight to checkout unless the item has a gift. In that case the
                // user is sent to the cart, where the gift has to be added.
                if (buynow) {

                    if (addShopcarBean.data.has_gift) {

                        alertDialog("星禾提示", "该商品有赠品相送哦，请在购物车中添加", "去添加", new DialogCallBack() {

                            @Override
                            public void positive() {
                                Intent intent = new Intent();
                                // CURRENTPAGE is stored as the string "10" in the shared record
                                // map and also passed as the int extra currentpage.
                                // REORDER_TO_FRONT brings an existing cart screen forward rather
                                // than stacking a new one.
                                SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "10");
                                intent.putExtra("currentpage", 10);
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.setClass(ProductDetailShop2Activity.this, ShopCarNewActivity.class);
                                startActivity(intent);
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

                } else {

                    // In this dialog "继续购物" is the positive button and does nothing. "去购物车" is the
                    // negative button and opens the cart.
                    alertDialog("", "成功加入购物车", "继续购物", "去购物车", new DialogCallBack() {
                        @Override
                        public void negative() {
                            Intent intent = new Intent();
                            SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "10");
                            intent.putExtra("currentpage", 10);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.setClass(ProductDetailShop2Activity.this, ShopCarNewActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void positive() {

                        }
                    });
                }
            }

        } else if (resObj instanceof Integer) {

            //加入收藏统计参数
            HashMap<String, String> mHashMap = new HashMap<String, String>();
            mHashMap.put("商品ID", productid);
            mHashMap.put("商品名称", productinfo.productname);
            if (productinfo != null) {
                productinfo.isSollection = "1";
            }
            Toast.makeText(this, "添加收藏成功！", 1).show();

        } else if (resObj instanceof DeleteFavoriteBean) {

            // "0" marks the item as no longer collected.
            if (productinfo != null) {
                productinfo.isSollection = "0";
            }
            Toast.makeText(this, "取消收藏成功！", 1).show();

        } else if (resObj instanceof AddKillBean) {
            // A purchase result with no currentProductid is ignored and does not navigate.
            if (TextUtils.isEmpty(currentProductid)) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this, DealCenterActivity.class);
            intent.putExtra("iskill", true);
            intent.putExtra("product_id", currentProductid);
            startActivity(intent);

        } else if (resObj instanceof PayPrePriceBean) {

            if (TextUtils.isEmpty(currentProductid)) {
                return;
            }

            PayPrePriceBean payPrePriceBean = (PayPrePriceBean) resObj;

            // Only flag "y" opens the pre-sale checkout, with selectCount passed as a string. Any
            // other flag reloads the product detail instead.
            if (payPrePriceBean != null && payPrePriceBean.flag != null && "y".equals(payPrePriceBean.flag)) {
                Intent intent = new Intent();
                intent.setClass(this, PreDealCenterActivity.class);
                intent.putExtra("num", selectCount + "");
                intent.putExtra("product_id", currentProductid); //点击支付商品的id
                startActivity(intent);
            } else {

                requestProductDetail(productid);
            }

        } else if (resObj instanceof SaveAnnualBean) {

            Intent intent = new Intent();
            intent.setClass(this, DealCenterActivity.class);
            intent.putExtra("isAnnual", true);
            startActivity(intent);

        } else if (resObj instanceof ScoreBean) {
            scoreBean = (ScoreBean) resObj;
            if (scoreBean == null) {
                return;
            }
            // Page count rounds up: 25 rates at 10 per page gives 25 / 10 + 1 = 3 pages, while 20
            // rates give exactly 2. A page_size of 0 makes the division throw ArithmeticException,
            // and a non-numeric string makes parseInt throw NumberFormatException.
            current_page = Integer.parseInt(scoreBean.page);
            rate_count = Integer.parseInt(scoreBean.rate_count);
            page_size = Integer.parseInt(scoreBean.page_size);
            if (rate_count % page_size == 0) {
                page_count = rate_count / page_size;
            } else {
                page_count = rate_count / page_size + 1;
            }

            if (scoreBean.rate != null && scoreBean.rate.size() > 0) {
                // Page 1 replaces the whole list and builds a new adapter. Later pages append to
                // allRateList and reuse the adapter, so they rely on page 1 having arrived first.
                if (current_page == 1) {
                    if (allRateList == null) {
                        allRateList = new ArrayList<>();
                    } else {
                        allRateList.clear();
                    }
                    allRateList.addAll(scoreBean.rate);
                    adapter = new ProductCommentAdapter(ProductDetailShop2Activity.this, allRateList);
                    lv_productComments.setAdapter(adapter);
                } else {

                    allRateList.addAll(scoreBean.rate);
                    adapter.notifyDataSetChanged();
                }

                // pagenum holds the next page to request. On the last page the refresh ends and
                // the mode switches to PULL_FROM_START, so pulling up can no longer load more.
                pagenum = current_page + 1;
                if (current_page == page_count) {
                    lv_productComments.onRefreshComplete();
                    lv_productComments.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }

                lv_productComments.setVisibility(View.VISIBLE);
                tv_nocommentgroup.setVisibility(View.GONE);
            } else {
                lv_productComments.setVisibility(View.GONE);
                tv_nocommentgroup.setVisibility(View.VISIBLE);
            }

        } else if (resObj instanceof AksObjRecomBean) {
            aksUserRecomBean = (AksObjRecomBean) resObj;
            if (aksUserRecomBean.objRecom != null && aksUserRecomBean.objRecom.size() > 0) {
                tv_notuijiangroup.setVisibility(View.GONE);
                gv_tuijian.setVisibility(View.VISIBLE);
                HomeProductMoreAdapter adapter = new HomeProductMoreAdapter(ProductDetailShop2Activity.this, aksUserRecomBean.objRecom);
                gv_tuijian.setAdapter(adapter);
            } else {
                tv_notuijiangroup.setVisibility(View.VISIBLE);
                gv_tuijian.setVisibility(View.GONE);
            }


        } else if (resObj instanceof ProductSimpleBean) {
            productSimpleBean = (ProductSimpleBean) resObj;
            // A crowdfunding product is shown on its own screen, and this screen finishes so that
            // going back skips it.
            if (!TextUtils.isEmpty(productSimpleBean.crowdfunding_id)) {
                Intent intent = new Intent();
                intent.putExtra("crowdfunding_id", productSimpleBean.crowdfunding_id);
                intent.setClass(ProductDetailShop2Activity.this, CrowdFundingDetailActivity.class);
                startActivity(intent);
                finish();
                return;

            }

            if (!TextUtils.isEmpty(productSimpleBean.shareimg)) {
                // The share image URL is sized 99 by 131 before it is downloaded.
                shareimg = Tools.dealImageUrl(productSimpleBean.shareimg, 99, 131);

                // 后台下载分享图片并保存到本地
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        if (!"".equals(shareimg)) {
                            bitmap = Tools.urlToBitmap(shareimg);
                            if (bitmap != null) {
                                try {
                                    mylocalFile = Tools.saveFile(ProductDetailShop2Activity.this, bitmap, "imageshow.jpg");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }).start();
            }

        } else if (resObj instanceof BrandDetailNewBean) {
            BrandDetailNewBean bean = (BrandDetailNewBean) resObj;

            // A brand result with an empty new_type is ignored.
            if (!TextUtils.isEmpty(bean.new_type)) {
                TypeArguTools.getInstance(ProductDetailShop2Activity.this).dohandle(bean.new_type, bean.new_type_argu, bean.alias);
            }


        } else if (resObj instanceof ProductDetailGroupInfoBean) {
            groupproduct_load_faillayout.setVisibility(View.GONE);
            productDetailGroupInfoBean = (ProductDetailGroupInfoBean) resObj;
            // is_single "y" hides the group cart icon and always uses a single full-width buy
            // button. The team view appears only when the user did not come from a join page and
            // team_info.enabled is "y".
            if ("y".equals(productDetailGroupInfoBean.is_single)) {
                iv_goTuanCart.setVisibility(View.GONE);
                if (!"join".equals(page_from) && TextUtils.equals("y", productDetailGroupInfoBean.team_info.enabled)) {
                    view_groupteam.setVisibility(View.VISIBLE);
                    ll_allgroupteam.setVisibility(View.VISIBLE);
                    view_groupline.setVisibility(View.VISIBLE);
                    groupTeamView.initTeamView(productDetailGroupInfoBean.team_info);
                    groupTeamView.isShowBottomText(false);
                } else {
                    ll_allgroupteam.setVisibility(View.GONE);
                    view_groupteam.setVisibility(View.GONE);
                    view_groupline.setVisibility(View.GONE);
                }
                rl_bottomgroup.setVisibility(View.VISIBLE);

                // Widths are in dp scaled by Constant.density. At density 3, 270 gives 810 px for
                // the buy button alone, and setting the add-to-cart button to width 0 hides it.
                btnbuggroup.getLayoutParams().width = (int) (270 * Constant.density);
                btnaddCartgroup.getLayoutParams().width = 0;

                // Three time windows: before the start time the button reminds; strictly between
                // start and end it opens or joins a team; everything else counts as ended. A
                // now_time exactly equal to the start time falls into the ended branch.
                if (productDetailGroupInfoBean.now_time < productDetailGroupInfoBean.group_buy_start_time) {

                    if (productDetailGroupInfoBean.is_remind) {
                        btnbuggroup.setText("已预约");
                        btnbuggroup.setBackgroundColor(Color.parseColor("#BABABA"));
                    } else {
                        btnbuggroup.setText("提醒我");
                        btnbuggroup.setBackgroundColor(Color.parseColor("#ED5B1A"));
                    }

                } else if (productDetailGroupInfoBean.now_time > productDetailGroupInfoBean.group_buy_start_time
                        & productDetailGroupInfoBean.now_time < productDetailGroupInfoBean.group_buy_end_time) {
                    if (!"join".equals(page_from)) {
                        btnbuggroup.setText("立即开团");
                    } else {
                        btnbuggroup.setText("立即参团");
                    }

                    btnbuggroup.setBackgroundColor(Color.parseColor("#ED5B1A"));

                } else {
                    btnbuggroup.setText("已结束");
                    btnbuggroup.setBackgroundColor(Color.parseColor("#BABABA"));
                }
            } else {
                // Non-single group products show the group cart icon. Only the in-sale window
                // shows both buttons.
                iv_goTuanCart.setVisibility(View.VISIBLE);
                if (productDetailGroupInfoBean.now_time < productDetailGroupInfoBean.group_buy_start_time) {

                    btnbuggroup.getLayoutParams().width = (int) (270 * Constant.density);
                    btnaddCartgroup.getLayoutParams().width = 0;

                    if (productDetailGroupInfoBean.is_remind) {
                        btnbuggroup.setText("已预约");
                        btnbuggroup.setBackgroundColor(Color.parseColor("#BABABA"));
                    } else {
                        btnbuggroup.setText("提醒我");
                        btnbuggroup.setBackgroundColor(Color.parseColor("#ED5B1A"));
                    }

                } else if (productDetailGroupInfoBean.now_time > productDetailGroupInfoBean.group_buy_start_time
                        & productDetailGroupInfoBean.now_time < productDetailGroupInfoBean.group_buy_end_time) {
                    // During the sale a non-single group product splits the bar into two 135 dp
                    // buttons, 405 px each at density 3.
                    btnbuggroup.getLayoutParams().width = (int) (135 * Constant.density);
                    btnaddCartgroup.getLayoutParams().width = (int) (135 * Constant.density);
                    if (!"join".equals(page_from)) {
                        btnbuggroup.setText("立即开团");
                    } else {
                        btnbuggroup.setText("立即参团");
                    }

                    btnbuggroup.setBackgroundColor(Color.parseColor("#ED5B1A"));

                } else {

                    btnbuggroup.getLayoutParams().width = (int) (270 * Constant.density);
                    btnaddCartgroup.getLayoutParams().width = 0;

                    btnbuggroup.setText("已结束");
                    btnbuggroup.setBackgroundColor(Color.parseColor("#BABABA"));
                }
            }

            ll_groupProduct.setVisibility(View.VISIBLE);
            ll_nomalProduct.setVisibility(View.GONE);
            ll_preProduct.setVisibility(View.GONE);
            // The name and original price come from productinfo, so this branch relies on the
            // product detail having loaded first.
            tv_groupName.setText(productinfo.productname);
            tvGourpPrice.setText("¥" + productDetailGroupInfoBean.groupbuy_price);
            String yuanjia = getResources().getString(R.string.yuan) + productinfo.price1.value + " ";
            SpannableStringBuilder style = new SpannableStringBuilder(yuanjia);
            // The strikethrough covers the currency sign, the price and the trailing space.
            style.setSpan(new StrikethroughSpan(), 0, yuanjia.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Clearing before append keeps a repeated group-info response from doubling the price
            // text.
            tv_group_orgPrice.setText("");
            tv_group_orgPrice.append(style);
            ll_group_join.setVisibility(View.VISIBLE);

            txt_join_group.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ProductDetailShop2Activity.this, JoinGroupAvtivity.class);
                    intent.putExtra("groupbuy_id", groupbuy_id);
                    // team_id is read when the user taps, so it reflects the latest group-info
                    // response.
                    intent.putExtra("team_id", productDetailGroupInfoBean.team_info.team_id);
                    startActivity(intent);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


        } else if (resObj instanceof TuanRemindBean) {
            // A reminder response fetches the group info again, so the button can switch to its
            // reserved state.
            requestGroupInfo(groupbuy_id, productid);
        } else if (resObj instanceof GroupAddCartBean) {

            // Single purchases always just confirm with a toast. For team purchases the clickbuy
            // flag is consumed once, so only the add that came from the buy button opens
            // MyGroupActivity.
            if ("y".equals(productDetailGroupInfoBean.is_single)) {//单购
                Toast.makeText(ProductDetailShop2Activity.this, "添加购物车成功", 0).show();
            } else {
                if (clickbuy) {
                    // The flag is reset before navigating, so a later plain add to cart shows the
                    // toast instead.
                    clickbuy = false;

                    Intent intent = new Intent();
                    intent.setClass(ProductDetailShop2Activity.this, MyGroupActivity.class);
                    intent.putExtra("groupbuy_id", groupbuy_id);
                    intent.putExtra("team_id", team_id);
                    intent.putExtra("page_from", page_from);
                    startActivity(intent);

                } else {
                    Toast.makeText(ProductDetailShop2Activity.this, "添加购物车成功", 0).show();
                }
            }


        }
    }

}
