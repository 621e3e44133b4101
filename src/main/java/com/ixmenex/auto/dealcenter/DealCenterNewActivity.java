/*
 * Builds the checkout page for a cart and submits the order. The page covers the delivery choice
 * (courier or store pickup), the receiver and gift address, the goods and gift lists, the price
 * breakdown, and the coupon, points, free-shipping card and gift card options. Each refresh sends
 * a checkout request and a card-totals request, and the checkout reply then triggers a
 * card-pricing request. The screen is redrawn only after all three replies have arrived. The
 * chosen coupon, points card, free-shipping card, gift codes, address, store and order message sit
 * in static ConfigData fields shared with the screens started from here, so every refresh re-reads
 * them. A successful submit opens the success screen and finishes this one.
 */
package com.ixmenex.auto.dealcenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.AddressListActivity;
import com.ixmenex.auto.aportraitactivity.OrderMessageActivity;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.bean.UseCardDialogBean;
import com.ixmenex.auto.constants.ConfigData;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.dealcenter.adapter.DealCenterProductAdapter;
import com.ixmenex.auto.dealcenter.bean.AllCardsTotalBean;
import com.ixmenex.auto.dealcenter.bean.CheckoutByCardsBean;
import com.ixmenex.auto.dealcenter.bean.CheckoutNewBean;
import com.ixmenex.auto.dealcenter.bean.SubmitOrderNewResponseBean;
import com.ixmenex.auto.dealcenter.parse.AllCardsTotalParser;
import com.ixmenex.auto.dealcenter.parse.CheckoutByCardsParser;
import com.ixmenex.auto.dealcenter.parse.CheckoutNewParser;
import com.ixmenex.auto.dealcenter.parse.SubmitOrderNewParser;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.parse.Usev6cardParser;
import com.ixmenex.auto.tools.GloableData;
import com.ixmenex.auto.tools.Toast;
import com.alibaba.fastjson.JSONObject;
import com.dordavik.StorePickDealcenterActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own click listener, so each view registered in setClickListener and the header
 * button from editHeader all end up in the single onClick switch.
 */
public class DealCenterNewActivity extends BaseActivity implements View.OnClickListener {

	ListView lvGoods, lvGifts;
	Button btnSubmitOrder, btnShow;
	ScrollView svViews;
	RelativeLayout rlPeoInfo, rlCoupon, rlPayWay,  rlTitle, rlMessage, rlMsg,rlEnjoy,rlCanGetcode;
	/**
	 * Address id sent with the checkout, pricing and submit requests, where empty means no
	 * address. It is set from ConfigData.address in requestNetData, replaced by the server's
	 * user_address when a checkout reply carries one, and cleared when no usable address can be
	 * shown.
	 */
	String addressid = "";
	String count = "";
	private TextView tvUseBaoyou, tvUsedianzi;
	TextView tvActionPrice,tvCouponPrice, tvEnjoyCard, tvCangetCode, tvName, tvPhone,
			tvAddDetail, tvpayWay, tvOrderMsg, tvGoodPrice,
			tvBracket,tvTransPrice, tvTotalPrice, tvUseCarded;
	private Button btn_forgetpass, btnShow_dianzi, btnShow_baoyou, btn_likaShow;
	private RelativeLayout rl_dianzi;
	private TextView tv_couponlabel, tv_likanouselabel;
	private TextView tv_baoyoulabel;
	private TextView tv_dianzilabel;
	private LinearLayout ll_kuaidi, ll_ziti, ll_selectziti, rl_sendstyle, ll_selectedzitiaddress, ll_noselectzitiaddress,
			ll_cardgroup, ll_likagroup;
	private RelativeLayout rl_baoyou;// 包邮卡
	private ImageView iv_kuaidi_select, iv_ziti_select;
	private ImageView iv_ziti_info;
	private TextView tv_zitiedit, tv_zitiaddress;
	private TextView tv_totalSelectMoney;
	ImageView ivArrs,iv_likaArrs;
	private TextView tv_shuoming;
	private ImageView iv_arrow, iv_arrow_baoyou;// 积分的箭头、包邮的箭头
	private boolean isSelectZiti = false;// 是否是自提
	/**
	 * Either "y" or "n", recomputed on each requestNetData from whether ConfigData.v6usercard_id
	 * is non-empty. It is sent as use_integral and blocks reopening the points screen while it is
	 * "y".
	 */
	String usePoint = "n";
	private String product_id;// 商品id
	/**
	 * Cart type sent with checkout and submit. It is only set to "miaosha" for a flash-sale order
	 * that is not a flash-sale coupon order; when isMiaoshaCoupon is true it keeps its current
	 * value.
	 */
	String cart_type = "normal";
	private boolean is_dz;
	private String dz_type;
	private String dz_content;
	private RelativeLayout dealcenter_body;
	private SubmitOrderNewResponseBean submitOrderBean;
	private String number;
	/**
	 * Sent on every card-pricing request. It becomes "y" when the user removes the coupon and
	 * returns to "n" as soon as a coupon code is sent again.
	 */
	String cancel_use_coupon = "n";//取消使用优惠卷
	private boolean iskill;
	private boolean isAnnual;
	private LinearLayout ll_giftgroup;
	private TextView tv_giftedit, tv_giftaddress;
	private LinearLayout dealcenterload_layout;
	private RelativeLayout rl_havegiftaddress, rl_nogiftaddress;
	private LinearLayout ll_nomaldealcenter;
	private String errorMsg;
	private RelativeLayout rlDetailMsg;
	private TextView tv_uselika;
	private ArrayList<String> gift_card_codes; // 礼卡码
	private TextView tvLikaPrice;
	/**是否是秒杀的优惠卷*/
	private boolean isMiaoshaCoupon;
	//优惠卷、积分、包邮卡的网络数据
	CheckoutNewBean checkoutBean;
	/**
	 * The three render methods read checkoutBean, this bean and allCardsTotalBean together, which
	 * is why drawing waits until all three replies are present.
	 */
	private CheckoutByCardsBean checkoutByCardsBean;
	private AllCardsTotalBean allCardsTotalBean;
	private View view_line1,view_line2,view_line3,view_line4;

