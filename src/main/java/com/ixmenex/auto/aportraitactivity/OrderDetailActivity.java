/*
 * Shows one order's details and runs the actions a buyer can take on it. process reads the order
 * id from the launching intent and posts an order-detail request. Results come back through
 * inflateContentViews, which branches on the result's type: a detail fills the pickup, presale,
 * sub-order, info, receiver and list sections in that order; a comment check opens the comment
 * screen; an Integer flag follows a receipt or delete; a coupon binding starts payment. The footer
 * label and the left button dispatch on the order's status text, and onActivityResult routes
 * returns from the pay-way, cancel and comment screens. Most handlers read orderdetailinfo, so
 * they rely on a detail having loaded first.
 */
package com.ixmenex.auto.aportraitactivity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.MyorderSuitListAdapter;
import com.ixmenex.auto.adapter.MyorderdetailAdapter;
import com.ixmenex.auto.adapter.CenterGiftpacakgeListAdapter;
import com.ixmenex.auto.bean.CheckCommentBean;
import com.ixmenex.auto.bean.Orderdetailinfo;
import com.ixmenex.auto.bean.PayCodeBean;
import com.ixmenex.auto.bean.PresaleBindCouponBean;
import com.ixmenex.auto.constants.ConfigData;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.dealcenter.MySubmitOrderSuccessActivity;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.CheckCommentParser;
import com.ixmenex.auto.parse.OrderDetailParser;
import com.ixmenex.auto.parse.PublicParser;
import com.ixmenex.auto.parse.SureParser;
import com.ixmenex.auto.tools.AlipayUtils;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.WxpayTools;
import com.ixmenex.auto.tools.YlpayTools;
import com.ixmenex.auto.view.NestListView;
import com.dordavik.ProductDetailShop2Activity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import permission.PermissionActivity;

