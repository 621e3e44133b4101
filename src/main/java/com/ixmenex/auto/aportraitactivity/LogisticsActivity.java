/*
 * Shows the shipment tracking for one order: the order id and delivery type come from the
 * launching Intent, and a POST request fetches the logistics data. inflateContentViews takes the
 * parsed LogisticsBean and shows the first package. When the order is split into several packages,
 * it also builds a horizontally scrolling strip with one tab per package. Tapping a tab recolors
 * the strip and calls initLogisticsData again for that package. initLogisticsData switches between
 * the store-pickup block and the courier block, and between the tracking list and the "no
 * information" panel. Views are cached in fields by createLinearBody, and the later helpers rely
 * on those fields.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.SeelogisticsAdapter;
import com.ixmenex.auto.bean.LogisticsBean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.NewLogisticsParser;
import com.ixmenex.auto.view.ScrollViewCustom;
import com.dordavik.LogisticsProductActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class LogisticsActivity extends BaseActivity{
	private String delivery_type;
	private String coid;
	private LinearLayout logistics_body;
	private ListView lv_addressgenzong;
	private DisplayImageOptions options;
	private LogisticsBean logisticsBean;
	private SeelogisticsAdapter adapter;
	private ImageView iv_pic;
	private TextView tv_count;
	private TextView tv_source;
	private TextView tv_oid;
	private TextView tv_count_no;
	private ImageView iv_pic_no;
	private ImageView iv_ziti_pic;
	private TextView tv_sendstyle;
	private TextView tv_tihuocode;
	private TextView tv_mobile;
	private TextView tv_style;
	private RelativeLayout rl_pic;
	private TextView tv_source_no;
	private TextView tv_oid_no;
	private RelativeLayout rl_zitigroup;
	private RelativeLayout rl_logisticsgroup;
	private RelativeLayout rl_headlogistics;
	private RelativeLayout rl_pic_no;
	private RelativeLayout rl_head;
	private View hs_view;
	private LinearLayout ll_logisticsheader;
	private ImageView iv_arrow;
	private ImageView iv_arrow_left;
	/**
	 * 到店自提的物流
	 */
	private RelativeLayout rl_ziti_pic_no;
	private TextView tv_ziti_count_no;
	private View fl_seelogics;
	private Intent intent;
	private ScrollViewCustom hlsv; 

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		footerstyle = 1;
		mShowBody = true;
		isShowLoadingPage = false;
		// Images are cached in memory and on disk, downsampled by powers of two, and decoded as
		// RGB_565, which uses 2 bytes per pixel instead of 4. The list placeholder is shown while
		// an image loads.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.pic_default_product_list_03)
		.build();// 构建完成
	}
	protected void requestNetData() {
		// Uses the extras stored by process, so it relies on process having run first; until then
		// both values are null.
		rquestlogistics(delivery_type, coid);
	}
	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		editHeader();
		initHeaderView();
		intent = getIntent();
		// A missing extra gives null, and the null goes into the request map unchanged.
		delivery_type = intent.getStringExtra("delivery_type");
		coid = intent.getStringExtra("coid");
	}
	
	private void rquestlogistics(String delivery_type,String co_id){
		HashMap<String,String> paraMap = new HashMap<String, String>();
		paraMap.put("delivery_type",delivery_type);
		paraMap.put("co_id",co_id);
		mRequestTask = new DataRequestTask(this);
		// The parsed result is handled by inflateContentViews, which only reacts to a
		// LogisticsBean.
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, NewLogisticsParser.class, paraMap, HttpType.LOGISTICS,100);
	}
	@Override
	public void inflateContentViews(Object data) {
		if (data instanceof LogisticsBean) {
			logisticsBean =  (LogisticsBean)data;
			// A null or empty package list skips the strip and the detail binding and just reveals
			// the "no information" panel.
			if(logisticsBean!=null&&logisticsBean.data!=null&&logisticsBean.data.size()>0){
				//关于包裹区域的化:有多个包裹显示,一个包裹不显示
				if(logisticsBean.unpack&&logisticsBean.data.size()>1){
					hs_view.setVisibility(View.VISIBLE);
					//页面切换的时候，需要先把其子View移除掉，然后再显示
					if(ll_logisticsheader.getChildCount()>0) {
				         ll_logisticsheader.removeAllViews();
					}
					//默认是需要显示右箭头的
					if(logisticsBean.data.size()>2){
						iv_arrow.setVisibility(View.VISIBLE);
						iv_arrow_left.setVisibility(View.GONE);
					}else{
						iv_arrow.setVisibility(View.GONE);
						iv_arrow_left.setVisibility(View.GONE);
					}
					//手指抬起时开始检测滚动是否停止
					hlsv.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_UP) {
								hlsv.startScrollerTask();
							}
							return false;
						}
					});
					//监听
					hlsv.setOnScrollStopListner(new ScrollViewCustom.OnScrollStopListner() {

						@Override
						public void onScrollStoped() {
						}
						
						@Override
						public void onScrollToMiddle() {
							// With two or fewer tabs nothing can scroll, so the arrows stay as set
							// above.
							if(logisticsBean.data.size()>2){
								iv_arrow.setVisibility(View.VISIBLE);
								iv_arrow_left.setVisibility(View.VISIBLE);
							}
						}
						
						@Override
						public void onScrollToRightEdge() {
							if(logisticsBean.data.size()>2){
								iv_arrow.setVisibility(View.GONE);
								iv_arrow_left.setVisibility(View.VISIBLE);
							}
						}
						
						@Override
						public void onScrollToLeftEdge() {
							if(logisticsBean.data.size()>2){
								iv_arrow.setVisibility(View.VISIBLE);
								iv_arrow_left.setVisibility(View.GONE);
							}
						}
					});
					for (int i = 0; i < logisticsBean.data.size(); i++) {
						LinearLayout layout = (LinearLayout)getLayoutInflater().inflate(R.layout.logistics_header_item,null);
						TextView tv_baoguoline =(TextView)layout.findViewById(R.id.tv_baoguoline);
						TextView tv_baoguotitle = (TextView)layout.findViewById(R.id.tv_baoguotitle);
						// A package with a store code and a has_gift other than "1" is a pickup
						// and gets a pickup title; anything else is a numbered package. For
						// example, index 2 as a pickup shows "自提3", and index 0 as a pickup shows
						// just "自提".
						if(!TextUtils.isEmpty(logisticsBean.data.get(i).store_code)){
							if("1".equals(logisticsBean.data.get(i).has_gift)){
								tv_baoguotitle.setText("包裹"+(i+1));
							}else{
								if(i==0)
									tv_baoguotitle.setText("自提");
								else
									tv_baoguotitle.setText("自提"+(i+1));
							}
						}else{
							tv_baoguotitle.setText("包裹"+(i+1));
						}
						//选中的:默认选中第一个
						if(i==0){
							tv_baoguotitle.setTextColor(getResources().getColor(R.color.pink));
							tv_baoguoline.setBackgroundColor(getResources().getColor(R.color.pink));
						}else{
							tv_baoguotitle.setTextColor(Color.parseColor("#444444"));
							tv_baoguoline.setBackgroundColor(Color.parseColor("#ffffff"));
						}
						// The tab's index is kept in its tag so the click handler can find which
						// package to show.
						layout.setTag(i);
						layout.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View v) {
								// Every sibling tab is recolored: the tapped one gets pink, and
								// the rest get grey text and a white underline. Then the detail
								// area is rebound to the tapped package.
								Integer tag = (Integer)v.getTag();
								LinearLayout ll = (LinearLayout)v.getParent();
								for (int i = 0; i < ll.getChildCount(); i++) {
									LinearLayout childAt = (LinearLayout)ll.getChildAt(i);
									TextView tv_baoguoline =(TextView)childAt.findViewById(R.id.tv_baoguoline);
									TextView tv_baoguotitle = (TextView)childAt.findViewById(R.id.tv_baoguotitle);
									if(!tag.equals(i)){
										tv_baoguotitle.setTextColor(Color.parseColor("#444444"));
										tv_baoguoline.setBackgroundColor(Color.parseColor("#ffffff"));
									}else{
										tv_baoguotitle.setTextColor(getResources().getColor(R.color.pink));
										tv_baoguoline.setBackgroundColor(getResources().getColor(R.color.pink));
									}
								}
								initLogisticsData(logisticsBean.data.get(tag));
								SensorsDataAutoTrackHelper.trackViewOnClick(v);
							}
						});
						ll_logisticsheader.addView(layout);
						// Inflating with a null parent leaves no layout params, so they are read
						// only after addView has supplied them. The width is half of
						// Constant.screenWidth, e.g. 1080 gives 540.
						ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
						layoutParams.width = (Constant.screenWidth)/2;
					}
				}else{
					hs_view.setVisibility(View.GONE);
				}
				// The first package is always shown at first, which matches the first tab being
				// drawn selected.
				initLogisticsData(logisticsBean.data.get(0));
			}else{
				fl_seelogics.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Binds one package to the detail area. Pickup packages fill the pickup block; others show the
	 * courier block. If tracking entries exist, the list and its header are filled; otherwise the
	 * "no information" panel is shown.
	 */
	private void initLogisticsData(final LogisticsBean.SubLogistics subLogistics) {
		//店铺自提的代码
		if(!TextUtils.isEmpty(subLogistics.store_code)&&!"1".equals(subLogistics.has_gift)){
			rl_zitigroup.setVisibility(View.VISIBLE);
			rl_logisticsgroup.setVisibility(View.GONE);
			picshow(rl_ziti_pic_no, tv_ziti_count_no, iv_ziti_pic,rl_zitigroup,subLogistics);
			tv_sendstyle.setText(subLogistics.deli_type);
			tv_tihuocode.setText(subLogistics.store_pick_code);
			tv_mobile.setText(subLogistics.phone);
		}else{
			rl_zitigroup.setVisibility(View.GONE);
			rl_logisticsgroup.setVisibility(View.VISIBLE);
		}
		if(subLogistics.delivery_data!=null&&subLogistics.delivery_data.size()>0){
			//顶部
			fl_seelogics.setVisibility(View.GONE);
			lv_addressgenzong.setVisibility(View.VISIBLE);
			//是否显示顶端包裹信息
			if(logisticsBean.unpack){
				rl_pic.setVisibility(View.VISIBLE);
				// The item count appears only for more than one item, e.g. 3 gives "3件商品".
				if(subLogistics.details_count<=1){
					tv_count.setVisibility(View.GONE);
				}else{
					tv_count.setVisibility(View.VISIBLE);
					tv_count.setText(subLogistics.details_count+"件商品");
				}
				imageLoader.displayImage(subLogistics.goods_img_src,iv_pic,options);
				// The listener is replaced on each call, so it always opens the product list for
				// the package currently shown.
				rl_headlogistics.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("co_id", coid);
						intent.putExtra("delivery_code", subLogistics.deliveryCode);
						intent.setClass(LogisticsActivity.this, LogisticsProductActivity.class);
						startActivity(intent);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}else{
				rl_pic.setVisibility(View.GONE);
			}
			
			// Company and tracking number are written only when non-empty. Otherwise the fields
			// are cleared.
			if(subLogistics.deliveryCompany!=null&&!"".equals(subLogistics.deliveryCompany)){
				// Two separate checks handle company and tracking number, so either one can be
				// blank while the other is filled.
				tv_source.setText(subLogistics.deliveryCompany.trim());
			}else{
				tv_source.setText("");
			}
			if(subLogistics.deliveryCode!=null&&!"".equals(subLogistics.deliveryCode)){
				tv_oid.setText(subLogistics.deliveryCode.trim());
			}else{
				tv_oid.setText("");
			}
			//底部
			if(adapter==null){
				adapter = new SeelogisticsAdapter(this,subLogistics.delivery_data);
				lv_addressgenzong.setAdapter(adapter);
			}else{
				adapter.setData(subLogistics.delivery_data);
				adapter.notifyDataSetChanged();
			}
		}else{
			//显示暂无信息
			fl_seelogics.setVisibility(View.VISIBLE);
			
			// Values are written untrimmed and may be null here.
			tv_source_no.setText(subLogistics.deliveryCompany);
			tv_oid_no.setText(subLogistics.deliveryCode);
			lv_addressgenzong.setVisibility(View.GONE);
			//是否显示顶端包裹信息
			if(logisticsBean.unpack){
				picshow(rl_pic_no,tv_count_no,iv_pic_no,rl_head,subLogistics);
			}else{
				rl_pic_no.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Shared by the pickup block and the "no information" panel. It shows the given container,
	 * applies the same item count rule, loads the thumbnail, and makes the given head view open
	 * the product list for this package.
	 */
	private void picshow(View layout, TextView tv_count_no, 
			ImageView iv_pic_no,View head,final LogisticsBean.SubLogistics subLogistics) {
		layout.setVisibility(View.VISIBLE);
		if(subLogistics.details_count<=1){
			tv_count_no.setVisibility(View.GONE);
		}else{
			tv_count_no.setVisibility(View.VISIBLE);
			tv_count_no.setText(subLogistics.details_count+"件商品");
		}
		imageLoader.displayImage(subLogistics.goods_img_src,iv_pic_no,options);
		head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("co_id", coid);
				intent.putExtra("delivery_code", subLogistics.deliveryCode);
				intent.setClass(LogisticsActivity.this, LogisticsProductActivity.class);
				startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
		});
	}
	private void piczitishow(final LogisticsBean.SubLogistics subLogistics) {
		//到店自提的数据
				rl_ziti_pic_no.setVisibility(View.VISIBLE);
				if(subLogistics.details_count<=1){
					tv_count_no.setVisibility(View.GONE);
				}else{
					tv_count_no.setVisibility(View.VISIBLE);
					tv_count_no.setText(subLogistics.details_count+"件商品");
				}
				imageLoader.displayImage(subLogistics.goods_img_src,iv_pic_no,options);
				rl_head.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("co_id", coid);
						intent.putExtra("delivery_code", subLogistics.deliveryCode);
						intent.setClass(LogisticsActivity.this, LogisticsProductActivity.class);
						startActivity(intent);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
	}
	private void editHeader() {
		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText(R.string.seelis);
	}
	/**
	 * Needs createLinearBody to have run, because it adds the header to lv_addressgenzong, which
	 * is assigned there.
	 */
	private void initHeaderView() {
		LinearLayout layout = (LinearLayout)getLayoutInflater().inflate(R.layout.logistics_header,null);
		iv_pic = (ImageView) layout.findViewById(R.id.iv_pic);
		tv_count = (TextView) layout.findViewById(R.id.tv_count);
		tv_source = (TextView) layout.findViewById(R.id.tv_source);
		tv_oid = (TextView) layout.findViewById(R.id.tv_oid);
		rl_pic = (RelativeLayout) layout.findViewById(R.id.rl_pic);
		rl_headlogistics = (RelativeLayout) layout.findViewById(R.id.rl_headlogistics);
		lv_addressgenzong.addHeaderView(layout);
	}
	/**
	 * Inflates the page body and caches every view the other methods use. The helpers called from
	 * process depend on these fields.
	 */
	@Override
	protected View createLinearBody() {
		logistics_body = (LinearLayout)getLayoutInflater().inflate(R.layout.logistics_body,null);
		hlsv = (ScrollViewCustom)logistics_body.findViewById(R.id.hlsv);
		lv_addressgenzong = (ListView)logistics_body.findViewById(R.id.lv_addressgenzong);
		fl_seelogics = logistics_body.findViewById(R.id.fl_seelogics);
		hs_view = logistics_body.findViewById(R.id.hs_view);
		rl_head = (RelativeLayout)logistics_body.findViewById(R.id.rl_head);
		rl_pic_no = (RelativeLayout)logistics_body.findViewById(R.id.rl_pic_no);
		iv_pic_no = (ImageView)logistics_body.findViewById(R.id.iv_pic_no);
		tv_count_no = (TextView)logistics_body.findViewById(R.id.tv_count_no);
		ll_logisticsheader = (LinearLayout)logistics_body.findViewById(R.id.ll_logisticsheader);
		iv_arrow = (ImageView)logistics_body.findViewById(R.id.iv_arrow);
		iv_arrow_left = (ImageView)logistics_body.findViewById(R.id.iv_arrow_left);
		
		tv_source_no = (TextView)logistics_body.findViewById(R.id.tv_source_no);
		tv_oid_no = (TextView)logistics_body.findViewById(R.id.tv_oid_no);
		rl_logisticsgroup = (RelativeLayout)logistics_body.findViewById(R.id.rl_logisticsgroup);
		rl_zitigroup = (RelativeLayout)logistics_body.findViewById(R.id.rl_zitigroup);
		iv_ziti_pic = (ImageView)logistics_body.findViewById(R.id.iv_ziti_pic);
		tv_sendstyle = (TextView)logistics_body.findViewById(R.id.tv_sendstyle);
		tv_tihuocode = (TextView)logistics_body.findViewById(R.id.tv_tihuocode);
		tv_mobile = (TextView)logistics_body.findViewById(R.id.tv_mobile);
		tv_style = (TextView)logistics_body.findViewById(R.id.tv_style);
		rl_ziti_pic_no = (RelativeLayout)logistics_body.findViewById(R.id.rl_ziti_pic_no);
		tv_ziti_count_no = (TextView)logistics_body.findViewById(R.id.tv_ziti_count_no);
		return logistics_body;
	}
}
