/*
 * Binds crowdfunding list rows in a RecyclerView and styles each row by funding status: active,
 * warm-up, or ended/succeeded/failed. onBindViewHolder picks the status branch and wires click
 * handlers that send analytics events and open a detail or product screen. It then fills the
 * shared fields, the remaining-time display and the like count. Rows with under two days left get
 * a per-second countdown from showTimer, which keeps its TimerTask in the countdown layout's tag
 * so that stopTimer or a later bind can cancel it. The context must be a CrowdFundingListActivity:
 * clicks cast to it to start screens for a result, and countdown ticks run their UI work through
 * it as an Activity.
 */
package com.telbetra.adatper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.DataRequestConfig;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.tools.CornerTransform;
import com.ixmenex.auto.tools.DataPointsUtils;
import com.bumptech.glide.Glide;
import com.telbetra.CrowdFundingDetailActivity;
import com.telbetra.CrowdFundingListActivity;
import com.telbetra.bean.CrowdFundingLikeInfo;
import com.telbetra.bean.CrowedFundingListItem;
import com.telbetra.paraser.CrowedFundingLikeInfoParaser;
import com.telbetra.view.FundingProgressView;
import com.dordavik.ProductDetailShop2Activity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every bind rewrites all status-dependent views, margins and listeners, because holders are
 * recycled across rows whose statuses differ.
 */
public class CrowedFundingListAdapter extends RecyclerView.Adapter<CrowedFundingListAdapter.ViewHolder> {

    /**
     * The constructor stores the caller's list itself, so changes the caller makes to it show up
     * after a notify call; getItemCount reads its size.
     */
    public ArrayList<CrowedFundingListItem> fundingListItems = new ArrayList<>();
    /**
     * Used for resources, Glide and starting screens; clicks cast it to CrowdFundingListActivity
     * and the countdown casts it to Activity, so it has to be that list screen.
     */
    public Context context;

