package com.dordavik;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import org.apache.cordova.CordovaInterface;

/**
 * Product detail screen. It binds the ratings, the latest comment, the brand, the promotion rows
 * and the price display from a Productinfo.
 */
public class ProductDetailShop2Activity extends BaseActivity implements CordovaInterface {

    private String productid;
    private LinearLayout ll_commentdetail;
    private TextView tv_lookcomment;    //查看全部评论
    private TextView tvUser;
    private TextView tvTime;
    private TextView tvDesc;
    private TextView tv_size;
    private TextView tv_color;
    private RatingBar rb_zonghe;
    private RatingBar rb_waiguan;
    private RatingBar rb_shushi;
    private RelativeLayout rl_brandgroup;
    private ImageView iv_brandbanner;

    private TextView iv_brandlabel;
    private TextView iv_brandname;
    private TextView tv_nocomment;
    Productinfo productinfo;
    TextView tvName;
    TextView tvPrice;
    TextView tvOrgPrice;
    TextView tvNowPrice;
    LinearLayout llTwoPrice;

    private RelativeLayout rl_activity;
    private RelativeLayout rl_promo;
    private RelativeLayout rl_service;
    private TextView tv_selectActivityLabel, tv_selectpromoLabel;

    private View view_activityline,view_promoline,view_serviceline;


    /**
     * Nothing is bound until productinfo is loaded.
     */
    private void showCommentDetail() {
        if(productinfo == null)
            return;
        // Float.valueOf throws NumberFormatException on non-numeric text. An empty rate skips the
        // call, so that bar keeps whatever rating it had before.
        if (!TextUtils.isEmpty(productinfo.sumrate)) {
            rb_zonghe.setRating(Float.valueOf(productinfo.sumrate));
        }
        if (!TextUtils.isEmpty(productinfo.outrate)) {
            rb_waiguan.setRating(Float.valueOf(productinfo.outrate));
        }
        if (!TextUtils.isEmpty(productinfo.cosyrate)) {
            rb_shushi.setRating(Float.valueOf(productinfo.cosyrate));
        }

        if (productinfo.last_rate!=null&&!TextUtils.isEmpty(productinfo.last_rate.content)){
            ll_commentdetail.setVisibility(View.VISIBLE);
            tvUser.setText(productinfo.last_rate.nickname);
            tvTime.setText(productinfo.last_rate.created);
            tvDesc.setText(productinfo.last_rate.content);
            tv_size.setText("尺码：" + productinfo.last_rate.product_size);
            tv_color.setText("颜色：" + productinfo.last_rate.product_color);
        }else{
            ll_commentdetail.setVisibility(View.GONE);
            tv_nocomment.setVisibility(View.VISIBLE);
        }

        // A count of 1 shows "查看评论" and 2 or more shows "查看全部评论". A count that is not an integer
        // makes parseInt throw NumberFormatException.
        if(!TextUtils.isEmpty(productinfo.commentcount)&&Integer.parseInt(productinfo.commentcount)>0){
            tv_lookcomment.setVisibility(View.VISIBLE);
            if(Integer.parseInt(productinfo.commentcount)>1){
                tv_lookcomment.setText("查看全部评论");
            }else{
                tv_lookcomment.setText("查看评论");
            }
        }else{
            tv_lookcomment.setVisibility(View.GONE);
        }
    }

