/*
 * Shows a vertically scrolling ticker of recent group-buy successes. It stacks two single-line
 * TextViews in a FrameLayout and slides one up out of view while the other slides in from below.
 * setTipList resets the index and fills both views, and after that each end of the incoming
 * animation starts the next swap, so the loop keeps itself going. The shared curTipIndex picks the
 * next list item by modulo, and its parity decides which TextView gets the new text. Each avatar
 * starts as a local placeholder and is replaced when Glide finishes loading the item's head_url.
 */
package com.group.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Log;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.group.bean.GroupSuccessInfoBean.GroupSuccessBean;

import java.util.List;

public class LooperTextView extends FrameLayout {

    /**
     * Start offset of both animations in milliseconds, meaning how long a tip stays still before
     * it moves; together with ANIM_DURATION, each tip cycle takes about 4000 ms.
     */
    private static final int ANIM_DELAYED_MILLIONS = 3000;
    private static final String TIP_PREFIX = "刚刚拼团成功";
    private static final String DEFAULT_TEXT_COLOR = "#FFFFFF";
    private static final int DEFAULT_TEXT_SIZE = 12;
    private static final int ANIM_DURATION = 1000;

    /**
     * Items shown in turn; when this is null or empty, getNextTip returns null and no new text is
     * set.
     */
    private List<GroupSuccessBean> tipList;

    /**
     * 当前使用的广告词， 性质是单调递增的数字序列
     */
    private int curTipIndex = 0;

    /**
     * 当前上面的是否是 动画 in
     */
    private boolean is_in_frount = false;

    /**
     * Only anim_in carries the listener that continues the loop; both animations share the same
     * timing, so the two views move together.
     */
    private Animation anim_in;
    private Animation anim_out;

    private CircleImageDrawable head_boy;
    private CircleImageDrawable head_girl;

    /**
     * The two views swap roles on each cycle: one gets the next tip and slides in, while the other
     * slides out still showing the previous tip.
     */
    private TextView tv_tip_in;
    private TextView tv_tip_out;

    // 上次切换动画的时间戳
    private long lastTimeMillis;

    public LooperTextView(Context context) {
        super(context);
        initTipFrame();
        initAnimation();
    }

