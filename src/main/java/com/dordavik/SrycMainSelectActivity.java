/*
 * A member picker for a personal-wardrobe flow. The user taps one of four tiles, which sets a
 * style code from 1 to 4 and highlights only that tile. The next button checks the choice against
 * the saved is_wardrobe string and the showstyle extra, then opens the follow-up screen for that
 * member type. initialize reads showstyle from the intent, createLinearBody inflates the body and
 * wires the click listeners, and process reads is_wardrobe from shared preferences to pick the
 * prompt text.
 */
package com.dordavik;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Toast;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SrycMainSelectActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout srycmainselect_body;
    private TextView tv_topshow;
    private ImageView iv_woman;
    private ImageView iv_man;
    private ImageView iv_girl;
    private ImageView iv_dz;
    private TextView tv_woman;
    private TextView tv_man;
    private TextView tv_girl;
    private TextView tv_dz;
    private TextView tv_nextbtn;
    private View rl_woman;
    private View rl_man;
    private View rl_girl;
    private View rl_dz;
    /**
     * Saved preference string tested only with contains for the digits 1 to 5. A digit that is
     * present marks that member as already added, and any of 3, 4 or 5 counts as a child.
     */
    private String is_wardrobe;
    /**
     * Intent extra that gates the next button: "add" blocks members already saved, and "change"
     * blocks members not yet saved. Any other value, including null, skips both checks.
     */
    private String showstyle;

    /**
     * Stays 0 until a tile is tapped; after that it is 1 for rl_woman, 2 for rl_man, 3 for rl_girl
     * and 4 for rl_dz. While it is 0, the next button only records the click.
     */
    private int style;

    @Override
    protected void initialize() {
        this.mHideInfoBar = true;
        this.mHideTitleBar = true;
        this.mHasTitle = true;
        this.mHasNavigateBar = false;
        this.footerstyle = 2;
        this.mShowBody = true;
        this.isShowLoadingPage = false;

        Intent intent = getIntent();
        // May be null when the extra is absent; every comparison is written as
        // "add".equals(showstyle), so a null value falls through instead of throwing.
        showstyle = intent.getStringExtra("showstyle");
    }

    @Override
    protected void requestNetData() {

    }

    @Override
    public void inflateContentViews(Object data) {

    }

    @Override
    protected void process(Bundle bundle) {
        super.process(bundle);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("私人衣橱");

        // A non-empty saved value means at least one member exists, so the prompt asks what to add
        // or change. A null or empty value shows the plain choose prompt. tv_topshow is assigned
        // in createLinearBody, so that must already have run.
        SharedPreferencesTools preferencesTools = SharedPreferencesTools.getInstance(this);
        is_wardrobe = preferencesTools.getString("is_wardrobe");
        if (is_wardrobe != null && !"".equals(is_wardrobe)) {
            tv_topshow.setText("您好，您希望添加或改变：");
        } else {
            tv_topshow.setText("您好，请选择");
        }
    }

    @Override
    protected View createLinearBody() {
        // Inflated without a parent; the returned view is the body handed back to the base class.
        srycmainselect_body = (LinearLayout) getLayoutInflater().inflate(R.layout.srycmainselect_body, null);
        tv_topshow = srycmainselect_body.findViewById(R.id.tv_topshow);
        rl_woman = srycmainselect_body.findViewById(R.id.rl_woman);
        rl_man = srycmainselect_body.findViewById(R.id.rl_man);
        rl_girl = srycmainselect_body.findViewById(R.id.rl_girl);
        rl_dz = srycmainselect_body.findViewById(R.id.rl_dz);
        iv_woman = (ImageView) srycmainselect_body.findViewById(R.id.iv_woman);
        iv_man = (ImageView) srycmainselect_body.findViewById(R.id.iv_man);
        iv_girl = (ImageView) srycmainselect_body.findViewById(R.id.iv_girl);
        iv_dz = (ImageView) srycmainselect_body.findViewById(R.id.iv_dz);
        tv_woman = (TextView) srycmainselect_body.findViewById(R.id.tv_woman);
        tv_man = (TextView) srycmainselect_body.findViewById(R.id.tv_man);
        tv_girl = (TextView) srycmainselect_body.findViewById(R.id.tv_girl);
        tv_dz = (TextView) srycmainselect_body.findViewById(R.id.tv_dz);
        tv_nextbtn = (TextView) srycmainselect_body.findViewById(R.id.tv_nextbtn);
        // The four tiles and the next button all share this activity as listener, and onClick
        // dispatches on the view id.
        rl_woman.setOnClickListener(this);
        rl_man.setOnClickListener(this);
        rl_girl.setOnClickListener(this);
        rl_dz.setOnClickListener(this);
        tv_nextbtn.setOnClickListener(this);
        return srycmainselect_body;
    }

    @Override
    public void onClick(View v) {
        // Each tile case sets style and repaints all four tiles, so exactly one shows the selected
        // drawable with white text and the rest go back to normal with dark text. For example,
        // tapping rl_man after rl_woman sets style 2 and resets the woman tile.
        switch (v.getId()) {
            case R.id.rl_woman:
                style = 1;
                iv_woman.setImageResource(R.drawable.sryc_img_rr_side_select);
                iv_man.setImageResource(R.drawable.sryc_img_rr_side);
                iv_girl.setImageResource(R.drawable.sryc_img_rr_side);
                iv_dz.setImageResource(R.drawable.sryc_img_rr_side);

                tv_woman.setTextColor(Color.parseColor("#ffffff"));
                tv_man.setTextColor(Color.parseColor("#181818"));
                tv_girl.setTextColor(Color.parseColor("#181818"));
                tv_dz.setTextColor(Color.parseColor("#181818"));
                break;
            case R.id.rl_man:
                style = 2;
                iv_woman.setImageResource(R.drawable.sryc_img_rr_side);
                iv_man.setImageResource(R.drawable.sryc_img_rr_side_select);
                iv_girl.setImageResource(R.drawable.sryc_img_rr_side);
                iv_dz.setImageResource(R.drawable.sryc_img_rr_side);

                tv_woman.setTextColor(Color.parseColor("#181818"));
                tv_man.setTextColor(Color.parseColor("#ffffff"));
                tv_girl.setTextColor(Color.parseColor("#181818"));
                tv_dz.setTextColor(Color.parseColor("#181818"));
                break;
            case R.id.rl_girl:
                style = 3;
                iv_woman.setImageResource(R.drawable.sryc_img_rr_side);
                iv_man.setImageResource(R.drawable.sryc_img_rr_side);
                iv_girl.setImageResource(R.drawable.sryc_img_rr_side_select);
                iv_dz.setImageResource(R.drawable.sryc_img_rr_side);

                tv_woman.setTextColor(Color.parseColor("#181818"));
                tv_man.setTextColor(Color.parseColor("#181818"));
                tv_girl.setTextColor(Color.parseColor("#ffffff"));
                tv_dz.setTextColor(Color.parseColor("#181818"));
                break;
            case R.id.rl_dz:
                style = 4;
                iv_woman.setImageResource(R.drawable.sryc_img_rr_side);
                iv_man.setImageResource(R.drawable.sryc_img_rr_side);
                iv_girl.setImageResource(R.drawable.sryc_img_rr_side);
                iv_dz.setImageResource(R.drawable.sryc_img_rr_side_select);

                tv_woman.setTextColor(Color.parseColor("#181818"));
                tv_man.setTextColor(Color.parseColor("#181818"));
                tv_girl.setTextColor(Color.parseColor("#181818"));
                tv_dz.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.tv_nextbtn:
                Intent intent = new Intent();
                // Worked case: is_wardrobe "15" with showstyle "add" and style 1 finds "1", shows
                // a toast and returns without starting anything. The same string with "change" and
                // style 2 lacks "2", so it shows the not-yet-added toast instead.
                switch (style) {
                    case 1:
                        if ("add".equals(showstyle)) {
                            if (is_wardrobe.contains("1")) {
                                Toast.makeText(SrycMainSelectActivity.this, "您已添加过女士，请添加其他成员", Toast.LENGTH_SHORT).show();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                // Each early return records the click itself, because returning
                                // skips the shared tracking call at the end of onClick.
                                return;
                            }
                        } else if ("change".equals(showstyle)) {
                            if (!is_wardrobe.contains("1")) {
                                Toast.makeText(SrycMainSelectActivity.this, "您还未添加女士，请添加", Toast.LENGTH_SHORT).show();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                        }
                        // The woman and man paths pass the style code, the display name and an
                        // english key; the next screen uses the english key as its request type.
                        intent.setClass(this, SrycWomanOneActivity.class);
                        intent.putExtra("style", style);
                        intent.putExtra("name", "女士");
                        intent.putExtra("englishname", "woman");
                        break;
                    case 2:
                        if ("add".equals(showstyle)) {
                            if (is_wardrobe.contains("2")) {
                                Toast.makeText(SrycMainSelectActivity.this, "您已添加过男士，请添加其他成员", Toast.LENGTH_SHORT).show();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                        } else if ("change".equals(showstyle)) {
                            if (!is_wardrobe.contains("2")) {
                                Toast.makeText(SrycMainSelectActivity.this, "您还未添加男士，请添加", Toast.LENGTH_SHORT).show();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                        }

                        intent.setClass(this, SrycManActivity.class);
                        intent.putExtra("style", style);
                        intent.putExtra("name", "男士");
                        intent.putExtra("englishname", "man");
                        break;
                    case 3:
                        if ("add".equals(showstyle)) {
                            // For children, any of the three child digits blocks adding. For
                            // example, "14" contains "4", so adding a child is refused.
                            if (is_wardrobe.contains("3") || is_wardrobe.contains("4") || is_wardrobe.contains("5")) {
                                Toast.makeText(SrycMainSelectActivity.this, "您已添加过儿童，请添加其他成员", Toast.LENGTH_SHORT).show();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                        } else if ("change".equals(showstyle)) {
                            if (!is_wardrobe.contains("3") && !is_wardrobe.contains("4") && !is_wardrobe.contains("5")) {
                                Toast.makeText(SrycMainSelectActivity.this, "您还未添加儿童，请添加", Toast.LENGTH_SHORT).show();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                        }
                        // Unlike the woman and man paths, the child path sends no style extra,
                        // only the english key and the display name.
                        intent.setClass(this, SrycKidsSelectActivity.class);
                        intent.putExtra("englishname", "kids");
                        intent.putExtra("name", "儿童");
                        break;
                    case 4:
                        // Style 4 skips both the add and change checks and starts its screen with
                        // no extras.
                        intent.setClass(this, SrycSrdzActivity.class);
                        break;
                    default:
                        // nothing selected yet
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                }
                // Reached only after one of the cases breaks, which means its checks passed.
                startActivity(intent);
                break;
        }
        // Tile taps and next presses that start a screen are recorded here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