	@Override
	protected void initialize() {
		isShowLoadingPage = false;
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = true;
		footerstyle = 2;
		mShowBody = true;
		// Launch options are read once here, and later code uses these fields rather than the
		// intent.
		iskill = this.getIntent().getBooleanExtra("iskill", false);
		isAnnual = this.getIntent().getBooleanExtra("isAnnual", false);
		product_id = this.getIntent().getStringExtra("product_id");
		is_dz = this.getIntent().getBooleanExtra("is_dz", false);
		dz_type = this.getIntent().getStringExtra("dz_type");
		dz_content = this.getIntent().getStringExtra("dz_content");
		number = this.getIntent().getStringExtra("number");
		isMiaoshaCoupon = this.getIntent().getBooleanExtra("isMiaoshaCoupon", false);
	}

	@Override
	protected void requestNetData() {
		// A saved address with a non-empty id is used unless it is marked deleted. If
		// ConfigData.address exists but its id is empty, addressid keeps its previous value.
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
		// Flash-sale coupon orders skip this step. Otherwise is_dz and isAnnual take priority, so
		// only a plain iskill order gets "miaosha".
		if (!isMiaoshaCoupon){
			if (is_dz) {
				cart_type = "normal";
			} else if (isAnnual) {
				cart_type = "normal";
			} else if (iskill) {
				cart_type = "miaosha";
			} else {
				cart_type = "normal";
			}
		}
		// Rebuilt on each refresh from the comma-separated ConfigData.likaCodes, dropping empty
		// pieces; for example "a,,b" gives [a, b] and an empty string gives an empty list.
		gift_card_codes = new ArrayList<String>();
		String likaCodes = ConfigData.likaCodes;
		if (!TextUtils.isEmpty(likaCodes)){
			String[] likas = likaCodes.split(",");
			for (int i = 0; i < likas.length; i++) {
				if (!TextUtils.isEmpty(likas[i])){
					gift_card_codes.add(likas[i]);
				}
			}
		}
		if (!TextUtils.isEmpty(ConfigData.v6usercard_id)){
			usePoint = "y";
		} else {
			usePoint = "n";
		}
		// Only the checkout and card-totals requests start here. The card-pricing request is sent
		// from inflateContentViews once the checkout reply arrives.
		refreshDealCenter(cart_type, addressid);
		// Posted to the view's message queue so the scroll back to the top runs after the current
		// work on every refresh.
		svViews.post(new Runnable() {
			@Override
			public void run() {
				svViews.smoothScrollTo(0, 0);
			}
		});
	}

	public void refreshDealCenter(String cartType, String addressId) {
		requestCheckout(addressId, cartType);				//结算接口的网络请求
		requestAllCardstotal();								//查询用户优惠卡的请求（优惠卷、包邮卡、积分、礼卡个数）
	}
	
