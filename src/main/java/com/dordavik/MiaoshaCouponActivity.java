/*
 * Shows a timed flash-sale coupon with an image banner, prices, a countdown and a buy or reminder
 * button. process reads the promotion id, requestNetData fetches the coupon, and
 * inflateContentViews fills the views and picks the button state from miaosha_remain_time. The
 * same method also starts a one-second Timer whose ticks call dotimer on the UI thread. When the
 * count reaches zero, the coupon is fetched again so the page moves to its next state. Clicking
 * buy first checks for a login session, then either opens the reminder dialog or sends a check
 * request with the chosen quantity. An Integer response makes the activity open the deal centre.
 */
package com.dordavik;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.DealCenterActivity;
import com.ixmenex.auto.bean.MiaoShaCouponBean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.parse.MiaoShaCouponParser;
import com.ixmenex.auto.parse.PublicParser;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.Tools;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.ixmenex.auto.view.MyGallery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description 优惠券
 */
public class MiaoshaCouponActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout miaoshaCoupon_body;// 秒杀详情内容

	private TextView tv_buy;// 立即购买
	private TextView tv_h, tv_m, tv_s;
	private TextView tv_time;
	private LinearLayout ll_timeover;
	/**
	 * Quantity picked with the plus and minus buttons, kept between 1 and 9 inclusive by onClick.
	 */
	int selectCount = 1;// 下单商品数
	private TextView tv_jian;
	private TextView tv_jia;

	/**
	 * Seconds left in the current countdown; dotimer shows it and then lowers it by one on each
	 * tick.
	 */
	private int recLen = 0;// 秒杀倒计时
	private String[] choise = { "1", "2", "3", "4", "5", "6", "7", "8", "9" };
	private MyGallery mg_miaoshaBanner;// 广告图垂直板
	private ImageView my_miaoshaopoint;// 广告点
	private TextView tv_type;// 秒杀类型
	private TextView tv_name;// 秒杀商品名称
	private TextView tv_oriprice;// 秒杀原价
	private TextView tv_miaoshaprice;// 秒杀价
	/**
	 * Promotion id read from the "miaoshaid" extra; sent with both the detail and the check
	 * requests.
	 */
	private String miaoshaid;
	private String title;
	private MiaoShaCouponBean miaoShaCouponBean;// 优惠券详情
	private TextView tv_miaoshacouponetCount;

	private DisplayImageOptions options;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		mShowBody = true;
		isShowLoadingPage = false;
	}

	@Override
	protected void requestNetData() {
		requestMiaoshaCoupon();

	}

	private void requestMiaoshaCoupon() {
		Map<String, String> params = new HashMap<String, String>();
		// The id comes from the intent in process, so this request needs process to have run
		// first.
		params.put("promotion_id", miaoshaid);
		mRequestTask = new DataRequestTask(MiaoshaCouponActivity.this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, MiaoShaCouponParser.class, params,
				HttpType.COUPONSALE, 100);
	}

	private void requestCheckMiaoshaCoupon() {
		// Without a loaded coupon there is no product_id to send, so nothing is requested.
		if (miaoShaCouponBean == null || miaoShaCouponBean.data == null)
			return;
		Map<String, String> params = new HashMap<String, String>();
		params.put("promotion_id", miaoshaid);
		params.put("product_id", miaoShaCouponBean.data.product_id);
		// The quantity is read from the count TextView, which onClick keeps equal to selectCount.
		params.put("number", "" + tv_miaoshacouponetCount.getText().toString());
		mRequestTask = new DataRequestTask(MiaoshaCouponActivity.this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, PublicParser.class, params,
				HttpType.MIAOSHACOUPON, 100);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		Intent intent = getIntent();
		miaoshaid = intent.getStringExtra("miaoshaid");
		title = intent.getStringExtra("title");
		tv_title.setText("");
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.pic_default_product_list).build();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so that no tick posts UI work or a refetch after the activity is
		// gone.
		if (timer != null)
			timer.cancel();
	}

	@Override
	protected View createLinearBody() {
		LayoutInflater layoutInflater = getLayoutInflater();
		miaoshaCoupon_body = (RelativeLayout) layoutInflater.inflate(R.layout.miaoshacoupon_body, null);
		tv_buy = (TextView) miaoshaCoupon_body.findViewById(R.id.tv_buy);

		ll_timeover = (LinearLayout) miaoshaCoupon_body.findViewById(R.id.ll_timeover);
		tv_miaoshacouponetCount = (TextView) miaoshaCoupon_body.findViewById(R.id.tv_miaoshacouponetCount);
		tv_jia=(TextView) miaoshaCoupon_body.findViewById(R.id.tv_jia);
		tv_jian=(TextView) miaoshaCoupon_body.findViewById(R.id.tv_jian);
		tv_buy.setOnClickListener(this);				
		tv_jia.setOnClickListener(this);
		tv_jian.setOnClickListener(this);
		tv_time = (TextView) miaoshaCoupon_body.findViewById(R.id.tv_time);
		tv_h = (TextView) miaoshaCoupon_body.findViewById(R.id.tv_h);
		tv_m = (TextView) miaoshaCoupon_body.findViewById(R.id.tv_m);
		tv_s = (TextView) miaoshaCoupon_body.findViewById(R.id.tv_s);
		mg_miaoshaBanner = (MyGallery) miaoshaCoupon_body.findViewById(R.id.mg_miaoshaBanner);
		my_miaoshaopoint = (ImageView) miaoshaCoupon_body.findViewById(R.id.my_miaoshaopoint);
		tv_type = (TextView) miaoshaCoupon_body.findViewById(R.id.tv_type);
		tv_name = (TextView) miaoshaCoupon_body.findViewById(R.id.tv_name);
		tv_oriprice = (TextView) miaoshaCoupon_body.findViewById(R.id.tv_oriprice);
		tv_miaoshaprice = (TextView) miaoshaCoupon_body.findViewById(R.id.tv_miaoshaprice);
		return miaoshaCoupon_body;
	}

	@Override
	public void inflateContentViews(Object responseObj) {
		if (responseObj instanceof MiaoShaCouponBean) {
			miaoShaCouponBean = (MiaoShaCouponBean) responseObj;
			// A bean without data leaves every view as inflated and starts no countdown.
			if (miaoShaCouponBean.data == null)
				return;

			// 详情banner
			// 设置Gallery
			QuickAdapter<MiaoShaCouponBean.MiaoshaImage> adapter = new QuickAdapter<MiaoShaCouponBean.MiaoshaImage>(
					MiaoshaCouponActivity.this, R.layout.miaoshacoupon_item, miaoShaCouponBean.data.images) {
				@Override
				protected void convert(BaseAdapterHelper helper, MiaoShaCouponBean.MiaoshaImage listItem) {
					ImageView iv_msimg = (ImageView) helper.getView(R.id.iv_msimg);
					Gallery.LayoutParams layoutParams = (Gallery.LayoutParams) iv_msimg.getLayoutParams();
					layoutParams.width = Constant.screenWidth;
					// Keeps a 900:1116 aspect ratio at full screen width, e.g. a width of 1080
					// gives 1080*1116/900 = 1339 after integer division.
					layoutParams.height = layoutParams.width* 1116 / 900;

					imageLoader.displayImage(listItem.pic, iv_msimg, options);
				}
			};
			mg_miaoshaBanner.setAdapter(adapter);
			Bitmap bitmap = Tools.drawPoint(miaoShaCouponBean.data.images.size(), 0, MiaoshaCouponActivity.this,
					R.drawable.banner_dot_white, R.drawable.banner_dot_red, 15);
			my_miaoshaopoint.setImageBitmap(bitmap);
			tv_type.setText("优惠券");// 秒杀类型

			tv_name.setText(miaoShaCouponBean.data.name);// 秒杀商品名称

			// 原价带删除线
			SpannableStringBuilder oriPriceText = new SpannableStringBuilder(miaoShaCouponBean.data.goods_price);
			// The span covers only the price digits; the "￥" inserted at index 0 below falls
			// outside an exclusive-exclusive span, so the sign is not struck through.
			oriPriceText.setSpan(new StrikethroughSpan(), 0, miaoShaCouponBean.data.goods_price.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			tv_oriprice.setText(oriPriceText.insert(0, "￥"));// 秒杀原价
			tv_miaoshaprice.setText("￥" + miaoShaCouponBean.data.price + "秒杀");// 秒杀价
			// Sold out and ended both grey out the button and hide the countdown; recLen keeps its
			// earlier value, so a new timer starts only if that value is still above zero.
			if ("miaosha_end".equals(miaoShaCouponBean.data.miaosha_remain_time)) {
				tv_buy.setText("已抢光");
				tv_buy.setClickable(false);
				tv_buy.setBackgroundColor(Color.parseColor("#999999"));
				ll_timeover.setVisibility(View.GONE);
			} else if ("timeover".equals(miaoShaCouponBean.data.miaosha_remain_time)) {
				tv_buy.setText("已结束");
				tv_buy.setClickable(false);
				tv_buy.setBackgroundColor(Color.parseColor("#999999"));
				ll_timeover.setVisibility(View.GONE);
			} else if (miaoShaCouponBean.data.miaosha_remain_time.contains("-")) {
				tv_buy.setText("马上抢");
				tv_buy.setClickable(true);
				tv_buy.setBackgroundColor(Color.parseColor("#C80F3C"));
				ll_timeover.setVisibility(View.VISIBLE);
				tv_time.setText("距离秒杀结束时间");
				recLen = Integer.parseInt(miaoShaCouponBean.data.over_remain_seconds);
			} else {// 判断是否提醒
				if (miaoShaCouponBean.data.send_sms_flag) {
					tv_buy.setText("已提醒");
					tv_buy.setClickable(false);
					tv_buy.setBackgroundColor(Color.parseColor("#C80F3C"));
				} else {
					tv_buy.setText("设置提醒");
					tv_buy.setClickable(true);
					tv_buy.setBackgroundColor(Color.parseColor("#C80F3C"));
				}
				ll_timeover.setVisibility(View.VISIBLE);
				tv_time.setText("距离秒杀开始时间");
				recLen = Integer.parseInt(miaoShaCouponBean.data.miaosha_remain_time);
			}

			// Any earlier timer and task are cancelled before new ones are made, so a refetch
			// never leaves two countdowns running. The direct dotimer call draws the first value
			// at once instead of after one second.
			if (recLen > 0) {
				if (timer != null)
					timer.cancel();
				timer = new Timer();
				if (task != null)
					task.cancel();
				task = new TimerTask() {
					@Override
					public void run() {
						dotimer();
					}
				};
				timer.schedule(task, 1000, 1000);
				dotimer();
			}

		} else if (responseObj instanceof Integer) {
			Intent intent = new Intent();
			intent.setClass(this, DealCenterActivity.class);
			intent.putExtra("isMiaoshaCoupon", true);
			startActivity(intent);

		}
	}

	Timer timer;
	private TimerTask task;

	/**
	 * Runs on the Timer thread but posts all work to the UI thread, so recLen and the views are
	 * changed only there.
	 */
	private void dotimer() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int h = 0;
				int m = 0;
				int s = 0;
				int time = 0;
				// Splits recLen into h:m:s. For example, 3725 gives time 125, h 1, m 2, s 5, shown
				// as "01:02:05"; 125 takes the else branch, giving m 2 and s 5, shown as
				// "00:02:05".
				if (recLen % 3600 != 0)
					time = recLen % 3600;
				if (recLen >= 3600) {
					h = recLen / 3600;
					if (time != 0) {
						if (time >= 60) {
							m = time / 60;
							time = time % 60;
							if (time != 0)
								s = time;
						} else {
							s = time;
						}
					} else {
						m = 0;
						s = 0;
					}
				} else {
					m = recLen / 60;
					if (recLen % 60 != 0)
						s = recLen % 60;
				}
				String str_h = String.valueOf(h);
				String str_m = String.valueOf(m);
				String str_s = String.valueOf(s);
				// Pads each part to two digits; hours of 100 or more show as three digits.
				if (str_h.length() < 2)
					str_h = "0" + str_h;
				if (str_m.length() < 2)
					str_m = "0" + str_m;
				if (str_s.length() < 2)
					str_s = "0" + str_s;

				tv_h.setText(str_h);
				tv_m.setText(str_m);
				tv_s.setText(str_s);
				recLen--;
				// Reaching zero refetches the coupon so the page moves on, for example from the
				// start countdown to the sale, and stops this timer.
				if (recLen <= 0) {
					// 秒杀
					requestMiaoshaCoupon();
					if (timer != null)
						timer.cancel();
					if (task != null)
						task.cancel();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 333 is the reminder dialog started in onClick; result 444 from it triggers
		// a refetch so the button can show the new reminder state.
		if (requestCode == 333 && resultCode == 444) {
			mIsActive = true;
			requestMiaoshaCoupon();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_buy:
			TextView tv_buy = (TextView) v;
			String userSession = SharedPreferencesTools.getInstance(this).getUsersession();
			// With no stored session the login screen opens instead, using request code 10003;
			// onActivityResult does not handle that code.
			if (userSession == null || "".equals(userSession.trim())) {
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.setClass(this, LoginHomeActivity.class);
				intent.putExtra("flag", "back");
				startActivityForResult(intent, 10000 + 3);
			} else {
				// The action is chosen from the button's current label, which inflateContentViews
				// set from the sale state.
				if ("设置提醒".equals(tv_buy.getText().toString())) {// 添加提醒
					if (!miaoShaCouponBean.data.send_sms_flag) {// 添加提醒
						// tip_flag decides between the reminder dialog and a short toast telling
						// the user the sale is about to start.
						if (miaoShaCouponBean.data.tip_flag) {
							Intent intent = new Intent(this, RemindDialogActivity.class);
							intent.putExtra("mid", miaoshaid);
							intent.putExtra("goods_id", miaoShaCouponBean.data.goods_id);
							startActivityForResult(intent, 333);
						} else {
							Toast.makeText(MiaoshaCouponActivity.this, "亲，秒杀活动就要开始了，请您准备好抢购哦！！", Toast.LENGTH_SHORT).show();
						}
					}
				} else {// 马上抢
					requestCheckMiaoshaCoupon();// 校验接囗
				}
			}

			break;
		case R.id.tv_jia:
			// The cap of 9 returns early, so that click is tracked here and not at the end of the
			// method.
			if (selectCount >= 9) {
				Toast.makeText(this, "最多购买9件", Toast.LENGTH_SHORT).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			selectCount = selectCount + 1;
			tv_miaoshacouponetCount.setText(""+selectCount);
			break;
		case R.id.tv_jian:
			// At 1 the minus button does nothing but tracking, so the quantity never drops below
			// 1.
			if (selectCount <= 1) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			selectCount = selectCount - 1;
			tv_miaoshacouponetCount.setText(""+selectCount);
			break;
		
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
