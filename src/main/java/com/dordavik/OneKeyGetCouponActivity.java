/*
 * Pops up a modal dialog with a coupon image whose URL is read from shared preferences, and
 * finishes the activity when the user taps the image or the close button. process calls
 * showOneKeyGetCoupon once. The dialog is built lazily and kept in a field, so onDestroy can
 * cancel it.
 */
package com.dordavik;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Toast;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 一键领取优惠券
 */
public class OneKeyGetCouponActivity extends BaseActivity {

    private View ad_body;

    /**
     * Created on first show and then reused; onDestroy cancels it so the dialog window does not
     * outlive the activity.
     */
    private Dialog onekeyDialog;

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = false;
        mHasNavigateBar = false;
        mShowBody = true;
        isShowLoadingPage = false;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        showOneKeyGetCoupon();
    }

    //显示图片
    private void showOneKeyGetCoupon() {
        String userurl = SharedPreferencesTools.getInstance(this).getUserurl();
        // With no stored URL there is no dialog and the user flag is left unchanged, so the
        // activity stays open showing only its body.
        if (TextUtils.isEmpty(userurl)) {
            return;
        }
        if (onekeyDialog == null) {
            onekeyDialog = new Dialog(this,R.style.NobackDialog);
            onekeyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            onekeyDialog.setContentView(R.layout.dialog_onekeygetcoupon);
            // Not cancelable, so the back key cannot dismiss it; only the two click handlers below
            // close it.
            onekeyDialog.setCancelable(false);
        }
        if (!onekeyDialog.isShowing()) {
            ImageView iv_onekey_giftshow = null;
            ImageView iv_onekey_close = null;
            iv_onekey_giftshow = (ImageView) onekeyDialog.findViewById(R.id.iv_onekey_showimg);
            ViewGroup.LayoutParams layout_para = iv_onekey_giftshow.getLayoutParams();
            // Width is the screen width less 50 dp of margin, and height keeps a 540:680 ratio.
            // For example, a 1080 px screen at density 3 gives 930 px wide and 930 * 680 / 540 =
            // 1171 px tall. Multiplying before dividing keeps integer precision.
            layout_para.width = (int) (Constant.screenWidth - (50 * Constant.density));
            layout_para.height = layout_para.width * 680 / 540;
            imageLoader.displayImage(userurl,iv_onekey_giftshow);
            iv_onekey_close = (ImageView) onekeyDialog.findViewById(R.id.iv_onekey_close);

            iv_onekey_giftshow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the image counts as claiming the coupon: it shows the success toast,
                    // closes the dialog and leaves the activity.
                    Toast.makeText(OneKeyGetCouponActivity.this, "优惠券领取成功", Toast.LENGTH_SHORT).show();
                    onekeyDialog.cancel();
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            iv_onekey_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing without claiming does the same teardown but shows no toast.
                    onekeyDialog.cancel();
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            onekeyDialog.show();
        }
        // Cleared whenever a URL exists, whether the dialog was just shown or was already showing.
        SharedPreferencesTools.getInstance(this).setUserflag(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void requestNetData() {
    }

    @Override
    public void inflateContentViews(Object obj) {
    }

    @Override
    protected View createLinearBody() {
        ad_body = getLayoutInflater().inflate(R.layout.onekeygetcounpon_body, null);
        return ad_body;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (onekeyDialog != null) {
            onekeyDialog.cancel();
        }
    }
}
