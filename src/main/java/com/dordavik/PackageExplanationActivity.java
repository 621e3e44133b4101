/*
 * Shows one image from the "url" extra, sized to the screen width while keeping its aspect ratio,
 * with a close button that finishes the activity. initialize reads the URL and sets up an xUtils
 * BitmapUtils that decodes to RGB_565. createLinearBody inflates the body and finds both image
 * views. process starts the load and wires the close button, so it relies on both earlier steps
 * having run.
 */
package com.dordavik;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.Constant;
import com.dordavik.utils.BitmapHelp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * @category 礼包说明
 * 
 */

public class PackageExplanationActivity extends BaseActivity {

	private RelativeLayout packageexplanation_body;
	private ImageView iv_showimg;
	private ImageView iv_close;
	private DisplayImageOptions options;
	private String url;
    private BitmapUtils bitmapUtils ;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = false;
		mHasNavigateBar = false;
		footerstyle = 2;
		mShowBody = true;
		isShowLoadingPage = false;
		// Read here so that url is already set when process starts the image load.
		url = getIntent().getStringExtra("url");

		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        bitmapUtils = BitmapHelp.getBitmapUtils(this);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);

        bitmapUtils.display(iv_showimg, url, new BitmapLoadCallBack<View>() {

            @Override
            public void onLoadCompleted(View container, String uri,
                                        Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                ImageView iv = (ImageView) container;
                int bmwidth = bitmap.getWidth();
                int bmheight = bitmap.getHeight();
                if(null != iv.getLayoutParams())
                {
                    // The cast requires the image view's parent in packageexplanation_body to be a
                    // RelativeLayout.
                    RelativeLayout.LayoutParams layout_para = (RelativeLayout.LayoutParams)iv.getLayoutParams();
                    // Width becomes the screen width minus 30 dp, and height follows the bitmap's
                    // aspect ratio. For example, a 720 px screen at density 2 gives 660 px, and a
                    // 600x900 bitmap then gets 660 * 900 / 600 = 990 px tall.
                    layout_para.width = (int)(Constant.screenWidth - (30 * Constant.density));
                    layout_para.height = layout_para.width * bmheight/bmwidth;
                }
                iv.setImageBitmap(bitmap);
            }

            // On failure nothing is set, and the image view keeps whatever the layout gave it.
            @Override
            public void onLoadFailed(View container, String uri,
                                     Drawable drawable) {
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
		});

	}

	@Override
	protected void requestNetData() {

	}
	@Override
	protected View createLinearBody() {
		packageexplanation_body = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.packageexplanation_body, null);
		iv_showimg = (ImageView) packageexplanation_body
				.findViewById(R.id.iv_showimg);
		iv_close = (ImageView) packageexplanation_body
				.findViewById(R.id.iv_close);

		return packageexplanation_body;
	}

	@Override
	public void inflateContentViews(Object obj) {

	}
}
