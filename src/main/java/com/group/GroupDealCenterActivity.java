/*
 * A group-buy checkout screen. It reads the product, quantity, group-buy, team and entry-page
 * values from the launching Intent and posts a checkout request, passing the address chosen in
 * ConfigData. It then fills the screen from the returned GroupCheckoutBean: receiver, goods list,
 * prices and order message. Submitting posts the order and hands the returned ids to the success
 * screen. inflateContentViews dispatches each parsed result by its bean type. State is shared with
 * other screens through static ConfigData fields (address, order message, coupon and card ids),
 * and the card and coupon fields are cleared when the screen is destroyed or a request fails.
 */
package com.group;

import android.annotation.SuppressLint;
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
import com.ixmenex.auto.aportraitactivity.AddressListActivity;
import com.ixmenex.auto.aportraitactivity.OrderMessageActivity;
import com.ixmenex.auto.aportraitactivity.PayWayActivity;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.constants.ConfigData;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.parse.PublicParser;
import com.ixmenex.auto.view.NestListView;
import com.group.adapter.GroupBalanceListAdapter;
import com.group.bean.GroupCheckoutBean;
import com.group.bean.GroupPaywayBean;
import com.group.bean.GroupSubimtBean;
import com.group.parser.GroupDealCenterParser;
import com.group.parser.GroupSubmitParser;
import com.dordavik.StorePickDealcenterActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

