package com.group;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.SuitDetailActivity;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.ixmenex.auto.view.NestListView;
import com.brarizo.mobile.BfdAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tendcloud.tenddata.TCAgent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.cordova.CordovaInterface;

public class GroupProductDetailActivity extends BaseActivity implements CordovaInterface {
    private String productid;
    Productinfo productinfo;
    TextView tvName;
    TextView tvPrice;
    LinearLayout llTwoPrice;
    TextView tvOrgPrice;
    TextView tvNowPrice;

    List<Productinfo.Spec_values> sizeValues;
    ArrayList<Productinfo.Spec_values> colorValues;
    List<Productinfo.Specs> specsList;
    List<Productinfo.Spec_values> spec_valuesList;
    private DisplayImageOptions options;
    private DisplayImageOptions options1;
    private ImageView iv_video_product;
    private WebView webview_product_video;
    private NestListView lv_suitgroup;
    private View view_tipline;
    private RatingBar rb_zonghe;
    private RatingBar rb_waiguan;
    private RatingBar rb_shushi;
    private TextView tvUser;
    private TextView tvTime;
    private TextView tvDesc;
    private TextView tv_size;
    private TextView tv_color;
    private ImageView iv_brandbanner;
    private TextView iv_brandname;
    private TextView iv_brandlabel;
    private TextView tv_lookcomment;
    private TextView tv_nocomment;
    private LinearLayout ll_commentdetail;
    private RelativeLayout rl_brandgroup;
    private RelativeLayout rl_activity;
    private View view_activityline;
    private RelativeLayout rl_promo;
    private View view_promoline;
    private RelativeLayout rl_service;
    private View view_serviceline;
    private TextView tv_selectActivityLabel;
    private TextView tv_selectpromoLabel;



    public void initVideo(String video_path) {
        // Shows the thumbnail only when productinfo has a non-empty video_image_path.
        if (productinfo != null && !TextUtils.isEmpty(productinfo.video_image_path)) {

            imageLoader.displayImage(productinfo.video_image_path, iv_video_product, options);
        }
    }

    public void loadvideo(String video_path) {
        // Loads the given URL directly into the product WebView.
        webview_product_video.loadUrl(video_path);
    }

