/*
 * Runs the order checkout screen: it reads purchase-mode flags from the launching Intent, asks one
 * of five checkout endpoints for prices and options, shows the parsed CheckoutBean, and on submit
 * posts to the matching order endpoint and then opens the order-success screen. Choices made on
 * other screens reach it through static ConfigData fields: address, store, coupon, gift card
 * codes, score card, free-post card and order message. requestNetData reads them on every call,
 * and any change here (delivery mode, cancelling a discount) clears a field and calls
 * requestNetData again. process must run editHeader and initView before any view is touched.
 * Responses arrive in inflateContentViews and failures in doErrorhandle.
 */
package com.ixmenex.auto.aportraitactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.BalanceListAdapter;
import com.ixmenex.auto.adapter.CenterGiftpacakgeListAdapter;
import com.ixmenex.auto.adapter.CheckoutSuitListAdapter;
import com.ixmenex.auto.bean.CheckoutBean;
import com.ixmenex.auto.bean.SubmitOrderBean;
import com.ixmenex.auto.constants.ConfigData;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.dealcenter.MySubmitOrderSuccessActivity;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.parse.DealCenterParser;
import com.ixmenex.auto.parse.SubmitParser;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.view.NestListView;
import com.dordavik.CouponListActivity;
import com.dordavik.PointChangeMoneyActivity;
import com.dordavik.StorePickDealcenterActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * 结算中心
 */
