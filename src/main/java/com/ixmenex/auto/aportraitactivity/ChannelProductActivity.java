/*
 * Shows one channel: a banner image, a horizontal strip of coupons and a list of categories, all
 * filled from a ChannelBean. requestNetData posts the channelid extra, and a ChannelBean result
 * fills the views through setData. Tapping an unclaimed coupon opens login (request 10002) if
 * there is no session; otherwise it posts the coupon id. A GetCounponupBean reply shows a toast
 * and reloads the channel so the coupon states refresh. Tapping a category opens
 * ProductListShopActivity for that category.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.ChannelCateAdapter;
import com.ixmenex.auto.bean.ChannelBean;
import com.ixmenex.auto.bean.GetCounponupBean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.parse.ChannelProductParser;
import com.ixmenex.auto.parse.GetCouponUpParser;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.dordavik.pageutil.HorizontalListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

public class ChannelProductActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout channelproduct_body;
	ImageView ivPic;
	ListView lvLists;
	TextView tv_title;
	
	private Button btn_login;
	private String channelid;//标示
	
	private HorizontalListView hlv_coupon;//优惠券

	private ChannelBean channelBean;
	private DisplayImageOptions options;
	
	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		footerstyle = 1;
		mShowBody = true;//是否显示内容区域
		isShowLoadingPage = false;
	}

	@Override
	protected void requestNetData() {
		//请求频道商品
		requestChannelProduct(channelid);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		// Images are cached in memory and on disk and decoded as RGB_565. The banner placeholder
		// shows while the image loads.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.pic_default_notice_banner)
				.build();
		editHeader();
		initView();
		setClickListener();
		Intent intent = getIntent();
		Bundle bd = intent.getExtras();
		// requestNetData sends channelid, so it is null unless this line has already run.
		channelid = bd.getString("channelid");
		String title = bd.getString("title");
		
		tv_title.setText(title);
	}
	
	/**
	 * 请求频道商品
	 */
	private void requestChannelProduct(String channelid) {
		Map<String,String> params=new HashMap<String, String>();
		params.put("channelid", channelid);
		
		mRequestTask = new DataRequestTask(this);
		// Channel loads and coupon claims share mRequestTask, and inflateContentViews tells their
		// results apart by type.
		mRequestTask.execute( 4,AbstractNetworkWrapper.HTTP_TYPE_POST, ChannelProductParser.class,params,HttpType.CHANNELCATE,100
				);
	}
	
	@Override
	public void inflateContentViews(Object obj) {	
		if(obj instanceof ChannelBean){
			channelBean = (ChannelBean)obj;
			setData();	
			
		}else if(obj instanceof GetCounponupBean){
			GetCounponupBean getCouponup = (GetCounponupBean) obj;
			// A non-empty server message is preferred; otherwise the fixed success text is shown.
			// The reload that follows runs either way.
			if(getCouponup!=null && getCouponup.getmessage!=null && !"".equals(getCouponup.getmessage))
				Toast.makeText(ChannelProductActivity.this, getCouponup.getmessage, Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(ChannelProductActivity.this, "领取成功", Toast.LENGTH_SHORT).show();
			// Reloading fetches fresh "received" flags, so the claimed coupon is redrawn grey and
			// stops sending claim requests.
			requestChannelProduct(channelid);
		}
	}
	
	private void setData(){
		// An empty pic string skips loading, leaving the placeholder-free ImageView as it is.
		if(!"".equals(channelBean.channel.pic))
			imageLoader.displayImage(channelBean.channel.pic, ivPic, options);
		//优惠券
		if(channelBean.channel.coupons!=null && channelBean.channel.coupons.size()>0){
			hlv_coupon.setVisibility(View.VISIBLE);
			hlv_coupon.setAdapter(new QuickAdapter<ChannelBean.Channel.ChannelCoupon>(this, R.layout.channelproduct_coupons_item, channelBean.channel.coupons) {
				@Override
				protected void convert(BaseAdapterHelper helper, ChannelBean.Channel.ChannelCoupon item) {
					// Items whose received is null get no text or colors set here.
					if(item.received != null){
						helper.setText(R.id.tv_price, item.amount);
						helper.setText(R.id.tv_couponlabel, item.memo);
						// Only "n" means unclaimed and is drawn in red. Any other value, such as
						// "y", gets the grey claimed look.
						if("n".equals(item.received)){//n表示没有领取
							helper.setImageResource(R.id.iv_yhqbg, R.drawable.yhq_n);
							helper.setTextColor(R.id.tv_yuan, Color.parseColor("#c80f3c"));
							helper.setTextColor(R.id.tv_price, Color.parseColor("#c80f3c"));
							helper.setTextColor(R.id.tv_couponlabel, Color.parseColor("#c80f3c"));
						}else{ // y表示已经领取
							helper.setImageResource(R.id.iv_yhqbg, R.drawable.yhq_ylq);
							helper.setTextColor(R.id.tv_yuan, Color.parseColor("#b9b9b9"));
							helper.setTextColor(R.id.tv_price, Color.parseColor("#b9b9b9"));
							helper.setTextColor(R.id.tv_couponlabel, Color.parseColor("#b9b9b9"));
						}
					}
				}
			});
			//优惠券领取
			hlv_coupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Only coupons marked "n" trigger a request. Taps on other coupons are only
					// tracked.
					if("n".equals(channelBean.channel.coupons.get(position).received)){//网络请求优惠券领取接口并展示
						String sessionuser = SharedPreferencesTools.getInstance(ChannelProductActivity.this).getUsersession();
						// A null or blank session counts as logged out. Login opens with flag
						// "back" and request code 10002, which onActivityResult checks.
						if(sessionuser==null || "".equals(sessionuser.trim())){
							Intent intent = new Intent();
							intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//已存在则移到前台
							intent.setClass(ChannelProductActivity.this, LoginHomeActivity.class);
							intent.putExtra("flag", "back");
							startActivityForResult(intent, 10002);
						}else
							requestBang(channelBean.channel.coupons.get(position).id);
					}
					SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				}
			});
		}else
			hlv_coupon.setVisibility(View.GONE);//不显示优惠券
		//商品目录
		lvLists.setAdapter(new ChannelCateAdapter(ChannelProductActivity.this, channelBean.channel.categires.categories_pictext));
	}
	/**
	 * 优惠券领取
	 * @param id
	 */
	private void requestBang(String id){
		Map<String,String> params=new HashMap<String, String>();
		params.put("couponid", id);
		
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute( 4,AbstractNetworkWrapper.HTTP_TYPE_POST, GetCouponUpParser.class,params,HttpType.GETSCOUPONUP,100
				);
	}
	
	private void editHeader() {
		tv_title = (TextView)findViewById(R.id.tv_title);
		
		// The header's btn_forgetpass button is reused as a profile icon here. It starts hidden
		// with its text cleared.
		btn_login = (Button)findViewById(R.id.btn_forgetpass);
		btn_login.setVisibility(View.GONE);
		btn_login.setText("");
		btn_login.setBackgroundResource(R.drawable.btn_icon_mine_selector);
	}

	@Override
	protected View createLinearBody() {
		channelproduct_body = (RelativeLayout)getLayoutInflater().inflate(
				R.layout.channelproduct_body, null);
		return channelproduct_body;
	}
	
	public void initView(){
		ivPic = (ImageView)findViewById(R.id.ivPic);
		RelativeLayout.LayoutParams lpVlp = (RelativeLayout.LayoutParams)ivPic.getLayoutParams();
		lpVlp.width = Constant.screenWidth;
		// The banner height keeps an 800:500 ratio to screen width: a 1080 px screen gives
		// 1080*500/800 = 675. Multiplying before dividing avoids losing integer precision.
		lpVlp.height = Constant.screenWidth*500/800;//RelativeLayout所有的子View都继承这个属性，然后RelativeLayout使用这些属性确定子View在父容器中的位置
		lvLists = (ListView)findViewById(R.id.lvLists);
		
		hlv_coupon = (HorizontalListView)findViewById(R.id.hlv_coupon);
		ViewGroup.LayoutParams lpVgp = hlv_coupon.getLayoutParams();
		// 80 is scaled by density into pixels; at density 3.0 the strip is 240 px tall.
		lpVgp.height = (int)(80 * Constant.density);
	}
	
	public void setClickListener() {
		btn_login.setOnClickListener(this);
		lvLists.setOnItemClickListener(itemClickListener);
	}
	
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(ChannelProductActivity.this,ProductListShopActivity.class);
			Bundle bd = new Bundle();
			// Each extra comes from the tapped category. nottop and ishidefilter are always true
			// from this page.
			bd.putString("category",channelBean.channel.categires.categories_pictext.get(position).id);
			bd.putString("title",channelBean.channel.categires.categories_pictext.get(position).title);
			bd.putBoolean("nottop", true);
			bd.putBoolean("ishidefilter", true);
			intent.putExtras(bd);
			startActivity(intent);
			SensorsDataAutoTrackHelper.trackListView(parent, view, position);
		}};
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_forgetpass:
				// The same blank-session test as the coupon claim: no session opens login,
				// otherwise MyAimerActivity opens.
				String sessionid = SharedPreferencesTools.getInstance(ChannelProductActivity.this).getUsersession();
				Intent intent = new Intent();
				if(sessionid==null || "".equals(sessionid.trim())){
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//已存在则移到前台
					intent.setClass(ChannelProductActivity.this, LoginHomeActivity.class);
					startActivity(intent);
				}else{
					// The value 11 is stored both in SingletonRecord under "CURRENTPAGE" and as
					// the "currentpage" extra.
					SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "11");
					intent.putExtra("currentpage", 11);
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//已存在则移到前台
					intent.setClass(ChannelProductActivity.this, MyAimerActivity.class);
					startActivity(intent);
				}
				break;
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Any result from the 10002 login request clears mIsConnected, whatever the result
			// code. super is not called here.
			if(requestCode==10002)
				mIsConnected = false;
		}
}