	/**
	 * Sends a POST with no parameters, asking the server to stop using points for this cart.
	 */
	private void requestCanceluseintegral() {
		HashMap<String, String> requestDatas = new HashMap<String, String>();
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				Usev6cardParser.class, requestDatas, HttpType.SHOPCART_CANCELUSEINTEGRAL, 100);
	}
	
	/**
	 * Requests the counts of the user's coupons, free-shipping cards, points and gift cards,
	 * parsed with AllCardsTotalParser and sent with no parameters.
	 */
	private void requestAllCardstotal() {
		HashMap<String, String> requestDatas = new HashMap<String, String>();
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				AllCardsTotalParser.class, requestDatas, HttpType.SHOPCART_ALLCARDSTOTAL, 100);
	}
	
	/**
	 * 组装订单
	 * @param addressId 地址id
	 * @param group_coupon_codes 组合优惠券码
	 * @param coupon_code 优惠卷传用户的优惠卷id
	 * @param gift_card_codes 礼品卡（礼品卡码   传用户的所有选择的礼卡id集合）
	 * @param use_integral 积分（默认为n）
	 * @param free_shipping_card 包邮卡（用户选择传包邮卡id）
	 */
	private void requestCheckoutByCards(String addressId,ArrayList<String> group_coupon_codes, 
			String coupon_code, ArrayList<String> gift_card_codes,String use_integral, String free_shipping_card) {
		// Empty or null ids are left out, and lists are sent as JSON arrays, e.g. ["a","b"].
		// Passing a coupon forces cancel_use_coupon back to "n". Without a coupon the current flag
		// is sent, so a removal ("y") keeps being sent until a coupon is chosen again. The only
		// call here passes null group coupons, so that key is omitted.
		HashMap<String, String> requestDatas = new HashMap<String, String>();
		if(addressId != null && !"".equals(addressId)){
			requestDatas.put("address_id", addressId);
		}
		if(group_coupon_codes != null){
			requestDatas.put("group_coupon_codes", JSONObject.toJSONString(group_coupon_codes));
		}
		if(coupon_code != null && !"".equals(coupon_code)){
			requestDatas.put("coupon_code", coupon_code);
			cancel_use_coupon = "n";
			requestDatas.put("cancel_use_coupon", cancel_use_coupon);
		} else {
			requestDatas.put("cancel_use_coupon", cancel_use_coupon);
		}
		if(gift_card_codes != null){
			requestDatas.put("gift_card_codes", JSONObject.toJSONString(gift_card_codes));
		}
		if(use_integral != null && !"".equals(use_integral)){
			requestDatas.put("use_integral", use_integral);
		}
		if(free_shipping_card != null && !"".equals(free_shipping_card)){
			requestDatas.put("free_shipping_card", free_shipping_card);
		}
		
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				CheckoutByCardsParser.class, requestDatas, HttpType.SHOPCART_CHECKOUTBYCARDS, 100);
	}
	
	/**
	 * 结算
	 */
	private void requestCheckout(String addressId, String cart_type) {
		// cart_type is always sent, while the address is added only when non-empty.
		HashMap<String, String> requestDatas = new HashMap<String, String>();
		requestDatas.put("cart_type", cart_type);
		if(addressId != null && !"".equals(addressId)){
			requestDatas.put("address_id", addressId);
		}
		
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				CheckoutNewParser.class, requestDatas, HttpType.SHOPCART_CHECKOUT, 100);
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
		super.process(savedInstanceState);
		// The pickup preference comes from the launching intent. The ll_kuaidi and ll_ziti clicks
		// overwrite it later, and it is forced to false when the server reports that pickup is not
		// offered.
		isSelectZiti = this.getIntent().getBooleanExtra("ziti", false);
		// initView must run before setClickListener and doProcess, because both use the views it
		// looks up.
		editHeader();
		initView();
		setClickListener();
		doProcess();

	}

	private void doProcess() {
		// Flash-sale orders hide the coupon, free-shipping, points and gift card rows along with
		// their four divider lines; every other order shows them.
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
	 * One flag per reply type. Rendering waits until all three are true, then resets them so the
	 * next refresh waits for a fresh set.
	 */
	boolean ischeckoutNewBean = false, isallCardsTotalBean = false, ischeckoutByCardsBean = false;
	@Override
	public void inflateContentViews(Object results) {
		if (results instanceof CheckoutNewBean) {		//结算十合一接口
			checkoutBean = (CheckoutNewBean) results;
			ischeckoutNewBean = true;
			/** 返回的用户地址 */
			CheckoutNewBean.CheckoutDataBean.SelectAddress userAddress = checkoutBean.data.user_address;
			// The server's address overrides addressid, so the follow-up pricing request uses the
			// address the server returned whenever it sends one.
			if(userAddress != null && !TextUtils.isEmpty(userAddress.id)){
				addressid = userAddress.id;
			}
			// The pricing request is sent only after the checkout reply. It uses the current
			// ConfigData coupon and free-shipping card, plus the gift codes and usePoint computed
			// in requestNetData.
			requestCheckoutByCards(addressid, null, ConfigData.couponId, gift_card_codes, usePoint, ConfigData.freepostcard_id);
		} else if (results instanceof AllCardsTotalBean) {							//优惠卷、包邮卡、积分个数
			allCardsTotalBean = (AllCardsTotalBean) results;
			isallCardsTotalBean = true;
		} else if (results instanceof CheckoutByCardsBean) {						//组装订单接口
			checkoutByCardsBean = (CheckoutByCardsBean) results;
			ischeckoutByCardsBean = true;
		} else if(results instanceof SubmitOrderNewResponseBean){					//提交订单接口
			submitOrderBean=(SubmitOrderNewResponseBean)results;
			// The pay price passed on is final_price from the last card-pricing reply, formatted
			// to two decimals; for example 128.5 becomes "128.50". finish() then removes the
			// checkout page from the back stack.
			validateShopCarNum();
			Intent intent = new Intent();
			intent.setClass(this, MySubmitOrderSuccessActivity.class);
			intent.putExtra("payWay", submitOrderBean.data.payway);
			intent.putExtra("type", 1);
			intent.putExtra("oid", submitOrderBean.data.order_id);
			intent.putExtra("prepayment_id", submitOrderBean.data.prepayment_id);
			intent.putExtra("payprice", formatPrice(checkoutByCardsBean.data.final_price));
			startActivity(intent);
			finish();
		} else if (results instanceof UseCardDialogBean) {
			/** 清空积分后重新请求结算数据 */
			ConfigData.v6usercard_id = "";
			// Clearing the points card first makes requestNetData compute usePoint as "n" before
			// it re-requests.
			requestNetData();
		}
		// Drawing happens only when the checkout, card-totals and card-pricing replies are all
		// present. The replies can arrive in any order, and each one only stores its bean and sets
		// its flag.
		if (ischeckoutNewBean && isallCardsTotalBean && ischeckoutByCardsBean) {
			/** 关闭加载页面 */
			dealcenterload_layout.setVisibility(View.GONE);
			ischeckoutNewBean = false;
			isallCardsTotalBean = false;
			ischeckoutByCardsBean = false;
			//以下为刷新数据的三个方法
			showShopcarData();
			showAllCardsTotallData();	
			showCheckoutByCardsData();
		}
	}

	private void showShopcarData() {
		/** 根据是否支持自提显示配送方式及收货地址 */
		if (!checkoutBean.data.has_no_pickup) {
			if (!isSelectZiti) {
				selectKuaidi();
			} else {
				selectZiti();
			}
		} else {
			isSelectZiti = false;
			rl_sendstyle.setVisibility(View.GONE);
			rlPeoInfo.setVisibility(View.VISIBLE);
			showAddress();
		}

		// An empty stored message shows the placeholder label instead.
		if (!"".equals(ConfigData.orderMessage)) {
			tvOrderMsg.setText(ConfigData.orderMessage);
		} else {
			tvOrderMsg.setText("订单留言");
		}
		ll_cardgroup.setVisibility(View.VISIBLE);
		ll_nomaldealcenter.setVisibility(View.VISIBLE);
		tvpayWay.setText("在线支付");
		tvBracket.setVisibility(View.INVISIBLE);
		// Goods and gifts use the same adapter class. Each list is filled only when the reply
		// includes it, and its height is set right after the adapter.
		if (checkoutBean.data.items != null) {
			// 订单所有商品
			DealCenterProductAdapter gddapter = new DealCenterProductAdapter(this, checkoutBean.data.items, null, null);
			lvGoods.setAdapter(gddapter);
			GloableData.setListViewHeight(lvGoods);
		}
		if (checkoutBean.data.gifts != null) {
			// 赠品
			DealCenterProductAdapter giftadapter = new DealCenterProductAdapter(this, checkoutBean.data.gifts, null, null);
			lvGifts.setAdapter(giftadapter);
			GloableData.setListViewHeight(lvGifts);
		}
	}

	/**
	 * Fills the price breakdown from both the checkout reply (goods price, promotion discount) and
	 * the card-pricing reply (coupon, gift card and points discounts, points earned). A zero
	 * discount shows "0.00". The points-discount row is hidden when integral_discount is 0, and
	 * the points-earned row is hidden when gain_integral is null or empty.
	 */
	private void showAllCardsTotallData() {
		tvGoodPrice.setText(getResources().getString(R.string.yuan) + formatPrice(checkoutBean.data.selected_price));
		// The total depends on the delivery choice: the pickup total leaves out shipping.
		if (isSelectZiti) {
			showZitiPrice();					// 提货部分的总价
		} else {
			showKuaiDiPrice();					// 快递部分的总价
		}
		
		if(checkoutByCardsBean.data.coupon_discount != 0){
			tvCouponPrice.setText(getResources().getString(R.string.yuan) + formatPrice(checkoutByCardsBean.data.coupon_discount));
		}else{
			tvCouponPrice.setText(getResources().getString(R.string.yuan) + "0.00");
		}
		if (checkoutByCardsBean.data.gift_card_discount != 0) {
			tvLikaPrice.setText(getResources().getString(R.string.yuan) + formatPrice(checkoutByCardsBean.data.gift_card_discount));
		} else {
			tvLikaPrice.setText(getResources().getString(R.string.yuan) + "0.00");
		}
		if (checkoutBean.data.promotion_discount_price != 0) {
			tvActionPrice.setText(getResources().getString(R.string.yuan) + formatPrice(checkoutBean.data.promotion_discount_price));
		} else {
			tvActionPrice.setText(getResources().getString(R.string.yuan) + "0.00");
		}
		if (checkoutByCardsBean.data.integral_discount != 0) {
			rlEnjoy.setVisibility(View.VISIBLE);
			tvEnjoyCard.setText(getResources().getString(R.string.yuan) + formatPrice(checkoutByCardsBean.data.integral_discount));
		} else {
			rlEnjoy.setVisibility(View.GONE);
		}
		if (checkoutByCardsBean.data.gain_integral != null && !"".equals(checkoutByCardsBean.data.gain_integral)){
			rlCanGetcode.setVisibility(View.VISIBLE);
			tvCangetCode.setText(checkoutByCardsBean.data.gain_integral);
		} else {
			rlCanGetcode.setVisibility(View.GONE);
		}
		
	}

	private void showCheckoutByCardsData() {
		/** 检测此用户是否已使用优惠券，未使用则显示有**张优惠券可用，没有可用则显示您没有可用的优惠券 */
		ConfigData.couponId = checkoutByCardsBean.data.coupon_code;
		if (!TextUtils.isEmpty(ConfigData.couponId)) {
			btnShow.setVisibility(View.VISIBLE);
			tvUseCarded.setVisibility(View.VISIBLE);
			ivArrs.setVisibility(View.INVISIBLE);
			tv_couponlabel.setVisibility(View.GONE);
			rlCoupon.setEnabled(false);
		} else {
			tv_couponlabel.setVisibility(View.VISIBLE);
			if (allCardsTotalBean.data.coupon_count <= 0) {
				tv_couponlabel.setText("您没有可用的优惠券");
			} else {
				tv_couponlabel.setText("您有" + allCardsTotalBean.data.coupon_count + "张优惠券可用");
			}
			ivArrs.setVisibility(View.VISIBLE);
			btnShow.setVisibility(View.GONE);
			tvUseCarded.setVisibility(View.GONE);
			rlCoupon.setEnabled(true);
		}
		DecimalFormat df = new DecimalFormat("0.00");
		// The points label is chosen in this order: no eligible goods, zero points, fewer than 10
		// points, 10 or more points but none usable, and otherwise usable. For example,
		// user_integral 8 gets the "needs 10" label, with no arrow.
		if ("y".equals(usePoint)) {
			btnShow_dianzi.setVisibility(View.VISIBLE);
			tvUsedianzi.setVisibility(View.VISIBLE);
			tvUsedianzi.setText("已使用" + allCardsTotalBean.data.integral + " 抵扣"
					+ (allCardsTotalBean.data.integral_discount) + "元");
			iv_arrow.setVisibility(View.INVISIBLE);
			rl_dianzi.setEnabled(false);
			tv_dianzilabel.setVisibility(View.GONE);
		} else {
			tv_dianzilabel.setVisibility(View.VISIBLE);
			if (!allCardsTotalBean.data.has_integral_goods) {
				tv_dianzilabel.setText("暂无可以使用积分抵现的商品");
				iv_arrow.setVisibility(View.GONE);
			} else if (allCardsTotalBean.data.user_integral == 0) {
				tv_dianzilabel.setText("您暂时还没有积分");
				iv_arrow.setVisibility(View.GONE);
			} else if (allCardsTotalBean.data.user_integral < 10) {
				tv_dianzilabel.setText("共有" + allCardsTotalBean.data.user_integral + "积分，满10可用");
				iv_arrow.setVisibility(View.GONE);
			} else if (allCardsTotalBean.data.user_integral >= 10 && allCardsTotalBean.data.integral == 0) {
				iv_arrow.setVisibility(View.GONE);
				tv_dianzilabel.setText("共有" + allCardsTotalBean.data.user_integral + "积分，无可抵现商品");
			} else {
				iv_arrow.setVisibility(View.VISIBLE);
				tv_dianzilabel.setText("本单可用" + allCardsTotalBean.data.integral + "抵扣"
						+ allCardsTotalBean.data.integral_discount + "元");
			}
			btnShow_dianzi.setVisibility(View.GONE);
			tvUsedianzi.setVisibility(View.GONE);
			rl_dianzi.setEnabled(true);
		}

		/** 检测此用户是否选择包邮卡，选择则显示已使用包邮卡信息，无则显示有**张包邮卡可用，没有可用则显示您没有可用的包邮卡 */
		if (!TextUtils.isEmpty(ConfigData.freepostcard_id)) {
			btnShow_baoyou.setVisibility(View.VISIBLE);
			tvUseBaoyou.setVisibility(View.VISIBLE);
			iv_arrow_baoyou.setVisibility(View.INVISIBLE);
			rl_baoyou.setEnabled(false);
			tv_baoyoulabel.setVisibility(View.GONE);
		} else {
			tv_baoyoulabel.setVisibility(View.VISIBLE);
			if (allCardsTotalBean.data.shipping_card_count <= 0) {
				tv_baoyoulabel.setText("您没有可用的包邮卡");
			} else {
				tv_baoyoulabel.setText("您有" + allCardsTotalBean.data.shipping_card_count + "张包邮卡可用");
			}
			iv_arrow_baoyou.setVisibility(View.VISIBLE);
			btnShow_baoyou.setVisibility(View.GONE);
			tvUseBaoyou.setVisibility(View.GONE);
			rl_baoyou.setEnabled(true);
		}
		/** 检测此用户是否绑定礼卡 */
		if (allCardsTotalBean.data.gift_card_count <= 0) {
			tv_likanouselabel.setVisibility(View.VISIBLE);
			iv_likaArrs.setVisibility(View.VISIBLE);
			btn_likaShow.setVisibility(View.GONE);
			tv_likanouselabel.setText("绑定礼卡");
		} else {
			iv_likaArrs.setVisibility(View.VISIBLE);
			if (checkoutByCardsBean.data.gift_card_discount > 0) {
				tv_uselika.setVisibility(View.VISIBLE);
				btn_likaShow.setVisibility(View.VISIBLE);
				tv_likanouselabel.setVisibility(View.GONE);
			} else {
				if (allCardsTotalBean.data.gift_card_count > 0) {
					tv_likanouselabel.setText("您有" + allCardsTotalBean.data.gift_card_count + "张悦衣礼卡可用");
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
	 * Marks courier as selected, shows the courier layout and sets the total including shipping.
	 */
	private void selectKuaidi() {
		iv_kuaidi_select.setImageResource(R.drawable.shop_select);
		iv_ziti_select.setImageResource(R.drawable.shop_normal);
		showKuaidiStyle();
		showKuaiDiPrice();
	}

	/**
	 * Marks pickup as selected, shows the pickup layout and sets the total without shipping.
	 */
	private void selectZiti() {
		iv_kuaidi_select.setImageResource(R.drawable.shop_normal);
		iv_ziti_select.setImageResource(R.drawable.shop_select);
		showZitiStyle();
		showZitiPrice();
	}

	/**
	 * 显示快递方式下的总价和运费
	 */
	public void showKuaiDiPrice() {
		// Courier total is final_price as returned, with the shipping fee shown on its own line.
		tvTotalPrice.setText(getResources().getString(R.string.yuan) + formatPrice(checkoutByCardsBean.data.final_price));
		tv_totalSelectMoney.setText(getResources().getString(R.string.yuan) + formatPrice(checkoutByCardsBean.data.final_price));
		//设置运费价格
		tvTransPrice.setText(getResources().getString(R.string.yuan) + formatPrice(checkoutByCardsBean.data.shipping_fee));
	}

	public void showZitiPrice() {
		// Pickup total is final_price minus shipping_fee, clamped at zero. For example, 100 and 10
		// give "90.00", while 5 and 10 give "0.00". The shipping line then reads "0.00".
		Double price = checkoutByCardsBean.data.final_price - checkoutByCardsBean.data.shipping_fee;
		price = price > 0 ? price : 0.00;// 总金额不能小于0
		DecimalFormat df = new DecimalFormat("0.00");// 显示价格取小数点
		tvTotalPrice.setText(getResources().getString(R.string.yuan) + df.format(price));
		tv_totalSelectMoney.setText(getResources().getString(R.string.yuan) + df.format(price));
		tvTransPrice.setText(getResources().getString(R.string.yuan) + "0.00");
	}

	/**
	 * Always gives two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00", rounding with
	 * DecimalFormat's default HALF_EVEN mode.
	 */
	public String formatPrice(double price) {
		DecimalFormat df = new DecimalFormat("0.00");// 显示价格取小数点
		return df.format(price);
	}

	/**
	 * A store counts as chosen only when storeInfo exists and has a non-empty store_code. The gift
	 * address group is shown only if the order has gifts, since gifts are still shipped. The
	 * receiver row is hidden, but showAddress still runs to fill the gift address and addressid.
	 */
	private void showZitiStyle() {
		rl_sendstyle.setVisibility(View.VISIBLE);
		if (ConfigData.storeInfo == null || TextUtils.isEmpty(ConfigData.storeInfo.store_code)) {
			ll_noselectzitiaddress.setVisibility(View.VISIBLE);
			ll_selectedzitiaddress.setVisibility(View.GONE);
		} else {
			ll_noselectzitiaddress.setVisibility(View.GONE);
			ll_selectedzitiaddress.setVisibility(View.VISIBLE);
			tv_zitiaddress.setText("提货地址:  " + ConfigData.storeInfo.store_address + " ( " + ConfigData.storeInfo.name
					+ "收 )  " + ConfigData.storeInfo.mobile);
			if (checkoutBean.data.total_gift_count > 0) {
				ll_giftgroup.setVisibility(View.VISIBLE);
			} else {
				ll_giftgroup.setVisibility(View.GONE);
			}

		}
		rlPeoInfo.setVisibility(View.GONE);
		showAddress();
	}

	/**
	 * Resets isSelectZiti to false, so the courier layout and the pickup flag always agree after
	 * this call.
	 */
	private void showKuaidiStyle() {
		rl_sendstyle.setVisibility(View.VISIBLE);
		ll_noselectzitiaddress.setVisibility(View.GONE);
		ll_selectedzitiaddress.setVisibility(View.GONE);
		isSelectZiti = false;
		rlPeoInfo.setVisibility(View.VISIBLE);
		showAddress();
	}
	
	private String receiverName ;
	private String receiverPhone ;

	/**
	 * Without a locally chosen address, the server's user_address fills the receiver and gift
	 * address rows and sets addressid. If the server gives none, addressid is cleared and both
	 * "add address" prompts are shown.
	 */
	private void showAddress() {
		if (ConfigData.address == null) {
			CheckoutNewBean.CheckoutDataBean.SelectAddress userAddress = checkoutBean.data.user_address;
			if(userAddress != null && !TextUtils.isEmpty(userAddress.id)){
				addressid = userAddress.id;
				rlDetailMsg.setVisibility(View.VISIBLE);
				rlMsg.setVisibility(View.GONE);
				receiverName = userAddress.name;
				String deliveryAddress = userAddress.address;
				receiverPhone = userAddress.mobile;
				tvName.setText(receiverName);
				tvAddDetail.setText("地址：" + deliveryAddress);
				tvPhone.setText("电话：" + receiverPhone);
				rl_havegiftaddress.setVisibility(View.VISIBLE);
				rl_nogiftaddress.setVisibility(View.GONE);
				tv_giftaddress.setText("赠品地址:  " + deliveryAddress + " ( "
						+ receiverName + "收 )  " + receiverPhone);
			} else {
				addressid = "";
				rlDetailMsg.setVisibility(View.GONE);
				rlMsg.setVisibility(View.VISIBLE);
				rl_havegiftaddress.setVisibility(View.GONE);
				rl_nogiftaddress.setVisibility(View.VISIBLE);
				
			}
		} else {
			setReceiverData();
		}
	}

	private void setReceiverData() {
		// A non-deleted local address fills the receiver and gift rows. A deleted one clears
		// addressid and shows the receiver prompt; the gift address rows are not changed in that
		// branch.
		if (ConfigData.address != null && !ConfigData.address.isdelete) {
			rlDetailMsg.setVisibility(View.VISIBLE);
			rlMsg.setVisibility(View.GONE);
			receiverName = ConfigData.address.user_name;
			// Parts are joined with single spaces in the order province, city, county, street.
			String deliveryAddress = ConfigData.address.province + " " + ConfigData.address.city + " "
					+ ConfigData.address.county + " " + ConfigData.address.address;
			receiverPhone = ConfigData.address.mobile;
			tvName.setText(receiverName);
			tvAddDetail.setText("地址：" + deliveryAddress);
			tvPhone.setText("电话：" + receiverPhone);
			rl_havegiftaddress.setVisibility(View.VISIBLE);
			rl_nogiftaddress.setVisibility(View.GONE);
			tv_giftaddress.setText("赠品地址:  " + deliveryAddress + " ( "
					+ receiverName + "收 )  " + receiverPhone);
		}else{
			addressid = "";
			rlDetailMsg.setVisibility(View.GONE);
			rlMsg.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void doErrorhandle(ErrorInfo error) {
		// 出错时清空优惠卷、礼卡、积分、包邮卡数据
		ConfigData.couponId = "";
		ConfigData.likaCodes = "";
		ConfigData.v6usercard_id = "";
		ConfigData.freepostcard_id = "";
		if (dealcenterload_layout.getVisibility() == View.VISIBLE) {
			dealcenterload_layout.setVisibility(View.GONE);
		}
		super.doErrorhandle(error);
	}

	/**
	 * 编辑头布局
	 */
	private void editHeader() {
		TextView tvTitle = (TextView) this.findViewById(R.id.tv_title);
		// The header's btn_forgetpass is relabelled as a second submit button, and onClick handles
		// it together with btnSubmitOrder.
		btn_forgetpass = (Button) this.findViewById(R.id.btn_forgetpass);
		btn_forgetpass.setOnClickListener(this);
		btn_forgetpass.setText("提交订单");
		btn_forgetpass.setVisibility(View.VISIBLE);
		tvTitle.setText(R.string.balanceAcount);
	}

	/**
	 * 设置主体内容
	 */
	@Override
	protected View createLinearBody() {
		// Inflated without a parent, and the base class places the returned view.
		dealcenter_body = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.dealcenternew_body, null);
		return dealcenter_body;
	}

	/********************* 初始化控件都在下面 ****************************/

	/**
	 * 初始化控件
	 */
	public void initView() {
		svViews = (ScrollView) findViewById(R.id.svViews);
		dealcenterload_layout = (LinearLayout) findViewById(R.id.dealcenterload_layout);
		tv_shuoming = (TextView) findViewById(R.id.tv_shuoming);
		// The img src is passed to the ImageGetter from getImageGetterInstance, which parses it as
		// an integer drawable resource id.
		String tipConetnt = "<img src='2131165752'/> "
				+ "若订单缺货，缺货商品会自动退款，周期为5-7个工作日，由于商品从不同仓库发货，可能会存在多个包裹发出的情况，请您谅解！";
		Spanned tipText = Html.fromHtml(tipConetnt, getImageGetterInstance(), null);
		tv_shuoming.setText(tipText);
		
		ll_cardgroup = (LinearLayout) findViewById(R.id.ll_cardgroup);
		view_line1 = findViewById(R.id.view_line1);
		view_line2 = findViewById(R.id.view_line2);
		view_line3 = findViewById(R.id.view_line3);
		view_line4 = findViewById(R.id.view_line4);
		
		btnSubmitOrder = (Button) findViewById(R.id.btnSubmitOrder);
		btnShow = (Button) findViewById(R.id.btnShow);
		rlPeoInfo = (RelativeLayout) findViewById(R.id.rlPeoInfo);
		rlMessage = (RelativeLayout) findViewById(R.id.rlMessage);
		rlCoupon = (RelativeLayout) findViewById(R.id.rlCoupon);
		rl_baoyou = (RelativeLayout) findViewById(R.id.rl_baoyou);
		rlPayWay = (RelativeLayout) findViewById(R.id.rlPayWay);
		rlMsg = (RelativeLayout) findViewById(R.id.rlMsg);
		rlEnjoy = (RelativeLayout) findViewById(R.id.rlEnjoy);
		rlCanGetcode = (RelativeLayout) findViewById(R.id.rlCanGetcode);

		// 收货人基础信息
		tvName = (TextView) findViewById(R.id.tvName);
		tvAddDetail = (TextView) findViewById(R.id.tvAddDetail);
		tvPhone = (TextView) findViewById(R.id.tvPhone);
		tvOrderMsg = (TextView) findViewById(R.id.tvOrderMsg);

		// 折扣详情
		tvGoodPrice = (TextView) findViewById(R.id.tvGoodPrice);//商品价格
		tvTransPrice = (TextView) findViewById(R.id.tvTransPrice);//运费
		tvCouponPrice = (TextView) findViewById(R.id.tvCouponPrice);//优惠劵
		tvActionPrice = (TextView) findViewById(R.id.tvActionPrice);//优惠
		tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);//合计

		tvpayWay = (TextView) findViewById(R.id.tvpayWay);
		tvBracket = (TextView) findViewById(R.id.tvBracket);
		tvUseCarded = (TextView) findViewById(R.id.tvUseCarded);
		tvEnjoyCard = (TextView) findViewById(R.id.tvEnjoyCard);
		tvCangetCode = (TextView) findViewById(R.id.tvCangetCode);
		tv_couponlabel = (TextView) findViewById(R.id.tv_couponlabel);
		ivArrs = (ImageView) findViewById(R.id.ivArr);
		rlDetailMsg = (RelativeLayout) findViewById(R.id.rlDetailMsg);

		rl_dianzi = (RelativeLayout) findViewById(R.id.rl_dianzi);
		tv_baoyoulabel = (TextView) findViewById(R.id.tv_baoyoulabel);
		tv_dianzilabel = (TextView) findViewById(R.id.tv_dianzilabel);
		tvUsedianzi = (TextView) findViewById(R.id.tvUsedianzi);
		btnShow_dianzi = (Button) findViewById(R.id.btnShow_dianzi);
		iv_arrow = (ImageView) findViewById(R.id.iv_arrow);

		tvUseBaoyou = (TextView) findViewById(R.id.tvUseBaoyou);
		btnShow_baoyou = (Button) findViewById(R.id.btnShow_baoyou);
		iv_arrow_baoyou = (ImageView) findViewById(R.id.iv_arrow_baoyou);

		tv_totalSelectMoney = (TextView) findViewById(R.id.tv_totalSelectMoney);

		lvGoods = (ListView) findViewById(R.id.lvGoods);
		lvGifts = (ListView) findViewById(R.id.lvGifts);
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

		rl_havegiftaddress = (RelativeLayout) findViewById(R.id.rl_havegiftaddress);
		rl_nogiftaddress = (RelativeLayout) findViewById(R.id.rl_nogiftaddress);

		iv_ziti_info = (ImageView) findViewById(R.id.iv_ziti_info);
		ll_nomaldealcenter = (LinearLayout) findViewById(R.id.ll_nomaldealcenter);
		ll_likagroup = (LinearLayout) findViewById(R.id.ll_likagroup);
		tv_uselika = (TextView) findViewById(R.id.tv_uselika);
		btn_likaShow = (Button) findViewById(R.id.btn_likaShow);
		tv_likanouselabel = (TextView) findViewById(R.id.tv_likanouselabel);

		iv_likaArrs = (ImageView) findViewById(R.id.iv_likaArrs);
		tvLikaPrice = (TextView) findViewById(R.id.tvLikaPrice);
	}

	@Override
	protected void onDestroy() {
		// Clears the same four card selections as doErrorhandle, so they do not carry over into
		// the next checkout. The address, store and order message are kept.
		ConfigData.couponId = "";
		ConfigData.likaCodes = "";
		ConfigData.v6usercard_id = "";
		ConfigData.freepostcard_id = "";
		super.onDestroy();

	}

	/**
	 * 显示图片的主方法，利用Html.ImageGetter借口
	 * 
	 * @return
	 */
	public Html.ImageGetter getImageGetterInstance() {
		// Each source must be a numeric resource id; a non-numeric one throws
		// NumberFormatException from parseInt. Every image is sized to a 15dp square.
		Html.ImageGetter imgGetter = new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				Drawable drawable = null;
				int resId = Integer.parseInt(source);
				drawable = DealCenterNewActivity.this.getResources().getDrawable(resId);
				// 调整Drawable的大小
				drawable.setBounds(0, 0, dip2px(DealCenterNewActivity.this, 15), dip2px(
						DealCenterNewActivity.this, 15));
				return drawable;
			}
		};
		return imgGetter;
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Converts dp to pixels, rounding by adding 0.5 before truncation. For example, at density
		// 1.5, 15dp gives 22.5 + 0.5, which is 23 pixels.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * The header button is registered separately in editHeader.
	 */
	public void setClickListener() {
		iv_ziti_info.setOnClickListener(this);
		tv_zitiedit.setOnClickListener(this);
		rl_havegiftaddress.setOnClickListener(this);
		rl_nogiftaddress.setOnClickListener(this);
		ll_selectziti.setOnClickListener(this);
		ll_kuaidi.setOnClickListener(this);
		ll_ziti.setOnClickListener(this);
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

	@Override
	public void onClick(View v) {
		Intent intent;
		// Normal paths fall through to the tracking call at the end. Each early return calls
		// SensorsDataAutoTrackHelper.trackViewOnClick itself, so every click is still recorded.
		switch (v.getId()) {
		case R.id.btn_forgetpass://提交订单
		case R.id.btnSubmitOrder:
			// Pickup orders need a chosen store, plus an address when the order has gifts. Courier
			// orders are submitted without a client-side check.
			if (isSelectZiti) {
				if (ConfigData.storeInfo == null || ConfigData.storeInfo.store_code == null || TextUtils.isEmpty(ConfigData.storeInfo.store_code)) {
					Toast.makeText(this, "请选择提货地点", Toast.LENGTH_LONG).show();
				} else if(checkoutBean.data.total_gift_count > 0 && TextUtils.isEmpty(addressid)){
					Toast.makeText(this, "请填写赠品地址", Toast.LENGTH_LONG).show();
				} else {
					requestSubmit();
				}
			} else {
				requestSubmit();
			}
			
			break;
		case R.id.btnShow:// 删除优惠卷
			// Clearing the coupon alone would let the server re-apply one, so cancel_use_coupon is
			// also set to "y" and sent on the next pricing request.
			ConfigData.couponId = "";
			cancel_use_coupon = "y";
			requestNetData();
			break;
		case R.id.btnShow_baoyou:// 删除包邮卡
			ConfigData.freepostcard_id = "";
			requestNetData();
			break;
		case R.id.btnShow_dianzi:// 删除积分
			// Unlike the other removals, this one does not clear a ConfigData field.
			// ConfigData.v6usercard_id is cleared in inflateContentViews when a UseCardDialogBean
			// reply arrives.
			requestCanceluseintegral();
			break;
		case R.id.btn_likaShow:// 删除礼卡
			ConfigData.likaCodes = "";
			requestNetData();
			break;

		case R.id.rlPeoInfo: // 修改收货人信息
		case R.id.rl_havegiftaddress:
		case R.id.rl_nogiftaddress:
			// The receiver row and both gift address rows open the same address picker.
			intent = new Intent(this, AddressListActivity.class);
			intent.putExtra("from", "1");
			intent.putExtra("title", "选择收货地址");
			startActivity(intent);
			break;

		case R.id.rlMessage: // 进入留言界面
			startActivity(new Intent(this, OrderMessageActivity.class));
			break;

		case R.id.rlCoupon: // 优惠券
			// A coupon cannot be combined with points or gift cards, so the coupon list opens only
			// when neither is selected.
			if (!TextUtils.isEmpty(ConfigData.v6usercard_id)) {
				Toast.makeText(this, "优惠券和积分不能同时使用!", Toast.LENGTH_SHORT).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if (!TextUtils.isEmpty(ConfigData.likaCodes)) {
				Toast.makeText(this, "优惠券和礼卡不能同时使用!", Toast.LENGTH_SHORT).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			
			intent = new Intent(this, DealcenterCouponListActivity.class);
			intent.putExtra("from", "1");
			intent.putExtra("style", 1);
			startActivity(intent);
			break;
		case R.id.ll_likagroup: // 绑定礼卡
			// Gift cards cannot be combined with a coupon or with points.
			if (!TextUtils.isEmpty(ConfigData.couponId)) {
				Toast.makeText(this, "优惠券和礼卡不能同时使用!", Toast.LENGTH_SHORT).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			
			if (!TextUtils.isEmpty(ConfigData.v6usercard_id)) {
				Toast.makeText(this, "积分和礼卡不能同时使用!", Toast.LENGTH_SHORT).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			
			intent = new Intent();
			intent.setClass(this, DealCenterLikaNewActivity.class);
			startActivity(intent);
			break;

		case R.id.rl_baoyou:// 使用包邮卡
			// The free-shipping picker opens only when there is a shipping fee and at least one
			// card. With no cards the click does nothing and shows no message.
			if (checkoutByCardsBean.data.shipping_fee == 0) {
				Toast.makeText(this, "运费为0不需要使用包邮卡啦！", Toast.LENGTH_SHORT).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if (allCardsTotalBean.data.shipping_card_count <= 0) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			intent = new Intent(this, DealcenterCouponListActivity.class);
			intent.putExtra("from", "1");
			intent.putExtra("style", 2);
			startActivity(intent);
			break;

		case R.id.rl_dianzi:// 使用积分
			// Points already in use means nothing opens. Otherwise the coupon and gift card
			// exclusions apply, then the same four ineligible cases as the points label show the
			// rules dialog instead of the points screen.
			if ("y".equals(usePoint)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if (!TextUtils.isEmpty(ConfigData.couponId)) {
				Toast.makeText(this, "优惠券和积分不能同时使用!", Toast.LENGTH_SHORT).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			
			if (!TextUtils.isEmpty(ConfigData.likaCodes)) {
				Toast.makeText(this, "礼卡和积分不能同时使用!", Toast.LENGTH_SHORT).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			
			if (!allCardsTotalBean.data.has_integral_goods) {
				showPonitIntroduceDialog();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if (allCardsTotalBean.data.user_integral == 0) {
				showPonitIntroduceDialog();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			 if (allCardsTotalBean.data.user_integral <10) {
				 showPonitIntroduceDialog();
				 SensorsDataAutoTrackHelper.trackViewOnClick(v);
				 return;
			 }

			if (allCardsTotalBean.data.user_integral >= 10 && allCardsTotalBean.data.integral == 0) {
				showPonitIntroduceDialog();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			intent = new Intent(this, PointChangeMoneyNewActivity.class);
			startActivity(intent);
			break;

		case R.id.iv_ziti_info:// 自提须知
			intent = new Intent();
			intent.setClass(this, WebViewActivity.class);
			// Without a tip URL from the server, nothing opens.
			if (!TextUtils.isEmpty(checkoutBean.data.zt_tip_url)) {
				intent.putExtra("url", checkoutBean.data.zt_tip_url);
			} else {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			intent.putExtra("title", "门店自提须知");
			startActivity(intent);
			break;
		case R.id.tv_zitiedit:
			// Prefills the store picker with the currently chosen store's name and mobile; this
			// assumes ConfigData.storeInfo is set when the edit link is shown.
			intent = new Intent(this, StorePickDealcenterActivity.class);
			intent.putExtra("store_name", ConfigData.storeInfo.name);
			intent.putExtra("store_mobile", ConfigData.storeInfo.mobile);
			startActivity(intent);
			break;
		case R.id.ll_selectziti:
			intent = new Intent(this, StorePickDealcenterActivity.class);
			// A first store choice is prefilled with the receiver name and phone last shown by
			// showAddress, which may be null if no address was shown.
			intent.putExtra("store_name", receiverName);
			intent.putExtra("store_mobile", receiverPhone);
			startActivity(intent);
			break;
		case R.id.ll_kuaidi:
			// Switching to courier drops the chosen store, so pickup must be chosen again.
			// Switching to pickup keeps any stored store.
			ConfigData.storeInfo = null;
			isSelectZiti = false;
			requestNetData();
			break;
		case R.id.ll_ziti:
			isSelectZiti = true;
			requestNetData();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void requestSubmit() {
		HashMap<String, String> requestDatas = new HashMap<String, String>();
		// address_id is always sent, even when it is empty.
		requestDatas.put("cart_type", cart_type);
		requestDatas.put("order_type", "normal");
		requestDatas.put("address_id", addressid);
		// Pickup orders add the flag and the store's code, name and mobile, read from
		// ConfigData.storeInfo.
		if (isSelectZiti) {
			requestDatas.put("pickup_flag", "y");
			requestDatas.put("store_code", ConfigData.storeInfo.store_code);
			requestDatas.put("name", ConfigData.storeInfo.name);
			requestDatas.put("mobile", ConfigData.storeInfo.mobile);
		}
		if (ConfigData.couponId != null && !"".equals(ConfigData.couponId)) {
			requestDatas.put("coupon_code", ConfigData.couponId);
		}
		// Gift codes are sent only when at least one exists; the list is the one built at the last
		// refresh.
		if (gift_card_codes != null && gift_card_codes.size() > 0){
			requestDatas.put("gift_card_codes", JSONObject.toJSONString(gift_card_codes));
		}
		// use_integral is sent only while a points card is set, with the usePoint value from the
		// last refresh.
		if (ConfigData.v6usercard_id != null && !"".equals(ConfigData.v6usercard_id)) {
			requestDatas.put("use_integral", usePoint);
		}
		if (ConfigData.freepostcard_id != null && !"".equals(ConfigData.freepostcard_id)) {
			requestDatas.put("free_shipping_card", ConfigData.freepostcard_id);
		}
		if (ConfigData.orderMessage != null && !"".equals(ConfigData.orderMessage)) {
			requestDatas.put("memo", ConfigData.orderMessage);
		}
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				SubmitOrderNewParser.class, requestDatas, HttpType.SHOPCART_SUBMIT, 100);
	}

	/**
	 * 显示积分的弹窗
	 */
	public void showPonitIntroduceDialog() {
		// Shows the points rules in the base class's centred dialog, and the confirm text only
		// dismisses it.
		View view = this.getLayoutInflater().inflate(R.layout.shownewnomaldialog_layout, null);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		TextView tvText = (TextView) view.findViewById(R.id.tv_showtext);
		TextView tvConfirm = (TextView) view.findViewById(R.id.tv_sure);
		tvTitle.setText("使用条件及规则");
		String content = "1.积分大于等于10才可以使用，且只能10的整数倍使用；\n" 
				+ "2.10积分抵扣1元；\n" 
				+ "3.吊牌价产品才可积分抵现；\n" 
				+ "4.如有问题请联系400-000-0000。\n";
		tvText.setText(content);
		
		final Dialog dialog = getNomalCenterDialog(view);
		dialog.show();

		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
	}
}