    private void showBrandInfo(final Productinfo productinfo){

        // Only a null brand_id skips the brand block. An empty id still binds the click, the logo
        // and the labels.
        if(productinfo.brand_id==null)
            return;

        rl_brandgroup.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 goNextPage(productinfo.brand_en);
                                                 SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                             }
                                         }
        );
        Glide.with(getActivity()).load(productinfo.brand_logo).into(iv_brandbanner);
        // String.split takes a regex, so the pipes are escaped to split on the literal "||". For
        // example, "A||B" shows "A" as the name and "B" as the label, and any parts after the
        // second are ignored. Without a "||", brand_name and the whole brand_info are shown
        // instead. brand_info must not be null here.
        String[] brandArray = productinfo.brand_info.split("\\|\\|");
        if(brandArray.length>1){
            iv_brandname.setText(brandArray[0]);
            iv_brandlabel.setText(brandArray[1]);
        }else{
            iv_brandname.setText(productinfo.brand_name);
            iv_brandlabel.setText(productinfo.brand_info);
        }
    }

    private void showPromotion_info(final Productinfo.Promotion_info promotion_info){
        // Only the first activity's name labels the row, and a tap opens only that first
        // activity's link.
        if(promotion_info.activity!=null&&promotion_info.activity.size()>0){
            rl_activity.setVisibility(View.VISIBLE);
            view_activityline.setVisibility(View.VISIBLE);
            tv_selectActivityLabel.setText(promotion_info.activity.get(0).name);
            rl_activity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is read again at click time, so the link and title come from its
                    // contents when the row is tapped.
                    if(promotion_info.activity!=null&&promotion_info.activity.size()>0){
                        Intent intent = new Intent();
                        intent.setClass(ProductDetailShop2Activity.this, WebViewActivity.class);
                        intent.putExtra("title",promotion_info.activity.get(0).name);
                        intent.putExtra("url",promotion_info.activity.get(0).link);
                        startActivity(intent);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }else{
            rl_activity.setVisibility(View.GONE);
            view_activityline.setVisibility(View.GONE);
        }

        // The row shows only the first promo's name, but a tap lists every promo in a dialog.
        if(promotion_info.promo!=null&&promotion_info.promo.size()>0){
            rl_promo.setVisibility(View.VISIBLE);
            view_promoline.setVisibility(View.VISIBLE);
            tv_selectpromoLabel.setText(promotion_info.promo.get(0).name);
            rl_promo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPromoMessage(promotion_info.promo);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }else{
            rl_promo.setVisibility(View.GONE);
            view_promoline.setVisibility(View.GONE);
        }

        // The service row and its divider are always hidden, whatever the promotion data holds.
        rl_service.setVisibility(View.GONE);
        view_serviceline.setVisibility(View.GONE);

    }

    /**
     * Only the size of this array (9) is used. It is passed to getDialog together with the list.
     */
    private String[] choise = {"1","2","3","4","5","6","7","8","9"};
    private void showActivityMessage(ArrayList<Productinfo.Promotion_info.Activity> activities) {
        View view = getLayoutInflater().inflate(R.layout.aimer_dialog_promotion_layout, null);
        ListView selectList = (ListView) view.findViewById(R.id.selectList);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancle);
        TextView finish = (TextView) view.findViewById(R.id.tv_finish);
        TextView tvTitlename = (TextView) view.findViewById(R.id.tv_titlename);
        final Dialog dialog = getDialog(view, Arrays.asList(choise).size(), selectList);
        dialog.show();
        tvTitlename.setText("活动信息");

        selectList.setAdapter(new QuickAdapter<Productinfo.Promotion_info.Activity>(this, R.layout.aimer_dialog_promotion_item, activities) {
            @Override
            protected void convert(BaseAdapterHelper helper, Productinfo.Promotion_info.Activity item) {
                helper.setText(R.id.tv_contentlabel, item.name);
            }
        });

        //点击取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //点击完成
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //点击条目
        selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }


    private void showPromoMessage(ArrayList<Productinfo.Promotion_info.Promo> promos) {
        View view = getLayoutInflater().inflate(R.layout.aimer_dialog_promotion_layout, null);
        ListView selectList = (ListView) view.findViewById(R.id.selectList);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancle);
        TextView finish = (TextView) view.findViewById(R.id.tv_finish);
        TextView tvTitlename = (TextView) view.findViewById(R.id.tv_titlename);
        final Dialog dialog = getDialog(view, Arrays.asList(choise).size(), selectList);
        // Of the three list dialogs, only this one sets cancelable explicitly.
        dialog.setCancelable(true);
        dialog.show();
        tvTitlename.setText("促销信息");

        selectList.setAdapter(new QuickAdapter<Productinfo.Promotion_info.Promo>(this, R.layout.aimer_dialog_promotion_item, promos) {
            @Override
            protected void convert(BaseAdapterHelper helper, Productinfo.Promotion_info.Promo item) {
                helper.setText(R.id.tv_contentlabel, item.name);
            }
        });

        //点击取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //点击完成
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //点击条目
        selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    private void showServiceMessage(ArrayList<Productinfo.Promotion_info.Service> services) {
        View view = getLayoutInflater().inflate(R.layout.aimer_dialog_promotion_layout, null);
        ListView selectList = (ListView) view.findViewById(R.id.selectList);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancle);
        TextView finish = (TextView) view.findViewById(R.id.tv_finish);
        TextView tvTitlename = (TextView) view.findViewById(R.id.tv_titlename);
        final Dialog dialog = getDialog(view, Arrays.asList(choise).size(), selectList);
        dialog.show();
        tvTitlename.setText("促销信息");

        selectList.setAdapter(new QuickAdapter<Productinfo.Promotion_info.Service>(this, R.layout.aimer_dialog_promotion_item, services) {
            @Override
            protected void convert(BaseAdapterHelper helper, Productinfo.Promotion_info.Service item) {
                helper.setText(R.id.tv_contentlabel, item.name);
            }
        });

        //点击取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //点击完成
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //点击条目
        selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    private void agent(){
        HashMap<String,String> pros=new HashMap<String,String>();
        pros.put("商品ID",productid);
        pros.put("商品名称",productinfo.productname);
    }

    private void saveNowDate(){
        Date now = new Date();
        // The yyyy-MM-dd format uses the device's default time zone, so "today" rolls over at
        // local midnight.
        SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd");
        String localDate = sFormat.format(now);
        SharedPreferencesTools.getInstance(this).putString("nowdate",localDate);
    }

    /**
     * This returns true only when saveNowDate has already stored today's date. A missing key reads
     * as "", which never matches.
     */
    private boolean isShowDialog(){
        if (getLocalDate().equals(getNowDate())){
            return true;
        }else{
            return false;
        }
    }
    /**
     * Null is mapped to "" so that the equals call in isShowDialog cannot throw.
     */
    private String getLocalDate(){
        String localDate = SharedPreferencesTools.getInstance(this).getString("nowdate");
        if (localDate==null){
            return "";
        }
        return localDate;
    }

    private String getNowDate(){
        Date now = new Date();
        SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd");
        return sFormat.format(now);
    }

    /**
     * price1 acts as the original price. When it differs from the current price, both are shown
     * and the original is struck through.
     */
    private void showNomalStyle(){
        tvName.setText(productinfo.productname);
        if(productinfo.price1!=null&&productinfo.price1.name!=null&&!"".equals(productinfo.price1.name)){
            //有原价时，比较原价与现价
            String nowPrice;
            // The flash-sale price replaces price.value only when ms_status is non-empty and a
            // miaosha price is present.
            if(productinfo.ms_status!=null&&!"".equals(productinfo.ms_status)&&
                    productinfo.miaosha!=null&&!"".equals(productinfo.miaosha.price))
                nowPrice = productinfo.miaosha.price;
            else
                nowPrice = productinfo.price.value;
            // The prices are compared as strings, so "99" and "99.00" count as different and show
            // the struck-through pair.
            if(productinfo.price1.value.equals(nowPrice)){
                //说明现价和原价相等
                tvPrice.setVisibility(View.VISIBLE);
                llTwoPrice.setVisibility(View.GONE);
                tvPrice.setText(getResources().getString(R.string.yuan) + nowPrice);
            }else{
                tvPrice.setVisibility(View.GONE);
                llTwoPrice.setVisibility(View.VISIBLE);
                // The trailing space is part of the struck span, so the line runs past the last
                // digit.
                String orgPriceStr = getResources().getString(R.string.yuan) +productinfo.price1.value+" ";
                SpannableStringBuilder spannableString = new SpannableStringBuilder(orgPriceStr);
                //设置删除线
                StrikethroughSpan beforeStrikethroughSpan = new StrikethroughSpan();
                spannableString.setSpan(beforeStrikethroughSpan, 0, orgPriceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The text is cleared first so that the view holds only the struck-through
                // original price, with its span kept.
                tvOrgPrice.setText("");
                tvOrgPrice.append(spannableString);
                tvNowPrice.setText(getResources().getString(R.string.yuan) + nowPrice);
            }
        }else if(productinfo.price!=null&&productinfo.price.name!=null&&!"".equals(productinfo.price.name)){
            tvPrice.setVisibility(View.VISIBLE);
            llTwoPrice.setVisibility(View.GONE);
            String nowPrice;
            if(productinfo.ms_status!=null&&!"".equals(productinfo.ms_status)&&
                    productinfo.miaosha!=null&&!"".equals(productinfo.miaosha.price))
                nowPrice = productinfo.miaosha.price;
            else
                nowPrice = productinfo.price.value;
            tvPrice.setText(getResources().getString(R.string.yuan)+nowPrice);
        }
    }



}
