/*
 * Shows the goods in one delivery, identified by the "co_id" and "delivery_code" extras. process
 * reads both extras and builds the image options, and requestNetData posts the two values through
 * a DataRequestTask configured with LogisticsProductsParser. inflateContentViews binds the
 * returned bean's data list to rows showing name, count, price, optional colour and size, and a
 * picture. The image options must exist before any row is drawn, because each row's picture load
 * passes them.
 */
package com.dordavik;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.LogisticsProductBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.LogisticsProductsParser;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class LogisticsProductActivity extends BaseActivity implements View.OnClickListener{

	private View pointgiftchange_activity;
	private TextView tv_title;
	private String co_id;
	private String delivery_code;
	private LogisticsProductBean logisticsProductBean;
	private ListView lv_pointProduct;
	private QuickAdapter<LogisticsProductBean.ProductBean> quickAdapter;
	private DisplayImageOptions options;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		footerstyle = 2;
		mShowBody = true;
		isShowLoadingPage = false;
	}
	
	@Override
	protected void requestNetData() {
		// Both values come from the Intent in process and are null when the launching screen
		// omitted them.
		requestProduct(co_id,delivery_code);
	}

	private void requestProduct(String co_id,String delivery_code) {
		HashMap<String, String> params = new HashMap<String, String>();			
		params.put("co_id", co_id);
		params.put("delivery_code", delivery_code);
		//1. 创建任务
		mRequestTask = new DataRequestTask(LogisticsProductActivity.this);
    	//2. 开始执行任务
        mRequestTask.execute(4,AbstractNetworkWrapper.HTTP_TYPE_POST,LogisticsProductsParser.class,
        		params,HttpType.LOGISTICSGOODSLIST,100);
	}
	

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		editHeader();
		Intent intent = getIntent();
		co_id = intent.getStringExtra("co_id");
		delivery_code = intent.getStringExtra("delivery_code");
		doListener();	
		// Pictures are cached in memory and on disc, downsampled by powers of two, and decoded as
		// RGB_565. That format uses 2 bytes per pixel instead of the 4 of ARGB_8888. The default
		// product drawable shows until a picture arrives.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.pic_default_product_list_03)
				.build();
	}

	private void doListener() {
		
	}

	private void editHeader() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("商品清单");
	}

	@Override
	protected View createLinearBody() {
		pointgiftchange_activity = LayoutInflater.from(this).inflate(R.layout.logisticsproduct_activity, null);
		lv_pointProduct = (ListView) pointgiftchange_activity.findViewById(R.id.lv_pointProduct);
		return pointgiftchange_activity;
	}

	@Override
	public void inflateContentViews(Object sourceData) {
		// Each matching result builds a fresh adapter over its data list and replaces the one on
		// the list view.
		if (sourceData instanceof LogisticsProductBean) {
			logisticsProductBean = (LogisticsProductBean) sourceData;
			quickAdapter = new QuickAdapter<LogisticsProductBean.ProductBean>(this, 
					R.layout.logisticsproduct_items,logisticsProductBean.data) {
				@Override
				protected void convert(BaseAdapterHelper helper, LogisticsProductBean.ProductBean item) {
					// TextUtils.isEmpty is true for null as well as "", so a missing colour hides
					// the whole colour row rather than showing an empty label.
					if(TextUtils.isEmpty(item.color)){
						// Visibility is set in both branches because a ListView can hand back a
						// recycled row that still carries the previous item's state.
						helper.setVisible(R.id.ll_color, false);
					}else{
						helper.setVisible(R.id.ll_color, true);
						helper.setText(R.id.tv_color, item.color);//颜色
					}
					if(TextUtils.isEmpty(item.size)){
						helper.setVisible(R.id.ll_size, false);
					}else{
						helper.setVisible(R.id.ll_size, true);
						helper.setText(R.id.tv_size, item.size);//尺码
					}				
					helper.setText(R.id.tvGoodname, item.product_name);//名称
					helper.setText(R.id.tv_count, item.count);//数量 
					// The price is shown as received with a "￥" prefix, so "99" reads "￥99"; no
					// formatting or rounding is applied.
					helper.setText(R.id.tv_price, "￥"+item.price);//销售价格
					// imageLoader is an inherited field. It loads goods_url into the row's image
					// view using the options built in process.
					imageLoader.displayImage(item.goods_url, (ImageView)helper.getView(R.id.ivGiftPic), options);//图片url
				}
			};
			lv_pointProduct.setAdapter(quickAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
