/*
 * Shows one group-buy team: how many members it still needs, up to three avatars with names, and
 * an hours-minutes-seconds countdown to expiry. After the layout is inflated into this view,
 * callers run initTeamView, which binds the children, fills them from the TeamInfoBean and starts
 * the countdown. A java.util.Timer fires every second on its own thread, and each tick posts
 * dotimer's update to the UI thread. Detaching pauses the timer and records the moment;
 * reattaching subtracts the elapsed seconds and resumes.
 */
package com.group.view;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.bumptech.glide.Glide;
import com.group.bean.GroupHomePageInfoBean;
import com.group.bean.TeamUserListBean;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 拼团信息
 */
public class GroupTeamView extends LinearLayout {

    private TextView tv_h;
    private TextView tv_m;
    private TextView tv_s;
    private TextView mNeedNumTv;
    LinearLayout layoutTeamTime;
    TextView txtBottom;
    public Context mContext;
    public GroupHomePageInfoBean.TeamInfoBean mTeamInfoBean;
    private ImageView img_leader;
    private ImageView img_member0;
    private ImageView img_member1;
    private TextView txt_leader_name;
    private TextView txt_member_name0;
    private TextView txt_member_name1;
    private View txt_join_group;
    private TextView txt_more_tag;
    private View view_line;
    /**
     * Seconds left until expiry; seeded from expire_time, lowered once per tick and by the time
     * spent detached.
     */
    private int recLen = 0;

    /**
     * Set to null on detach, while task stays set; onAttachedToWindow uses that pair to recognise
     * a paused countdown.
     */
    Timer timer;

    private TimerTask task;
    private long detachedAt;
    public GroupTeamView(Context context) {
        super(context);
        mContext = context;
    }