    public CrowedFundingListAdapter(Context context,ArrayList<CrowedFundingListItem> fundingListItems) {
        super();
        this.fundingListItems = fundingListItems;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // Inflated with attachToRoot false because RecyclerView attaches the row itself.
       View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crowd_funding_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CrowedFundingListAdapter.ViewHolder holder, final int position) {
        final CrowedFundingListItem fundingItem = fundingListItems.get(position);
        // fundingStatus 0 is an active campaign, 1 a warm-up before the start, and any other value
        // an ended, succeeded or failed one.
        if (fundingItem.fundingStatus == 0){//众筹中

            // Both gradient colors are the same, so the progress bar draws in a single solid blue.
            holder.progressView.setColors(new int[]{Color.parseColor("#5285BB"),Color.parseColor("#5285BB")});
            holder.progressView.setTextColor(Color.parseColor("#5285BB"));
            holder.progressView.setVisibility(View.VISIBLE);
            holder.rlFundingInfo.setVisibility(View.VISIBLE);
            holder.txtFundingStartTime.setVisibility(View.GONE);

            // The gift label appears only when gift_bn is non-empty; the GONE branch clears it
            // from a recycled row that had one.
            if(!TextUtils.isEmpty(fundingItem.gift_bn)){
                holder.tv_label.setText("享买赠礼");
                holder.tv_label.setVisibility(View.VISIBLE);
            }else{
                holder.tv_label.setVisibility(View.GONE);
            }

            // Only the exact flag "y" turns on early-bird pricing; any other value, null included,
            // shows the normal price and the status text on the button.
            if("y".equals(fundingItem.earlybird_price_flag)){//早鸟众筹

                holder.rl_zaoniaopricegroup.setVisibility(View.VISIBLE);
                holder.txtGodosPrice.setVisibility(View.GONE);
                //设置属性
                SpannableString ms = new SpannableString(this.context.getResources().getString(R.string.yuan)+ fundingItem.earlybird_price);
                // Shrinks only the first character, the start of the yuan string, to 10 dp in
                // pixels; at density 3 that is 30 px, while the number keeps the layout's size.
                ms.setSpan((new AbsoluteSizeSpan( (int) (Constant.density * 10))),0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.txtzaoniaoPrice.setText(ms);

                //原价
                holder.txtyuanPrice.setText( this.context.getResources().getString(R.string.yuan)+ fundingItem.goods_mkt_price);;
                // Replaces the paint flags outright, which gives the market price a strikethrough
                // with anti-aliasing.
                holder.txtyuanPrice.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG|Paint. ANTI_ALIAS_FLAG );
                holder.txtOperate.setText("立抢早鸟价");
            }else{
                holder.rl_zaoniaopricegroup.setVisibility(View.GONE);
                holder.txtGodosPrice.setVisibility(View.VISIBLE);
                holder.txtOperate.setText(fundingItem.crowdfunding_status);
            }

            //调整底部布局的上边距
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,(int)(Constant.density * 20),0,0);
            holder.rl_bottomitem.setLayoutParams(layoutParams);
            //按钮ui调整
            holder.txtOperate.setTextColor(Color.WHITE);
            holder.txtOperate.setBackgroundResource(R.drawable.shape_fill_5d89b7_corner_3);

            // Sends the CrowdPageJoin event, then opens the detail screen with result code 10001;
            // a JSON failure only skips the event, and the navigation still runs.
            holder.txtOperate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //增加撞点
                    try {
                        JSONObject jb = new JSONObject();
                        jb.put("crowd_page_name","众筹页");
                        jb.put("click_type","正在众筹");
                        jb.put("crowd_type",fundingItem.crowdfunding_status);
                        jb.put("goods_sn",fundingItem.goods_id);
                        jb.put("brand_name",fundingItem.brand_name);
                        jb.put("cate_type",fundingItem.type_name);
                        jb.put("goods_name",fundingItem.crowdfunding_name);
                        jb.put("goods_price",fundingItem.crowdfunding_price);
                        jb.put("already_crowd",fundingItem.crowdfunding_count);
                        jb.put("crowd_target",fundingItem.crowdfunding_mini_count);
                        jb.put("remain_time",fundingItem.remaining_time);
                        DataPointsUtils.sendClickData("CrowdPageJoin",jb);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("crowdfunding_id",fundingItem.crowdfunding_id);
                    intent.setClass(context, CrowdFundingDetailActivity.class);
                    ((CrowdFundingListActivity)context).startActivityForResult(intent, 10001);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Tapping anywhere on the row opens the same detail screen, but no CrowdPageJoin event
            // is sent.
            holder.layoutCrowdItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("crowdfunding_id",fundingItem.crowdfunding_id);
                    intent.setClass(context, CrowdFundingDetailActivity.class);
                    ((CrowdFundingListActivity)context).startActivityForResult(intent, 10001);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }else if (fundingItem.fundingStatus == 1){  //预热中

            // Grey bar and grey text mark a campaign that has not started yet.
            holder.progressView.setColors(new int[]{Color.parseColor("#dcdcdc"),Color.parseColor("#dcdcdc")});
            holder.progressView.setTextColor(Color.parseColor("#8c8c8c"));
            holder.progressView.setVisibility(View.VISIBLE);
            holder.rl_zaoniaopricegroup.setVisibility(View.GONE);
            holder.txtGodosPrice.setVisibility(View.VISIBLE);

            if(!TextUtils.isEmpty(fundingItem.gift_bn)){
                holder.tv_label.setText("享买赠礼");
                holder.tv_label.setVisibility(View.VISIBLE);
            }else{
                holder.tv_label.setVisibility(View.GONE);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,(int)(Constant.density * 20),0,0);
            holder.rl_bottomitem.setLayoutParams(layoutParams);

            //预热中隐藏众筹信息，显示开始时间
            holder.rlFundingInfo.setVisibility(View.GONE);
            holder.txtFundingStartTime.setVisibility(View.VISIBLE);
            // The start time has to match this pattern; on a parse error date stays null and the
            // start-time text is left as it was.
            SimpleDateFormat simpleFormat   =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = simpleFormat.parse(fundingItem.crowdfunding_start_time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null){
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Calendar.MONTH counts from 0, hence the +1: month index 2 shows as 3, with the
                // day and the 24-hour start hour after it.
                String time = calendar.get(Calendar.MONTH)+1+"月"+calendar.get(Calendar.DATE)+"日"+calendar.get(Calendar.HOUR_OF_DAY)+"点开始";
                holder.txtFundingStartTime.setText(time);
            }

            holder.txtOperate.setTextColor(Color.parseColor("#5285BB"));

            // Only the exact reminder status gets the filled background; every other status, the
            // end, success and failure ones included, gets the outlined one.
            if (TextUtils.equals("提醒我",fundingItem.crowdfunding_status)){
                holder.txtOperate.setBackgroundResource(R.drawable.shape_fill_c5dcf4_3);
            }else if(TextUtils.equals(fundingItem.crowdfunding_status,"结束") || fundingItem.crowdfunding_status.contains("成功") || fundingItem.crowdfunding_status.contains("失败")){
                holder.txtOperate.setBackgroundResource(R.drawable.shape_kuang_c5dcf4_3);
            }else{
                holder.txtOperate.setBackgroundResource(R.drawable.shape_kuang_c5dcf4_3);
            }

            holder.txtOperate.setText(fundingItem.crowdfunding_status);
            // The reminder status sends CrowdRemindme and asks the list screen to register the
            // reminder; any other status opens the detail screen with result code 10001.
            holder.txtOperate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //这里处理两种情况：（1）用户点击提醒我（2）点击其他文本时

                    if (TextUtils.equals("提醒我", fundingItem.crowdfunding_status)){
                        try {
                            JSONObject jb = new JSONObject();
                            jb.put("start_time",fundingItem.start_time);
                            jb.put("goods_name",fundingItem.crowdfunding_name);
                            jb.put("goods_sn",fundingItem.goods_id);
                            jb.put("goods_price",fundingItem.crowdfunding_price);
                            DataPointsUtils.sendClickData("CrowdRemindme", jb);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (context instanceof CrowdFundingListActivity) {
                            ((CrowdFundingListActivity)context).requestCrowedFundingNoticeMe(fundingItem);
                        }
                    }else{
                        Intent intent = new Intent();
                        intent.putExtra("crowdfunding_id",fundingItem.crowdfunding_id);
                        intent.setClass(context, CrowdFundingDetailActivity.class);
                        ((CrowdFundingListActivity)context).startActivityForResult(intent, 10001);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            holder.layoutCrowdItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("crowdfunding_id",fundingItem.crowdfunding_id);
                    intent.setClass(context, CrowdFundingDetailActivity.class);
                    ((CrowdFundingListActivity)context).startActivityForResult(intent, 10001);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }else {//众筹结束/成功/失败
            holder.tv_label.setVisibility(View.GONE);
            holder.rl_zaoniaopricegroup.setVisibility(View.GONE);
            holder.txtGodosPrice.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,(int)(Constant.density * 80),0,0);
            holder.rl_bottomitem.setLayoutParams(layoutParams);

            holder.rlFundingInfo.setVisibility(View.GONE);
            holder.txtFundingStartTime.setVisibility(View.GONE);

            holder.progressView.setVisibility(View.GONE);

            // Ended rows turn the button into a non-clickable label with its listener removed, so
            // a recycled row keeps no old handler; a later status 0 or 1 bind makes it clickable
            // again, because setOnClickListener sets a view clickable.
            holder.txtOperate.setText("参与购买");
            holder.txtOperate.setOnClickListener(null);
            holder.txtOperate.setClickable(false);
            holder.txtOperate.setTextColor(Color.WHITE);
            holder.txtOperate.setBackgroundResource(R.drawable.shape_fill_5d89b7_corner_3);

            //众筹结束 众筹成功 众筹失败 都是进入该条款
            holder.layoutCrowdItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // One JSON object carries both events: CrowdTopBack gets brand, name, sn and
                    // price, then cate_type is added and GoodsListDetailClick is sent with all
                    // five fields.
                    try {
                        JSONObject jb = new JSONObject();
                        jb.put("brand_name",fundingItem.brand_name);
                        jb.put("goods_name",fundingItem.crowdfunding_name);
                        jb.put("goods_sn",fundingItem.goods_id);
                        jb.put("goods_price",fundingItem.crowdfunding_price);
                        DataPointsUtils.sendClickData("CrowdTopBack", jb);

                        jb.put("brand_name",fundingItem.brand_name);
                        jb.put("cate_type",fundingItem.cate_type );
                        DataPointsUtils.sendClickData("GoodsListDetailClick",jb);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Intent intent = new Intent();
                    // Ended rows open the product page instead of the campaign; concatenating with
                    // the empty string passes goods_id as a String extra, and no result is
                    // requested.
                    intent.putExtra("productid", ""+fundingItem.goods_id);
                    intent.setClass(context, ProductDetailShop2Activity.class);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        //加载公共的情况
        holder.txtGodosName.setText(fundingItem.crowdfunding_name);
        // These apply to every status; the normal price text is set even when the early-bird group
        // has hidden it.
        holder.txtGodosPrice.setText(context.getResources().getString(R.string.yuan)+fundingItem.crowdfunding_price);
        holder.txt_funding_num.setText("已筹" + fundingItem.crowdfunding_count + "件");

        // remaining_time is in seconds, and integer division by 86400 gives whole days. At 2 days
        // or more (200000 s gives 2) or at exactly 0, a static day text replaces the countdown;
        // anything else, such as 1 to 172799 s, goes to the else branch.
        if (fundingItem.remaining_time/86400 >= 2 || fundingItem.remaining_time == 0){//大于两天直接显示天数或者0天也是直接显示天数，但是还要处理下没到时间时显示结束的情况
            holder.layoutRemainTime.setVisibility(View.GONE);
            // Cancels any countdown that this recycled holder was still running for an earlier
            // row.
            stopTimer(holder);
            // Zero seconds, or a status containing "成功", shows the ended label instead of the day
            // count.
            if (fundingItem.remaining_time != 0 && !fundingItem.crowdfunding_status.contains("成功")){
                holder.txt_funding_day.setText("剩余" + fundingItem.remaining_time/86400 + "天");
            }else{//为0或已成功就显示已经结束
                holder.txt_funding_day.setText("已结束");
            }

        }else{
            // A succeeded campaign shows ended without a countdown even while time remains;
            // otherwise the countdown starts.
            if (fundingItem.crowdfunding_status.contains("成功")){
                stopTimer(holder);
                holder.txt_funding_day.setText("已结束");
            }else {
                showTimer(holder,fundingItem);
            }
        }

        holder.txtUserLike.setText(fundingItem.click_count+"人" );
        //圆角处理
        CornerTransform centerTransform = new CornerTransform(context, 10);
        centerTransform.setExceptCorner(false, true, false, true);
        // Rounded corners come from CornerTransform with radius 10; the placeholder shows until
        // the image loads.
        Glide.with(context).load(fundingItem.img_path).placeholder(R.drawable.pic_default_product_list)
                .transform(centerTransform).into(holder.imgGoods);

        // crowdfunding_speed drives the bar fill; it is set even when the ended branch has hidden
        // the bar.
        holder.progressView.setProgressValue(fundingItem.crowdfunding_speed);

        // Requests the current like count and writes it into this holder's txtUserLike when the
        // response arrives.
        holder.fundingImgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCrowedFundingLikeData(fundingItem.crowdfunding_id, holder.txtUserLike);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Starts a one-second countdown from item.remaining_time and first cancels the task that an
     * earlier bind left in layoutRemainTime's tag, so two tasks never write to one row. recLen is
     * a one-element array because the anonymous classes can capture only final locals, yet they
     * have to decrement the count.
     */
    private void showTimer(final ViewHolder holder, final CrowedFundingListItem item){

        holder.layoutRemainTime.setVisibility(View.VISIBLE);
        holder.txt_funding_day.setVisibility(View.INVISIBLE);
        TimerTask  tasks = (TimerTask) holder.layoutRemainTime.getTag();
        final int[] recLen = {item.remaining_time};
        Timer timer = new Timer();
        if (tasks != null){
            tasks.cancel();
        }
        final Timer finalTimer = timer;
        // Runs on the Timer's background thread, so each tick posts its view updates to the UI
        // thread through the Activity.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {

                ((Activity) context).runOnUiThread(new Runnable() {  // UI thread
                    @Override
                    public void run() {
                        String h="",m="",s="";
                        // Splits seconds into hours, minutes and seconds: 3725 s has remainder
                        // 125, which gives 1, 2 and 5; 3600 s takes the even-hour path and gives
                        // 1, 0, 0; 59 s takes the under-an-hour path and gives 0, 0, 59.
                        if(recLen[0] >= 3600) {
                            h = recLen[0] / 3600 + "";
                            if((recLen[0] % 3600) != 0){
                                if ((recLen[0] % 3600) >= 60){
                                    m = ((recLen[0] % 3600) / 60) + "";
                                    if (((recLen[0] % 3600) % 60) == 0) {
                                        s = 0 + "";
                                    }else{
                                        s = ((recLen[0] % 3600) % 60) + "";
                                    }

                                }else {
                                    m = 0 + "";
                                    s = (recLen[0] % 3600) + "";
                                }
                            }else {
                                s = 0 + "";
                                m = 0 + "";
                            }
                        }else {
                            h = 0 + "";
                            m = (recLen[0] / 60) + "";
                            if(recLen[0] % 60 != 0){
                                s = (recLen[0] % 60) + "";
                            }else {
                                s =  0 + "";
                            }
                        }

                        // Pads single digits with a leading 0, so 1, 2 and 5 show as 01, 02 and
                        // 05; hours of 100 or more stay three digits.
                        if ((h+"").length()<2){
                            h = 0 +h;
                        }
                        if ((m+"").length()<2){
                            m = 0+m;
                        }
                        if ((s+"").length()<2){
                            s = 0+s;
                        }

                        holder.tv_h.setText(h);
                        holder.tv_m.setText(m);
                        holder.tv_s.setText(s);

                        // The current value is shown before the decrement, so a start of 1 s shows
                        // 00:00:01 once and ends on that same tick.
                        recLen[0]--;
                        // At zero or below, the countdown layout hides, the day text is set to
                        // ended, the list screen is asked to reload its data, and the Timer is
                        // cancelled so it stops firing.
                        if (recLen[0] <= 0){
                            holder.txt_funding_day.setText("已结束");
                            holder.layoutRemainTime.setVisibility(View.INVISIBLE);

                            if (context instanceof CrowdFundingListActivity) {
                                ((CrowdFundingListActivity)context).requestCrowedFundingHomePageData();
                            }
                            if (finalTimer != null){
                                finalTimer.cancel();
                            }
                        }

                    }
                });
            }
        };
        // A zero delay makes the first tick run right away; the task is then stored in the tag for
        // stopTimer or the next showTimer to cancel.
        timer.schedule(task, 0, 1000);
        holder.layoutRemainTime.setTag(task);
    }

    /**
     * Cancels the tagged task, if there is one, and swaps the countdown back for the day text; the
     * tag is kept, and cancelling an already cancelled task has no effect.
     */
    private void stopTimer(ViewHolder holder){
        TimerTask tasks = (TimerTask) holder.layoutRemainTime.getTag();
        if (tasks != null){
            tasks.cancel();
        }
        holder.layoutRemainTime.setVisibility(View.GONE);
        holder.txt_funding_day.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return fundingListItems.size();
    }

    /**
     * Posts crowdfunding_id to the like endpoint; the count from the parsed CrowdFundingLikeInfo
     * overwrites the given TextView followed by "人". The error and completion callbacks are empty,
     * so a failed request leaves the old count on screen.
     */
    public void requestCrowedFundingLikeData(String crowedFundingId, final TextView txtUserLike) {
        DataRequestConfig config = new DataRequestConfig();
        config.from = 1;
        config.handlerCB = new DataRequestConfig.MyHandlerCallBack() {
            @Override
            public void inflateContentViews(Object obj) {
                // Any other result object leaves the text unchanged.
                if (obj instanceof CrowdFundingLikeInfo){
                    CrowdFundingLikeInfo cc = (CrowdFundingLikeInfo) obj;
                    txtUserLike.setText(cc.count+"人" );
                }
            }

            @Override
            public void afterSuccessOrFail() {

            }

            @Override
            public void errorhandler(ErrorInfo errorinfo) {

            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("crowdfunding_id", crowedFundingId);
        DataRequestTask requesttask = new DataRequestTask(context,
                config);

        requesttask.execute(
                4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                CrowedFundingLikeInfoParaser.class, params,
                HttpType.CROWED_FUNDING_LIKE, 100);

    }
    /**
     * Converts dp to pixels, and adding 0.5 makes the cast round to nearest for positive values:
     * 10 dp at density 2.75 is 27.5, plus 0.5 gives 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The reverse of dip2px: 30 px at density 2.75 is about 10.91, and adding 0.5 before
     * truncating gives 11.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Looks up every subview once when a row is created, so later binds avoid repeated
     * findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rl_zaoniaopricegroup;
        TextView txtzaoniaoPrice, txtyuanPrice;
        private final RelativeLayout rl_bottomitem;
        TextView tv_label;
        ImageView imgGoods,fundingImgLike;
        TextView txtGodosName,txtGodosPrice;
        FundingProgressView progressView;
        TextView txt_funding_num,txt_funding_day,txtOperate;
        TextView txtFundingStartTime;
        RelativeLayout rlFundingInfo;
        TextView txtUserLike;
        LinearLayout layoutCrowdItem,layoutRemainTime;
        TextView tv_h,tv_m,tv_s;

        public ViewHolder(View view) {
            super(view);
            rl_zaoniaopricegroup = (LinearLayout) view.findViewById(R.id.rl_zaoniaopricegroup);
            txtzaoniaoPrice = (TextView) view.findViewById(R.id.txtzaoniaoPrice);
            txtyuanPrice = (TextView) view.findViewById(R.id.txtyuanPrice);

            rl_bottomitem = (RelativeLayout) view.findViewById(R.id.rl_bottomitem);

            tv_label = (TextView) view.findViewById(R.id.tv_label);
            imgGoods = (ImageView) view.findViewById(R.id.imgGoods);
            fundingImgLike = (ImageView) view.findViewById(R.id.fundingImgLike);

            txtGodosName = (TextView) view.findViewById(R.id.txtGodosName);
            txtGodosPrice = (TextView) view.findViewById(R.id.txtGodosPrice);

            progressView = (FundingProgressView) view.findViewById(R.id.progressView);
            txt_funding_num = (TextView) view.findViewById(R.id.txt_funding_num);
            txt_funding_day = (TextView) view.findViewById(R.id.txt_funding_day);

            txtOperate = (TextView) view.findViewById(R.id.txtOperate);
            txtFundingStartTime = (TextView) view.findViewById(R.id.txtFundingStartTime);

            rlFundingInfo = (RelativeLayout) view.findViewById(R.id.rlFundingInfo);
            txtUserLike = (TextView) view.findViewById(R.id.txtUserLike);

            layoutCrowdItem = (LinearLayout) view.findViewById(R.id.layoutCrowdItem);
            layoutRemainTime = (LinearLayout) view.findViewById(R.id.layoutRemainTime);
            tv_h = (TextView) view.findViewById(R.id.tv_h);
            tv_m = (TextView) view.findViewById(R.id.tv_m);
            tv_s = (TextView) view.findViewById(R.id.tv_s);
        }
    }
}
