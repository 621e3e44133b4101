/*
 * Shows a coupon's number, title, expiry date and memo from the launching intent's extras,
 * together with a QR code that ZXing renders from the coupon number. createLinearBody inflates the
 * body and binds the views, and process then fills them, so process depends on that binding having
 * already happened. The save button captures the whole window as a bitmap on the UI thread and
 * writes it as a JPEG on a worker thread. The worker reports the outcome back through handler,
 * where message code 1 means saved and 2 means failed.
 */
package com.ixmenex.auto.aportraitactivity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.tools.Toast;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Show2DcodeActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout show2dcode_body;
    private TextView tv_titlename,tv_date;
    private TextView tv_name,tv_close;
    private TextView tv_save,tvMemo;
    private ImageView iv_2dshow;
    String img = "";
    private String code,end_time,name,memo;
    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = false;
        mHasNavigateBar = false;
        footerstyle = 1;
        mShowBody = true;
        isShowLoadingPage = false;
    }

    @Override
    protected void process(Bundle extras) {
        super.process(extras);
        //对话框宽度设为屏幕宽度，高度不变
        int height = getWindow().getAttributes().height;
        getWindow()
                .setLayout(getWindowManager().getDefaultDisplay().getWidth(), height);

        // The extras must be present, because a null bundle would throw on the first getString; a
        // missing key gives null, which the string concatenations below print as "null".
        Bundle bundle = getIntent().getExtras();

        code = bundle.getString("code");
        end_time = bundle.getString("end_time");
        name = bundle.getString("name");
        memo = bundle.getString("memo");
        tv_name.setText("优惠券号："+code);
        tv_titlename.setText(name);
        tv_date.setText("有效期至"+end_time);
        tvMemo.setText(memo);
        // A WriterException from encoding is only logged, so the text fields stay filled while the
        // image view gets no bitmap.
        try {
            Bitmap bitmap = Create2DCode(code);
            iv_2dshow.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
    //生成二维码
    public Bitmap Create2DCode(String str) throws com.google.zxing.WriterException {
        //生成二维矩阵,编码时指定大小
        BitMatrix matrix = new MultiFormatWriter().encode(str,
                BarcodeFormat.QR_CODE, 300, 300);
        // The size is read back from the matrix instead of being assumed to be the 300 by 300 that
        // was requested.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        //二维矩阵转为一维像素数组,也就是一直横着排了
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Only set modules are written. Every other pixel keeps the array's default of 0,
                // which is fully transparent in ARGB_8888, so the code shows as black on whatever
                // lies behind the image view. Index example: with width 300, module (x=5, y=2)
                // lands at pixels[2*300+5] = pixels[605].
                if(matrix.get(x, y)){
                    pixels[y * width + x] = Color.BLACK;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because the rows were packed into the array with no padding
        // between them.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
    @Override
    protected View createLinearBody() {
        show2dcode_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.show2dcode_body, null);
        iv_2dshow = (ImageView) show2dcode_body.findViewById(R.id.iv_2dshow);
        tv_name = (TextView) show2dcode_body.findViewById(R.id.tv_name);
        tv_titlename = (TextView) show2dcode_body.findViewById(R.id.tv_titlename);
        tv_date = (TextView) show2dcode_body.findViewById(R.id.tv_date);
        tvMemo = (TextView) show2dcode_body.findViewById(R.id.tvMemo);
        tv_close = (TextView) show2dcode_body.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);
        tv_save = (TextView) show2dcode_body.findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        return show2dcode_body;
    }

    @Override
    protected void requestNetData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_close:
                finish();
                break;
            case R.id.tv_save:
                // Saving goes ahead only when external storage reports MEDIA_MOUNTED; otherwise a
                // toast is shown and nothing is captured.
                boolean sdCardExist = Environment.getExternalStorageState()
                        .equals(Environment.MEDIA_MOUNTED);
                if(sdCardExist) {
                    // The capture runs on the UI thread because it lays out and reads the view
                    // hierarchy. Only the file write moves to the background thread, and the
                    // bitmap reaches it through this final local.
                    final Bitmap bitmap= shot();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if(bitmap!=null){
                                try {
                                    saveFile(bitmap);
                                    // The result goes through handler so that the toast and finish
                                    // run on the main thread, which the worker thread must not
                                    // touch.
                                    android.os.Message msg=android.os.Message.obtain();
                                    msg.what=1;
                                    handler.sendMessage(msg);
                                } catch (IOException e) {
                                    android.os.Message msg=android.os.Message.obtain();
                                    msg.what=2;
                                    handler.sendMessage(msg);
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).start();
                } else {
                    Toast.makeText(this, "手机没有内存卡，无法保存", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * A Handler built with no Looper argument binds to the thread that constructs the activity. On
     * code 1 the screen closes after the toast; on code 2 it stays open so the user can try again.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Toast.makeText(Show2DcodeActivity.this,"二维码已经保存到本地",Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 2:
                    Toast.makeText(Show2DcodeActivity.this,"二维码保存失败",Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
    private Bitmap shot() {
        View view=getWindow().getDecorView();
        Display display = getWindowManager().getDefaultDisplay();
        // Lays the decor view out at the full display size before reading its drawing cache, so
        // the cached image takes the display's dimensions rather than the window's.
        view.layout(0, 0, display.getWidth(), display.getHeight());
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap=Bitmap.createBitmap(view.getDrawingCache());
        return bitmap;
    }
    //保存到sd卡
    public void saveFile(Bitmap bmp) throws IOException {
        // The same file name in the app-specific external files directory is used every time, so
        // each save replaces the last one; delete followed by createNewFile starts from an empty
        // file.
        File f = new File(getExternalFilesDir(null), "2dcode.jpg");
        if(f.exists()){
            f.delete();
        }
        f.createNewFile();
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
        try {
            bmp.compress(Bitmap.CompressFormat.JPEG,80,bos);
            bos.flush();
        } finally {
            bos.close();
        }
    }

}
