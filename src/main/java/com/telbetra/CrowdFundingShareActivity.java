/*
 * Overlay activity offering two actions on one bundled background image: saving it to the public
 * Pictures folder, or writing it to a local file and opening a one-key share aimed at the Wechat
 * platform. Both actions first decode the drawable through Glide, so the real work runs in the
 * asynchronous onResourceReady callbacks, not in the click handlers. The share path fills
 * productSimpleBean and mylocalFile before calling showShare, which reads them, and
 * ShareContentCustomizeDemo then adjusts the Wechat parameters. Tapping the backdrop, finishing a
 * save or completing a share closes the screen.
 */
package com.telbetra;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.ProductSimpleBean;
import com.ixmenex.auto.tools.LogPrinter;
import com.ixmenex.auto.tools.Tools;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class CrowdFundingShareActivity extends BaseActivity {

    private RelativeLayout rl_target;
    private ProductSimpleBean productSimpleBean;
    private Bitmap bitmap ;
    private String shareimg;
    /**
     * Set by the share click handler to the file Tools.saveFile returned; showShare checks it to
     * choose between a local image path and the shareimg URL.
     */
    private File mylocalFile;

    @Override
    protected void initialize() {
        // Inherited presentation flags: no info or title bar, the navigate bar kept, and no
        // loading page before the overlay appears.
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = false;
        mHasNavigateBar = true;
        footerstyle = 2;
        mShowBody = true;
        isShowLoadingPage = false;

    }

    @Override
    protected View createLinearBody() {
        // Inflated with a null parent, so the inflater applies no parent layout params to the
        // root; the returned view becomes the activity body.
        rl_target = (RelativeLayout) getLayoutInflater().inflate(R.layout.crowdfunding_share_populayout, null);
        return rl_target;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        // These lookups search the body built by createLinearBody, which is why they follow the
        // base process call.
        RelativeLayout rl_share = (RelativeLayout) findViewById(R.id.rlShare);
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the backdrop dismisses the overlay without saving or sharing anything.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        LinearLayout layoutSavePhoto = (LinearLayout) findViewById(R.id.layoutSavePhoto);
        LinearLayout layoutShareWx = (LinearLayout) findViewById(R.id.layoutShareWx);
        layoutSavePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Glide decodes the bundled drawable to a Bitmap asynchronously; the permission
                // check and the save both happen in the callback.
                Glide.with(CrowdFundingShareActivity.this).load(R.drawable.bg_crowd_share).asBitmap().into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap bitmapdes, GlideAnimation<? super Bitmap> glideAnimation) {
                        //先验证是否有存储权限
                        String[] PERMISSIONS_STORAGE = {
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"};

                        // Only write permission is checked, though both are requested. If it is
                        // missing, the request is made, nothing is saved on this tap and the
                        // screen stays open.
                        if (ContextCompat.checkSelfPermission(CrowdFundingShareActivity.this,
                                "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(
                                    CrowdFundingShareActivity.this,
                                    PERMISSIONS_STORAGE,
                                    1);
                        }else {
                            // The save runs on the callback thread before finish, and the screen
                            // closes whether or not it succeeded; the outcome is reported only by
                            // the toast inside the method.
                            saveImageToGallery(CrowdFundingShareActivity.this,bitmapdes);
                            finish();
                        }

                    }

                });


                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        layoutShareWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new bean is built on every tap, so showShare always sees the fixed title,
                // description and link set here.
                productSimpleBean = new ProductSimpleBean();
                productSimpleBean.sharetitle = "爱慕众筹";
                productSimpleBean.sharedesc = "爱慕众筹";
                productSimpleBean.share_url = "http://m.test.shop.example/goods?source=share&gid=8051219569278";
                Glide.with(CrowdFundingShareActivity.this).load(R.drawable.bg_crowd_share).asBitmap().into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap bitmapdes, GlideAnimation<? super Bitmap> glideAnimation) {
                        // A null bitmap leaves the share sheet unopened; so does an IOException
                        // from saveFile, which is only logged.
                        if (bitmapdes != null) {
                            try {
                                // The field must be assigned before showShare runs, because
                                // showShare reads it to pick the image source.
                                mylocalFile = Tools.saveFile(CrowdFundingShareActivity.this, bitmapdes, "imageshow.jpg");
                                showShare();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                });


                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


    }


    /*
     * 保存文件，文件名为当前时间戳
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {


        // Saves into a subfolder of the public Pictures directory. The mkdirs result is not
        // checked, so a folder that cannot be created shows up later as FileNotFoundException,
        // which is logged and reported to the user as a failed save.
        File appDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsoluteFile(),"新建文件夹");

        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // Named by the current millisecond count, so repeated saves add new files rather than
        // replacing earlier ones, unless two land in the same millisecond.
        String fileName =System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        // Becomes true only when compress reports success and flush did not throw; any exception
        // leaves it false.
        boolean saved = false;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the JPEG maximum; compress signals an encoding failure by returning
            // false rather than throwing.
            boolean compressed = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            saved = compressed;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // fos is still null when the stream could not be opened, so close is skipped in that
            // case.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // On failure a toast is shown and the method returns early; the caller still closes the
        // screen afterwards.
        if (!saved) {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // 保存图片后发送广播通知更新数据库
        Uri uri = Uri.fromFile(new File(file.getPath()));
        // The scan broadcast is sent only after the write succeeded.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();

    }

    /**
     * 保存图片到图库
     * @param context
     * @param imgFileOrPath 图片文件路径
     */
    public static void saveImageToGallery(Context context, String imgFileOrPath) {
        // Inserts the file into MediaStore under its own name, then asks the media scanner to
        // index the path; a missing file is only logged and the scan step still runs.
        File file = new File(imgFileOrPath);
        try {
            // With no slash in the path, lastIndexOf gives -1 and the whole string becomes the
            // name; for a/b.jpg the name is b.jpg.
            String fileName = imgFileOrPath.substring(imgFileOrPath.lastIndexOf("/")+1);
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // KITKAT 4.4
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and later the file is scanned through MediaScannerConnection, and the
            // completion callback rebroadcasts a scan intent for the Uri it reports.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(uri);
                            context.sendBroadcast(mediaScanIntent);
                        }
                    });
        } else {
            // Before API 19 a media-mounted broadcast for the parent folder makes the system
            // rescan that whole folder.
            String relationDir = file.getParent();
            File file1 = new File(relationDir);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file1.getAbsoluteFile())));
        }
    }


    /**
     * The share framework calls this just before sending; for the Wechat platform only, it
     * replaces the image with shareimg and sets the share type, username and page path, while
     * other platforms keep what showShare set.
     */
    public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            if(platform.getName().equals(Wechat.NAME)){
                paramsToShare.setImageUrl(shareimg);
                paramsToShare.setShareType(11);//微信分享小程序
                paramsToShare.setWxUserName("YOUR_WX_MINIPROGRAM_ID");
                paramsToShare.setWxPath("crowdfunding/index/index");
            }

        }

    }


    //分享回调
    public class OneKeyShareCallback implements PlatformActionListener {

        /**
         * Cancel and error only log and leave the overlay open so the user can retry; only a
         * completed share closes it.
         */
        @Override
        public void onCancel(Platform platform, int action) {
            LogPrinter.debugError("cancel");
        }

        @Override
        public void onComplete(Platform platform, int action,
                               HashMap<String, Object> res) {
            finish();

        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            LogPrinter.debugError("onError" + throwable);
        }

    }


    /**
     * Depends on productSimpleBean from the share click; while it is null, a failure toast is
     * shown instead of the share sheet.
     */
    private void showShare() {
        if(productSimpleBean == null){
            com.ixmenex.auto.tools.Toast.makeText(this,"分享失败",Toast.LENGTH_SHORT).show();
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(productSimpleBean.sharetitle);
        oks.setTitleUrl(productSimpleBean.share_url);
        oks.setText(productSimpleBean.sharedesc);
        // The local file written on the share tap takes priority; shareimg is the image URL only
        // when no file was saved.
        if(mylocalFile != null){
            oks.setImagePath(mylocalFile.getAbsolutePath());
        }else {
            oks.setImageUrl(shareimg);
        }

        oks.setUrl(productSimpleBean.share_url);
        oks.setSite(getString(com.mob.guard.R.string.app_name));
        oks.setCallback(new OneKeyShareCallback());
        // Aims the share at the Wechat platform, which is also the only case the customize
        // callback changes.
        oks.setPlatform(Wechat.NAME);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        // show opens the share UI; the result arrives later through OneKeyShareCallback, not as a
        // return value.
        oks.show(this);

    }

}
