/*
 * Pages through the entries of a Magazine passed in the intent, starting at the index the list
 * screen sent. During process a background thread downloads a small thumbnail of the starting
 * entry and saves it to a file so it can be attached to shares. The share button builds a text
 * from the entry at that index, which is the title, a shortened body, the share URL and a tag. It
 * then opens the OnekeyShare dialog, whose customize callback adjusts the title per platform and
 * whose action callback logs failures. The thumbnail fields are written by the worker thread and
 * read on the UI thread when sharing.
 */
package com.ixmenex.auto;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.ixmenex.auto.adapter.MagazineDetailAdapter;
import com.ixmenex.auto.bean.Magazine;
import com.ixmenex.auto.tools.LogPrinter;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class MagazineDetailActivity extends BaseActivity {

    private RelativeLayout magazinedetail_body;
    private ViewPager vpMagazineInfo;
    private ImageView btnMagazineInfoBack, btnMagazineInfoShare;
    MagazineDetailAdapter magazineDetailAdapter;
    private ImageView ivMainBg;
    private Magazine magazine;
    /**
     * Index from the intent extra; it selects the first page, the thumbnail and the entry used for
     * sharing.
     */
    int myPostion;
    DisplayImageOptions options;
    private Magazine.Magazineinfo magazineinfo;
    private String shareText;
    private String shareimg;
    /**
     * Stays null until the worker thread saves the thumbnail, or for good if the download or save
     * fails.
     */
    private File mylocalFile;
    private Bitmap bitmap;

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = false;
        mHasNavigateBar = true;
        footerstyle = 1;
        mShowBody = true;
        isShowLoadingPage = false;
    }

    @Override
    protected void requestNetData() {

    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // Listeners can be attached before the extras are read because they read magazine only
        // when clicked.
        doListener();
        magazine = (Magazine) getIntent().getSerializableExtra("magazine");
        // Defaults to 0 when no position extra is present.
        myPostion = getIntent().getIntExtra("position", 0);
        // Same three-parent climb as the list screen to reach the shared background image view; it
        // depends on the same nesting depth.
        ViewGroup tabhostgrop = (ViewGroup) magazinedetail_body.getParent()
                .getParent().getParent();
        ivMainBg = (ImageView) tabhostgrop.findViewById(R.id.ivMainBg);
        // Loads the background resized to 480 by 320.
        imageLoader.displayImage(Tools.dealImageUrl(magazine.background, 480, 320), ivMainBg, options);
        magazineDetailAdapter = new MagazineDetailAdapter(this,
                magazine.magazineinfoList);
        vpMagazineInfo.setAdapter(magazineDetailAdapter);
        vpMagazineInfo.setCurrentItem(myPostion);
        shareimg = magazine.magazineinfoList.get(myPostion).simg_path;
        // Runs on a worker thread because the download is network I/O. If share is tapped before
        // it finishes, mylocalFile is still null and showShare leaves out the image.
        new Thread(new Runnable(){

            @Override
            public void run(){
                if(!"".equals(shareimg)){
                    // Downloads a 138 by 138 version of the entry's image.
                    bitmap = Tools.urlToBitmap(Tools.dealImageUrl(shareimg, 138, 138));
                    if(bitmap!=null){
                        try {
                            // Uses a fixed file name, so each opening overwrites the previous
                            // thumbnail. An IOException is only printed, which leaves mylocalFile
                            // null.
                            mylocalFile = Tools.saveFile(MagazineDetailActivity.this,
                                    bitmap, "magazineimg.jpg");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    private void doListener() {
        btnMagazineInfoBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
              SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btnMagazineInfoShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                magazineinfo = magazine.magazineinfoList.get(myPostion);
                // A body of 40 or more characters is cut to its first 39 and followed by "...".
                // For example, a 50-character body keeps characters 0 to 38, and one of exactly 40
                // also drops to 39. Shorter bodies are kept whole and still get "..." appended.
                if(magazineinfo.main_text.length()>=40){
                    shareText = magazineinfo.title_text + "\n" + magazineinfo.main_text.substring(0, 39) + "..." + magazineinfo.share_url +" @Lu"
                            + "meo露梦";
                } else {
                    shareText = magazineinfo.title_text + "\n" + magazineinfo.main_text + "..." + magazineinfo.share_url + " @Lumeo露梦";
                }
                showShare(shareText,mylocalFile,  magazineinfo.share_url, magazineinfo.title_text);
              SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
    /**
     * The same URL serves as the title link, the content URL and the site URL, and the site name
     * comes from the app_name string.
     */
    private void showShare(final String text, final File imgFile,
                           final String url, final String title) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle("露梦分享");
        oks.setTitleUrl(url);
        oks.setText(text);
        // The image is attached only when the background thread has saved the thumbnail file.
        if(imgFile!=null){
            oks.setImagePath(imgFile.getAbsolutePath());
        }
        oks.setUrl(url);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(url);
        oks.setCallback(new OneKeyShareCallback());
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        oks.show(this);
    }

    Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    @Override
    protected View createLinearBody() {
        magazinedetail_body = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.magazinedetail_body, null);
        vpMagazineInfo = (ViewPager) magazinedetail_body
                .findViewById(R.id.vpMagazineInfo);
        btnMagazineInfoBack = (ImageView) magazinedetail_body
                .findViewById(R.id.btnMagazineInfoBack);
        btnMagazineInfoShare = (ImageView) magazinedetail_body
                .findViewById(R.id.btnMagazineInfoShare);
        return magazinedetail_body;
    }

    @Override
    public void inflateContentViews(Object object) {

    }

    /**
     * Runs once the user has picked a platform. For the platform named WechatMoments the title is
     * replaced with the full share text built on the share click.
     */
    public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {
        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            if ("WechatMoments".equals(platform.getName())) {
                paramsToShare.setTitle(shareText);
            } else if ("QZone".equals(platform.getName())) {
                final String qzone = "";
                paramsToShare.setTitle(qzone);
            }
        }
    }

    /**
     * onComplete posts message 111 to myhandler, while errors and cancels are only written to the
     * debug log.
     */
    public class OneKeyShareCallback implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            myhandler.sendEmptyMessage(111);
        }

        @Override
        public void onError(Platform platform, int action, Throwable t) {
            LogPrinter.debugError("onError" + t);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            LogPrinter.debugError("cancel");
        }
    }
}