public class DealCenterActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_shuoming;
	private RelativeLayout dealcenter_body;
	BalanceListAdapter adapter;
	TextView tvName, tvAddDetail, tvPhone, tvOrderMsg, tvUseCarded;
	TextView tvGoodPrice, tvTransPrice, tvCouponPrice, tvActionPrice,
			tvTotalPrice, tvpayWay, tvBracket;
	TextView tvEnjoyCard, tvCangetCode;
	TextView tv_couponlabel;
	RelativeLayout rlPeoInfo, rlMessage, rlCoupon, rl_baoyou, rlPayWay, rlMsg,
			rlEnjoy, rlCanGetcode;
	RelativeLayout rlDetailMsg;
	RelativeLayout rlTitle;
	ImageView ivArrs;
	Button btnSubmitOrder, btnShow;
	private RelativeLayout rl_dianzi;
	private Button btnShow_baoyou;
	private TextView tv_baoyoulabel;
	private TextView tv_dianzilabel;
	private TextView tvUseBaoyou;
	private ImageView iv_arrow;
	private Button btnShow_dianzi;
	private ImageView iv_arrow_baoyou;
	private TextView tvUsedianzi;
	NestListView lvGoods;
	private TextView tv_totalSelectMoney;
	private NestListView lvgiftpackages;
	NestListView lvSuitList;
	/**
	 * Latest checkout response. showData, showCard, most click branches and every submit method
	 * dereference it, so those paths depend on a checkout response having already arrived.
	 */
	CheckoutBean checkoutBean;
	private RelativeLayout rl_nogiftaddress;
	private RelativeLayout rl_havegiftaddress;
	private LinearLayout ll_kuaidi;
	private ImageView iv_kuaidi_select;
	private LinearLayout ll_ziti;
	private ImageView iv_ziti_select;
	private LinearLayout ll_noselectzitiaddress; // 自提未选择门店的那行的父容器
	private LinearLayout ll_selectziti; // 【选择提货门店】和【选择收货地址】的父容器
	private LinearLayout ll_selectedzitiaddress; // 自提已选择自提门店的父容器
	private TextView tv_zitiedit; // ll_selectedzitiaddress的编辑按钮
	private TextView tv_zitiaddress; // ll_selectedzitiaddress的地址
	private LinearLayout ll_giftgroup; // 自提的赠品地址父容器
	private TextView tv_giftedit; // ll_giftgroup 的【编辑】
	private TextView tv_giftaddress; // ll_giftgroup 的地址
	private LinearLayout rl_sendstyle; // 选择快递与自提的父容器
	/**
	 * Address id sent with checkout and submit requests; empty means none. requestNetData sets it
	 * from ConfigData.address, showAddress overwrites it with the default consignee entry, and it
	 * is cleared when no usable address exists.
	 */
	String addressid = "";
	String count = "";
	/**
	 * Decides which totals showData shows (price7 with zero freight for pickup, price4 and price2
	 * for express) and whether the submit requests add store fields.
	 */
	private boolean isSelectZiti = false; // 默认选中的是快递
	private ImageView iv_ziti_info;
	private boolean cancelcoupon = false;
	private boolean iskill;
	private boolean isAnnual;
	private String product_id;
	private boolean is_dz;
	private String dz_type;
	private String dz_content;
	private String number;
	private boolean isMiaoshaCoupon;
	private LinearLayout ll_nomaldealcenter;
	private LinearLayout ll_likagroup;
	private ImageView iv_likaArrs;
	private TextView tv_uselika;
	private TextView tvLikaPrice;
	private TextView tv_likanouselabel;
	private Button btn_likaShow;
	private View view_line1;
	private View view_line2;
	private View view_line3;
	private View view_line4;
	private LinearLayout ll_cardgroup;

	@Override
	protected void initialize() {

		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = true;
		footerstyle = 2;
		mShowBody = true;
		// These Intent flags pick the checkout variant, but the order in which they are tested
		// differs. requestNetData tests coupon seckill, dz, annual, then seckill. showData tests
		// coupon seckill, annual, dz. Submit tests coupon seckill, dz, seckill, then annual.
		iskill = getIntent().getBooleanExtra("iskill", false);
		isAnnual = getIntent().getBooleanExtra("isAnnual", false);
		product_id = getIntent().getStringExtra("product_id");
		is_dz = getIntent().getBooleanExtra("is_dz", false);
		dz_type = getIntent().getStringExtra("dz_type");
		dz_content = getIntent().getStringExtra("dz_content");
		number = getIntent().getStringExtra("number");
		isMiaoshaCoupon = getIntent().getBooleanExtra("isMiaoshaCoupon", false);

	}

	@Override
	protected void requestNetData() {
		// When ConfigData.address is non-null but has a null or empty id, none of these branches
		// runs and addressid keeps whatever value it already had.
		if (ConfigData.address != null) {
			if (ConfigData.address.id != null && !"".equals(ConfigData.address.id)) {
				if (ConfigData.address.isdelete) {
					addressid = "";
				} else {
					addressid = ConfigData.address.id;
				}

			}

		} else {
			addressid = "";
		}
		// Every variant sends payway "-1", the same value the submit methods hard-code.
		if (isMiaoshaCoupon) {
			requestMiaoshaCouponDealCenter(addressid, "-1");
		} else if (is_dz) {
			requestDzDealCenter(addressid, "-1");
		} else if (isAnnual) {
			requestAnnualDealCenter(addressid, "-1");
		} else if (iskill) {
			// Only the seckill and normal variants forward ConfigData.storeInfo, so only they can
			// return pickup-store data in store_info.
			requestKillDealCenter(addressid, "-1", ConfigData.storeInfo);
		} else {
			requestDealCenter(addressid, "-1", ConfigData.couponId,
					ConfigData.v6usercard_id, ConfigData.freepostcard_id,
					ConfigData.storeInfo);
		}
		// Posting the scroll makes it run after the view hierarchy has processed pending layout,
		// so each refresh starts at the top of the page.
		svViews.post(new Runnable() {
			@Override
			public void run() {
				svViews.smoothScrollTo(0, 0);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onResume() {

		mIsConnected = false;
		super.onResume();
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// The order matters: initView finds the views that setClickListener and doProcess
		// dereference, and editHeader wires the header button that onClick treats like
		// btnSubmitOrder.
		super.process(savedInstanceState);
		editHeader();
		initView();
		setClickListener();
		doProcess();

	}

	/**
	 * 控制某些界面元素的显示
	 */
	private void doProcess() {
		// For seckill orders, hides the coupon, free-post, score and gift card rows and their
		// separators. showData can hide further sections for other variants once data arrives.
		if (iskill) {
			rlCoupon.setVisibility(View.GONE);
			rl_baoyou.setVisibility(View.GONE);
			rl_dianzi.setVisibility(View.GONE);
			ll_likagroup.setVisibility(View.GONE);

			view_line1.setVisibility(View.GONE);
			view_line2.setVisibility(View.GONE);
			view_line3.setVisibility(View.GONE);
			view_line4.setVisibility(View.GONE);
		} else {
			rlCoupon.setVisibility(View.VISIBLE);
			rl_baoyou.setVisibility(View.VISIBLE);
			rl_dianzi.setVisibility(View.VISIBLE);
			ll_likagroup.setVisibility(View.VISIBLE);

			view_line1.setVisibility(View.VISIBLE);
			view_line2.setVisibility(View.VISIBLE);
			view_line3.setVisibility(View.VISIBLE);
			view_line4.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 请求结算中心界面数据
	 * 
	 * @param addressid
	 *            收货地址id，非必传
	 * @param payWay
	 *            支付方式
	 * @param couponId
	 *            优惠券号ID
	 * @param v6usercard_id
	 *            积分抵现ID
	 * @param freepostcard_id
	 *            包邮卡ID
	 */
	private void requestDealCenter(String addressid, String payWay,
			String couponId, String v6usercard_id, String freepostcard_id, CheckoutBean.StoreInfo store_info) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Only an empty store_code is excluded here; a null store_code still passes this check and
		// adds the four store keys.
		if (store_info != null && !"".equals(store_info.store_code)) {
			map.put("store_code", store_info.store_code);
			map.put("store_address", store_info.store_address);
			map.put("store_name", store_info.name);
			map.put("store_mobile", store_info.mobile);
		}
		if (addressid != null && !"".equals(addressid)) {
			// The normal checkout sends the address under "address", while the other four variants
			// use "address_id".
			map.put("address", addressid);
		}
		if (payWay != null && !"".equals(payWay)) {
			map.put("payway", payWay);
		}
		if (couponId != null && !"".equals(couponId)) {
			map.put("couponcard", couponId);
		}
		// Gift card codes come straight from ConfigData and not from a parameter, so the caller
		// cannot override them.
		if (ConfigData.likaCodes != null && !"".equals(ConfigData.likaCodes)) {
			map.put("gift_card_code", ConfigData.likaCodes);
		}
		if (v6usercard_id != null && !"".equals(v6usercard_id)) {
			map.put("v6usercard_id", v6usercard_id);
		}
		if (freepostcard_id != null && !"".equals(freepostcard_id)) {
			map.put("freepostcard_id", freepostcard_id);
		}
		// inflateContentViews handles a CheckoutBean result by storing it and calling showData.
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				DealCenterParser.class, map, HttpType.CHECKOUT, 100);
	}

	/**
	 * 秒杀请求结算中心界面数据
	 * 
	 * @param addressid
	 *            收货地址id，非必传
	 * @param payWay
	 *            支付方式
	 * 
	 */
	private void requestKillDealCenter(String addressid, String payWay, CheckoutBean.StoreInfo store_info) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (store_info != null && !"".equals(store_info.store_code)) {
			map.put("store_code", store_info.store_code);
			map.put("store_address", store_info.store_address);
			map.put("store_name", store_info.name);
			map.put("store_mobile", store_info.mobile);
		}
		if (addressid != null && !"".equals(addressid)) {
			map.put("address_id", addressid);
		}
		if (payWay != null && !"".equals(payWay)) {
			map.put("payway", payWay);
		}
		// product_id comes from the Intent unchecked, so it is sent even when it is null.
		map.put("product_id", product_id);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				DealCenterParser.class, map, HttpType.MIAOSHACHECKOUT, 100);
	}
	
	/**
	 * 年卡类型请求结算中心界面数据
	 * 
	 * @param addressid
	 *            收货地址id，非必传
	 * @param payWay
	 *            支付方式
	 * 
	 */
	private void requestAnnualDealCenter(String addressid, String payWay) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (addressid != null && !"".equals(addressid)) {
			map.put("address_id", addressid);
		}
		if (payWay != null && !"".equals(payWay)) {
			map.put("payway", payWay);
		}
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				DealCenterParser.class, map, HttpType.ANNUALCHECKOUT, 100);
	}

	/**
	 * dz类型请求结算中心界面数据
	 * 
	 * @param addressid
	 *            收货地址id，非必传
	 * @param payWay
	 *            支付方式
	 * 
	 */
	private void requestDzDealCenter(String addressid, String payWay) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (addressid != null && !"".equals(addressid)) {
			map.put("address_id", addressid);
		}
		if (payWay != null && !"".equals(payWay)) {
			map.put("payway", payWay);
		}
		map.put("product_id", product_id);
		// The "xzk" type sends its content under "constellations", and every other type uses
		// "dz_content". requestDzSubmit always uses "dz_content".
		if ("xzk".equals(dz_type)) {
			//星座卡
			map.put("constellations", dz_content);

		}else {
			map.put("dz_content", dz_content);
		}

		map.put("number", number);
		map.put("dz_type", dz_type);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				DealCenterParser.class, map, HttpType.DZCHECKOUT, 100);

	}

	/**
	 * 秒杀优惠券结算中心界面数据
	 * 
	 * @param addressid
	 *            收货地址id，非必传
	 * @param payWay
	 *            支付方式
	 * 
	 */
	private void requestMiaoshaCouponDealCenter(String addressid, String payWay) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (addressid != null && !"".equals(addressid)) {
			map.put("address_id", addressid);
		}
		if (payWay != null && !"".equals(payWay)) {
			map.put("payway", payWay);
		}
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				DealCenterParser.class, map, HttpType.MIAOSHACOUPONCHECKOUT, 100);

	}

	@Override
	public void inflateContentViews(Object obj) {
		// Dispatches on the result type. A checkout result redraws the page. An order result opens
		// the success screen and then finishes this activity.
		if (obj instanceof CheckoutBean) {
			checkoutBean = (CheckoutBean) obj;
			showData();
		} else if (obj instanceof SubmitOrderBean) {//点击【提交订单】回传数据显示
			submitOrderBean = (SubmitOrderBean) obj;
			validateShopCarNum();

			Intent in = new Intent();
			in.setClass(DealCenterActivity.this, MySubmitOrderSuccessActivity.class);
			in.putExtra("submitorder", submitOrderBean);
			// checkoutBean is non-null here because a submit can only start from a click handler
			// that already dereferences it.
			in.putExtra("payWay", checkoutBean.checkout_payway_new);
			in.putExtra("type", 1);
			in.putExtra("oid", submitOrderBean.orderid);
			in.putExtra("payprice", submitOrderBean.submitorder.price.value);
			startActivity(in);
			// finish only schedules the activity's end, so submitDplusData below still runs in
			// this call.
			finish();

			submitDplusData(true);
		}

	}

	/**
	 * Collects order details into a map. The address comes from the first consignee entry. With
	 * result true, the order id and price come from submitOrderBean; otherwise errorMsg is stored
	 * as the failure reason.
	 */
	private void submitDplusData(boolean result) {
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("支付方式", "在线支付");
		hashMap.put("配送时间", "");
		if (checkoutBean != null && checkoutBean.checkout_consigneeinfo != null && checkoutBean.checkout_consigneeinfo.size() > 0) {
			hashMap.put("省", checkoutBean.checkout_consigneeinfo.get(0).province);
			hashMap.put("市", checkoutBean.checkout_consigneeinfo.get(0).city);
			hashMap.put("区", checkoutBean.checkout_consigneeinfo.get(0).county);
			hashMap.put("详细地址", checkoutBean.checkout_consigneeinfo.get(0).address);
		}
		if (result) {
			hashMap.put("订单号", submitOrderBean.orderid);
			hashMap.put("订单金额", submitOrderBean.submitorder.price.value);
		} else {
			hashMap.put("失败原因", errorMsg);
		}
	}

	private String errorMsg;
	private SubmitOrderBean submitOrderBean;

	@Override
	protected void onDestroy() {
		// Clears the four discount selections so the next checkout starts without them.
		// ConfigData.address, storeInfo and orderMessage are left as they are.
		ConfigData.couponId = "";
		ConfigData.likaCodes = "";
		ConfigData.v6usercard_id = "";
		ConfigData.freepostcard_id = "";
		super.onDestroy();
	}

	@Override
	public void doErrorhandle(ErrorInfo err) {
		// 清空公共数据
		ConfigData.couponId = "";
		ConfigData.likaCodes = "";
		ConfigData.v6usercard_id = "";
		ConfigData.freepostcard_id = "";

		// The four discount selections above are cleared for every error, before this check. So
		// after any failed request, the next requestNetData sends no coupon, gift card, score card
		// or free-post card. Only a failed submit records errorMsg.
		if (HttpType.SUBMITORDER.equals(err.method)) {
			if (checkoutBean != null) {
				errorMsg = err.errorMsg;
				submitDplusData(false);
			}
		}
		super.doErrorhandle(err);
	}

	/**
	 * 显示结算中心所有数据
	 */
	private void showData() {

		// 收货方式，默认快递
		if (checkoutBean.store_pick) { // 门店自提有效

			// 先根据isSelectZiti的值选择显示第一步
			if (isSelectZiti == false) {
				// When store pickup is offered, the current isSelectZiti value keeps the user's
				// last choice across refreshes.
				selectKuaidi();
			} else {
				selectZiti();
			}

		} else { // 门店自提无效

			// If pickup is not offered, express is forced and the mode selector is hidden, so a
			// stale pickup choice cannot affect totals or submit.
			isSelectZiti = false;
			rl_sendstyle.setVisibility(View.GONE);
			rlPeoInfo.setVisibility(View.VISIBLE);
			showAddress();

		}
		// 订单留言
		if (!"".equals(ConfigData.orderMessage)) {
			// A null orderMessage also takes this branch, because "".equals(null) is false.
			tvOrderMsg.setText(ConfigData.orderMessage);
		} else {
			tvOrderMsg.setText("订单留言");
		}
		// Only the normal checkout branch calls showCard, so the coupon, score, free-post and gift
		// card rows are filled only for normal orders. The seckill-coupon variant also hides the
		// address row.
		if (isMiaoshaCoupon) {
			rl_sendstyle.setVisibility(View.GONE);
			rlPeoInfo.setVisibility(View.GONE);
			ll_cardgroup.setVisibility(View.GONE);
			ll_nomaldealcenter.setVisibility(View.GONE);
			ll_likagroup.setVisibility(View.GONE);
			view_line4.setVisibility(View.GONE);
		} else if (isAnnual) {
			rl_sendstyle.setVisibility(View.GONE);
			ll_cardgroup.setVisibility(View.GONE);
			ll_nomaldealcenter.setVisibility(View.VISIBLE);
			ll_likagroup.setVisibility(View.GONE);
			view_line4.setVisibility(View.GONE);
		} else if (is_dz) {
			rl_sendstyle.setVisibility(View.GONE);
			ll_cardgroup.setVisibility(View.GONE);
			ll_nomaldealcenter.setVisibility(View.GONE);
			ll_likagroup.setVisibility(View.GONE);
			view_line4.setVisibility(View.GONE);
		} else {
			ll_cardgroup.setVisibility(View.VISIBLE);
			ll_nomaldealcenter.setVisibility(View.VISIBLE);
			showCard();
		}

		// The payment label is fixed to online payment, matching the payway "-1" sent in every
		// request.
		tvpayWay.setText("在线支付");
		tvBracket.setVisibility(View.INVISIBLE);

		// 商品集合
		if (checkoutBean.checkout_productlist != null) {
			// A new adapter is built for each response. The list is shown in a posted Runnable, so
			// it is set after pending layout work.
			adapter = null;
			adapter = new BalanceListAdapter(this, checkoutBean.checkout_productlist, isAnnual,
					checkoutBean.checkout_dz_type, checkoutBean.checkout_dz_content);
			lvGoods.post(new Runnable() {

				@Override
				public void run() {
					lvGoods.setVisibility(View.VISIBLE);
					lvGoods.setAdapter(adapter);
				}
			});
		}

		// 套装集合
		if (checkoutBean.suitlist != null) {
			final CheckoutSuitListAdapter suitListAdapter = new CheckoutSuitListAdapter(this, checkoutBean.suitlist);
			lvSuitList.post(new Runnable() {

				@Override
				public void run() {
					lvSuitList.setVisibility(View.VISIBLE);
					lvSuitList.setAdapter(suitListAdapter);
				}
			});
		}

		if (checkoutBean.packageList != null) {

			final CenterGiftpacakgeListAdapter packageadapter = new CenterGiftpacakgeListAdapter(this, checkoutBean.packageList);
			lvgiftpackages.setAdapter(packageadapter);
			lvgiftpackages.post(new Runnable() {

				@Override
				public void run() {
					lvgiftpackages.setVisibility(View.VISIBLE);
					lvgiftpackages.setAdapter(packageadapter);

				}
			});

		}

		// 商品总价格
		tvGoodPrice.setText(checkoutBean.checkout_statistics.price1.value);

		// These are the same totals that selectKuaidi and selectZiti already set, so the two paths
		// stay consistent. With pickup, for example, freight shows the yuan string followed by
		// 0.00.
		if (isSelectZiti) {
			tv_totalSelectMoney.setText(checkoutBean.checkout_statistics.price7.value);
			tvTotalPrice.setText(checkoutBean.checkout_statistics.price7.value);
			tvTransPrice.setText(getResources().getString(R.string.yuan) + "0.00");
		} else {
			tv_totalSelectMoney.setText(checkoutBean.checkout_statistics.price4.value);
			tvTotalPrice.setText(checkoutBean.checkout_statistics.price4.value);
			tvTransPrice.setText(checkoutBean.checkout_statistics.price2.value);
		}

		// 优惠券
		if (checkoutBean.checkout_statistics.price3 != null) {
			tvCouponPrice.setText(checkoutBean.checkout_statistics.price3.value);
		} else {
			tvCouponPrice.setText(getResources().getString(R.string.yuan) + "0.00");
		}
		// 礼卡
		if (checkoutBean.checkout_usedgiftcardprice != null) {
			tvLikaPrice.setText(getResources().getString(R.string.yuan) + checkoutBean.checkout_usedgiftcardprice);
		} else {
			tvLikaPrice.setText(getResources().getString(R.string.yuan) + "0.00");
		}
		// 优惠活动
		if (checkoutBean.checkout_statistics.price5 != null) {
			tvActionPrice.setText(checkoutBean.checkout_statistics.price5.value);
		} else {
			tvActionPrice.setText(getResources().getString(R.string.yuan) + "0.00");
		}

		// 积分抵现
		if (checkoutBean.checkout_scorediscountinfo != null && checkoutBean.checkout_scorediscountinfo.used_score > 0) {
			rlEnjoy.setVisibility(View.VISIBLE);
			tvEnjoyCard.setText(getResources().getString(R.string.yuan)
					+ checkoutBean.checkout_scorediscountinfo.used_score_discount);
		} else {
			rlEnjoy.setVisibility(View.GONE);
		}
		// 可获积分
		if (checkoutBean.checkout_score != null && !"".equals(checkoutBean.checkout_score)) {
			rlCanGetcode.setVisibility(View.VISIBLE);
			tvCangetCode.setText(checkoutBean.checkout_score);
		} else {
			rlCanGetcode.setVisibility(View.GONE);
		}
	}

	/**
	 * Each of the four discount rows has two states. Applied: cancel button shown, arrow hidden,
	 * row disabled. Not applied: a label with a count or hint, arrow shown, row enabled.
	 */
	private void showCard() {
		// 优惠券
		if (checkoutBean.checkout_usecouponcard != null) {
			btnShow.setVisibility(View.VISIBLE);
			tvUseCarded.setVisibility(View.VISIBLE);
			ivArrs.setVisibility(View.INVISIBLE);
			tv_couponlabel.setVisibility(View.GONE);
			rlCoupon.setEnabled(false);
		} else {

			tv_couponlabel.setVisibility(View.VISIBLE);

			if (checkoutBean.checkout_couponcard != null && checkoutBean.checkout_couponcard.size() > 0) {
				// For example, three coupon cards produce the label "您有3张优惠券可用".
				tv_couponlabel.setText("您有" + checkoutBean.checkout_couponcard.size() + "张优惠券可用");
			} else {
				tv_couponlabel.setText("您没有可用的优惠券");
			}

			ivArrs.setVisibility(View.VISIBLE);
			btnShow.setVisibility(View.GONE);
			tvUseCarded.setVisibility(View.GONE);
			rlCoupon.setEnabled(true);
		}

		// 积分
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		// A null scorediscountinfo leaves the score row exactly as the previous response drew it.
		if (checkoutBean.checkout_scorediscountinfo != null) {
			if (checkoutBean.checkout_scorediscountinfo.used_score > 0) {
				btnShow_dianzi.setVisibility(View.VISIBLE);
				tvUsedianzi.setVisibility(View.VISIBLE);
				tvUsedianzi.setText("已使用" + checkoutBean.checkout_scorediscountinfo.used_score + " "
						+ "抵扣" + decimalFormat.format(checkoutBean.checkout_scorediscountinfo.used_score_discount) + "元");
				iv_arrow.setVisibility(View.INVISIBLE);
				rl_dianzi.setEnabled(false);
				tv_dianzilabel.setVisibility(View.GONE);
			} else {

				tv_dianzilabel.setVisibility(View.VISIBLE);

				// 积分描述
				if (checkoutBean.checkout_countv6 == 0) {
					tv_dianzilabel.setText("暂无可以使用积分抵现的商品");
					iv_arrow.setVisibility(View.GONE);
				} else if (checkoutBean.checkout_scorediscountinfo.total_v6_score == 0) {
					tv_dianzilabel.setText("您暂时还没有积分");
					iv_arrow.setVisibility(View.GONE);
				} else if (checkoutBean.checkout_scorediscountinfo.total_v6_score < 10) {
					tv_dianzilabel.setText("共有"
							+ checkoutBean.checkout_scorediscountinfo.total_v6_score + "积分，满10可用");
					iv_arrow.setVisibility(View.GONE);

				} else if (checkoutBean.checkout_scorediscountinfo.total_v6_score >= 10
						&& checkoutBean.checkout_scorediscountinfo.can_use_score == 0) {
					iv_arrow.setVisibility(View.GONE);
					tv_dianzilabel.setText("共有"
							+ checkoutBean.checkout_scorediscountinfo.total_v6_score + "积分，无可抵现商品");
				} else {
					iv_arrow.setVisibility(View.VISIBLE);
					tv_dianzilabel.setText("本单可用"
							+ checkoutBean.checkout_scorediscountinfo.can_use_score
							+ "抵扣" + decimalFormat.format(checkoutBean.checkout_scorediscountinfo.can_score_discount)
							+ "元");
				}
				btnShow_dianzi.setVisibility(View.GONE);
				tvUsedianzi.setVisibility(View.GONE);
				rl_dianzi.setEnabled(true);
			}
		}
		// 包邮
		if (checkoutBean.checkout_usefreepost != null && !"".equals(checkoutBean.checkout_usefreepost)) {
			btnShow_baoyou.setVisibility(View.VISIBLE);
			tvUseBaoyou.setVisibility(View.VISIBLE);
			iv_arrow_baoyou.setVisibility(View.INVISIBLE);
			rl_baoyou.setEnabled(false);
			tv_baoyoulabel.setVisibility(View.GONE);
		} else {

			tv_baoyoulabel.setVisibility(View.VISIBLE);
			if (checkoutBean.checkout_freepostcard != null && checkoutBean.checkout_freepostcard.size() > 0) {
				tv_baoyoulabel.setText("您有" + checkoutBean.checkout_freepostcard.size() + "张包邮卡可用");
			} else {
				tv_baoyoulabel.setText("您没有可用的包邮卡");
			}

			iv_arrow_baoyou.setVisibility(View.VISIBLE);
			btnShow_baoyou.setVisibility(View.GONE);
			tvUseBaoyou.setVisibility(View.GONE);
			rl_baoyou.setEnabled(true);
		}
		// 礼卡
		if (TextUtils.isEmpty(checkoutBean.checkout_canusegiftcardprice)
				|| Double.parseDouble(checkoutBean.checkout_canusegiftcardprice) <= 0) {
			tv_likanouselabel.setVisibility(View.VISIBLE);
			iv_likaArrs.setVisibility(View.VISIBLE);
			btn_likaShow.setVisibility(View.GONE);
			tv_likanouselabel.setText("绑定礼卡");
		} else {
			iv_likaArrs.setVisibility(View.VISIBLE);
			// When an amount is already used, the cancel button is shown. Otherwise the label
			// shows the usable card count, or the bind prompt when the count is 0.
			if (!TextUtils.isEmpty(checkoutBean.checkout_usedgiftcardprice)
					&& Double.parseDouble(checkoutBean.checkout_usedgiftcardprice) > 0) {
				tv_uselika.setVisibility(View.VISIBLE);
				btn_likaShow.setVisibility(View.VISIBLE);
				tv_likanouselabel.setVisibility(View.GONE);
			} else {
				if (checkoutBean.checkout_canusegiftcardcount > 0) {
					tv_likanouselabel.setText("您有" + checkoutBean.checkout_canusegiftcardcount + "张优选礼卡可用");
				} else {
					tv_likanouselabel.setText("绑定礼卡");
				}

				btn_likaShow.setVisibility(View.GONE);
				tv_uselika.setVisibility(View.GONE);
				tv_likanouselabel.setVisibility(View.VISIBLE);

			}
		}

	}

	/**
	 * 显示收货地址
	 */
	private void showAddress() {

		// 如果没有使用筛选收货地址的功能，则进行默认地址显示
		if (ConfigData.address == null) {
			// Without a chosen address, the entry whose default_flag is "y" is used. default_flag
			// must be non-null, or equals throws.
			List<CheckoutBean.CheckoutConsigneeinfo> checkoutConsigneeinfos = checkoutBean.checkout_consigneeinfo;
			if (checkoutConsigneeinfos != null && checkoutConsigneeinfos.size() > 0) {

				for (int i = 0; i < checkoutConsigneeinfos.size(); i++) {
					CheckoutBean.CheckoutConsigneeinfo info = checkoutConsigneeinfos.get(i);
					// Each entry before the default one sets the gift rows to the no-address
					// state, and the default entry then overrides that and breaks. If no entry is
					// flagged, the gift rows end in the no-address state and addressid keeps its
					// previous value.
					if (info.default_flag.equals("y")) {
						addressid = info.id;
						rlDetailMsg.setVisibility(View.VISIBLE);
						rlMsg.setVisibility(View.GONE);

						receiverName = info.user_name;
						String receiverAddress = info.province + " " + info.city + " "
								+ info.county + " " + info.address;
						receiverPhone = info.mobile;

						tvName.setText(receiverName);
						tvAddDetail.setText("地址：" + receiverAddress);
						tvPhone.setText("电话：" + receiverPhone);

						// 礼品地址的结算
						rl_havegiftaddress.setVisibility(View.VISIBLE);
						rl_nogiftaddress.setVisibility(View.GONE);

						tv_giftaddress.setText("赠品地址:  " + receiverAddress
								+ " ( " + receiverName + "收 )  "
								+ receiverPhone);
						break;
					} else {
						// 礼品地址的结算
						rl_havegiftaddress.setVisibility(View.GONE);
						rl_nogiftaddress.setVisibility(View.VISIBLE);
					}
				}

			} else {
				addressid = "";
				rlDetailMsg.setVisibility(View.GONE);
				rlMsg.setVisibility(View.VISIBLE);

				// 礼品地址的结算
				rl_havegiftaddress.setVisibility(View.GONE);
				rl_nogiftaddress.setVisibility(View.VISIBLE);

			}

		} else {// 处理使用筛选地址功能之后，获取的赠品地址

			// Once the user has picked an address elsewhere, ConfigData.address wins over the
			// server's default entry.
			setReceiverData();

		}

	}

	private String receiverName, receiverPhone;

	/**
	 * 刷新收货地址显示
	 * 
	 */
	private void setReceiverData() {

		// A deleted address counts as none: addressid is cleared and the empty prompt is shown.
		// The gift address rows keep their previous state in this branch.
		if (ConfigData.address != null && !ConfigData.address.isdelete) {
			rlDetailMsg.setVisibility(View.VISIBLE);
			rlMsg.setVisibility(View.GONE);

			receiverName = ConfigData.address.user_name;
			String receiverAddress = ConfigData.address.province + " "
					+ ConfigData.address.city + " " + ConfigData.address.county
					+ " " + ConfigData.address.address;
			receiverPhone = ConfigData.address.mobile;

			tvName.setText(receiverName);
			tvAddDetail.setText("地址：" + receiverAddress);
			tvPhone.setText("电话：" + receiverPhone);

			// 礼品地址的结算
			rl_havegiftaddress.setVisibility(View.VISIBLE);
			rl_nogiftaddress.setVisibility(View.GONE);

			tv_giftaddress.setText("赠品地址:  " + receiverAddress + " ( "
					+ receiverName + "收 )  " + receiverPhone);

		} else {
			addressid = "";
			rlDetailMsg.setVisibility(View.GONE);
			rlMsg.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 设置Header部分
	 */
	private void editHeader() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		// This header button also submits the order, because onClick handles btn_forgetpass in the
		// same case as btnSubmitOrder.
		btn_forgetpass = (Button) findViewById(R.id.btn_forgetpass);// header的按钮
		btn_forgetpass.setOnClickListener(this);
		btn_forgetpass.setText("提交订单");
		btn_forgetpass.setVisibility(View.VISIBLE);
		tvTitle.setText(R.string.balanceAcount);
	}

	@Override
	protected View createLinearBody() {
		dealcenter_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.dealcenter_body, null);
		return dealcenter_body;
	}

	private Button btn_forgetpass;
	ScrollView svViews;

	/**
	 * 初始化界面
	 */
	public void initView() {
		svViews = (ScrollView) findViewById(R.id.svViews);
		// 顶部说明
		tv_shuoming = (TextView) findViewById(R.id.tv_shuoming);

		// getImageGetterInstance parses the img src as an integer drawable resource id, so the src
		// must be a valid drawable id in this build.
		tv_shuoming.setText(Html.fromHtml("<img src='2131165752'/> "
				+ "若订单缺货，缺货商品会自动退款，周期为5-7个工作日，由于商品从不同仓库发货，可能会存在多个包裹发出的情况，请您谅解！",
				getImageGetterInstance(), null));

		// 选择快递和自提
		ll_kuaidi = (LinearLayout) findViewById(R.id.ll_kuaidi);
		ll_ziti = (LinearLayout) findViewById(R.id.ll_ziti);
		iv_kuaidi_select = (ImageView) findViewById(R.id.iv_kuaidi_select);
		iv_ziti_select = (ImageView) findViewById(R.id.iv_ziti_select);
		ll_noselectzitiaddress = (LinearLayout) findViewById(R.id.ll_noselectzitiaddress);
		ll_selectziti = (LinearLayout) findViewById(R.id.ll_selectziti);
		ll_selectedzitiaddress = (LinearLayout) findViewById(R.id.ll_selectedzitiaddress);
		tv_zitiedit = (TextView) findViewById(R.id.tv_zitiedit);
		tv_zitiaddress = (TextView) findViewById(R.id.tv_zitiaddress);
		ll_giftgroup = (LinearLayout) findViewById(R.id.ll_giftgroup);
		tv_giftedit = (TextView) findViewById(R.id.tv_giftedit);
		tv_giftaddress = (TextView) findViewById(R.id.tv_giftaddress);

		rl_sendstyle = (LinearLayout) findViewById(R.id.rl_sendstyle);

		// 赠品地址
		rl_havegiftaddress = (RelativeLayout) findViewById(R.id.rl_havegiftaddress);
		rl_nogiftaddress = (RelativeLayout) findViewById(R.id.rl_nogiftaddress);

		// 门店自提小说明
		iv_ziti_info = (ImageView) findViewById(R.id.iv_ziti_info);

		ll_cardgroup = (LinearLayout) findViewById(R.id.ll_cardgroup);
		view_line1 = findViewById(R.id.view_line1);
		view_line2 = findViewById(R.id.view_line2);
		view_line3 = findViewById(R.id.view_line3);
		view_line4 = findViewById(R.id.view_line4);

		btnSubmitOrder = (Button) findViewById(R.id.btnSubmitOrder);
		btnShow = (Button) findViewById(R.id.btnShow);

		ll_nomaldealcenter = (LinearLayout) findViewById(R.id.ll_nomaldealcenter);
		ll_likagroup = (LinearLayout) findViewById(R.id.ll_likagroup);
		tv_uselika = (TextView) findViewById(R.id.tv_uselika);
		btn_likaShow = (Button) findViewById(R.id.btn_likaShow);
		tv_likanouselabel = (TextView) findViewById(R.id.tv_likanouselabel);
		iv_likaArrs = (ImageView) findViewById(R.id.iv_likaArrs);
		tvLikaPrice = (TextView) findViewById(R.id.tvLikaPrice);

		rlPeoInfo = (RelativeLayout) findViewById(R.id.rlPeoInfo);
		rlMessage = (RelativeLayout) findViewById(R.id.rlMessage);
		rlCoupon = (RelativeLayout) findViewById(R.id.rlCoupon);
		rl_baoyou = (RelativeLayout) findViewById(R.id.rl_baoyou);
		rlPayWay = (RelativeLayout) findViewById(R.id.rlPayWay);
		rlMsg = (RelativeLayout) findViewById(R.id.rlMsg);
		rlEnjoy = (RelativeLayout) findViewById(R.id.rlEnjoy);
		rlCanGetcode = (RelativeLayout) findViewById(R.id.rlCanGetcode);

		tvName = (TextView) findViewById(R.id.tvName);
		tvAddDetail = (TextView) findViewById(R.id.tvAddDetail);
		tvPhone = (TextView) findViewById(R.id.tvPhone);
		tvOrderMsg = (TextView) findViewById(R.id.tvOrderMsg);
		tvGoodPrice = (TextView) findViewById(R.id.tvGoodPrice);
		tvTransPrice = (TextView) findViewById(R.id.tvTransPrice);
		tvCouponPrice = (TextView) findViewById(R.id.tvCouponPrice);
		tvActionPrice = (TextView) findViewById(R.id.tvActionPrice);
		tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);
		tvpayWay = (TextView) findViewById(R.id.tvpayWay);
		tvBracket = (TextView) findViewById(R.id.tvBracket);
		tvUseCarded = (TextView) findViewById(R.id.tvUseCarded);
		tvEnjoyCard = (TextView) findViewById(R.id.tvEnjoyCard);
		tvCangetCode = (TextView) findViewById(R.id.tvCangetCode);
		tv_couponlabel = (TextView) findViewById(R.id.tv_couponlabel);
		ivArrs = (ImageView) findViewById(R.id.ivArr);
		rlDetailMsg = (RelativeLayout) findViewById(R.id.rlDetailMsg);

		// 积分抵现代码
		rl_dianzi = (RelativeLayout) findViewById(R.id.rl_dianzi);
		tv_baoyoulabel = (TextView) findViewById(R.id.tv_baoyoulabel);
		tv_dianzilabel = (TextView) findViewById(R.id.tv_dianzilabel);
		tvUsedianzi = (TextView) findViewById(R.id.tvUsedianzi);
		btnShow_dianzi = (Button) findViewById(R.id.btnShow_dianzi);
		iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
		// 包邮代码
		tvUseBaoyou = (TextView) findViewById(R.id.tvUseBaoyou);
		btnShow_baoyou = (Button) findViewById(R.id.btnShow_baoyou);
		iv_arrow_baoyou = (ImageView) findViewById(R.id.iv_arrow_baoyou);

		tv_totalSelectMoney = (TextView) findViewById(R.id.tv_totalSelectMoney);

		lvGoods = (NestListView) findViewById(R.id.lvGoods);
		lvSuitList = (NestListView) findViewById(R.id.lvSuitList);
		lvgiftpackages = (NestListView) findViewById(R.id.lvgiftpackages);

	}

	/**
	 * Integer.parseInt throws on a non-numeric src. The bounds must be set because Html draws an
	 * ImageGetter drawable at its bounds, and a drawable with empty bounds takes no space. Here it
	 * is a 15 dp square.
	 */
	public Html.ImageGetter getImageGetterInstance() {
		Html.ImageGetter imgGetter = new Html.ImageGetter() {
			public Drawable getDrawable(String source) {
				Drawable drawable = null;
				// source是图片的资源ID
				drawable = getResources().getDrawable(Integer.parseInt(source));
				// Drawable.setBounds()这个方法也不能忽略
				drawable.setBounds(
						0,
						0,
						dip2px(DealCenterActivity.this, 15),
						dip2px(DealCenterActivity.this, 15));
				return drawable;
			}
		};
		return imgGetter;
	}

	/**
	 * Adding 0.5 before truncating rounds non-negative results to the nearest pixel. For example,
	 * 15 dp at density 2.0 gives 30.5, which becomes 30, and at density 1.5 gives 23.0, which
	 * becomes 23.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 所有组件添加点击事件
	 */
	public void setClickListener() {
		// 门店自提
		iv_ziti_info.setOnClickListener(this);
		tv_zitiedit.setOnClickListener(this);
		rl_havegiftaddress.setOnClickListener(this);
		rl_nogiftaddress.setOnClickListener(this);
		ll_selectziti.setOnClickListener(this);
		// 选择快递
		ll_kuaidi.setOnClickListener(this);
		// 选择门店自提
		ll_ziti.setOnClickListener(this);
		// 提交订单
		btnSubmitOrder.setOnClickListener(this);

		btnShow.setOnClickListener(this);
		btn_likaShow.setOnClickListener(this);
		btnShow_baoyou.setOnClickListener(this);
		btnShow_dianzi.setOnClickListener(this);
		rlPeoInfo.setOnClickListener(this);
		rlMessage.setOnClickListener(this);
		rlCoupon.setOnClickListener(this);
		rl_baoyou.setOnClickListener(this);
		rl_dianzi.setOnClickListener(this);
		ll_likagroup.setOnClickListener(this);
	}

	/**
	 * 当个组件的点击事件
	 */
	@Override
	public void onClick(View view) {
		// Every branch that returns early calls trackViewOnClick itself, because returning skips
		// the shared call at the end. This keeps the tracking call to exactly once per click.
		Intent intent = null;
		switch (view.getId()) {
		case R.id.tv_zitiedit:
			intent = new Intent(DealCenterActivity.this, StorePickDealcenterActivity.class);
			// Reads ConfigData.storeInfo directly, so a store must already be stored there when
			// this edit link is clicked.
			intent.putExtra("store_name", ConfigData.storeInfo.name);
			intent.putExtra("store_mobile", ConfigData.storeInfo.mobile);
			startActivity(intent);
			break;

		case R.id.ll_selectziti: // 选择门店自提
			intent = new Intent(DealCenterActivity.this, StorePickDealcenterActivity.class);
			// The current receiver's name and phone are passed as starting values for the
			// store-pickup form.
			intent.putExtra("store_name", receiverName);
			intent.putExtra("store_mobile", receiverPhone);
			startActivity(intent);
			break;

		case R.id.iv_ziti_info: // 门店自提须知
			intent = new Intent();
			intent.setClass(DealCenterActivity.this, WebViewActivity.class);
			intent.putExtra("url", "https://m.shop.example/shopcart/storetip?source=app");
			intent.putExtra("title", "门店自提须知");
			startActivity(intent);

			break;

		case R.id.ll_kuaidi:
			// Clearing storeInfo makes the next checkout request omit store fields. Choosing
			// pickup keeps any stored store.
			ConfigData.storeInfo = null;
			isSelectZiti = false;
			requestNetData();
			break;

		case R.id.ll_ziti:
			isSelectZiti = true;
			requestNetData();
			break;

		// The two gift address rows share the address-list branch through case fall-through.
		case R.id.rl_havegiftaddress:
			// 选择收货地址
		case R.id.rl_nogiftaddress:
			intent = new Intent(DealCenterActivity.this, AddressListActivity.class);
			intent.putExtra("from", "1");
			intent.putExtra("title", "选择收货地址");
			startActivity(intent);
			break;

		case R.id.ll_likagroup:
			// 礼卡
			//判断礼卡和优惠券，积分是否同时使用
			if (!TextUtils.isEmpty(ConfigData.couponId)){
				Toast.makeText(this,"优惠券和礼卡不能同时使用!",Toast.LENGTH_SHORT).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			if (!TextUtils.isEmpty(ConfigData.v6usercard_id)){
				Toast.makeText(this,"积分和礼卡不能同时使用!",Toast.LENGTH_SHORT).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			intent = new Intent();
			intent.setClass(DealCenterActivity.this, DealCenterLikaActivity.class);
			intent.putExtra("checkout_canusegiftcardcount", checkoutBean.checkout_canusegiftcardcount);
			intent.putExtra("checkout_canusegiftcardprice", checkoutBean.checkout_canusegiftcardprice);
			intent.putExtra("checkout_usedgiftcardprice", checkoutBean.checkout_usedgiftcardprice);
			intent.putExtra("checkout_usedgiftcards", checkoutBean.checkout_usedgiftcards);
			startActivity(intent);

			break;
		case R.id.btnShow_baoyou: // 取消使用包邮
			// Each cancel branch clears its ConfigData field and refetches, so the server
			// recomputes prices without that discount.
			ConfigData.freepostcard_id = "";
			requestNetData();

			break;
		case R.id.btnShow_dianzi: // 取消积分抵现
			ConfigData.v6usercard_id = "";
			requestNetData();
			break;

		case R.id.btn_likaShow:
			// 取消使用礼卡
			ConfigData.likaCodes = "";
			requestNetData();
			break;

		case R.id.btnShow:// 取消优惠券
			// 用户手动取消优惠券的使用
			ConfigData.couponId = "";
			cancelcoupon = true;
			requestNetData();
			break;

		case R.id.rlPeoInfo: // 收货人信息
			intent = new Intent(DealCenterActivity.this, AddressListActivity.class);
			intent.putExtra("from", "1");
			intent.putExtra("title", "选择收货地址");
			startActivity(intent);
			break;
		case R.id.rlMessage:
			intent = new Intent(DealCenterActivity.this, OrderMessageActivity.class);
			startActivity(intent);
			break;

		case R.id.rlCoupon:
			//判断优惠券和礼卡，积分是否同时使用
			if (!TextUtils.isEmpty(ConfigData.v6usercard_id)){
				Toast.makeText(this,"优惠券和积分不能同时使用!",Toast.LENGTH_SHORT).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			if (!TextUtils.isEmpty(ConfigData.likaCodes)){
				Toast.makeText(this,"优惠券和礼卡不能同时使用!",Toast.LENGTH_SHORT).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			// 优惠券和包邮卡选择界面
			intent = new Intent(DealCenterActivity.this, CouponListActivity.class);
			intent.putExtra("from", "1");
			intent.putExtra("style", 1);
			intent.putExtra("checkout_couponcard", checkoutBean.checkout_couponcard);
			intent.putExtra("checkout_freepostcard", checkoutBean.checkout_freepostcard);
			startActivity(intent);

			break;
		case R.id.rl_baoyou:
			// Tapping the free-post row does nothing unless cards exist. The list opens with style
			// 2, while the coupon row uses style 1.
			if (checkoutBean.checkout_freepostcard != null && checkoutBean.checkout_freepostcard.size() > 0) {
				intent = new Intent(DealCenterActivity.this, CouponListActivity.class);
				intent.putExtra("from", "1");
				intent.putExtra("style", 2);
				intent.putExtra("checkout_couponcard", checkoutBean.checkout_couponcard);
				intent.putExtra("checkout_freepostcard", checkoutBean.checkout_freepostcard);
				startActivity(intent);
			} else {
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}

			break;

		case R.id.rl_dianzi:
			// With no score info, or with score already applied, the row does nothing; undoing
			// applied score goes through btnShow_dianzi.
			if(checkoutBean.checkout_scorediscountinfo == null || checkoutBean.checkout_scorediscountinfo.used_score>0){
				//已经使用积分抵现了
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			if (!TextUtils.isEmpty(ConfigData.couponId)){
				Toast.makeText(this,"优惠券和积分不能同时使用!",Toast.LENGTH_SHORT).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			if (!TextUtils.isEmpty(ConfigData.likaCodes)){
				Toast.makeText(this,"礼卡和积分不能同时使用!",Toast.LENGTH_SHORT).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}
			// Each unusable case opens the rules dialog instead, using the same conditions that
			// showCard used to pick the label.
			if (checkoutBean.checkout_countv6 == 0) {
				showPonitIntroduceDialog();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			} else if (checkoutBean.checkout_scorediscountinfo.total_v6_score == 0) {
				showPonitIntroduceDialog();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			} else if (checkoutBean.checkout_scorediscountinfo.total_v6_score < 10) {
				showPonitIntroduceDialog();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			} else if (checkoutBean.checkout_scorediscountinfo.total_v6_score >= 10
					&& checkoutBean.checkout_scorediscountinfo.can_use_score == 0) {
				showPonitIntroduceDialog();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				return;
			}

			intent = new Intent(DealCenterActivity.this, PointChangeMoneyActivity.class);
			startActivity(intent);

			break;

		case R.id.btn_forgetpass:
		case R.id.btnSubmitOrder:
			// Pickup orders need a chosen store and, when co_gift is set, a gift address. This
			// also guarantees store_info is non-null when the submit methods read it.
			if (isSelectZiti) {
				if (checkoutBean.store_info == null
						|| TextUtils.isEmpty(checkoutBean.store_info.store_code)) {
					Toast.makeText(this, "请选择提货地点", Toast.LENGTH_LONG).show();
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
					return;
				} else if (checkoutBean.co_gift
						&& TextUtils.isEmpty(addressid)) {
					Toast.makeText(this, "请填写赠品地址", Toast.LENGTH_LONG).show();
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
					return;
				}
			}

			// Here seckill is tested before annual, the reverse of requestNetData.
			if (isMiaoshaCoupon) {  //秒杀优惠券
				requestMiaoshaCouponSubmit();
			} else if (is_dz) {
				requestDzSubmit();
			} else if (iskill) {
				requestKillSubmit();
			} else if (isAnnual) { //年卡
				requestAnnualSubmit();
			} else {
				requestSubmit();
			}
			break;

		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * 选择快递
	 */
	private void selectKuaidi() {

		iv_kuaidi_select.setImageResource(R.drawable.shop_select);
		iv_ziti_select.setImageResource(R.drawable.shop_normal);

		// 显示快递状态下的各界面效果
		showKuaidiStyle();
		// 重新算合计钱
		tvTotalPrice.setText(checkoutBean.checkout_statistics.price4.value);
		tv_totalSelectMoney.setText(checkoutBean.checkout_statistics.price4.value);
		tvTransPrice.setText(checkoutBean.checkout_statistics.price2.value);

	}

	/**
	 * 选择门店自提
	 */
	private void selectZiti() {

		iv_kuaidi_select.setImageResource(R.drawable.shop_normal);
		iv_ziti_select.setImageResource(R.drawable.shop_select);

		// 显示自提状态下的各界面效果
		showZitiStyle();
		// 重新算合计钱
		tvTotalPrice.setText(checkoutBean.checkout_statistics.price7.value);
		tv_totalSelectMoney.setText(checkoutBean.checkout_statistics.price7.value);
		tvTransPrice.setText(getResources().getString(R.string.yuan) + "0.00");
	}

	/**
	 * 显示门店自提状态下的效果
	 */
	private void showZitiStyle() {

		rl_sendstyle.setVisibility(View.VISIBLE);

		if (checkoutBean == null || checkoutBean.store_info == null
				|| TextUtils.isEmpty(checkoutBean.store_info.store_code)) {
			ll_noselectzitiaddress.setVisibility(View.VISIBLE);
			ll_selectedzitiaddress.setVisibility(View.GONE);
		} else {
			ll_noselectzitiaddress.setVisibility(View.GONE);
			ll_selectedzitiaddress.setVisibility(View.VISIBLE);
			tv_zitiaddress.setText("提货地址:  " + checkoutBean.store_info.store_address + " ( " + checkoutBean.store_info.name + "收 )  " + checkoutBean.store_info.mobile);

			if (checkoutBean.co_gift) {
				ll_giftgroup.setVisibility(View.VISIBLE);
			} else {
				ll_giftgroup.setVisibility(View.GONE);
			}
		}

		rlPeoInfo.setVisibility(View.GONE);
		showAddress();

	}

	/**
	 * 显示物流配送状态下的效果
	 */
	private void showKuaidiStyle() {

		rl_sendstyle.setVisibility(View.VISIBLE);
		ll_noselectzitiaddress.setVisibility(View.GONE);
		ll_selectedzitiaddress.setVisibility(View.GONE);
		isSelectZiti = false;

		rlPeoInfo.setVisibility(View.VISIBLE);

		showAddress();

	}

	/**
	 * 提交订单
	 */
	private void requestSubmit() {

		HashMap<String, String> map = new HashMap<String, String>();
		// The address is always sent, even when it is empty.
		map.put("address", addressid);
		if (ConfigData.couponId != null && !"".equals(ConfigData.couponId)) {
			map.put("couponcard", ConfigData.couponId);
		}
		if (ConfigData.freepostcard_id != null && !"".equals(ConfigData.freepostcard_id)) {
			map.put("freepostcard_id", ConfigData.freepostcard_id);
		}
		if (ConfigData.likaCodes != null && !"".equals(ConfigData.likaCodes)) {
			map.put("gift_card_code", ConfigData.likaCodes);
		}

		if (isSelectZiti) { // 门店自提信息
			map.put("store_code", checkoutBean.store_info.store_code);
			map.put("store_address", checkoutBean.store_info.store_address);
			map.put("store_name", checkoutBean.store_info.name);
			map.put("store_mobile", checkoutBean.store_info.mobile);
		}

		// 支付方式
		map.put("payway", "-1");
		// 商品总价，不含运费
		map.put("payprice", checkoutBean.checkout_statistics.price1.value);
		// 订单留言

		if (ConfigData.orderMessage != null && !"".equals(ConfigData.orderMessage)) {
			map.put("remarkmsg", ConfigData.orderMessage);
		}

		// 积分抵现ID

		if (ConfigData.v6usercard_id != null && !"".equals(ConfigData.v6usercard_id)) {
			// The score card id goes out as "cards_id", although the checkout request calls it
			// "v6usercard_id".
			map.put("cards_id", ConfigData.v6usercard_id);
		}
		// 积分抵现的抵扣金额
		if (!TextUtils.isEmpty(ConfigData.v6usercard_id)) {

			// The double is turned into text by concatenation, e.g. 5.0 is sent as "5.0". This
			// needs checkout_scorediscountinfo to be non-null whenever a score card id is set.
			map.put("score_discount",
					"" + checkoutBean.checkout_scorediscountinfo.used_score_discount);
		}

		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				SubmitParser.class, map, HttpType.SUBMITORDER, 100);
	}

	/**
	 * 秒杀提交订单
	 */
	private void requestKillSubmit() {

		HashMap<String, String> map = new HashMap<String, String>();
		if (isSelectZiti) { // 门店自提信息
			map.put("store_code", checkoutBean.store_info.store_code);
			map.put("store_address", checkoutBean.store_info.store_address);
			map.put("store_name", checkoutBean.store_info.name);
			map.put("store_mobile", checkoutBean.store_info.mobile);
		}
		map.put("address_id", addressid);
		map.put("payway", "-1");
		// Sends price1.value without its first character, e.g. X99.00 becomes 99.00. An empty
		// value makes substring throw.
		map.put("amount", checkoutBean.checkout_statistics.price1.value.substring(1));
		map.put("product_id", product_id);
		if (ConfigData.orderMessage != null
				&& !"".equals(ConfigData.orderMessage)) {
			map.put("message", ConfigData.orderMessage);
		}
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4,
				AbstractNetworkWrapper.HTTP_TYPE_POST, SubmitParser.class, map,
				HttpType.MIAOSHASUBMITORDER, 100);

	}
	
	/**
	 * 年卡提交订单
	 */
	private void requestAnnualSubmit() {

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("address_id", addressid);
		map.put("payway", "-1");
		if (ConfigData.orderMessage != null
				&& !"".equals(ConfigData.orderMessage)) {
			map.put("message", ConfigData.orderMessage);
		}
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4,
				AbstractNetworkWrapper.HTTP_TYPE_POST, SubmitParser.class, map,
				HttpType.SUBMITANNUAL, 100);

	}
	
	/**
	 * dz类型提交订单
	 */
	private void requestDzSubmit() {

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("address_id", addressid);
		map.put("payway", "-1");
		if (ConfigData.orderMessage != null
				&& !"".equals(ConfigData.orderMessage)) {
			map.put("remarkmsg", ConfigData.orderMessage);
		}
		map.put("product_id", product_id);
		// Unlike requestDzDealCenter, the content is always sent under "dz_content", even for the
		// "xzk" type.
		map.put("dz_content", dz_content);
		map.put("number", number);
		map.put("dz_type", dz_type);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4,
				AbstractNetworkWrapper.HTTP_TYPE_POST, SubmitParser.class, map,
				HttpType.SUBMITDZ, 100);

	}
	
	/**
	 * 秒杀优惠券提交订单
	 */
	private void requestMiaoshaCouponSubmit() {

		HashMap<String, String> map = new HashMap<String, String>();
		// Sends price1.value without its first character, in the same way as the seckill submit.
		map.put("amount", checkoutBean.checkout_statistics.price1.value.substring(1));
		map.put("address_id", addressid);
		map.put("payway", "-1");
		if (ConfigData.orderMessage != null
				&& !"".equals(ConfigData.orderMessage)) {
			map.put("message", ConfigData.orderMessage);
		}
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4,
				AbstractNetworkWrapper.HTTP_TYPE_POST, SubmitParser.class, map,
				HttpType.MIAOSHACOUPONPAYMENT, 100);

	}
	
	/**
	 * Builds a fixed rules text into the shared dialog layout, and the confirm button only
	 * dismisses the dialog.
	 */
	public void showPonitIntroduceDialog() {
		View view = getLayoutInflater().inflate(R.layout.shownewnomaldialog_layout, null);
		final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		TextView tv_showtext = (TextView) view.findViewById(R.id.tv_showtext);
		TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
		tv_title.setText("使用条件及规则");
		tv_showtext.setText("1.积分大于等于10才可以使用，且只能10的整数倍使用；\n2.10积分抵扣1元；\n3.吊牌价产品才可积分抵现；\n4.如有问题请联系400-000-0000。\n");
		final Dialog dialog = getNomalCenterDialog(view);
		dialog.show();
		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);

			}
		});

	} 

}