    public LooperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTipFrame();
        initAnimation();
    }

    public LooperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTipFrame();
        initAnimation();
    }

    /**
     * Child order matters here: tv_tip_out is added last, so it draws on top until
     * bringChildToFront changes the order.
     */
    public void initTipFrame() {
        head_boy = loadDrawable(R.drawable.icon_group_user);
        head_girl = loadDrawable(R.drawable.icon_group_user);
        tv_tip_out = newTextView();
        tv_tip_in = newTextView();
        addView(tv_tip_in);
        addView(tv_tip_out);
    }
    private LinearLayout newLinearView(){
        LinearLayout linearLayout = new LinearLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL);
        TextView textView = new TextView(getContext());
        CircleImageView civ = new CircleImageView(getContext());
        linearLayout.setHorizontalGravity(Gravity.NO_GRAVITY);
        linearLayout.addView(civ);
        linearLayout.addView(textView);
        return linearLayout;
    }

    /**
     * Builds one ticker line that fills the parent, is vertically centred, shows one line
     * ellipsized at the end, and uses white 12dp text with 20 px between the avatar and the text.
     */
    private TextView newTextView(){
        TextView textView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(layoutParams);
        textView.setCompoundDrawablePadding(20);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(Color.parseColor(DEFAULT_TEXT_COLOR));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        return textView;
    }

    /**
     * 加载拼团广告词前面的头像
     */
    private CircleImageDrawable loadDrawable(int resourceId) {
        // The target size is 30 dp converted to pixels and rounded; for example, density 2.0 gives
        // 30*2.0+0.5 = 60.5, which is cast to 60 px square.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        bitmap = imageScale(bitmap, (int) (30 * Constant.density + 0.5), (int) (30 * Constant.density + 0.5));
        CircleImageDrawable roundedDrawable = new CircleImageDrawable(bitmap);
        // The bounds are 10 px narrower and shorter than the drawable's minimum size, so the
        // avatar draws slightly smaller than the scaled bitmap.
        roundedDrawable.setBounds(0, 0, roundedDrawable.getMinimumWidth()-10, roundedDrawable.getMinimumHeight()-10);
        return roundedDrawable;
    }


    public void initAnimation() {
        // Offsets are fractions of the parent height: the outgoing slide moves from 0 to -1 (up
        // off the top), and the incoming slide moves from 1 (just below) to 0.
        anim_out = newAnimation(0, -1);

        anim_in = newAnimation(1, 0);

        anim_in.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each finished incoming slide starts the next swap, which then waits out the 3000
                // ms offset built into newAnimation.
                updateTipAndPlayAnimationWithCheck();
            }
        });
    }

    private Animation newAnimation(float from, float to){
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, from, Animation.RELATIVE_TO_PARENT, to);
        animation.setDuration(ANIM_DURATION);
        animation.setStartOffset(ANIM_DELAYED_MILLIONS);
        DecelerateInterpolator ti = new DecelerateInterpolator();
        animation.setInterpolator(ti);
        return animation;
    }
    /**
     * 带校验的更新广告词内容 ,避免一个广告词有可能被连续的切换
     */
    private void updateTipAndPlayAnimationWithCheck() {
        // 距上次切换不足一个动画时长时，跳过本次切换
        if (System.currentTimeMillis() - lastTimeMillis < ANIM_DURATION) {
            return;
        }
        // The timestamp is taken only when a swap goes ahead; a skipped call starts no animation,
        // so nothing further is triggered from it.
        lastTimeMillis = System.currentTimeMillis();
        updateTipAndPlayAnimation();
    }

    private void updateTipAndPlayAnimation() {
        Log.e("curTipIndex", "updateTipAndPlayAnimation()curTipIndex:" + curTipIndex);
        // The parity comes from getNextTip incrementing the index once per tip: after setTipList
        // the index is 1, so the first swap fills tv_tip_in, the next one (index 2) fills
        // tv_tip_out, and so on.
        if (curTipIndex % 2 == 0) {
            updateTip(tv_tip_out);
            tv_tip_in.startAnimation(anim_out);
            tv_tip_out.startAnimation(anim_in);
            // The outgoing view is moved to the end of the child list, so it draws above the
            // incoming view while both move.
            bringChildToFront(tv_tip_in);
        } else {
            updateTip(tv_tip_in);
            tv_tip_out.startAnimation(anim_out);
            tv_tip_in.startAnimation(anim_in);
            bringChildToFront(tv_tip_out);
        }
    }

    private void updateTip(TextView tv) {
        GroupSuccessBean tip = getNextTip();
        if (tip == null) {
            return;
        }
        // A fresh placeholder avatar is set first, so the view does not keep the previous item's
        // photo while the download runs.
        Drawable d = loadDrawable(R.drawable.icon_group_user);
        tv.setCompoundDrawables(d, null, null, null);
        final TextView target = tv;
        final String url = tip.head_url;
        // The URL is stored as a tag so that a late Glide result can tell whether this view has
        // since been given another item.
        tv.setTag(url);
        Glide.with(getContext())
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The tag is compared by reference against the captured string; if
                        // updateTip has run again on this view, the tag is a different object and
                        // the older image is dropped.
                        if (target.getTag() != url) {
                            return;
                        }
                        // Downloaded avatars are scaled to a fixed 80 x 80 px, unlike the
                        // placeholder, whose size depends on screen density.
                        CircleImageDrawable head = new CircleImageDrawable(imageScale(resource, 80, 80));
                        head.setBounds(0, 0, head.getMinimumWidth()-10, head.getMinimumHeight()-10);
                        target.setCompoundDrawables(head, null, null, null);
                    }
                });
        // Without a nickname the text is left unchanged, so the view keeps the tip it showed
        // before, although its avatar is still replaced.
        if (!TextUtils.isEmpty(tip.nick_name)) {
            tv.setText("来自" + tip.city + "的" + tip.nick_name + "刚刚拼团成功");
        }
    }

    private GroupSuccessBean getNextTip() {
        if (isListEmpty(tipList)){
            return null;
        }
        Log.e("curTipIndex", "getNextTip()curTipIndex:" + curTipIndex);
        // The post-increment returns the item at the old index modulo the list size; with three
        // items, indexes 0, 1, 2, 3 map to items 0, 1, 2, 0.
        return tipList.get(curTipIndex++ % (tipList.size()));
    }

    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public void setTipList(List<GroupSuccessBean> tipList) {
        this.tipList = tipList;
        // Starting from 0, the direct updateTip puts item 0 on tv_tip_out and the index becomes 1;
        // updateTipAndPlayAnimation then puts item 1 on tv_tip_in and starts the first swap
        // without setting lastTimeMillis.
        curTipIndex = 0;
        updateTip(tv_tip_out);
        if (!isListEmpty(tipList)) {
            updateTipAndPlayAnimation();
        }
    }

    /**
     * 图片缩放
     * @param bitmap    传入的图片
     * @param newWidth  新图片的宽
     * @param newHeight 新图片的高
     */
    public static Bitmap imageScale(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        // Each axis gets its own factor, so the aspect ratio is not kept; for example, scaling 120
        // x 90 to 60 x 60 gives factors 0.5 and about 0.667.
        float scaleW = ((float) newWidth) / width;
        float scaleH = ((float) newHeight) / height;
        matrix.postScale(scaleW, scaleH);

        // Passing filter as true smooths the scaled pixels.
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newbmp;

    }
}
