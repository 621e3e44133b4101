/*
 * Stand-in for the UnionPay payment control (not served): startPay opens the payment screen for
 * the order's trade number, which answers "fail" (not paid) to the caller's onActivityResult.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {

    public static final int PLUGIN_VALID = 0;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("tn", orderInfo);
        intent.putExtra("mode", mode);
        ((Activity) context).startActivityForResult(intent, 10);
        return PLUGIN_VALID;
    }
}