    public GroupTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public GroupTeamView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public GroupTeamView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
    }

    public GroupTeamView(Context context, GroupHomePageInfoBean.TeamInfoBean teamInfoBean) {
        super(context);
        mContext = context;
        mTeamInfoBean = teamInfoBean;
    }
    /**
     * Must run after this view's children carry these ids, because each lookup searches only
     * inside this view; the setters and countdown below use the views bound here.
     */
    public void initTeamView(GroupHomePageInfoBean.TeamInfoBean teamInfoBean) {
        tv_h = findViewById(R.id.tv_h);
        tv_m = findViewById(R.id.tv_m);
        tv_s = findViewById(R.id.tv_s);
        mNeedNumTv = findViewById(R.id.txt_need_num);
        layoutTeamTime = findViewById(R.id.layout_team_time);
        txtBottom = findViewById(R.id.txt_bottom);

        img_leader=findViewById(R.id.img_leader);
        img_member0=findViewById(R.id.img_member0);
        img_member1=findViewById(R.id.img_member1);
        txt_leader_name=findViewById(R.id.txt_leader_name);

        txt_member_name0=findViewById(R.id.txt_member_name0);
        txt_member_name1=findViewById(R.id.txt_member_name1);
        txt_more_tag=findViewById(R.id.txt_more_tag);
        view_line=findViewById(R.id.view_line);
        mTeamInfoBean = teamInfoBean;


        int needNum = 0;
        // Open slots are limit minus join_num, each parsed as an int: "3" and "1" give 2. A
        // non-numeric value throws NumberFormatException, and an empty one leaves the count at 0.
        if(!TextUtils.isEmpty(mTeamInfoBean.limit) && !TextUtils.isEmpty(mTeamInfoBean.join_num)){
            needNum =  Integer.parseInt(mTeamInfoBean.limit) - Integer.parseInt(mTeamInfoBean.join_num);
        }
        mNeedNumTv.setText(needNum + "");

        if (TextUtils.isEmpty(mTeamInfoBean.expire_time)) {
            recLen = 0;
        } else {
            recLen = Integer.parseInt(mTeamInfoBean.expire_time);
        }


        startCountdown();



        // Pads user_list with one 待邀请 entry per open slot so the avatar slots fill from the list;
        // user_list must be non-null when needNum is positive, and every call appends again.
        for(int m=0;m<needNum;m++){
            TeamUserListBean teamUserListBean=new TeamUserListBean();
            teamUserListBean.nick_name="待邀请";
            mTeamInfoBean.user_list.add(teamUserListBean);
        }

        // Index 0 fills the leader slot and index 1 the first member slot; whenever it is visible,
        // the second member slot shows the invite icon rather than index 2.
        if(mTeamInfoBean.user_list!=null && mTeamInfoBean.user_list.size()>0){
            if(mTeamInfoBean.user_list.size()==1){
                img_member1.setVisibility(GONE);
                txt_member_name1.setVisibility(GONE);
                img_member0.setVisibility(GONE);
                txt_member_name0.setVisibility(GONE);
                txt_more_tag.setVisibility(GONE);

                Glide.with(mContext).load(mTeamInfoBean.user_list.get(0).wx_head_url).into(img_leader);
                txt_leader_name.setText(mTeamInfoBean.user_list.get(0).nick_name);

                Glide.with(mContext).load(R.drawable.icon_wait_invite).into(img_member0);
                txt_member_name0.setText("待邀请");

            }else if(mTeamInfoBean.user_list.size()==2){
                txt_more_tag.setVisibility(GONE);
                img_member1.setVisibility(GONE);
                txt_member_name1.setVisibility(GONE);
                Glide.with(mContext).load(mTeamInfoBean.user_list.get(0).wx_head_url).into(img_leader);
                txt_leader_name.setText(mTeamInfoBean.user_list.get(0).nick_name);

                Glide.with(mContext).load(mTeamInfoBean.user_list.get(1).wx_head_url).placeholder(R.drawable.icon_wait_invite).into(img_member0);
                txt_member_name0.setText(mTeamInfoBean.user_list.get(1).nick_name);

                Glide.with(mContext).load(R.drawable.icon_wait_invite).into(img_member1);
                txt_member_name1.setText("待邀请");

            }else {
                // With one real user, limit 3 and join_num 1, the list holds 3 entries and lands
                // here; the more tag is switched on only for four or more.
                if(mTeamInfoBean.user_list.size() > 3){
                    txt_more_tag.setVisibility(VISIBLE);
                }

                Glide.with(mContext).load(mTeamInfoBean.user_list.get(0).wx_head_url).into(img_leader);
                txt_leader_name.setText(mTeamInfoBean.user_list.get(0).nick_name);

                Glide.with(mContext).load(mTeamInfoBean.user_list.get(1).wx_head_url).placeholder(R.drawable.icon_wait_invite).into(img_member0);
                txt_member_name0.setText(mTeamInfoBean.user_list.get(1).nick_name);

                Glide.with(mContext).load(R.drawable.icon_wait_invite ).into(img_member1);
                txt_member_name1.setText("待邀请");


            }

        }


    }
    private void dotimer() {
        // Updates happen only for an Activity context; otherwise recLen never drops and the timer
        // keeps firing.
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 显示时分秒
                    int h = 0, m = 0, s = 0;
                    // Example: 3725 gives 1 h with 125 s left, hence 2 min 5 s, shown as 01:02:05.
                    if (recLen < 3600) {
                        m = recLen / 60;
                        s = recLen % 60 != 0 ? recLen % 60 : 0;
                    } else {
                        h = recLen / 3600;
                        if (recLen % 3600 != 0) { // 减去一个小时剩余的秒钟
                            int extraSeconds = recLen % 3600;
                            if (extraSeconds >= 60) {  // 满一分钟则算分钟
                                m = extraSeconds / 60;
                                s = extraSeconds % 60;
                                s = s != 0 ? s : 0;
                            } else {
                                s = extraSeconds;
                            }
                        }
                    }
                    String hStr = String.valueOf(h), mStr = String.valueOf(m), sStr = String.valueOf(s);
                    if (hStr.length() < 2) hStr = "0" + hStr;
                    if (mStr.length() < 2) mStr = "0" + mStr;
                    if (sStr.length() < 2) sStr = "0" + sStr;

                    tv_h.setText(hStr);
                    tv_m.setText(mStr);
                    tv_s.setText(sStr);

                    // The value is displayed before it is decremented, so the first tick, fired at
                    // once, shows the full expire_time.
                    recLen--;
                    if (recLen <= 0) {
                        if (timer != null)
                            timer.cancel();
                        if (task != null) {
                            task.cancel();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Example: paused at 10 s and reattached 4.5 s later, 4500 / 1000 = 4 is subtracted,
        // leaving 6; a result of zero or less just shows zeros.
        if (timer == null && task != null) {
            recLen -= (int) ((SystemClock.elapsedRealtime() - detachedAt) / 1000);
            startCountdown();
        }
    }

    /** Counts recLen down once a second from now, or shows 00:00:00 when none is left. */
    private void startCountdown() {
        if (recLen > 0) {
            // 自定义函数 每秒执行一次
            if (timer != null) timer.cancel();
            // The old timer and task are cancelled first so two clocks never tick at once; a
            // TimerTask can be scheduled only once, hence a fresh one.
            timer = new Timer();
            if(task != null) task.cancel();
            task = new TimerTask() {
                @Override
                public void run() {
                    dotimer();
                }
            };
            timer.schedule(task, 0, 1000);
        }else{
            tv_h.setText("00");
            tv_m.setText("00");
            tv_s.setText("00");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
            // elapsedRealtime keeps counting while the device sleeps, so that time is deducted as
            // well.
            detachedAt = SystemClock.elapsedRealtime();
        }
    }

    /**
     * 是否显示活动时间
     * @param isShow
     */
    public void isShowTeamTime(boolean isShow) {
        // Needs initTeamView first, since layoutTeamTime is bound there.
        layoutTeamTime.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * 是否显示底部文案
     * @param isShow
     */
    public void isShowBottomText(boolean isShow) {
        txtBottom.setVisibility(isShow ? VISIBLE : GONE);
        view_line.setVisibility(isShow ? VISIBLE : GONE);
    }
}
