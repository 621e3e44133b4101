/*
 * Shows one trend image at full screen height in a zoomable PhotoView, and opens the product
 * detail screen when the image or the mall button is tapped. The intent supplies the product id,
 * the image URL and optional width and height as strings. When a height is given, the view is
 * resized to keep the image's aspect ratio and a resized image URL is requested. Both taps go
 * through goShop, which does nothing unless a usable product id is present. process reads the
 * views found in createLinearBody, so that method must have run first.
 */
package com.ixmenex.auto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.tools.Tools;
import com.dordavik.ProductDetailShop2Activity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BrandTrendBigPicActivity extends BaseActivity {

    private RelativeLayout brandtrendbigpic_body;
    private PhotoView ivBTShow;
    private String productid,trendimg;
    private int imgwidth,imgheight;
    private Button btnGoMall;
    private LinearLayout ll_mall;
    /**
     * Caches in memory and on disk, and decodes as RGB_565, which takes 2 bytes per pixel instead
     * of the 4 of ARGB_8888.
     */
    private DisplayImageOptions options;
    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = false;
        mShowBody = true;
        footerstyle = 1;
        isShowLoadingPage = false;

    }

    @Override
    protected void requestNetData() {

    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        TextView tv_title = (TextView)this.findViewById(R.id.tv_title);
        tv_title.setText("潮流新品详情");
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // Without a trendid only the mall bar is hidden; the photo tap listener is still set, and
        // its goShop call then does nothing.
        this.productid = this.getIntent().getStringExtra("trendid");
        if(this.productid == null||"".equals(this.productid.trim())){
            ll_mall.setVisibility(View.GONE);
        }
        this.trendimg = this.getIntent().getStringExtra("trendimg");
        String swidth = this.getIntent().getStringExtra("imgwidth");
        String sheight = this.getIntent().getStringExtra("imgheight");
        // A missing or blank value leaves the field at 0; non-numeric text makes Integer.parseInt
        // throw NumberFormatException.
        if(swidth!=null&&!"".equals(swidth.trim())){
            this.imgwidth = Integer.parseInt(swidth);
        }
        if(sheight!=null&&!"".equals(sheight.trim())){
            this.imgheight = Integer.parseInt(sheight);
        }
		RelativeLayout.LayoutParams blp = (RelativeLayout.LayoutParams) this.ivBTShow.getLayoutParams();
        // The check avoids division by zero. Example: width 600, height 800 and screenHeight 1600
        // give a width of 600*1600/800 = 1200 and a height of 1600. Multiplying before dividing
        // keeps integer truncation to the last step. If only the height is given, the width comes
        // out as 0.
        if(imgheight!=0){
            blp.width=imgwidth*Constant.screenHeight/imgheight;
            blp.height=Constant.screenHeight;
            imageLoader.displayImage(Tools.getNewUrl(trendimg, imgwidth*Constant.screenHeight/imgheight, Constant.screenHeight), ivBTShow,options);
        }else{
            // With no height, the layout params are left as inflated and the original URL is
            // loaded unscaled.
            imageLoader.displayImage(trendimg, ivBTShow,options);
        }
        doListener();
    }

    private void doListener() {
        btnGoMall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goShop();
              SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The tap coordinates are ignored; a tap anywhere on the photo acts like the mall button.
        ivBTShow.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                goShop();
            }
        });
    }

    public void goShop(){
        // Rejects null, the empty string and the literal text "null", so an id that arrives as
        // that text opens nothing.
        if (productid != null && !"".equals(productid) && !"null".equals(productid) ) {
            Intent productintent = new Intent(BrandTrendBigPicActivity.this,
                    ProductDetailShop2Activity.class);
            productintent.putExtra("productid", productid);
            startActivity(productintent);
        }
    }

    @Override
    protected View createLinearBody() {
        brandtrendbigpic_body = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.brandtrendbigpic_body, null);
        ivBTShow = (PhotoView) brandtrendbigpic_body
                .findViewById(R.id.ivBTShow);
        btnGoMall = (Button)brandtrendbigpic_body.findViewById(R.id.btnGoMall);
        ll_mall = (LinearLayout)brandtrendbigpic_body.findViewById(R.id.ll_mall);
        return brandtrendbigpic_body;
    }

    @Override
    public void inflateContentViews(Object object) {

    }
}