    private void showSuitDetail() {
        if (productinfo == null)
            return;
        // The suit list and its divider show only when suit_infoList has items. With no
        // productinfo, nothing changes.
        if (productinfo.suit_infoList != null && productinfo.suit_infoList.size() > 0) {
            QuickAdapter adapter = new QuickAdapter<Productinfo.Suit_info>(this, R.layout.productsuit_item, productinfo.suit_infoList) {


                @Override
                protected void convert(BaseAdapterHelper helper, Productinfo.Suit_info item) {
                    helper.setText(R.id.tv_suitname, item.name);
                    helper.setText(R.id.tv_orgprice, "¥" + item.mkt_price);
                    helper.setText(R.id.tv_suitprice, "¥" + item.suit_price);
                    helper.setText(R.id.tv_saveprice, "¥" + item.cut_price);
                    // Images are set only when there are at least two goods. iv_addlabel2 and
                    // iv_suitimage3 become visible only when there are more than two.
                    if (item.goods_details != null && item.goods_details.size() > 1) {
                        imageLoader.displayImage(item.goods_details.get(0).imgurl, (ImageView) helper.getView(R.id.iv_suitimage1), options1);
                        imageLoader.displayImage(item.goods_details.get(1).imgurl, (ImageView) helper.getView(R.id.iv_suitimage2), options1);
                        if (item.goods_details.size() > 2) {
                            helper.setVisible(R.id.iv_addlabel2, true);
                            helper.setVisible(R.id.iv_suitimage3, true);

                        } else {
                            helper.setVisible(R.id.iv_addlabel2, false);
                            helper.setVisible(R.id.iv_suitimage3, false);
                        }


                    }
                }
            };
            lv_suitgroup.setAdapter(adapter);
            lv_suitgroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter and this lookup share suit_infoList, so position selects the
                    // same item the tapped row displayed.
                    final Productinfo.Suit_info suit_info = productinfo.suit_infoList.get(position);
                    Intent intent = new Intent(GroupProductDetailActivity.this, SuitDetailActivity.class);
                    intent.putExtra("suitid", suit_info.suit_id);
                    startActivity(intent);
                }
            });
            lv_suitgroup.setVisibility(View.VISIBLE);
            view_tipline.setVisibility(View.VISIBLE);
        } else {
            lv_suitgroup.setVisibility(View.GONE);
            view_tipline.setVisibility(View.GONE);
        }
    }

    private void showCommentDetail() {
        if (productinfo == null)
            return;
        if (!TextUtils.isEmpty(productinfo.sumrate)) {
            // The rate string's last character is dropped and the rest is read as a value out of
            // 100, then scaled to five stars. For example, a value like "96%" gives 96 / 100 * 5 =
            // 4.8. If the remainder is not a number, Float.valueOf throws NumberFormatException.
            rb_zonghe.setRating(Float.valueOf(productinfo.sumrate.substring(0, productinfo.sumrate.length() - 1)) / 100 * 5);
        }

        if (!TextUtils.isEmpty(productinfo.outrate)) {
            // This uses the same scaling as the overall rating: drop the last character, then map
            // the remainder from 0–100 onto 0–5.
            rb_waiguan.setRating(Float.valueOf(productinfo.outrate.substring(0, productinfo.outrate.length() - 1)) / 100 * 5);
        }
        if (!TextUtils.isEmpty(productinfo.cosyrate)) {
            rb_shushi.setRating(Float.valueOf(productinfo.cosyrate.substring(0, productinfo.cosyrate.length() - 1)) / 100 * 5);
        }

        // The latest-comment block shows only when last_rate has non-empty content. Otherwise the
        // block is hidden and the no-comment label is shown.
        if (productinfo.last_rate != null && !TextUtils.isEmpty(productinfo.last_rate.content)) {//判断最近一条评论数据
            ll_commentdetail.setVisibility(View.VISIBLE);
            tvUser.setText(productinfo.last_rate.nickname);
            tvTime.setText(productinfo.last_rate.created);
            tvDesc.setText(productinfo.last_rate.content);
            tv_size.setText("尺码：" + productinfo.last_rate.product_size);
            tv_color.setText("颜色：" + productinfo.last_rate.product_color);
        } else {
            ll_commentdetail.setVisibility(View.GONE);
            tv_nocomment.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(productinfo.commentcount)) {
            // commentcount must parse as an int when non-empty. More than one comment shows the
            // "all comments" label, exactly one shows the single label, and zero or fewer hides
            // the link.
            if (Integer.parseInt(productinfo.commentcount) > 0) {
                tv_lookcomment.setVisibility(View.VISIBLE);
                if (Integer.parseInt(productinfo.commentcount) > 1) {
                    tv_lookcomment.setText("查看全部评论");
                } else {
                    tv_lookcomment.setText("查看评论");
                }
            }else {
                tv_lookcomment.setVisibility(View.GONE);
            }
        } else {
            tv_lookcomment.setVisibility(View.GONE);
        }
    }

    private void showBrandInfo(final Productinfo productinfo) {
        // When brand_id is null nothing is bound, so the brand views keep their earlier content
        // and get no click listener.
        if (productinfo.brand_id == null)
            return;
        rl_brandgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the brand row passes brand_en to goNextPage.
                goNextPage(productinfo.brand_en);
            }
        });
        imageLoader.displayImage(productinfo.brand_logo, iv_brandbanner, options1);
        iv_brandname.setText(productinfo.brand_name);
        iv_brandlabel.setText(productinfo.brand_info);

    }

    /**
     * promotion_info must be non-null. The activity row and the promo row each show, with their
     * divider, only when their list has items, labelled with the first item's name.
     */
    private void showPromotion_info(final Productinfo.Promotion_info promotion_info) {
        if (promotion_info.activity != null && promotion_info.activity.size() > 0) {//查看活动信息
            rl_activity.setVisibility(View.VISIBLE);
            view_activityline.setVisibility(View.VISIBLE);
            tv_selectActivityLabel.setText(promotion_info.activity.get(0).name);
            rl_activity.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Checked again because the list is read at tap time, not when the listener
                    // was set.
                    if (promotion_info.activity != null && promotion_info.activity.size() > 0){
                        Intent intent = new Intent();
                        intent.setClass(GroupProductDetailActivity.this, WebViewActivity.class);
                        intent.putExtra("title", promotion_info.activity.get(0).name);
                        intent.putExtra("url", promotion_info.activity.get(0).link);
                        startActivity(intent);
                    }

                }
            });
        } else {
            rl_activity.setVisibility(View.GONE);
            view_activityline.setVisibility(View.GONE);
        }
        if (promotion_info.promo != null && promotion_info.promo.size() > 0) {//查看促销信息
            rl_promo.setVisibility(View.VISIBLE);
            view_promoline.setVisibility(View.VISIBLE);
            tv_selectpromoLabel.setText(promotion_info.promo.get(0).name);
            rl_promo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showPromoMessage(promotion_info.promo);
                }
            });
        } else {
            rl_promo.setVisibility(View.GONE);
            view_promoline.setVisibility(View.GONE);
        }
        // The service row and its divider are always hidden, whatever promotion_info holds.
        rl_service.setVisibility(View.GONE);//查看服务信息
        view_serviceline.setVisibility(View.GONE);
    }

    // 设置活动 滚动滚动选择器
    private void showActivityMessage(ArrayList<Productinfo.Promotion_info.Activity> activity) {
        // Both cancel and finish just dismiss the dialog, and tapping an item does nothing. The
        // dialog is shown before its adapter is set.
        LayoutInflater li = getLayoutInflater();
        View v = li.inflate(R.layout.aimer_dialog_promotion_layout, null);
        final ListView selectList = (ListView) v.findViewById(R.id.selectList);
        TextView cancle = (TextView) v.findViewById(R.id.tv_cancle);
        TextView done = (TextView) v.findViewById(R.id.tv_finish);
        TextView tv_titlename = (TextView) v.findViewById(R.id.tv_titlename);
        // choise has nine entries, so getDialog always receives 9 here, however many items the
        // list holds.
        final Dialog dialog = getDialog(v, Arrays.asList(choise).size(), selectList);
        dialog.show();
        tv_titlename.setText("活动信息");


        QuickAdapter<Productinfo.Promotion_info.Activity> itemAdapter = new QuickAdapter<Productinfo.Promotion_info.Activity>(this,R.layout.aimer_dialog_promotion_item,activity) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Productinfo.Promotion_info.Activity item) {
                helper.setText(R.id.tv_contentlabel, item.name);


            }
        };
        selectList.setAdapter(itemAdapter);
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    // 设置推广 滚动滚动选择器
    private void showPromoMessage(ArrayList<Productinfo.Promotion_info.Promo> promo) {
        LayoutInflater li = getLayoutInflater();
        View v = li.inflate(R.layout.aimer_dialog_promotion_layout, null);
        final ListView selectList = (ListView) v.findViewById(R.id.selectList);
        TextView cancle = (TextView) v.findViewById(R.id.tv_cancle);
        TextView done = (TextView) v.findViewById(R.id.tv_finish);
        TextView tv_titlename = (TextView) v.findViewById(R.id.tv_titlename);
        final Dialog dialog = getDialog(v, Arrays.asList(choise).size(), selectList);
        // Only this dialog sets cancelable explicitly.
        dialog.setCancelable(true);
        dialog.show();
        tv_titlename.setText("促销信息");


        QuickAdapter<Productinfo.Promotion_info.Promo> itemAdapter = new QuickAdapter<Productinfo.Promotion_info.Promo>(this,R.layout.aimer_dialog_promotion_item,promo) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Productinfo.Promotion_info.Promo item) {
                helper.setText(R.id.tv_contentlabel, item.name);


            }
        };
        selectList.setAdapter(itemAdapter);
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    // 设置服务 滚动滚动选择器
    private void showServiceMessage(ArrayList<Productinfo.Promotion_info.Service> service) {

        // Uses the same layout and button handling as showActivityMessage.
        LayoutInflater li = getLayoutInflater();
        View v = li.inflate(R.layout.aimer_dialog_promotion_layout, null);
        final ListView selectList = (ListView) v.findViewById(R.id.selectList);
        TextView cancle = (TextView) v.findViewById(R.id.tv_cancle);
        TextView done = (TextView) v.findViewById(R.id.tv_finish);
        TextView tv_titlename = (TextView) v.findViewById(R.id.tv_titlename);
        final Dialog dialog = getDialog(v, Arrays.asList(choise).size(), selectList);
        dialog.show();
        tv_titlename.setText("促销信息");


        QuickAdapter<Productinfo.Promotion_info.Service> itemAdapter = new QuickAdapter<Productinfo.Promotion_info.Service>(this,R.layout.aimer_dialog_promotion_item,service) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Productinfo.Promotion_info.Service item) {
                helper.setText(R.id.tv_contentlabel, item.name);


            }
        };
        selectList.setAdapter(itemAdapter);
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    /**
     * Only its length, nine, is read.
     */
    private String[] choise = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};

    /**
     * Call only after productinfo is set, because productname is read without a check. Reports a
     * visit with the product id and the stored user id, then an event with the product id and
     * name.
     */
    private void agent() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("商品ID", productid);
        map.put("商品名称", productinfo.productname);
        //百分点App跟踪
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("uid", SharedPreferencesTools.getInstance(this).getUserId());//用户在自己系统中的唯一标识
        BfdAgent.onVisit(this, productid, properties);

        // TalkingData App跟踪
        Map<String, String> mapTD = new HashMap<String, String>();
        mapTD.put("Goods ID", productid);
        mapTD.put("Goods Name", productinfo.productname);
        TCAgent.onEvent(this, "1002", "商品详情", mapTD);

    }

    private void saveNowDate() {
        Date date = new Date();
        // yyyy-MM-dd in the default time zone, so isShowDialog compares local calendar days.
        String nowDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
        SharedPreferencesTools.getInstance(this).putString("nowdate", nowDate);
    }

    private boolean isShowDialog() {
        String nowDate = getNowDate();
        String localDate = getLocalDate();
        // Returns true only when saveNowDate has already stored today's date. If no date is
        // stored, this returns false.
        if (localDate.equals(nowDate)) {
            return true;
        } else {
            return false;
        }
    }

    private String getLocalDate() {
        String locadate = SharedPreferencesTools.getInstance(this).getString("nowdate");
        // A missing key becomes "" so that isShowDialog can call equals without a null check.
        if (locadate == null) {
            locadate = "";
        }
        return locadate;
    }

    private String getNowDate() {
        Date date = new Date();
        String nowDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
        return nowDate;
    }


    /**
     * 显示普通模式
     */
    private void showNomalStyle() {
        tvName.setText(productinfo.productname);
        // If price1 is missing or has an empty name, a single price is shown, but only when price
        // has a non-empty name. Otherwise the price views keep what they had.
        if (productinfo.price1 == null || productinfo.price1.name == null || "".equals(productinfo.price1.name)) {
            if (productinfo.price != null && productinfo.price.name != null && !"".equals(productinfo.price.name)) {
                tvPrice.setVisibility(View.VISIBLE);
                llTwoPrice.setVisibility(View.GONE);

                String price;
                // The miaosha price replaces price.value when ms_status is non-empty and miaosha
                // is present.
                if (productinfo.ms_status != null && !"".equals(productinfo.ms_status) && productinfo.miaosha != null && !"".equals(productinfo.miaosha.price)) {
                    price = productinfo.miaosha.price;
                } else {
                    price = productinfo.price.value;
                }
                tvPrice.setText(getResources().getString(R.string.yuan) + price);
            }
        } else {
            String price;
            if (productinfo.ms_status != null && !"".equals(productinfo.ms_status) && productinfo.miaosha != null && !"".equals(productinfo.miaosha.price)) {
                price = productinfo.miaosha.price;
            } else {
                price = productinfo.price.value;
            }

            // When price1 equals the chosen price, only one price is shown. Otherwise price1 is
            // struck through beside it: price1 "299" with price "199" shows a struck "299 "
            // followed by "199", each after the yuan string. price1.value must be non-null.
            if (productinfo.price1.value.equals(price)) {
                tvPrice.setVisibility(View.VISIBLE);
                llTwoPrice.setVisibility(View.GONE);
                tvPrice.setText(getResources().getString(R.string.yuan) + price);
            } else {
                tvPrice.setVisibility(View.GONE);
                llTwoPrice.setVisibility(View.VISIBLE);
                String pri = getResources().getString(R.string.yuan) + productinfo.price1.value + " ";
                SpannableStringBuilder builder = new SpannableStringBuilder(pri);
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                // The span also covers the trailing space, so the strike runs up to the current
                // price.
                builder.setSpan(strikethroughSpan, 0, pri.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Clearing first stops text from accumulating when this method runs again on the
                // same view.
                tvOrgPrice.setText("");
                tvOrgPrice.append(builder);
                tvNowPrice.setText(getResources().getString(R.string.yuan) + price);
            }
        }
    }

    /**
     * Builds one entry per distinct first sku value, taking each product's skuList.get(0).value as
     * the id. The first product seen with that id supplies product_id, product_sku and
     * product_count, and later products with the same id are skipped. Products whose id has no
     * match in spec_valuesList are left out. Every product must have at least one sku value.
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
            if (colorValues.size() != 0) {
                boolean isAdd = false;
                for (int j = 0; j < colorValues.size(); j++) {
                    // The match is by id, so each value appears once, in order of first
                    // appearance.
                    if (colorValues.get(j).id.equals(productinfo.products.get(i).skuList.get(0).value)) {
                        isAdd = true;
                        break;
                    }
                }
                if (!isAdd) {
                    // The Spec_values added here are the same instances held in spec_valuesList,
                    // so writing product_id, product_sku and product_count changes that shared
                    // entry. Both getSizeList methods write the same fields on the same objects,
                    // so whichever runs last decides what they hold.
                    Productinfo.Spec_values spec_values = getSpec_Value(productinfo.products.get(i).skuList.get(0).value);
                    if (spec_values != null) {
                        spec_values.product_id = productinfo.products.get(i).id;
                        spec_values.product_sku = productinfo.products.get(i).sku;
                        spec_values.product_count = productinfo.products.get(i).count;
                        colorValues.add(spec_values);
                    }
                }

            } else {
                Productinfo.Spec_values spec_values = getSpec_Value(productinfo.products.get(i).skuList.get(0).value);
                if (spec_values != null) {
                    spec_values.product_id = productinfo.products.get(i).id;
                    spec_values.product_sku = productinfo.products.get(i).sku;
                    spec_values.product_count = productinfo.products.get(i).count;
                    colorValues.add(spec_values);
                }
            }
        }
    }

    /**
     * A linear search that returns the first entry with a matching id, or null when none matches.
     * id must be non-null because equals is called on it.
     */
    private Productinfo.Spec_values getSpec_Value(String id) {
        for (int i = 0; i < spec_valuesList.size(); i++) {
            if (id.equals(spec_valuesList.get(i).id)) {
                return spec_valuesList.get(i);
            }
        }
        return null;
    }

    /**
     * Lists the spec values paired with one selected first value. For each product whose first sku
     * value equals selectedFlag2.id, its second sku value is looked up and added, carrying that
     * product's id, sku and count. Products with fewer than two sku values are ignored.
     * selectedFlag2 and its id must be non-null.
     */
    private void getSizeList(Productinfo.Spec_values selectedFlag2) {

        if (sizeValues == null) {
            sizeValues = new ArrayList<Productinfo.Spec_values>();

        } else {
            sizeValues.clear();
        }

        for (int i = 0; i < productinfo.products.size(); i++) {
            if (productinfo.products.get(i).skuList.size() > 1) {
                if (selectedFlag2.id.equals(productinfo.products.get(i).skuList.get(0).value)) {
                    String sizeId = productinfo.products.get(i).skuList.get(1).value;
                    Productinfo.Spec_values sizespec_values;
                    // There is no break here, so every entry in spec_valuesList with this id is
                    // added.
                    for (int j = 0; j < spec_valuesList.size(); j++) {
                        sizespec_values = spec_valuesList.get(j);
                        if (sizespec_values.id.equals(sizeId)) {
                            sizespec_values.product_id = productinfo.products.get(i).id;
                            sizespec_values.product_sku = productinfo.products.get(i).sku;
                            sizespec_values.product_count = productinfo.products.get(i).count;
                            sizeValues.add(sizespec_values);
                        }
                    }
                }
            }
        }

    }

    /**
     * Collects distinct second sku values across all products, and the first product per id
     * supplies the product fields. Scanning stops at the first product with fewer than two sku
     * values, so products after it are not looked at.
     */
    private void getSizeList() {

        specsList = productinfo.specsList;
        spec_valuesList = productinfo.spec_valuesList;
        if (sizeValues == null) {
            sizeValues = new ArrayList<Productinfo.Spec_values>();

        } else {
            sizeValues.clear();
        }
        for (int i = 0; i < productinfo.products.size(); i++) {
            if (productinfo.products.get(i).skuList.size() > 1) {
                if (sizeValues.size() != 0) {
                    boolean isAdd = false;
                    for (int j = 0; j < sizeValues.size(); j++) {
                        if (sizeValues.get(j).id.equals(productinfo.products.get(i).skuList.get(1).value)) {
                            isAdd = true;
                            break;
                        }
                    }
                    if (!isAdd) {
                        Productinfo.Spec_values spec_values = getSpec_Value(productinfo.products.get(i).skuList.get(1).value);
                        if (spec_values != null) {
                            spec_values.product_id = productinfo.products.get(i).id;
                            spec_values.product_sku = productinfo.products.get(i).sku;
                            spec_values.product_count = productinfo.products.get(i).count;
                            sizeValues.add(spec_values);
                        }
                    }

                } else {
                    Productinfo.Spec_values spec_values = getSpec_Value(productinfo.products.get(i).skuList.get(1).value);
                    if (spec_values != null) {
                        spec_values.product_id = productinfo.products.get(i).id;
                        spec_values.product_sku = productinfo.products.get(i).sku;
                        spec_values.product_count = productinfo.products.get(i).count;
                        sizeValues.add(spec_values);
                    }
                }
            } else {
                return;
            }
        }

    }
}
