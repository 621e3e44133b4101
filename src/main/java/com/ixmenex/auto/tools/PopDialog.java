/*
 * A dialog that shows a remote image through ImageLoader on a full-screen transparent window.
 * Tapping the image opens WebViewActivity with the stored url and title, then closes the dialog.
 * Tapping the close icon just closes it. Every click is reported to SensorsDataAutoTrackHelper.
 */
package com.ixmenex.auto.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PopDialog extends Dialog implements View.OnClickListener {
	public PopDialog(Context context, String img, String tittle, String url) {
		super(context);
        this.context=context;
        this.img=img;
        this.url=url;
        this.title=tittle;
	}
	Context context;
	public String url;
	public String img;
	public String title;
	private ImageView iv_close;
	private ImageView iv_img_pop;
	View popdialog_body;
	/**
	 * The layout is inflated with the stored context. The views are looked up only after
	 * setContentView, because initView finds them by id.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		popdialog_body = View.inflate(context, R.layout.popdialog_body,
				null);
		setContentView(popdialog_body);
		// MATCH_PARENT both ways, so the transparent window fills the screen and the layout
		// supplies the visible look.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		initView();
		initListener();
	}
	  public boolean onTouchEvent(MotionEvent event) {
          return super.onTouchEvent(event);
        }

	private void initListener() {
		iv_close.setOnClickListener(this);
		iv_img_pop.setOnClickListener(this);
	}

	private void initView() {
		iv_close = (ImageView) findViewById(R.id.iv_close);
		iv_img_pop = (ImageView) findViewById(R.id.iv_img_pop);
		LinearLayout.LayoutParams layoutParams = ( LinearLayout.LayoutParams) iv_img_pop.getLayoutParams();
		// The image is loaded asynchronously from the img string passed to the constructor.
		ImageLoader.getInstance().displayImage(img, iv_img_pop);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			dismiss();
			break;
		// The activity is started from the dialog's stored context, and then the dialog dismisses
		// itself.
		case R.id.iv_img_pop:
	        Intent intent = new Intent();
	        intent.setClass(context, WebViewActivity.class);
	        intent.putExtra("url", url);
	        intent.putExtra("title", title);
	        context.startActivity(intent);
	        dismiss();
			break;

		default:
			break;
		}
		// Tracking runs after the switch, so it records clicks on either view.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	 
}
