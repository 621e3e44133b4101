/*
 * Stand-in for the ZBar scanner screen com.zbar.lib.CaptureActivity (not served). A camera is a
 * device this host lacks, so the code "scanned" is the intent extra "stub.scan.result", else the
 * setting (system property) stub.scan.result: the screen hands it to the app's scan screen
 * (ZbarActivity, extra "result"), which acts on it, and closes. With no code the screen stays,
 * showing that nothing was scanned, until the user goes back.
 */
package com.zbar.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.ixmenex.auto.ZbarActivity;

public class CaptureActivity extends Activity {
    public static final String EXTRA_SCAN_RESULT = "stub.scan.result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra(EXTRA_SCAN_RESULT);
        if (TextUtils.isEmpty(code)) {
            code = System.getProperty(EXTRA_SCAN_RESULT);
        }
        if (!TextUtils.isEmpty(code)) {
            handleDecode(code);
            return;
        }
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("扫一扫: 未扫描到二维码/条码");
        setContentView(text);
    }

    private void handleDecode(String result) {
        startActivity(new Intent(this, ZbarActivity.class).putExtra("result", result));
        finish();
    }
}