/**   
 * @ClassName:  OrderDetailActivity   
 * @Description:TODO(订单详情)   
 *    
 */

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * btn_forgetpass is the header's right-hand button; editHeader relabels it and hides it. The
	 * other three sit in the body and get their visibility from the loaded order.
	 */
	private Button btn_cancelorder, btn_deleteorder, btn_forgetpass, btn_seelis;
	/**
	 * Found in the body, not the footer. Setorderdetail_info gives it the order's status text, and
	 * its clicks take the same path as tv_pay_bottom.
	 */
	private TextView btn_left;

	private LinearLayout orderdetail_body;
	private NestListView lv_prolist, lv_suilist;
	private MyorderdetailAdapter productadapter;
	private MyorderSuitListAdapter suitadapter;
	private Intent intent;
	private TextView tv_point, tv_productprice, tv_orderdate,
			tv_ordernumber, tv_currentstatus, tv_payway, tv_fare,
			tv_premoney, tv_preinfo, tv_orderallmoney, tv_totalpay,
			tv_orderword;
	private TextView  tv_dikou;
	private TextView tv_name, tv_address, tv_number;
	/**
	 * orderid comes from the launching intent and is the key for the detail, reload and delete
	 * requests and for the cancel screen.
	 */
	private String orderid,code;

	private NestListView lvgiftpackages;

	// 显示订单详情数据的实体类
	private Orderdetailinfo orderdetailinfo;
	/**
	 * Shows the same status text as btn_left; both clicks reach the same onClick case.
	 */
	private TextView tv_pay_bottom;//底部操作按钮
	private RelativeLayout orderdetail_footer;
	private LinearLayout ll_orderinfo;
	private LinearLayout ll_all;

	/**
	 * Refreshed from tf_tradeNo each time a detail is shown.
	 */
	private String tradeNo = "";
	private String idid = "";
	private LinearLayout ll_zitiaddress;
	private LinearLayout ll_normaladdress;
	private TextView tv_storename;
	private TextView tv_storemobile;
	private TextView tv_storeaddress;
	private TextView tv_giftaddress;
	private TextView tv_pointexchange;//积分抵扣
	private LinearLayout ll_gitfgroup;
	private TextView tv_weitimelabel;
	private TextView tv_weilabel,tv_dinglabel;
	private LinearLayout ll_addresstitlegroup;
	private LinearLayout ll_subordermessagegroup;//子订单列表
	private LinearLayout ll_subordermessage;//子订单列表
	private CheckCommentBean checkCommentBean;//判断评论的状态
	private static final int RQF_PAY = 1;
	private static final int RQF_LOGIN = 2;
	private static final int requestCode = 888;
	/**
	 * showCouponDialog reads pay_money for display and pay_code for payment, so it must be
	 * non-null before that dialog opens.
	 */
	private PayCodeBean payCodeBean;//查询支付的code
	/**
	 * Set when a coupon-binding result arrives; showCouponDialog shows its amount.
	 */
	private PresaleBindCouponBean presaleBindCouponBean;//绑定优惠券
	private ProgressDialog mProgress = null;


	private LinearLayout ll_presale;//预定金信息
	private TextView tv_dingjin;//定金钱数
	private TextView tv_dingstatus;//定金状态
	private TextView tv_weikuan;//尾款钱数
	private TextView tv_weistatus;//尾款状态
	private TextView tv_pay_time ;//付款时间
	public static final String SHOWTEXTDIALOG = "ShowTextDialog";
	/**
	 * Filled in Setorderdetail_info with the items of every suit in the order, flattened into one
	 * list.
	 */
	private List<Orderdetailinfo.SuitItemShopCarBean> listSuitItemShopCarBeans = new ArrayList<>();

	/**
	 * Layout switches for the base activity. This screen turns on the title, the navigation bar,
	 * the new-style footer and the scroll body, and hides the info bar and title bar.
	 */
	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = true;
		mIsNewFooter = true;
		mShowBody = true;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		
		editHeader();// 编辑头部

		initView();

		setClickListener();

		// Extras are read by key. If an extra is missing, getStringExtra returns null, and that
		// null orderid is what the request sends.
		Intent intent = getIntent();
		orderid = intent.getStringExtra("orderid");
		code = intent.getStringExtra("code");
		requestOrderDetail(orderid); // 获取详情数据
	}

	@Override
	public void inflateContentViews(Object result) {
		super.inflateContentViews(result);

		if (result instanceof Orderdetailinfo) {
			orderdetailinfo = (Orderdetailinfo) result;
			if (orderdetailinfo == null) {
				return;
			}

			// showZitiAddress runs before Setorderdetail_receiveinfo. An order with no receiver
			// name can therefore have its normal address group shown first and hidden again, so
			// the receiver check wins.
			showZitiAddress();

			showPresale();//预定金

			showAnnual();//子订单

			Setorderdetail_info();// 订单信息

			Setorderdetail_receiveinfo();
			Setorderdetail();// 商品和套装列表

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("\u7528\u6237\u540d", SharedPreferencesTools.getInstance(OrderDetailActivity.this)
					.getUsername());
			map.put("\u8ba2\u5355ID", orderdetailinfo.orderdetail_info.co_id);
			map.put("\u8ba2\u5355\u91d1\u989d", orderdetailinfo.orderdetail_info.price);
			map.put("\u652f\u4ed8\u65b9\u5f0f", orderdetailinfo.orderdetail_info.payway);
			if (orderdetailinfo.listorderdetail_productlist!=null&&
					orderdetailinfo.listorderdetail_productlist.size()>0) {
				map.put("\u5546\u54c1\u6570\u91cf", orderdetailinfo.listorderdetail_productlist.get(0).number);
			}
		} else if (result instanceof CheckCommentBean) {
			checkCommentBean = (CheckCommentBean) result;
			showCommentData(checkCommentBean);
		}else if (result instanceof Integer) {
			// Flag 2 shows a toast, sets mIsActive and reloads the detail so the new status and
			// buttons appear. Flag 1 shows a toast and closes the screen. Any other value does
			// nothing.
			Integer flag = (Integer)result;
			if (flag == 2){
				Toast.makeText(this, "\u786e\u8ba4\u6536\u8d27\u6210\u529f", Toast.LENGTH_SHORT).show();
				mIsActive = true;
				requestOrderDetail(orderid); // 重新获取数据
			}else if (flag == 1) {
				Toast.makeText(this, "\u5220\u9664\u8ba2\u5355\u6210\u529f", Toast.LENGTH_SHORT).show();
				OrderDetailActivity.this.finish();
			}

		}else if (result instanceof PresaleBindCouponBean) {
			// The binding result itself is kept for showCouponDialog, and payment starts at once
			// with the order's co_id.
			presaleBindCouponBean = (PresaleBindCouponBean) result;
			pay(orderdetailinfo.orderdetail_info.co_id);
		}
	}

	/**
	 * 显示购买年卡信息
	 */
	private void showAnnual() {
		// Runs only for annual orders. For any other order the sub-order group keeps whatever
		// visibility it already has. For each child a row is inflated and appended. With three
		// children, rows 0, 1 and 2 are added and only row 2 hides its arrow.
		if (orderdetailinfo.orderdetail_info != null && orderdetailinfo.orderdetail_info.is_annual) {//如果是年卡
			if (orderdetailinfo.child_data_infoList != null && orderdetailinfo.child_data_infoList.size() > 0) {
				// Clears the rows from an earlier load so that a reload does not show each
				// sub-order twice.
				if (ll_subordermessage.getChildCount() > 0) {//如果上一次请求有值，则先清空
					ll_subordermessage.removeAllViews();
				}
				ll_subordermessagegroup.setVisibility(View.VISIBLE);
				for (int i = 0; i < orderdetailinfo.child_data_infoList.size(); i++) {
					Orderdetailinfo.Child_data_info childDataInfo = orderdetailinfo.child_data_infoList.get(i);
					View view = getLayoutInflater().inflate(R.layout.orderdetail_suborder_item, null);
					LinearLayout kuang = (LinearLayout) view.findViewById(R.id.ll_suborder_kuang);
					TextView co_id = (TextView) view.findViewById(R.id.tv_suborder_no);
					TextView delivery_time = (TextView) view.findViewById(R.id.tv_suborder_sendtime);
					TextView tv_suborder_status = (TextView) view.findViewById(R.id.tv_suborder_status);
					ImageView arrow = (ImageView) view.findViewById(R.id.iv_suborder_arrow);

					// done_flag picks the row style: the pink-accented border and id background,
					// or the grey ones.
					if (childDataInfo.done_flag) {
						kuang.setBackgroundResource(R.drawable.shape_kuang_bea47a);
						co_id.setBackgroundColor(getResources().getColor(R.color.pink));
					} else {
						kuang.setBackgroundResource(R.drawable.shape_kuang_999999);
						co_id.setBackgroundColor(Color.parseColor("#999999"));
					}
					// Keeps only the text before the first space. A value "A B" is shown as "A",
					// and a value with no space is shown whole.
					String s = childDataInfo.delivery_time;
					if (s.contains(" ")) {
						String[] split = s.split(" ");
						s = split[0];
					}
					co_id.setText("\u7f16\u53f7\uff1a"+childDataInfo.co_id);
					delivery_time.setText("\u53d1\u8d27\u65f6\u95f4\uff1a"+s);
					tv_suborder_status.setText("\u72b6\u6001\uff1a"+childDataInfo.status_txt);

					// The arrow links a row to the next one, so the last row has none.
					if (i == orderdetailinfo.child_data_infoList.size() - 1) {
						arrow.setVisibility(View.GONE);
					}
					ll_subordermessage.addView(view);
				}
			} else {
				ll_subordermessagegroup.setVisibility(View.GONE);
			}
			ll_subordermessage = (LinearLayout) findViewById(R.id.ll_subordermessage);//子订单状态

		}
	}

	/**
	 * @Title: showZitiAddress
	 * @Description: TODO(显示自提地址)
	 */
	private void showZitiAddress() {
		// A non-empty store address marks a pickup order. It shows the store block, hides the
		// shipping address, and shows the gift-recipient group only when a gift address exists.
		if (orderdetailinfo == null) {
			return;
		}
		//有自提时，显示自提地址，不显示收货地址
		if (!TextUtils.isEmpty(orderdetailinfo.store_info.store_detail.store_address)) { //自提
			ll_zitiaddress.setVisibility(View.VISIBLE);
			ll_normaladdress.setVisibility(View.GONE);
			tv_storename.setText(orderdetailinfo.store_info.store_detail.store_name);
			tv_storemobile.setText(orderdetailinfo.store_info.store_detail.store_tel);
			// Joins address, contact name in parentheses and phone into one line.
			tv_storeaddress.setText(orderdetailinfo.store_info.store_detail.store_address + " ( " + orderdetailinfo.store_info.store_detail.user_name + " ) " +
					orderdetailinfo.store_info.store_detail.phone);
			if (!TextUtils.isEmpty(orderdetailinfo.store_info.co_gift.gift_address)) {
				tv_giftaddress.setText(orderdetailinfo.store_info.co_gift.gift_address + " ( " + orderdetailinfo.store_info.co_gift.gift_user_name + " ) " +
						orderdetailinfo.store_info.co_gift.mobile);
				ll_gitfgroup.setVisibility(View.VISIBLE);
			} else {
				ll_gitfgroup.setVisibility(View.GONE);
			}
		} else {//物流
			// These five order types carry no shipping address, so both the address block and its
			// title are hidden. Any other type shows both.
			if ("plus".equals(orderdetailinfo.orderdetail_info.order_type)
					|| "giftcard".equals(orderdetailinfo.orderdetail_info.order_type)
					|| "freecard".equals(orderdetailinfo.orderdetail_info.order_type)
					|| "coupon".equals(orderdetailinfo.orderdetail_info.order_type)
					|| "miaoshacoupon".equals(orderdetailinfo.orderdetail_info.order_type)) {
				ll_normaladdress.setVisibility(View.GONE);
				ll_addresstitlegroup.setVisibility(View.GONE);
			} else {//常规订单
				ll_addresstitlegroup.setVisibility(View.VISIBLE);
				ll_normaladdress.setVisibility(View.VISIBLE);
			}

			ll_zitiaddress.setVisibility(View.GONE);
		}

	}
	/**
	 * @Title: showPresale
	 * @Description: TODO(显示预售页信息)
	 */
	private void showPresale() {
		// Presale applies only when presale_info exists and web_presale equals "y". The deposit
		// and balance rows then get their amounts, statuses and pay time, and are colored by each
		// status.
		if (orderdetailinfo.presale_info != null && "y".equals(orderdetailinfo.presale_info.web_presale)) {//预定金
			ll_presale.setVisibility(View.VISIBLE);

			tv_dingjin.setText("\u00a5" +orderdetailinfo.presale_info.first_payment);
			tv_dingstatus.setText(orderdetailinfo.presale_info.presale_payment_first);
			tv_weikuan.setText("\u00a5" +orderdetailinfo.presale_info.final_payment);
			tv_weistatus.setText(orderdetailinfo.presale_info.presale_payment_second);
			tv_pay_time.setText(orderdetailinfo.presale_info.show_time_string);
			showStyle1(orderdetailinfo.presale_info.presale_payment_first);
			showStyle2(orderdetailinfo.presale_info.presale_payment_second);
		} else {
			ll_presale.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the comment screen with request code 666. A return with result 777 reloads the detail
	 * in onActivityResult.
	 */
	private void showCommentData(CheckCommentBean checkCommentBean) {
		if (checkCommentBean != null) {
			Intent intent = new Intent();
			intent.setClass(OrderDetailActivity.this, WriteOrderCommentActivity.class);
			intent.putExtra("checkcommentbean", checkCommentBean);
			intent.putExtra("co_id",orderdetailinfo.orderdetail_info.co_id);
			startActivityForResult(intent, 666);
		}
	}

	/**
	 * Fills the order-info section and decides which action buttons appear. The logistics button
	 * needs a non-empty expressid, and the delete button follows order_delete.
	 */
	private void Setorderdetail_info() {
		tradeNo = orderdetailinfo.orderdetail_info.tf_tradeNo;
		
		//收集套装中的商品
		for (int i = 0; i < orderdetailinfo.listsuitlist.size(); i++) {
			for (int j=0;j<orderdetailinfo.listsuitlist.get(i).suitItemList.size();j++){
				listSuitItemShopCarBeans.add(orderdetailinfo.listsuitlist.get(i).suitItemList.get(j));
			}

		}

		Log.e("Status===>", orderdetailinfo.orderdetail_info.status);
		if (orderdetailinfo != null) {// 订单信息
			if (orderdetailinfo.orderdetail_info.expressid != null
					&& !orderdetailinfo.orderdetail_info.expressid.equals("")) {// 物流名称
				btn_seelis.setVisibility(View.VISIBLE);
			} else {
				btn_seelis.setVisibility(View.GONE);
			}
			if (orderdetailinfo.orderdetail_info.order_delete) {
				btn_deleteorder.setVisibility(View.VISIBLE);
			}else{
				btn_deleteorder.setVisibility(View.GONE);
			}

			//预售订单不显示取消订单
			if (orderdetailinfo.presale_info != null && "y".equals(orderdetailinfo.presale_info.web_presale)) {
				btn_cancelorder.setVisibility(View.GONE);
			} else {
				if (orderdetailinfo.iscancle) {
					btn_cancelorder.setVisibility(View.VISIBLE);
				} else {
					btn_cancelorder.setVisibility(View.GONE);
				}
			}
			
			// A non-empty order_status drives both the footer and btn_left. A presale order hides
			// the footer but still shows btn_left with the status. An empty status hides both,
			// which leaves no tap route to payment.
			if (orderdetailinfo.orderdetail_info.order_status != null && !"".equals(orderdetailinfo.orderdetail_info.order_status)) {
				//预售订单隐藏底部栏
				if (orderdetailinfo.presale_info != null && "y".equals(orderdetailinfo
						.presale_info.web_presale)) {
					orderdetail_footer.setVisibility(View.GONE);
				} else {
					orderdetail_footer.setVisibility(View.VISIBLE);
					tv_pay_bottom.setText(orderdetailinfo.orderdetail_info.order_status);
				}
				//底部显示按钮
				btn_left.setVisibility(View.VISIBLE);
				btn_left.setText(orderdetailinfo.orderdetail_info.order_status);
				btn_left.setOnClickListener(this);

			}else{
				btn_left.setVisibility(View.GONE);
				orderdetail_footer.setVisibility(View.GONE);
			}

			tv_pointexchange.setText("\u00a5" +orderdetailinfo.orderdetail_info
					.score_discount);
			
			tv_point.setText(orderdetailinfo.orderdetail_info.co_score);
			tv_productprice.setText("\u00a5" +orderdetailinfo.orderdetail_info
					.co_price);
			tv_orderdate.setText(orderdetailinfo.orderdetail_info.ordertime);
			tv_ordernumber.setText(orderdetailinfo.orderdetail_info.co_id);
			tv_currentstatus.setText(orderdetailinfo.orderdetail_info.status);
			tv_payway.setText(orderdetailinfo.orderdetail_info.payway);
			// TextUtils.isEmpty covers both null and "". Either one shows a zero amount with the
			// currency prefix instead of a bare prefix.
			if (TextUtils.isEmpty(orderdetailinfo.orderdetail_info.freight)) {
				tv_fare.setText("\u00a5" +"0.00");
			} else {
				tv_fare.setText("\u00a5" +orderdetailinfo.orderdetail_info.freight);
			}

			if (TextUtils.isEmpty(orderdetailinfo.orderdetail_info.discountprice)) {
				tv_premoney.setText("\u00a5" +"0.00");
			} else {
				tv_premoney.setText("\u00a5" +orderdetailinfo.orderdetail_info
						.discountprice);
			}

			tv_preinfo.setText(orderdetailinfo.orderdetail_info.discountdes);

			tv_orderallmoney.setText("\u00a5" +orderdetailinfo.orderdetail_info
					.price);
			//显示待付款信息
			if (orderdetailinfo.presale_info != null && "y".equals(orderdetailinfo.presale_info.web_presale)) {
				tv_totalpay.setText("\u00a5" +orderdetailinfo.orderdetail_info.price);
			} else {
				tv_totalpay.setText("\u00a5" +orderdetailinfo.orderdetail_info
						.price);
			}

			// A missing or empty remark shows a fixed placeholder instead of a blank field.
			if (orderdetailinfo.orderdetail_info.remarskmsg != null
					&& !"".equals(orderdetailinfo.orderdetail_info.remarskmsg)) {
				tv_orderword
						.setText(orderdetailinfo.orderdetail_info.remarskmsg);

			} else {
				tv_orderword
						.setText("\u65e0");
			}
			tv_dikou.setText("\u00a5" +orderdetailinfo.orderdetail_info.eticket);
			
		}
	}

	private void Setorderdetail_receiveinfo() {
		// With no receiver record, or an empty name, both the normal address block and its title
		// are hidden. This overrides what showZitiAddress set.
		if (orderdetailinfo.orderdetail_receiveinfo != null && !TextUtils.isEmpty(orderdetailinfo.orderdetail_receiveinfo.name)) {
			tv_name
					.setText(orderdetailinfo.orderdetail_receiveinfo.name);
			// The four parts are joined with no separator between them.
			tv_address
					.setText(orderdetailinfo.orderdetail_receiveinfo.province
							+ orderdetailinfo.orderdetail_receiveinfo.city
							+ orderdetailinfo.orderdetail_receiveinfo.area
							+ orderdetailinfo.orderdetail_receiveinfo.detail);
			tv_number
					.setText(orderdetailinfo.orderdetail_receiveinfo.mobilephone);
			
		} else {
			ll_normaladdress.setVisibility(View.GONE);
			ll_addresstitlegroup.setVisibility(View.GONE);
		}
	}

	/**
	 * Each of the three lists is shown only when its data is non-null and non-empty; otherwise it
	 * is hidden. A fresh adapter is built on every load, and the product adapter also gets
	 * order_type.
	 */
	private void Setorderdetail() {
		// 商品列表
		if(orderdetailinfo.listorderdetail_productlist!=null&&orderdetailinfo.listorderdetail_productlist.size()>0){
			lv_prolist.setVisibility(View.VISIBLE);
			
			productadapter = new MyorderdetailAdapter(
					orderdetailinfo.listorderdetail_productlist,
					orderdetailinfo.orderdetail_info.order_type, this);
			lv_prolist.setAdapter(productadapter);
		}else{
			lv_prolist.setVisibility(View.GONE);
		}
		// 套装列表
		if (orderdetailinfo.listsuitlist != null&&orderdetailinfo.listsuitlist.size()>0) {
			lv_suilist.setVisibility(View.VISIBLE);
			suitadapter = new MyorderSuitListAdapter(this,
					orderdetailinfo.listsuitlist);
			lv_suilist.setAdapter(suitadapter);
		}else{
			lv_suilist.setVisibility(View.GONE);
		}
		
		if(orderdetailinfo.packagelist!=null&&orderdetailinfo.packagelist.size()>0){
			lvgiftpackages.setVisibility(View.VISIBLE);
			
			CenterGiftpacakgeListAdapter adapter=new CenterGiftpacakgeListAdapter(OrderDetailActivity.this, orderdetailinfo.packagelist);
			lvgiftpackages.setAdapter(adapter);
		}else{
			lvgiftpackages.setVisibility(View.GONE);
		}
	}


	/**
	 * @Title: EditHeader
	 * @Description: TODO(编辑头部)
	 */
	private void editHeader() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.orderdetail);
		btn_forgetpass = (Button) findViewById(R.id.btn_forgetpass);
		btn_forgetpass.setText(R.string.immediatepay);
		btn_forgetpass.setOnClickListener(this);
		btn_forgetpass.setVisibility(View.GONE);
	}

	/**
	 * Posts orderid to the order-detail endpoint. The Orderdetailinfo branch of
	 * inflateContentViews handles the parsed result. Each call replaces mRequestTask with a new
	 * task.
	 */
	private void requestOrderDetail(String orderid) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("orderid", orderid);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				OrderDetailParser.class, map, HttpType.ORDERDETAIL);

	}

	/**
	 * Posts co_id to the comment-check endpoint. The CheckCommentBean branch of
	 * inflateContentViews opens the comment screen.
	 */
	private void requestGoodscomment(String co_id) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("co_id", co_id);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				CheckCommentParser.class, map, HttpType.GOODSCOMMENT,100);
	}


	/**
	 * @ClassName:
	 * @Description:TODO(创建滚动body)
	 */
	@Override
	protected View createScrollBody() {
		orderdetail_body = (LinearLayout) getLayoutInflater().inflate(
				R.layout.orderdetail_body, null);
		return orderdetail_body;
	}

	/**
	 * @ClassName:
	 * @Description:TODO(创建脚)
	 */
	@Override
	protected View createFoot() {
		orderdetail_footer = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.orderdetail_footer, null);

		tv_pay_bottom = (TextView) orderdetail_footer.findViewById(R.id.tv_pay_bottom);
		tv_pay_bottom.setOnClickListener(this);
		tv_totalpay = (TextView) orderdetail_footer.findViewById(R.id.tv_totalpay);
		return orderdetail_footer;
	}

	/**
	 * Binds every body view to a field. inflateContentViews writes to these fields, so this must
	 * run before any result arrives.
	 */
	public void initView() {
		ll_addresstitlegroup = (LinearLayout) findViewById(R.id.ll_addresstitlegroup);
		ll_subordermessagegroup = (LinearLayout) findViewById(R.id.ll_subordermessagegroup);
		ll_subordermessage = (LinearLayout) findViewById(R.id.ll_subordermessage);
		ll_presale = (LinearLayout) findViewById(R.id.ll_presale);
		tv_dingjin = (TextView) findViewById(R.id.tv_dingjin);
		tv_dingstatus = (TextView) findViewById(R.id.tv_dingstatus);
		tv_weikuan = (TextView) findViewById(R.id.tv_weikuan);
		tv_weistatus = (TextView) findViewById(R.id.tv_weistatus);
		tv_pay_time = (TextView) findViewById(R.id.tv_pay_time);
		btn_left = (TextView) findViewById(R.id.btn_left);
		tv_point = (TextView) findViewById(R.id.tv_point);
		tv_productprice = (TextView) findViewById(R.id.tv_productprice);
		tv_orderdate = (TextView) findViewById(R.id.tv_orderdate);
		tv_ordernumber = (TextView) findViewById(R.id.tv_ordernumber);
		tv_currentstatus = (TextView) findViewById(R.id.tv_currentstatus);
		tv_payway = (TextView) findViewById(R.id.tv_payway);
		tv_fare = (TextView) findViewById(R.id.tv_fare);
		tv_premoney = (TextView) findViewById(R.id.tv_premoney);
		tv_preinfo = (TextView) findViewById(R.id.tv_preinfo);
		tv_orderallmoney = (TextView) findViewById(R.id.tv_orderallmoney);
		tv_dikou = (TextView) findViewById(R.id.tv_dikou);
		tv_weitimelabel = (TextView) findViewById(R.id.tv_weitimelabel);
		tv_weilabel = (TextView) findViewById(R.id.tv_weilabel);
		tv_dinglabel = (TextView) findViewById(R.id.tv_dinglabel);

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_number = (TextView) findViewById(R.id.tv_number);
		tv_orderword = (TextView) findViewById(R.id.tv_orderword);
		btn_cancelorder = (Button) findViewById(R.id.btn_cancelorder);
		btn_deleteorder = (Button) findViewById(R.id.btn_deleteorder);
		btn_seelis = (Button) findViewById(R.id.btn_seelis);
		

		ll_all = (LinearLayout) findViewById(R.id.ll_all);
		ll_orderinfo = (LinearLayout) findViewById(R.id.ll_orderinfo);

		lv_prolist = (NestListView) findViewById(R.id.lv_prolist);
		lv_suilist = (NestListView) findViewById(R.id.lv_suilist);
		lvgiftpackages = (NestListView) findViewById(R.id.lvgiftpackages);
		ll_zitiaddress = (LinearLayout) findViewById(R.id.ll_zitiaddress);
		ll_normaladdress = (LinearLayout) findViewById(R.id.ll_normaladdress);
		tv_storename = (TextView) findViewById(R.id.tv_storename);
		tv_storemobile = (TextView) findViewById(R.id.tv_storemobile);
		tv_storeaddress = (TextView) findViewById(R.id.tv_storeaddress);
		tv_giftaddress = (TextView) findViewById(R.id.tv_giftaddress);
		tv_pointexchange = (TextView) findViewById(R.id.tv_pointexchange);
		ll_gitfgroup = (LinearLayout) findViewById(R.id.ll_gitfgroup);
	}


	/**
	 * @ClassName:
	 * @Description:TODO(设置监听器)
	 */
	public void setClickListener() {
		btn_cancelorder.setOnClickListener(this);
		btn_deleteorder.setOnClickListener(this);
		btn_seelis.setOnClickListener(this);
		// A product row opens its product page only when the order type is not one of the five
		// addressless types and the row has a non-empty goods_id. An annual order adds is_annual,
		// a row flagged is_dz adds is_dz, and is_annual takes precedence over is_dz.
		lv_prolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				if(orderdetailinfo != null && orderdetailinfo.orderdetail_info != null && orderdetailinfo.listorderdetail_productlist.get(position) != null){
					if (!"plus".equals(orderdetailinfo.orderdetail_info.order_type)
							&& !"giftcard".equals(orderdetailinfo.orderdetail_info.order_type)
							&& !"freecard".equals(orderdetailinfo.orderdetail_info.order_type)
							&& !"coupon".equals(orderdetailinfo.orderdetail_info.order_type)
							&& !"miaoshacoupon".equals(orderdetailinfo.orderdetail_info.order_type)) {
						if (!TextUtils.isEmpty(orderdetailinfo.listorderdetail_productlist
								.get(position).goods_id)) {
							intent = new Intent(OrderDetailActivity.this, ProductDetailShop2Activity.class);
							if (orderdetailinfo.orderdetail_info.is_annual) {
								intent.putExtra("productid",
										orderdetailinfo.listorderdetail_productlist
												.get(position).goods_id);
								intent.putExtra("is_annual",true);
								startActivity(intent);
							} else if (orderdetailinfo.listorderdetail_productlist
									.get(position).is_dz) {
								intent.putExtra("productid",
										orderdetailinfo.listorderdetail_productlist
												.get(position).goods_id);
								intent.putExtra("is_dz",true);
								startActivity(intent);
							} else {
								intent.putExtra("productid",
										orderdetailinfo.listorderdetail_productlist
												.get(position).goods_id);
								startActivity(intent);
							}
						}
					}
				}
				// Tracking runs on every row tap, including taps that open nothing.
				SensorsDataAutoTrackHelper.trackListView(parent, v, position);
			}
		});

	}

	@Override
	public void onClick(View v) {
		// btn_left has no body of its own and falls through to tv_pay_bottom's case. Both buttons
		// therefore branch on which fixed status literal order_status equals. Text that matches
		// none of them makes the tap do nothing but track.
		switch (v.getId()) {
		case R.id.btn_left:			
		case R.id.tv_pay_bottom://立即支付
			if ("\u7acb\u5373\u652f\u4ed8".equals(orderdetailinfo.orderdetail_info.order_status)) {
				//预售订单
				if (orderdetailinfo.presale_info != null && "y".equals(orderdetailinfo
						.presale_info.web_presale)) {
					if ("\u7b49\u5f85\u4ed8\u6b3e".equals(orderdetailinfo.presale_info.presale_payment_first)
						 || "\u7b49\u5f85\u4ed8\u6b3e".equals(orderdetailinfo.presale_info.presale_payment_second)) {
						// Request code 111. When PayWayActivity returns result 222,
						// onActivityResult calls pay with the order's co_id.
						intent = new Intent(OrderDetailActivity.this, PayWayActivity.class);
						intent.putExtra("payWay", orderdetailinfo.allowpaywaytype);
						startActivityForResult(intent,111);
					} else {
						Toast.makeText(this, "\u6682\u65f6\u65e0\u6cd5\u652f\u4ed8", Toast.LENGTH_SHORT).show();
					}
				} else {
					intent = new Intent(OrderDetailActivity.this, PayWayActivity.class);
					intent.putExtra("payWay", orderdetailinfo.allowpaywaytype);//支付网关
					startActivityForResult(intent,111);
				}

			} else if ("\u786e\u8ba4\u6536\u8d27".equals(orderdetailinfo.orderdetail_info.order_status)) {
				// The receipt request is sent only on the positive answer. Its Integer result
				// reloads the order in inflateContentViews.
				alertDialog("", "\u8bf7\u6536\u5230\u8d27\u54c1\u518d\u64cd\u4f5c\u54e6\uff0c\u786e\u8ba4\u6536\u8d27\u540e\u53ef\u4ee5\u53bb\u8bc4\u4ef7\u5546\u54c1\u54df~", "\u786e\u5b9a", "\u53d6\u6d88", new DialogCallBack() {
					@Override
					public void positive() {
						requestSure(orderdetailinfo.orderdetail_info.co_id);
					}

					@Override
					public void negative() {
					}
				});
			} else if ("\u8bc4\u4ef7".equals(orderdetailinfo.orderdetail_info.order_status)) {
				// Asks for the camera permission, with request code 113, before checking the
				// comment state. The check runs only once the permission is granted.
				checkPermission(new PermissionActivity.CheckPermListener() {
					@Override
					public void superPermission() {
						requestGoodscomment(orderdetailinfo.orderdetail_info.co_id);
					}

					@Override
					public void checkAgin() {
					}
				}, R.string.perm_photo, 113, "android.permission.CAMERA");

			}
			break;
		case R.id.btn_seelis://查看物流
			Seelogistics();
			break;
		case R.id.btn_cancelorder://取消订单
			Cancelorder();
			break;
		case R.id.btn_deleteorder:
			// Deletion needs confirmation. The delete request sends this screen's orderid.
			alertDialog("","\u60a8\u786e\u8ba4\u8981\u5220\u9664\u8ba2\u5355\u5417\uff1f", "\u786e\u5b9a", "\u53d6\u6d88", new DialogCallBack() {
				@Override
				public void positive() {
						requestDeleteOrder(orderid);
				}

				@Override
				public void negative() { }
			});
			break;

		default:
			break;
		}
		   SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * @Description: 删除订单
	 * @param co_id
	 */
	protected void requestDeleteOrder(String co_id) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("orderid", co_id);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				PublicParser.class, map, HttpType.DELETEORDER,100);
	}

	/**
	 * @Description: 确认收货
	 * @param co_id
	 */
	private void requestSure(String co_id) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("co_id", co_id);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				SureParser.class, map, HttpType.RECEIVEGOODS);
	}



	/**
	 * Request codes map as follows: 111 with result 222 starts payment; 222 with result 555 (from
	 * the cancel screen) passes 555 back and closes this screen; 666 with result 777 (from the
	 * comment screen) reloads the detail. After these checks, any returned intent is read for a
	 * payment result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	                                Intent data) {
		mIsActive = true;
		if (requestCode == 111) {
			if (resultCode == 222) {
				if(orderdetailinfo.presale_info!=null&& "y".equals(orderdetailinfo
						.presale_info.web_presale)){
					if ("\u7b49\u5f85\u4ed8\u6b3e".equals(orderdetailinfo.presale_info.presale_payment_second)) {
						pay(orderdetailinfo.orderdetail_info.co_id);
					} else {
						pay(orderdetailinfo.orderdetail_info.co_id);
					}
				} else {
					pay(orderdetailinfo.orderdetail_info.co_id);
				}
			}
		}
		if (requestCode == 222) {
			if (resultCode == 555) {
				setResult(555);
				this.finish();
			}
		}
		if (requestCode == 666) {
			if (resultCode == 777) {//评论返回码
				requestOrderDetail(orderid);
			}
		}
		if (data == null) {
			return;
		}
		/***
		 * 获得支付结果 如果想对结果进行自己的处理，可以在此进行添加
		 */
		// 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		String str = data.getExtras().getString("pay_result");
		if (str.equalsIgnoreCase("success")) {
			// 如果想对结果进行自己的处理，可以在此进行添加,建议商户后台也进行订单支付成功的校验
			paysuccess("\u652f\u4ed8\u6210\u529f");

		} else if (str.equalsIgnoreCase("fail")) {
			Toast.makeText(this, "\u652f\u4ed8\u5931\u8d25\uff01",Toast.LENGTH_SHORT).show();
		} else if (str.equalsIgnoreCase("cancel")) {
			Toast.makeText(this, "\u652f\u4ed8\u5931\u8d25\uff01",Toast.LENGTH_SHORT).show();
		}

	}
	
	/**
	 * 
	 * @Title: paysuccess
	 * @Description: TODO(支付成功)
	 */
	public void paysuccess(String str) {
		Intent intent = new Intent(OrderDetailActivity.this,
				MySubmitOrderSuccessActivity.class);
		intent.putExtra("payway", ConfigData.payWay);
		intent.putExtra("type", 2);
		intent.putExtra("oid", orderdetailinfo.orderdetail_info.co_id);
		intent.putExtra("payprice", orderdetailinfo.orderdetail_info.price);
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (Constant.weixinpaysuccess) {
			Constant.weixinpaysuccess = false;
			paysuccess("\u4ed8\u6b3e\u6210\u529f");
		}
	}

	/**
	 * 查看物流
	 */
	private void Seelogistics() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("\u7528\u6237\u540d",SharedPreferencesTools.getInstance(OrderDetailActivity.this).getUsername());
		map.put("\u8ba2\u5355ID", orderdetailinfo.orderdetail_info.co_id);
		map.put("\u914d\u9001\u65b9\u5f0f",orderdetailinfo.orderdetail_info.delivery_type);
		intent = new Intent(OrderDetailActivity.this, LogisticsActivity.class);
		intent.putExtra("delivery_type",orderdetailinfo.orderdetail_info.delivery_type);
		intent.putExtra("coid", orderdetailinfo.orderdetail_info.co_id);
		startActivity(intent);
	}



	/**
	 * @ClassName:
	 * @Description:TODO(取消订单)
	 */
	private void Cancelorder() {
		intent = new Intent(this, CancelOrderActivity.class);
		intent.putExtra("order", orderid);
		intent.putExtra("payway", orderdetailinfo.orderdetail_info.payway);
		startActivityForResult(intent, 222);
	}

	// 根据定金的标签显示不同的样式
	private void showStyle1(String status) {

		if (status == null) {
			return;
		}
		if ("\u7b49\u5f85\u4ed8\u6b3e".equals(status)) {
			tv_dinglabel.setTextColor(getResources().getColor(R.color.pink));
			tv_dingjin.setTextColor(getResources().getColor(R.color.pink));
			tv_dingstatus.setTextColor(getResources().getColor(R.color.pink));
		} else if ("\u5df2\u5b8c\u6210".equals(status)) {
			tv_dinglabel.setTextColor(Color.parseColor("#ff9000"));
			tv_dingjin.setTextColor(Color.parseColor("#ff9000"));
			tv_dingstatus.setTextColor(Color.parseColor("#ff9000"));
		} else if ("\u672a\u5f00\u59cb".equals(status)) {
			tv_dinglabel.setTextColor(Color.parseColor("#333333"));
			tv_dingjin.setTextColor(Color.parseColor("#333333"));
			tv_dingstatus.setTextColor(Color.parseColor("#333333"));
		} else if ("\u5df2\u53d6\u6d88".equals(status)) {
			tv_dinglabel.setTextColor(Color.parseColor("#999999"));
			tv_dingjin.setTextColor(Color.parseColor("#999999"));
			tv_dingstatus.setTextColor(Color.parseColor("#999999"));
		} else if ("\u5df2\u7ed3\u675f".equals(status)) {
			tv_dinglabel.setTextColor(Color.parseColor("#999999"));
			tv_dingjin.setTextColor(Color.parseColor("#999999"));
			tv_dingstatus.setTextColor(Color.parseColor("#999999"));
		} else {
			tv_dinglabel.setTextColor(Color.parseColor("#333333"));
			tv_dingjin.setTextColor(Color.parseColor("#333333"));
			tv_dingstatus.setTextColor(Color.parseColor("#333333"));
		}
	}

	// 根据尾款的标签显示不同的样式
	private void showStyle2(String status) {

		if (status == null) {
			return;
		}
		if ("\u7b49\u5f85\u4ed8\u6b3e".equals(status)) {
			tv_weilabel.setTextColor(getResources().getColor(R.color.pink));
			tv_weikuan.setTextColor(getResources().getColor(R.color.pink));
			tv_weistatus.setTextColor(getResources().getColor(R.color.pink));
			tv_weitimelabel.setTextColor(getResources().getColor(R.color.pink));
			tv_pay_time.setTextColor(getResources().getColor(R.color.pink));
		} else if ("\u5df2\u5b8c\u6210".equals(status)) {
			tv_weilabel.setTextColor(Color.parseColor("#ff9000"));
			tv_weikuan.setTextColor(Color.parseColor("#ff9000"));
			tv_weistatus.setTextColor(Color.parseColor("#ff9000"));
			tv_weitimelabel.setTextColor(Color.parseColor("#ff9000"));
			tv_pay_time.setTextColor(Color.parseColor("#ff9000"));
		} else if ("\u672a\u5f00\u59cb".equals(status)) {
			tv_weilabel.setTextColor(Color.parseColor("#333333"));
			tv_weikuan.setTextColor(Color.parseColor("#333333"));
			tv_weistatus.setTextColor(Color.parseColor("#333333"));
			tv_weitimelabel.setTextColor(Color.parseColor("#333333"));
			tv_pay_time.setTextColor(Color.parseColor("#333333"));
		} else if ("\u5df2\u53d6\u6d88".equals(status)) {
			tv_weilabel.setTextColor(Color.parseColor("#999999"));
			tv_weikuan.setTextColor(Color.parseColor("#999999"));
			tv_weistatus.setTextColor(Color.parseColor("#999999"));
			tv_weitimelabel.setTextColor(Color.parseColor("#999999"));
			tv_pay_time.setTextColor(Color.parseColor("#999999"));
		} else if ("\u5df2\u7ed3\u675f".equals(status)) {
			tv_weilabel.setTextColor(Color.parseColor("#999999"));
			tv_weikuan.setTextColor(Color.parseColor("#999999"));
			tv_weistatus.setTextColor(Color.parseColor("#999999"));
			tv_weitimelabel.setTextColor(Color.parseColor("#999999"));
			tv_pay_time.setTextColor(Color.parseColor("#999999"));
		} else {
			tv_weilabel.setTextColor(Color.parseColor("#333333"));
			tv_weikuan.setTextColor(Color.parseColor("#333333"));
			tv_weistatus.setTextColor(Color.parseColor("#333333"));
			tv_weitimelabel.setTextColor(Color.parseColor("#333333"));
			tv_pay_time.setTextColor(Color.parseColor("#333333"));
		}
	}
	

	 /**
	 * @Description: 进行支付操作
	 * @param pay_code
	 */
	private void pay(String pay_code){
		if ("1".equals(ConfigData.payWay)) {// 支付宝

				new AlipayUtils(this).pay(pay_code, "",
						"order",
						new AlipayUtils.AlipaySuccessCallBack() {
							@Override
							public void alipaySuccess(String result) {
								mIsActive = true;
								paysuccess(result);
							}
						});
		} else if("3".equals(ConfigData.payWay)) {// 银联
			new YlpayTools(this,orderdetailinfo.orderdetail_info.co_id,"","order").yinlian_pay();
		} else if("4".equals(ConfigData.payWay)) {// 微信
			new WxpayTools(this, pay_code,"","order").weixin_pay();
		}
	}

	/**
	 * @Description:  显示有优惠券的dialog
	 */
	public void showCouponDialog() {
		View couponview = getLayoutInflater().inflate(R.layout.coupon_dialog_layout, null);
		TextView tv_cancle = (TextView) couponview.findViewById(R.id.tv_cancle);
		TextView tv_finish = (TextView) couponview.findViewById(R.id.tv_finish);
		TextView tv_weiprice = (TextView) couponview.findViewById(R.id.tv_weiprice);
		TextView tv_coupon = (TextView) couponview.findViewById(R.id.tv_coupon);
		TextView tv_needprice = (TextView) couponview.findViewById(R.id.tv_needprice);

		tv_weiprice.setText("\u00a5" +orderdetailinfo.presale_info.final_payment);
		tv_coupon.setText("\u00a5" +presaleBindCouponBean.amount);
		tv_needprice.setText("\u00a5" +payCodeBean.pay_money);

		final Dialog dialog = getDialog(couponview , 0,null);
		dialog.show();

		//设置取消按钮
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		//立即按钮
		tv_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay(payCodeBean.pay_code);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	@Override
	protected void requestNetData() {

	}
}