public class GroupDealCenterActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout dealcenter_body;

	// 配送方式选择
	private ImageView iv_kuaidi_select, iv_ziti_select;
	private LinearLayout ll_kuaidi, ll_ziti;// 快递运送和自提商品
	private LinearLayout ll_selectziti;// 选择自提点
	private ImageView iv_ziti_info;//门店自提提示
	private LinearLayout ll_selectedzitiaddress, ll_noselectzitiaddress;// 选择了自提地址和没有选择
	private TextView tv_zitiedit;// 编辑自提点
	private TextView tv_zitiaddress;// 自提地址

	// 赠送
	private LinearLayout rl_sendstyle;
	private RelativeLayout rl_nogiftaddress;// 填写地址提示
	private RelativeLayout rl_havegiftaddress;// 有地址显示对应地址
	private LinearLayout ll_giftgroup;// 赠送商品地址
	private TextView tv_giftedit;// 编辑赠送地址
	private TextView tv_giftaddress;// 赠送地址

	RelativeLayout rlPeoInfo;// 收货人信息
	ScrollView svViews;
	private Button btn_forgetpass;
	RelativeLayout rlMessage;
	// 收货地址详情
	RelativeLayout rlDetailMsg;
	RelativeLayout rlMsg;
	RelativeLayout rlTitle;

	RelativeLayout rlCoupon;

	TextView tvTransPrice, tvTotalPrice, tvGoodPrice, tvActionPrice,
			tvCouponPrice;
	TextView tvName, tvPhone, tvAddDetail;
	// 支付方式
	RelativeLayout rlPayWay;
	// 在线支付
	TextView tvpayWay;
	TextView tvOrderMsg;
	Button btnSubmitOrder;
	// 商品清单内容
	NestListView lvGoods;
	NestListView lvSuitList;
	// 优惠
	RelativeLayout rlEnjoy;
	RelativeLayout rlCanGetcode;
	TextView tvEnjoyCard, tvCangetCode;
	// 使用卡 卡减价格
	TextView tvUseCarded;
	ImageView ivArrs;
	Button btnShow;

	private Button btn_likaShow;

	private ImageView iv_likaArrs;

	private TextView tvLikaPrice;

	TextView tvBracket;
	private TextView tv_couponlabel;

	private TextView tvUsedianzi;
	private Button btnShow_dianzi;
	private ImageView iv_arrow;
	private RelativeLayout rl_dianzi;

	private RelativeLayout rl_baoyou;
	private TextView tvUseBaoyou;
	private Button btnShow_baoyou;
	private ImageView iv_arrow_baoyou;

	private TextView tv_shuoming, tv_baoyoulabel, tv_dianzilabel,
			tv_likanouselabel;// 说明
	private TextView tv_totalSelectMoney;

	/**
	 * Group-buy and team ids from the Intent; either may be null, so every request builder checks
	 * before sending.
	 */
	private String groupbuy_id, team_id;// 订单拼团的id号
	/**
	 * Address id sent with both requests; an empty string means no usable address was resolved.
	 */
	String addressid = "";
	String count = "";
	private TextView tv_uselika;

	/**
	 * Null until the checkout response arrives; requestSubmit does nothing while it is null, and
	 * the submit branch of inflateContentViews reads its final_amount.
	 */
	GroupCheckoutBean groupCheckoutBean;

	/**
	 * Set only by a submit response; its member id decides whether the pay-way result opens
	 * PayWayActivity.
	 */
	private GroupSubimtBean submitOrderBean;

	GroupBalanceListAdapter adapter;

	/**
	 * Compared with "join" when building the checkout request; any other value, including null,
	 * adds action=open.
	 */
	private String page_from;
	private boolean iskill;
	private String product_id;
	private String number;

	private boolean is_dz;// 电子发票
	private String dz_type;// 公司/个人
	private String dz_content;// 发票内容

	private String receiverName, receiverPhone;

	private boolean cancelcoupon = false;
	private String errorMsg;
	private boolean isMiaoshaCoupon;
	private View view_line1;
	private View view_line2;
	private View view_line3;
	private View view_line4;
	private LinearLayout ll_cardgroup;
	private boolean isAnnual;
	private LinearLayout ll_nomaldealcenter;// 普通的订单确认
	private LinearLayout ll_likagroup;// 里卡特殊产品的提交订单
	private NestListView lvgiftpackages;

	/**
	 * Sets the base-class layout flags, then copies the Intent extras. Any extra may be absent and
	 * stay null, which the request builders treat the same as empty.
	 */
	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = true;
		footerstyle = 2;
		mShowBody = true;

		groupbuy_id = getIntent().getStringExtra("groupbuy_id");
		product_id = getIntent().getStringExtra("product_id");
		number = getIntent().getStringExtra("number");
		team_id = getIntent().getStringExtra("team_id");
		page_from = getIntent().getStringExtra("page_from");
	}

	/**
	 * Resolves the address id before the checkout request. A non-null ConfigData.address with a
	 * non-empty id gives that id, or "" if it is flagged deleted. A null address gives "". For
	 * example, a picked address with id "12" and isdelete false sends address_id=12. If the
	 * address exists but its id is null or empty, addressid keeps its previous value. This method
	 * reads svViews, so initView must have run first.
	 */
	@Override
	protected void requestNetData() {
		if (ConfigData.address != null) {
			if (ConfigData.address.id != null
					&& !"".equals(ConfigData.address.id)) {
				if (ConfigData.address.isdelete) {
					addressid = "";
				} else {
					addressid = ConfigData.address.id;
				}
			}
		} else {
			addressid = "";
		}
		requestGroupDealCenter(addressid);
		// Posting the scroll queues it behind pending layout work, so it runs once the content has
		// been measured.
		svViews.post(new Runnable() {
			@Override
			public void run() {
				svViews.smoothScrollTo(0, 0);
			}
		});
	}

	protected void onStart() {
		super.onStart();
	};

	/**
	 * Clears mIsConnected before the base onResume runs, so the base class sees it as false on
	 * every resume.
	 */
	protected void onResume() {
		mIsConnected = false;
		super.onResume();
	}

	/**
	 * Order matters: initView binds the fields that setClickListener and doProcess dereference,
	 * and editHeader binds the header button that onClick also handles.
	 */
	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		editHeader();
		initView();
		setClickListener();
		doProcess();
	}

	/**
	 * Hides the coupon, free-shipping, e-invoice and special-card sections and their divider
	 * lines, since group-buy orders use none of them.
	 */
	private void doProcess() {
		rlCoupon.setVisibility(View.GONE);// 团购不做优惠
		rl_baoyou.setVisibility(View.GONE);// 团购不做优惠
		rl_dianzi.setVisibility(View.GONE);// 团购不做电子发票
		ll_likagroup.setVisibility(View.GONE);
		view_line1.setVisibility(View.GONE);
		view_line2.setVisibility(View.GONE);
		view_line3.setVisibility(View.GONE);
		view_line4.setVisibility(View.GONE);
	}

	/**
	 * Adds each parameter only when it is non-null and non-empty. For example, page_from "join",
	 * product_id "p1", number "2" and no address give {product_id=p1, num=2}. Opening a new group
	 * (page_from not "join") also adds action=open. The parsed result comes back as a
	 * GroupCheckoutBean.
	 */
	private void requestGroupDealCenter(String addressid) {

		Map<String, String> params = new HashMap<String, String>();
		if (addressid != null && !"".equals(addressid)) {
			params.put("address_id", addressid);
		}
		if (product_id != null && !"".equals(product_id)) {
			params.put("product_id", product_id);
		}
		if (number != null && !"".equals(number)) {
			params.put("num", number);
		}
		if (groupbuy_id != null && !"".equals(groupbuy_id)) {
			params.put("group_buy_id", groupbuy_id);
		}
		if (!"join".equals(page_from)) {
			params.put("action", "open");
		}
		mRequestTask = new DataRequestTask(GroupDealCenterActivity.this);
		mRequestTask
				.execute(
						4,
						AbstractNetworkWrapper.HTTP_TYPE_POST,
						GroupDealCenterParser.class,
						params,
						HttpType.TUAN_CHECKOUT,
						100);
	}

	/**
	 * Dispatches on the parsed bean type: checkout data redraws the page, and a submit result
	 * opens the success screen. A pay-way list opens PayWayActivity with request code 111.
	 */
	public void inflateContentViews(Object data) {
		if (data instanceof GroupCheckoutBean) {
			groupCheckoutBean = (GroupCheckoutBean) data;
			showData();
		} else if (data instanceof GroupSubimtBean) {// 提交订单，上传信息，获取订单号
			submitOrderBean = (GroupSubimtBean) data;
			Intent intent = new Intent();
			intent.setClass(GroupDealCenterActivity.this,
					MyGroupSubmitOrderSuccessActivity.class);
			intent.putExtra("payWay", submitOrderBean.payway);
			intent.putExtra("type", 1);
			intent.putExtra("oid", submitOrderBean.group_buy_member_id);
			intent.putExtra("prepayment_id", submitOrderBean.prepayment_id);
			// The payable amount comes from the earlier checkout response, not from the submit
			// response.
			intent.putExtra("payprice", groupCheckoutBean.final_amount);
			intent.putExtra("groupbuy_id", groupbuy_id);
			// Prefers the team id returned by the server and falls back to the one passed in, so a
			// newly opened group still gets a team id.
			if (!TextUtils.isEmpty(submitOrderBean.team_id)) {
				intent.putExtra("team_id", submitOrderBean.team_id);
			} else {
				intent.putExtra("team_id", team_id);
			}
			startActivity(intent);
			// Finishing removes this checkout from the back stack, so returning from the success
			// screen does not show a stale order form.
			GroupDealCenterActivity.this.finish();
		} else if (data instanceof GroupPaywayBean) {
			GroupPaywayBean paywayBean = (GroupPaywayBean) data;
			// Only opens the pay-way chooser when the submitted order has a member id.
			if (!TextUtils.isEmpty(submitOrderBean.group_buy_member_id)) {
				Intent intent = new Intent(GroupDealCenterActivity.this,
						PayWayActivity.class);
				intent.putExtra("payWay", paywayBean.pay_list);
				startActivityForResult(intent, 111);
			}
		}
	}

	/**
	 * Any returned result is ignored; only mIsActive is set.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		mIsActive = true;
	}

	/**
	 * Clears the shared coupon and card selections so a later checkout does not inherit them.
	 */
	protected void onDestroy() {
		ConfigData.couponId = "";
		ConfigData.likaCodes = "";
		ConfigData.v6usercard_id = "";
		ConfigData.freepostcard_id = "";
		super.onDestroy();
	}

	@Override
	public void doErrorhandle(ErrorInfo info) {
		ConfigData.couponId = "";
		ConfigData.likaCodes = "";
		ConfigData.v6usercard_id = "";
		ConfigData.freepostcard_id = "";
		super.doErrorhandle(info);
	}

	/**
	 * Called for each checkout response. It hides the gift, card, normal-order and special-card
	 * sections, shows the receiver block, then fills the address, message, goods and price fields.
	 */
	private void showData() {
		rl_sendstyle.setVisibility(View.GONE);// 不显示赠送页面
		rlPeoInfo.setVisibility(View.VISIBLE);
		
		this.showAddress();
		
		// A null message also takes this branch and shows empty text; only an exact empty string
		// shows the placeholder.
		if (!"".equals(ConfigData.orderMessage)) {
			tvOrderMsg.setText(ConfigData.orderMessage);
		} else {
			tvOrderMsg.setText("订单留言");
		}
		
		ll_cardgroup.setVisibility(View.GONE);//卡券模块
		ll_nomaldealcenter.setVisibility(View.GONE);
		ll_likagroup.setVisibility(View.GONE);
		view_line4.setVisibility(View.GONE);
		tvpayWay.setText("在线支付");
		tvBracket.setVisibility(View.INVISIBLE);
		// Builds a fresh adapter each time. It is attached in a posted Runnable, so the list is
		// set after the current layout pass.
		if (groupCheckoutBean.items != null) {
			adapter = null;
			adapter = new GroupBalanceListAdapter(GroupDealCenterActivity.this,
					groupCheckoutBean.items);
			lvGoods.post(new Runnable() {
				
				@Override
				public void run() {
					lvGoods.setVisibility(View.VISIBLE);
					lvGoods.setAdapter(adapter);
				}
			});
		}
		// Each price is shown with the currency string prepended to the server value unchanged,
		// e.g. "¥" + "99.00". Subtotal and total both show final_amount.
		tvGoodPrice.setText(getResources().getString(R.string.yuan)
				+ groupCheckoutBean.selected_mkt_price);
		tv_totalSelectMoney.setText(getResources().getString(R.string.yuan)
				+ groupCheckoutBean.final_amount);
		tvTotalPrice.setText(getResources().getString(R.string.yuan)
				+ groupCheckoutBean.final_amount);
		tvTransPrice.setText(getResources().getString(R.string.yuan)
				+ groupCheckoutBean.shipping_fee);// 运费
	}

	@SuppressLint("SetTextI18n")
	private void showAddress() {
		if (ConfigData.address == null) {
			if (groupCheckoutBean.user_address != null
					&& groupCheckoutBean.user_address.id != null) {
				GroupCheckoutBean.GroupCheckoutConsigneeinfo address = groupCheckoutBean.user_address;
				addressid = address.id;
				rlDetailMsg.setVisibility(View.VISIBLE);
				rlMsg.setVisibility(View.GONE);
				receiverName = address.name;
				receiverPhone = address.mobile;
				tvName.setText(receiverName);
				// The server address is shown as a single field, unlike a picked address, which is
				// assembled from its parts.
				tvAddDetail.setText("地址：" + address.address);
				tvPhone.setText("电话：" + receiverPhone);
				rl_havegiftaddress.setVisibility(View.VISIBLE);
				rl_nogiftaddress.setVisibility(View.GONE);
			} else {
				addressid = "";
				rlDetailMsg.setVisibility(View.GONE);
				rlMsg.setVisibility(View.VISIBLE);
				rl_havegiftaddress.setVisibility(View.GONE);
				rl_nogiftaddress.setVisibility(View.VISIBLE);
			}
		} else {
			this.setReceiverData();
		}
	}

	// 设置选择的用户信息
	@SuppressLint("SetTextI18n")
	private void setReceiverData() {

		// A picked address flagged deleted is treated like no address: the id is cleared and the
		// prompt is shown.
		if (ConfigData.address != null && !ConfigData.address.isdelete) {
			rlDetailMsg.setVisibility(View.VISIBLE);
			rlMsg.setVisibility(View.GONE);
			receiverName = ConfigData.address.user_name;
			// Joins the parts with spaces, e.g. province "P", city "C", county "D", address "No.1"
			// gives "P C D No.1".
			String detailAddress = ConfigData.address.province + " "
					+ ConfigData.address.city + " "
					+ ConfigData.address.county + " "
					+ ConfigData.address.address;
			receiverPhone = ConfigData.address.mobile;
			tvName.setText(receiverName);
			tvAddDetail.setText("地址：" + detailAddress);
			tvPhone.setText("电话：" + receiverPhone);
			// ============赠送地址=========
			rl_havegiftaddress.setVisibility(View.VISIBLE);
			rl_nogiftaddress.setVisibility(View.GONE);
			// The gift address line reuses the receiver address, name and phone.
			tv_giftaddress.setText("赠品地址:  " + detailAddress + " ( " + receiverName
					+ "收 )  " + receiverPhone);
		} else {
			addressid = "";
			rlDetailMsg.setVisibility(View.GONE);
			rlMsg.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The header button is relabelled as the submit button; onClick sends it and btnSubmitOrder to
	 * the same submit request.
	 */
	private void editHeader() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		btn_forgetpass = (Button) findViewById(R.id.btn_forgetpass);
		btn_forgetpass.setOnClickListener(this);
		btn_forgetpass.setText("提交订单");
		btn_forgetpass.setVisibility(View.VISIBLE);
		tvTitle.setText(R.string.balanceAcount);
	}

	@SuppressLint("InflateParams")
	@Override
	protected View createLinearBody() {
		dealcenter_body = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.groupdealcenter_body, null);
		return dealcenter_body;
	}

	public void initView() {
		svViews = (ScrollView) findViewById(R.id.svViews);
		tv_shuoming = (TextView) findViewById(R.id.tv_shuoming);
		// The img tag's src is not a URL. The image getter parses it as an integer and loads it as
		// a drawable resource id, so it must stay a numeric resource id.
		tv_shuoming.setText(Html.fromHtml(
		"<img src='2131165752'/>"
		+ " 若订单缺货，缺货商品会自动退款，周期为5-7个工作日，由于商品从不同仓库发货，可能会存在多个包裹发出的情况，请您谅解！",
				getImageGetterInstance(), null));

		ll_cardgroup = (LinearLayout) findViewById(R.id.ll_cardgroup);
		view_line1 = findViewById(R.id.view_line1);
		view_line2 = findViewById(R.id.view_line2);
		view_line3 = findViewById(R.id.view_line3);
		view_line4 = findViewById(R.id.view_line4);
		btnSubmitOrder = (Button) findViewById(R.id.btnSubmitOrder);
		btnShow = (Button) findViewById(R.id.btnShow);
		rlPeoInfo = (RelativeLayout) findViewById(R.id.rlPeoInfo);
		rlMessage = (RelativeLayout) findViewById(R.id.rlMessage);
		rlCoupon = (RelativeLayout) findViewById(R.id.rlCoupon);// 优惠券
		rl_baoyou = (RelativeLayout) findViewById(R.id.rl_baoyou);// 包邮券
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
		ivArrs = (ImageView) findViewById(R.id.ivArr);// 优惠券区
		rlDetailMsg = (RelativeLayout) findViewById(R.id.rlDetailMsg);

		// 电子发票
		rl_dianzi = (RelativeLayout) findViewById(R.id.rl_dianzi);
		tv_baoyoulabel = (TextView) findViewById(R.id.tv_baoyoulabel);
		tv_dianzilabel = (TextView) findViewById(R.id.tv_dianzilabel);
		tvUsedianzi = (TextView) findViewById(R.id.tvUsedianzi);
		btnShow_dianzi = (Button) findViewById(R.id.btnShow_dianzi);
		iv_arrow = (ImageView) findViewById(R.id.iv_arrow);

		// 包邮券
		tvUseBaoyou = (TextView) findViewById(R.id.tvUseBaoyou);
		btnShow_baoyou = (Button) findViewById(R.id.btnShow_baoyou);
		iv_arrow_baoyou = (ImageView) findViewById(R.id.iv_arrow_baoyou);

		tv_totalSelectMoney = (TextView) findViewById(R.id.tv_totalSelectMoney);// 总的应付款

		lvGoods = (NestListView) findViewById(R.id.lvGoods);
		lvSuitList = (NestListView) findViewById(R.id.lvSuitList);
		lvgiftpackages = (NestListView) findViewById(R.id.lvgiftpackages);// 赠送套装
		ll_kuaidi = (LinearLayout) findViewById(R.id.ll_kuaidi);// 快递配送父布局
		ll_ziti = (LinearLayout) findViewById(R.id.ll_ziti);// 自提配送父布局

		iv_kuaidi_select = (ImageView) findViewById(R.id.iv_kuaidi_select);// 快递被选中
		iv_ziti_select = (ImageView) findViewById(R.id.iv_ziti_select);// 自提被选中

		ll_noselectzitiaddress = (LinearLayout) findViewById(R.id.ll_noselectzitiaddress);
		ll_selectziti = (LinearLayout) findViewById(R.id.ll_selectziti);// 点击选择自提点
		ll_selectedzitiaddress = (LinearLayout) findViewById(R.id.ll_selectedzitiaddress);

		tv_zitiedit = (TextView) findViewById(R.id.tv_zitiedit);// 编辑自提点
		tv_zitiaddress = (TextView) findViewById(R.id.tv_zitiaddress);// 自提点地址

		ll_giftgroup = (LinearLayout) findViewById(R.id.ll_giftgroup);// 赠送地址布局
		tv_giftedit = (TextView) findViewById(R.id.tv_giftedit);
		tv_giftaddress = (TextView) findViewById(R.id.tv_giftaddress);// 赠送商品地址
		
		rl_sendstyle = (LinearLayout) findViewById(R.id.rl_sendstyle);// 赠送方式
		rl_havegiftaddress = (RelativeLayout) findViewById(R.id.rl_havegiftaddress);
		rl_nogiftaddress = (RelativeLayout) findViewById(R.id.rl_nogiftaddress);

		iv_ziti_info = (ImageView) findViewById(R.id.iv_ziti_info);// 门店自提信息说明
		ll_nomaldealcenter = (LinearLayout) findViewById(R.id.ll_nomaldealcenter);
		ll_likagroup = (LinearLayout) findViewById(R.id.ll_likagroup);
		tv_uselika = (TextView) findViewById(R.id.tv_uselika);
		btn_likaShow = (Button) findViewById(R.id.btn_likaShow);
		tv_likanouselabel = (TextView) findViewById(R.id.tv_likanouselabel);
		iv_likaArrs = (ImageView) findViewById(R.id.iv_likaArrs);
		tvLikaPrice = (TextView) findViewById(R.id.tvLikaPrice);// 里卡卡券的初始化

	}

	/**
	 * Every listener goes to onClick. Views without a case there, such as the coupon and
	 * delivery-choice views, only reach the tracking call.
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
		rlCoupon.setOnClickListener(this);// 优惠券
		rl_baoyou.setOnClickListener(this);// 包邮券
		rl_dianzi.setOnClickListener(this);
		ll_likagroup.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The two address cases open the same address list with the same extras, so editing the
		// gift address and the receiver address share one selection in ConfigData.
		switch (v.getId()) {
		case R.id.btnSubmitOrder:
		case R.id.btn_forgetpass:
			requestSubmit();// 提交
			break;
		case R.id.iv_ziti_info:
			Intent intent11 = new Intent();
			intent11.setClass(GroupDealCenterActivity.this,
					WebViewActivity.class);
			intent11.putExtra("url",
					"https://m.shop.example/shopcart/storetip?source=app");// 门店自提提示
			intent11.putExtra("title", "门店自提须知");
			startActivity(intent11);
			break;
		case R.id.rlMessage:
			Intent intent = new Intent(this, OrderMessageActivity.class);
			startActivity(intent);
			break;
		case R.id.rlPeoInfo:
			Intent intent2 = new Intent(this, AddressListActivity.class);
			intent2.putExtra("from", "1");
			intent2.putExtra("title", "选择收货地址");
			startActivity(intent2);
			break;
		case R.id.rl_havegiftaddress:// 赠送地址
		case R.id.rl_nogiftaddress:
			Intent intent3 = new Intent(this, AddressListActivity.class);
			intent3.putExtra("from", "1");
			intent3.putExtra("title", "选择收货地址");
			startActivity(intent3);
			break;
		case R.id.tv_zitiedit:// 已选择自提点
			Intent intent6 = new Intent(this,StorePickDealcenterActivity.class);
			// Reads the store from ConfigData.storeInfo, which must have been set before this edit
			// link is tapped.
			intent6.putExtra("store_name",ConfigData.storeInfo.name);
			intent6.putExtra("store_mobile", ConfigData.storeInfo.mobile);
			startActivity(intent6);
			break;
		default:
			break;
		}
		// Runs after the switch for every click, including ones handled by the default case.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Sends address_id even when it is empty, so the server decides whether an address is
	 * required. The amount is the checkout's final_amount. Unlike the checkout request, no action
	 * parameter is sent. The parsed GroupSubimtBean returns through inflateContentViews.
	 */
	private void requestSubmit() {
		if (groupCheckoutBean == null) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("address_id", addressid);
		params.put("amount", groupCheckoutBean.final_amount);
		// The memo entered on the order-message screen is sent only when non-empty.
		if (ConfigData.orderMessage != null && !"".equals(ConfigData.orderMessage)) {
			params.put("customer_memo", ConfigData.orderMessage);
		}
		if (product_id != null && !"".equals(product_id)) {
			params.put("product_id", product_id);
		}
		if (number != null && !"".equals(number)) {
			params.put("num", number);
		}
		if (groupbuy_id != null && !"".equals(groupbuy_id)) {
			params.put("group_buy_id", groupbuy_id);
		}

		mRequestTask = new DataRequestTask(GroupDealCenterActivity.this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				GroupSubmitParser.class, params,
				HttpType.TUAN_SUBMITORDER,
				100);
	}

	/**
	 * Posts the member id to the group-buy pay-success endpoint and parses the reply with the
	 * generic parser; it uses the two-argument task constructor with true.
	 */
	private void requestClearShopCart(String member_id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("member_id", member_id);
		mRequestTask = new DataRequestTask(GroupDealCenterActivity.this, true);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				PublicParser.class, params,
				HttpType.TUAN_PAYSUCCESS,
				100);
	}

	private void Tuan_paysuccess() {
	}

	/**
	 * Each call returns a new getter. It turns the tag's numeric src into a drawable resource and
	 * gives it 15 dp square bounds, so the icon lines up with the text; a non-numeric src would
	 * throw NumberFormatException.
	 */
	public Html.ImageGetter getImageGetterInstance() {

		Html.ImageGetter imgGetter = new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				Drawable drawable = null;
				int img = Integer.parseInt(source);
				drawable = getResources().getDrawable(img);
				drawable.setBounds(0, 0, dip2px(GroupDealCenterActivity.this, 15),
						dip2px(GroupDealCenterActivity.this, 15));

				return drawable;
			}

		};
		return imgGetter;
	}

	/**
	 * Converts dp to pixels and rounds half up by adding 0.5 before truncating. At density 2.0, 15
	 * dp gives 30.5 and truncates to 30; at density 1.5 it gives 23.
	 */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
}
