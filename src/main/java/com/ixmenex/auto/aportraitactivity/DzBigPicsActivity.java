/*
 * Shows two product images sized from the screen width: a large background picture and a smaller
 * centered picture. The image URLs come from the launching intent. createLinearBody inflates the
 * layout and stores the two ImageViews. process then reads the "currenturl" and "product_pic"
 * extras, sizes both views from Constant.screenWidth and starts both image loads.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DzBigPicsActivity extends BaseActivity {

    private ImageView iv_banner_background,iv_center_pic;
    private DisplayImageOptions options;
    private RelativeLayout dzbigpics_body;
    private String currenturl;
    private String product_pic;

    @Override
    protected void initialize() {

        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = true;
        footerstyle = 2;
        mShowBody = true;
        isShowLoadingPage = false;

    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        // Images are cached in memory and on disc. RGB_565 uses 2 bytes per pixel with no alpha,
        // half of ARGB_8888. The default product drawable is shown while an image loads.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pic_default_product_bigpic).build();
        Intent intent=getIntent();
        currenturl=intent.getStringExtra("currenturl");
        product_pic=intent.getStringExtra("product_pic");
        editHeader();
        // Relies on createLinearBody having already assigned iv_banner_background and
        // iv_center_pic. The cast needs both views to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams  bannerParams=(RelativeLayout.LayoutParams) iv_banner_background.getLayoutParams();
        bannerParams.width= Constant.screenWidth;
        // On a 1080 px screen the banner becomes 1080 x 1350 (1080*400/320). The center view
        // becomes 432 wide (40 percent) and 432*400/314 = 550 high after integer division.
        bannerParams.height=Constant.screenWidth*400/320;
        RelativeLayout.LayoutParams  centerParams=(RelativeLayout.LayoutParams) iv_center_pic.getLayoutParams();
        centerParams.width=bannerParams.width*40/100;
        centerParams.height=centerParams.width*400/314;

        // Each requested size keeps its view's ratio: 320x400 matches the banner's 400/320, and
        // 157x200 is half of the center view's 314x400.
        imageLoader.displayImage(Tools.dealImageUrl(product_pic,320,400), iv_banner_background,options);
        imageLoader.displayImage(Tools.dealImageUrl(currenturl,157,200), iv_center_pic,options);
    }

    private void editHeader(){
        TextView tv_title=(TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.shop_info);
    }

    @Override
    protected void requestNetData() {
    }

    @Override
    protected View createLinearBody() {
        dzbigpics_body= (RelativeLayout) getLayoutInflater().inflate(R.layout.dzbigpics_body,null);
        iv_banner_background= (ImageView) dzbigpics_body.findViewById(R.id.iv_banner_background);
        iv_center_pic= (ImageView) dzbigpics_body.findViewById(R.id.iv_center_pic);
        return dzbigpics_body;
    }

}
