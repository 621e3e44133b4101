/*
 * Shows the user's coupons, free-shipping cards and gift cards in three pull-to-refresh lists, one
 * per tab, filtered by a status of unused, used or expired. Each tab sends a paged POST to the
 * same endpoint with a different "type" and parser, and inflateContentViews routes the parsed bean
 * to the matching show method, which adds the page to that tab's list and advances its page
 * counter. When "from" is "1" (checkout), the tabs are hidden and the lists passed in the intent
 * are shown without a network call. Picking a card there stores its code or id in ConfigData and
 * closes the screen. Tapping a row otherwise opens a detail, web or home screen.
 */
package com.dordavik;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.CouponListAdapter;
import com.ixmenex.auto.adapter.FreePostCardsAdapter;
import com.ixmenex.auto.aportraitactivity.CouponDetailActivity;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.bean.BindCardBean;
import com.ixmenex.auto.bean.CouponCard;
import com.ixmenex.auto.bean.CouponlistBean;
import com.ixmenex.auto.bean.FreePostCard;
import com.ixmenex.auto.bean.FreePostCardBean;
import com.ixmenex.auto.bean.GiftCardBean;
import com.ixmenex.auto.constants.ConfigData;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.home.Home40Activity;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.parse.BindCouponParser;
import com.ixmenex.auto.parse.Coupon30Parser;
import com.ixmenex.auto.parse.FreePostCardParser;
import com.ixmenex.auto.parse.GiftCardParser;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.view.SelectPicPopupWindow;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Only one of these three lists is visible at a time; the one shown follows style and the last
	 * response type received.
	 */
	private PullToRefreshListView lv_youhui;
	private PullToRefreshListView lv_baoyou;
	/**
	 * Next page to request for each tab. Callers reset it to 1 before a fresh load, and the show
	 * methods set it to the last received page plus one.
	 */
	private int pagenum = 1;// 优惠
	private int freepagenum = 1;// 包邮卡
	private int giftpagenum = 1;// 礼品卡
	/**
	 * Page number and page count from the last response for each tab; a pull-up compares them to
	 * decide whether more pages exist.
	 */
	private int current_page;
	private int freecurrent_page;
	private int giftcurrent_page;
	private int page_count;
	private int freepage_count;
	private int giftpage_count;
	private LinearLayout ll_titletab;
	private LinearLayout ll_titleusetab;
	private TextView tv_baoyou;
	private TextView tv_youhui;
	private TextView tv_lipin;
	private TextView tv_nouse;
	private TextView tv_expire;
	private TextView tv_used;
	private View view_lipin;
	private View view_youhui;
	private View view_baoyou;
	/**
	 * The value "1" switches the screen into checkout-selection mode; any other value, including
	 * null, gives the normal browsing mode.
	 */
	private String from;
	private int style = 1; // 1:优惠列表 2：包邮卡列表 3：礼品卡列表
	private int cstatus = 1;// 可用状态1：未使用，2：已使用3：已过期
	private LinearLayout ll_title_gongneng;
	/**
	 * Rows built up across all loaded pages. Row clicks index into these lists using the position
	 * stored in the clicked view's tag.
	 */
	private ArrayList<CouponCard> alllistCouponcards;
	private ArrayList<FreePostCard> allfreePostcards;
	private ArrayList<CouponCard> allgiftcards;// 礼品卡列表
	private Button btn_bangding;
	private EditText et_bangding;
	private LinearLayout ll_addcard;
	private TextView tv_hint;
	private RelativeLayout couponlist_body;
	private View bonuspoints_rl;
	private PullToRefreshListView lv_lipin;
	
	private CouponListAdapter youhuiAdapter;
	private FreePostCardsAdapter freeAdapter;
	private CouponListAdapter giftAdapter;

	/**
	 * Filled from the intent extras only in checkout mode; otherwise they stay null.
	 */
	public ArrayList<CouponCard> checkout_couponcard; // 结算传递过来的优惠券
	public ArrayList<FreePostCard> checkout_freepostcard; // 结算传递过来的包邮券
	private SelectPicPopupWindow menuWindow;
	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		footerstyle = 2;
		mShowBody = true;
		isShowLoadingPage = false;

		Intent intent = getIntent();
		from = intent.getStringExtra("from");
		style = intent.getIntExtra("style", 1);
		// 结算传递过来的优惠券、包邮券
		if ("1".equals(from)) {
			checkout_couponcard = (ArrayList<CouponCard>) getIntent().getExtras().getSerializable(
					"checkout_couponcard");
			checkout_freepostcard = (ArrayList<FreePostCard>) getIntent().getExtras().getSerializable(
					"checkout_freepostcard");
			
		}
	}

	// 给listview添加headview
	private void addcouponHead() {
		// Stops once the inner list already has more than one header view, so repeated loads do
		// not stack another input row.
		if (lv_youhui.getRefreshableView().getHeaderViewsCount() > 1) {
			return;
		}
		View head = LayoutInflater.from(this).inflate(R.layout.couponlist_listusehead, null);
		btn_bangding = (Button) head.findViewById(R.id.btn_bangding);
		btn_bangding.setOnClickListener(this);
		et_bangding = (EditText) head.findViewById(R.id.et_number);
		et_bangding.setHint("请输入您的优惠券号");
		if (lv_youhui.getRefreshableView().getHeaderViewsCount() <= 1) {
			lv_youhui.getRefreshableView().addHeaderView(head);
		}
	}

	/**
	 * Same header as addcouponHead, but for the free-shipping list and with that card's hint text.
	 */
	private void addfreecardHead() {
		if (lv_baoyou.getRefreshableView().getHeaderViewsCount() > 1) {
			return;
		}
		View head = LayoutInflater.from(this).inflate(R.layout.couponlist_listusehead, null);
		btn_bangding = (Button) head.findViewById(R.id.btn_bangding);
		btn_bangding.setOnClickListener(this);
		et_bangding = (EditText) head.findViewById(R.id.et_number);
		et_bangding.setHint("请输入您的包邮卡号");
		if (lv_baoyou.getRefreshableView().getHeaderViewsCount() <= 1) {
			lv_baoyou.getRefreshableView().addHeaderView(head);
		}

	}

	@Override
	protected void process(Bundle bundle) {
		super.process(bundle);
		TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
		tv_title.setText("我的优惠");
		alllistCouponcards = new ArrayList<CouponCard>();
		allfreePostcards = new ArrayList<FreePostCard>();
		allgiftcards = new ArrayList<CouponCard>();
		lv_youhui.setMode(Mode.BOTH);
		lv_baoyou.setMode(Mode.BOTH);
		lv_lipin.setMode(Mode.BOTH);
		// In checkout mode every tab and filter bar is hidden, and only the title shows which kind
		// of card is being picked.
		if ("1".equals(from)) {
			ll_titletab.setVisibility(View.GONE);
			ll_titleusetab.setVisibility(View.GONE);
			ll_title_gongneng.setVisibility(View.GONE);
			// 包邮卡
			if (style == 2) {
				tv_title.setText("我的包邮卡");
				// 优惠券
			} else if (style == 1) {
				tv_title.setText("我的优惠券");
			}
		} else {
			ll_titletab.setVisibility(View.VISIBLE);
			ll_titleusetab.setVisibility(View.VISIBLE);
			ll_title_gongneng.setVisibility(View.VISIBLE);
			// A normal launch with style 2 moves the tab highlight to free-shipping cards;
			// showBaoyouLabel also resets the status filter to 1.
			if (style == 2) {
				showBaoyouLabel();
			}
		}
		doListener();
	}

	/**
	 * Wires pull-down and pull-up on all three lists. Pull-down reloads page 1 of the current
	 * status. Pull-up fetches the page already stored in the tab's page counter, unless the last
	 * response was the final page.
	 */
	private void doListener() {
		lv_youhui.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉
				// The counter is reset before the request because requestCouponlist reads pagenum
				// to build its "page" parameter.
				pagenum = 1;
				requestCouponlist(1, cstatus);
				lv_youhui.setMode(Mode.BOTH);
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉
				
				// Example: after page 3 of 3 arrives, current_page equals page_count at 3, so
				// pull-up is turned off and the refresh spinner is closed without a request.
				if (current_page == page_count) {
					lv_youhui.setMode(Mode.PULL_FROM_START);
					lv_youhui.onRefreshComplete();
					return;
				}
				
				// showListData has already set pagenum to the next page, so this request fetches
				// page current_page + 1.
				requestCouponlist(1, cstatus);
			}
		});
		
		lv_baoyou.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉
				freepagenum = 1;
				requestFreePostCards(1, cstatus);
				lv_baoyou.setMode(Mode.BOTH);
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉
				// The same last-page test as the coupon list, using the free-shipping counters.
				if (freecurrent_page == freepage_count) {
					lv_baoyou.setMode(Mode.PULL_FROM_START);
					lv_baoyou.onRefreshComplete();
					return;
				}
				
				requestFreePostCards(1, cstatus);
			}
		});
		
		lv_lipin.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉
				giftpagenum = 1;
				requestGiftCards(1, cstatus);
				lv_lipin.setMode(Mode.BOTH);
				
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉
				// The same last-page test, using the gift-card counters.
				if (giftcurrent_page == giftpage_count) {
					lv_lipin.onRefreshComplete();
					lv_lipin.setMode(Mode.PULL_FROM_START);
					return;
				}
				requestGiftCards(1, cstatus);
				
			}
		});
	}

	@Override
	public void afterSuccessOrFail(ErrorInfo status) {
		lv_youhui.onRefreshComplete();
		lv_baoyou.onRefreshComplete();
		lv_lipin.onRefreshComplete();

	}

	@Override
	protected void onResume() {
		// Cleared before super.onResume runs, so the base class sees the reset value during its
		// own resume handling.
		mIsConnected = false;
		super.onResume();
	}
	
	@Override
	protected View createScrollBody() {
		return super.createScrollBody();
	}


	@Override
	protected void requestNetData() {
		if (style == 1) {// 我的优惠券
			if ("1".equals(from)) {//结算
				// Pull gestures are disabled because the checkout list is fixed and has no server
				// pages behind it.
				lv_youhui.setMode(Mode.DISABLED);
				addcouponHead();
				ll_addcard.setVisibility(View.GONE);// 去掉附加券码的按钮
				
				showListData(1, Integer.MAX_VALUE, checkout_couponcard);
				
			} else {
				pagenum = 1;
				requestCouponlist(0, cstatus);
			}
			lv_youhui.setVisibility(View.VISIBLE);
			lv_baoyou.setVisibility(View.GONE);
			lv_lipin.setVisibility(View.GONE);
			
		} else if (style == 2) {// 包邮卡

			if ("1".equals(from)) {
				lv_baoyou.setMode(Mode.DISABLED);
				ll_addcard.setVisibility(View.GONE);// 去掉附加券码的按钮
				addfreecardHead();
				showFreePostCardsData(1, Integer.MAX_VALUE, checkout_freepostcard);
			} else {
				freepagenum = 1;
				requestFreePostCards(0, cstatus);
			}

			lv_youhui.setVisibility(View.GONE);
			lv_baoyou.setVisibility(View.VISIBLE);
			lv_lipin.setVisibility(View.GONE);
			
		} else {// 礼品卡
			// Gift cards have no checkout branch and are always fetched from the server.
			giftpagenum = 1;
			requestGiftCards(0, cstatus);
			lv_lipin.setVisibility(View.VISIBLE);
			
			lv_baoyou.setVisibility(View.GONE);
			lv_youhui.setVisibility(View.GONE);

		}
	}

	/**
	 * Builds a POST of 10 items per page for the given status. A first argument of 0 builds the
	 * task with false and any other value with true; pull refreshes pass 1 and tab or filter loads
	 * pass 0.
	 */
	private void requestCouponlist(int isonlyClick, int ostatus) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "coupon");// 优惠券
		params.put("cstatus", ostatus + "");// 可用状态1：未使用，2：已使用，3：已过期
		params.put("page", pagenum + "");
		params.put("per_page", "10");
		if (isonlyClick == 0) {
			// mRequestTask is one shared field, so each new request replaces the reference to the
			// previous task.
			mRequestTask = new DataRequestTask(this, false);
		} else {
			mRequestTask = new DataRequestTask(this, true);
		}
		// All three list requests use HttpType.COUPONLIST30. They differ only in the "type"
		// parameter and the parser class, and the parser decides which bean type
		// inflateContentViews receives.
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, Coupon30Parser.class, params,
				HttpType.COUPONLIST30, 100);

	}

	/**
	 * Same request as requestCouponlist, but paged by freepagenum, with type "freepostcards" and
	 * FreePostCardParser.
	 */
	private void requestFreePostCards(int isonlyClick, int ostatus) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "freepostcards");// 包邮卡
		params.put("cstatus", ostatus + "");// 可用状态1：未使用，2：已使用，3：已过期
		params.put("page", freepagenum + "");
		params.put("per_page", "10");
		if (isonlyClick == 0) {
			mRequestTask = new DataRequestTask(this, false);
		} else {
			mRequestTask = new DataRequestTask(this, true);
		}
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, FreePostCardParser.class, params,
				HttpType.COUPONLIST30, 100);
	}

	/**
	 * Same request as requestCouponlist, but paged by giftpagenum, with type "gift" and
	 * GiftCardParser.
	 */
	private void requestGiftCards(int isonlyClick, int ostatus) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "gift");// 礼品卡
		params.put("cstatus", ostatus + "");// 可用状态1：未使用，2：已使用，3：已过期
		params.put("page", giftpagenum + "");
		params.put("per_page", "10");
		if (isonlyClick == 0) {
			mRequestTask = new DataRequestTask(this, false);
		} else {
			mRequestTask = new DataRequestTask(this, true);
		}
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, GiftCardParser.class, params,
				HttpType.COUPONLIST30, 100);
	}

	/**
	 * Sends an entered card number to the add-card endpoint; a BindCardBean result in
	 * inflateContentViews then reloads the current tab.
	 */
	private void requestBingCoupon(String couponcard, String type) {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("couponcard", couponcard);
		params.put("type", type);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, BindCouponParser.class, params,
				HttpType.ADD_COUPONCARD, 100);

	}

	@Override
	public void inflateContentViews(Object oj) {
		if (oj instanceof CouponlistBean) {
			CouponlistBean couponlistbean = (CouponlistBean) oj;
			// The counters are stored before showing, because the pull-up listener later compares
			// these exact values.
			current_page = couponlistbean.current_page;
			page_count = couponlistbean.page_count;
			List<CouponCard> couponcards = couponlistbean.coupons;
			showListData(current_page, page_count, couponcards);
		} else if (oj instanceof FreePostCardBean) {
			FreePostCardBean freepostcardBean = (FreePostCardBean) oj;
			freecurrent_page = freepostcardBean.current_page;
			freepage_count = freepostcardBean.page_count;
			List<FreePostCard> freepostcards = freepostcardBean.freepostcards;
			showFreePostCardsData(freecurrent_page, freepage_count, freepostcards);
			// The free-shipping and gift branches also force their own list visible; the coupon
			// branch leaves visibility as it is.
			lv_youhui.setVisibility(View.GONE);
			lv_baoyou.setVisibility(View.VISIBLE);
			lv_lipin.setVisibility(View.GONE);
		} else if (oj instanceof GiftCardBean) {
			GiftCardBean giftcardBean = (GiftCardBean) oj;
			giftcurrent_page = giftcardBean.current_page;
			giftpage_count = giftcardBean.page_count;
			List<CouponCard> giftcards = giftcardBean.coupons;
			showGiftListData(giftcurrent_page, giftpage_count, giftcards);
			lv_youhui.setVisibility(View.GONE);
			lv_baoyou.setVisibility(View.GONE);
			lv_lipin.setVisibility(View.VISIBLE);
		} else if (oj instanceof BindCardBean) {
			// The bean's contents are not read; reaching this branch alone counts as a successful
			// bind, followed by a toast and a reload of page 1 for the active style.
			BindCardBean mBindCardBean = (BindCardBean) oj;
			if (style == 1) {
				pagenum = 1;
				requestCouponlist(0, cstatus);
				Toast.makeText(this, "绑定优惠劵成功", Toast.LENGTH_SHORT).show();
			} else if (style == 2) {
				Toast.makeText(this, "绑定包邮卡成功", Toast.LENGTH_SHORT).show();
				freepagenum = 1;
				requestFreePostCards(0, cstatus);
			} else {
				giftpagenum = 1;
				requestGiftCards(0, cstatus);
				Toast.makeText(this, "绑定礼品卡成功", Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Page 1 clears the rows and builds a new adapter; later pages append and notify the existing
	 * adapter. A page-1 call must therefore come first, because youhuiAdapter is only created
	 * here.
	 */
	private void showListData(int p_cur_page, int p_page_count, List<CouponCard> couponcards) {
		if (p_cur_page == 1) {
			if (alllistCouponcards == null) {
				alllistCouponcards = new ArrayList<CouponCard>();
			} else {
				alllistCouponcards.clear();
			}
			alllistCouponcards.addAll(couponcards);
			youhuiAdapter = new CouponListAdapter(this, alllistCouponcards, couponOnClickListener, from,
					cstatus);
			lv_youhui.setAdapter(youhuiAdapter);
		} else {
			alllistCouponcards.addAll(couponcards);
			youhuiAdapter.notifyDataSetChanged();
		}
		// tv_hint and bonuspoints_rl are shared by all three tabs, so whichever list was loaded
		// last decides whether the empty hint shows.
		if (alllistCouponcards != null && alllistCouponcards.size() < 1) {
			tv_hint.setVisibility(View.VISIBLE);
			bonuspoints_rl.setVisibility(View.GONE);
		} else {
			tv_hint.setVisibility(View.GONE);
			bonuspoints_rl.setVisibility(View.VISIBLE);
		}
		// Example: a response with current_page 2 and page_count 3 sets pagenum to 3 and leaves
		// pull-up on. The response for page 3 then turns pull-up off.
		pagenum = p_cur_page + 1;
		lv_youhui.onRefreshComplete();
		if (p_cur_page == p_page_count) {
			lv_youhui.setMode(Mode.PULL_FROM_START);
		}
		// An empty list also turns pull-up off, whatever page count the server reported.
		if (alllistCouponcards.size() == 0) {
			lv_youhui.setMode(Mode.PULL_FROM_START);
		}

	}

	/**
	 * The gift-card version of showListData, using allgiftcards, giftAdapter, giftpagenum and
	 * lv_lipin with the same page-1 rebuild and last-page rules.
	 */
	private void showGiftListData(int p_cur_page, int p_page_count, List<CouponCard> couponcards) {
		if (p_cur_page == 1) {
			if (allgiftcards == null) {
				allgiftcards = new ArrayList<CouponCard>();
			} else {
				allgiftcards.clear();
			}
			allgiftcards.addAll(couponcards);
			giftAdapter = new CouponListAdapter(this, allgiftcards, couponOnClickListener, from, cstatus);
			lv_lipin.setAdapter(giftAdapter);
		} else {
			allgiftcards.addAll(couponcards);
			giftAdapter.notifyDataSetChanged();
		}
		if (allgiftcards != null && allgiftcards.size() < 1) {
			tv_hint.setVisibility(View.VISIBLE);
			bonuspoints_rl.setVisibility(View.GONE);
		} else {
			tv_hint.setVisibility(View.GONE);
			bonuspoints_rl.setVisibility(View.VISIBLE);
		}
		lv_lipin.onRefreshComplete();
		giftpagenum = p_cur_page + 1;
		if (p_cur_page == p_page_count) {
			lv_lipin.setMode(Mode.PULL_FROM_START);
		}
		if (allgiftcards.size() == 0) {
			lv_lipin.setMode(Mode.PULL_FROM_START);
		}
	}

	/**
	 * The free-shipping version of showListData, using FreePostCardsAdapter and freepagenum;
	 * checkout mode calls it directly with the intent's list as page 1.
	 */
	private void showFreePostCardsData(int p_cur_page, int p_page_count, List<FreePostCard> Postcards) {
		if (p_cur_page == 1) {
			if (allfreePostcards == null) {
				allfreePostcards = new ArrayList<FreePostCard>();
			} else {
				allfreePostcards.clear();
			}
			allfreePostcards.addAll(Postcards);
			freeAdapter = new FreePostCardsAdapter(this, allfreePostcards, couponOnClickListener, from, cstatus);
			lv_baoyou.setAdapter(freeAdapter);
		} else {
			allfreePostcards.addAll(Postcards);
			freeAdapter.notifyDataSetChanged();
		}
		if (allfreePostcards != null && allfreePostcards.size() < 1) {
			tv_hint.setVisibility(View.VISIBLE);
			bonuspoints_rl.setVisibility(View.GONE);
		} else {
			tv_hint.setVisibility(View.GONE);
			bonuspoints_rl.setVisibility(View.VISIBLE);
		}
		lv_baoyou.onRefreshComplete();
		freepagenum = p_cur_page + 1;
		if (p_cur_page == p_page_count) {
			lv_baoyou.setMode(Mode.PULL_FROM_START);
		}
		if (allfreePostcards.size() == 0) {
			lv_baoyou.setMode(Mode.PULL_FROM_START);
		}

	}

	@Override
	protected View createLinearBody() {
		couponlist_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.couponlist_body, null);

		ll_addcard = (LinearLayout) couponlist_body.findViewById(R.id.ll_addcard);
		ll_title_gongneng = (LinearLayout) couponlist_body.findViewById(R.id.ll_title_gongneng);
		ll_titletab = (LinearLayout) couponlist_body.findViewById(R.id.ll_titletab);
		ll_titleusetab = (LinearLayout) couponlist_body.findViewById(R.id.ll_titleusetab);
		tv_youhui = (TextView) couponlist_body.findViewById(R.id.tv_youhui);
		tv_baoyou = (TextView) couponlist_body.findViewById(R.id.tv_baoyou);
		tv_lipin = (TextView) couponlist_body.findViewById(R.id.tv_lipin);
		view_youhui = couponlist_body.findViewById(R.id.view_youhui);
		view_baoyou = couponlist_body.findViewById(R.id.view_baoyou);
		view_lipin = couponlist_body.findViewById(R.id.view_lipin);
		tv_hint = (TextView) couponlist_body.findViewById(R.id.tv_hint);
		bonuspoints_rl = couponlist_body.findViewById(R.id.bonuspoints_rl);
		tv_nouse = (TextView) couponlist_body.findViewById(R.id.tv_nouse);
		tv_used = (TextView) couponlist_body.findViewById(R.id.tv_used);
		tv_expire = (TextView) couponlist_body.findViewById(R.id.tv_expire);
		ll_addcard.setOnClickListener(this);

		tv_nouse.setOnClickListener(this);
		tv_used.setOnClickListener(this);
		tv_expire.setOnClickListener(this);
		tv_youhui.setOnClickListener(this);
		tv_baoyou.setOnClickListener(this);
		tv_lipin.setOnClickListener(this);
		lv_youhui = (PullToRefreshListView) couponlist_body.findViewById(R.id.lv_youhui);
		lv_baoyou = (PullToRefreshListView) couponlist_body.findViewById(R.id.lv_baoyou);
		lv_lipin = (PullToRefreshListView) couponlist_body.findViewById(R.id.lv_lipin);
		lv_youhui.setVisibility(View.VISIBLE);
		lv_baoyou.setVisibility(View.GONE);
		lv_lipin.setVisibility(View.GONE);

		return couponlist_body;
	}

	/**
	 * One listener shared by all three adapters. It branches on the clicked view's id and reads
	 * the row position from the view's tag, then looks that position up in the list that matches
	 * style or the card kind.
	 */
	OnClickListener couponOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The cast unboxes the tag, so each clickable view must carry an Integer tag set by
			// the adapter.
			int position = (int) v.getTag();
			switch (v.getId()) {
			// "Use" button on coupon and gift rows. Style 1 means a coupon; any other style is
			// treated as a gift card.
			case R.id.btn_usage:// 使用
				if (style == 1) {
					if ("1".equals(from)) {// checkout
						// In checkout mode, picking a coupon writes its code into
						// ConfigData.couponId and closes this screen.
						ConfigData.couponId = alllistCouponcards.get(position).code;
						finish();
					} else {// 使用优惠券
						// Only the unused filter (cstatus 1) allows use; other filters log the
						// click and stop.
						if (cstatus != 1) {// 不为未使用时点击使用按钮无效
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
							return;
						}
						// A card with a wapurl opens it in WebViewActivity. Otherwise
						// Home40Activity opens with page value 7, written both to the shared
						// record map under "CURRENTPAGE" and to the "currentpage" extra.
						// FLAG_ACTIVITY_REORDER_TO_FRONT brings a running instance forward instead
						// of stacking a new one.
						if (!TextUtils.isEmpty(alllistCouponcards.get(position).wapurl)) {
							Intent mapIntent = new Intent(CouponListActivity.this, WebViewActivity.class);
							mapIntent.putExtra("url", alllistCouponcards.get(position).wapurl);
							startActivity(mapIntent);
						} else {
							Intent bestwayyouhuo = new Intent(CouponListActivity.this, Home40Activity.class);
							SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "7");
							bestwayyouhuo.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							bestwayyouhuo.putExtra("currentpage", 7);
							startActivity(bestwayyouhuo);
						}
					}
				} else {// 礼品卡
					// A gift card's use button does nothing during checkout.
					if ("1".equals(from)) {
						// 结算时不处理
					} else {// 礼品卡
						if (cstatus != 1) {// 不为未使用时点击使用按钮无效
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
							return;
						}

						// 打开ChoiceGiftCodeActivity界面
						Intent giftIntent = new Intent();
						// The gift card's code is passed under the "giftid" extra.
						giftIntent.putExtra("giftid", allgiftcards.get(position).code);
						giftIntent.setClass(CouponListActivity.this, ChoiceGiftCodeActivity.class);
						startActivity(giftIntent);

					}
				}
				break;
			// Free-shipping cards record their id, not their code, in checkout mode.
			case R.id.btn_usage_free:// 包邮卡使用
				if ("1".equals(from)) {
					ConfigData.freepostcard_id = allfreePostcards.get(position).id;
					finish();
				} else {// 包邮卡
					if (cstatus != 1) {// 不为未使用时点击使用按钮无效
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					if (!TextUtils.isEmpty(allfreePostcards.get(position).wapurl)) {
						Intent mapIntent = new Intent(CouponListActivity.this, WebViewActivity.class);
						mapIntent.putExtra("url", allfreePostcards.get(position).wapurl);
						startActivity(mapIntent);
					} else {
						Intent bestwayyouhuo = new Intent(CouponListActivity.this, Home40Activity.class);
						SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "7");
						bestwayyouhuo.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						bestwayyouhuo.putExtra("currentpage", 7);
						startActivity(bestwayyouhuo);
					}

				}
				break;
			// 进入优惠券详情
			case R.id.ll_label:
				if (style == 1) {
					if (cstatus != 1) {// 不为未使用时点击优惠券无效
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					Intent couponcardlabel = new Intent(CouponListActivity.this, CouponDetailActivity.class);
					couponcardlabel.putExtra("amount", alllistCouponcards.get(position).price);
					couponcardlabel.putExtra("start_time", alllistCouponcards.get(position).start_time);
					couponcardlabel.putExtra("end_time", alllistCouponcards.get(position).failtime);
					couponcardlabel.putExtra("name", alllistCouponcards.get(position).desc);
					couponcardlabel.putExtra("couponinfo", alllistCouponcards.get(position).info);
					couponcardlabel.putExtra("typename", "优惠券");
					couponcardlabel.putExtra("status", alllistCouponcards.get(position).status);
					couponcardlabel.putExtra("memo", alllistCouponcards.get(position).desc);
					couponcardlabel.putExtra("type", alllistCouponcards.get(position).type);
					couponcardlabel.putExtra("code", alllistCouponcards.get(position).code);
					couponcardlabel.putExtra("coupon_disount", alllistCouponcards.get(position).coupon_disount);
					couponcardlabel.putExtra("wapurl", alllistCouponcards.get(position).wapurl);
					startActivity(couponcardlabel);
				} else {
					if (cstatus != 1) {
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					Intent couponcardlabel = new Intent(CouponListActivity.this, CouponDetailActivity.class);
					couponcardlabel.putExtra("amount", allgiftcards.get(position).price);
					couponcardlabel.putExtra("start_time", allgiftcards.get(position).start_time);
					couponcardlabel.putExtra("end_time", allgiftcards.get(position).failtime);
					couponcardlabel.putExtra("name", allgiftcards.get(position).desc);
					couponcardlabel.putExtra("couponinfo", allgiftcards.get(position).info);
					couponcardlabel.putExtra("typename", "礼品卡");
					couponcardlabel.putExtra("status", allgiftcards.get(position).status);
					couponcardlabel.putExtra("memo", allgiftcards.get(position).desc);
					couponcardlabel.putExtra("type", allgiftcards.get(position).type);
					couponcardlabel.putExtra("code", allgiftcards.get(position).code);
					couponcardlabel.putExtra("coupon_disount", allgiftcards.get(position).coupon_disount);
					couponcardlabel.putExtra("wapurl", allgiftcards.get(position).wapurl);
					startActivity(couponcardlabel);

				}
				break;
			// 包邮卡详情
			case R.id.ll_label_free:
				if (cstatus != 1) {// 不为未使用时点击包邮卡无效
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				Intent couponcardlabel = new Intent(CouponListActivity.this, CouponDetailActivity.class);
				couponcardlabel.putExtra("usedtimes", allfreePostcards.get(position).used_times);
				couponcardlabel.putExtra("start_time", allfreePostcards.get(position).start_time);
				couponcardlabel.putExtra("end_time", allfreePostcards.get(position).end_time);
				couponcardlabel.putExtra("name", allfreePostcards.get(position).title);
				couponcardlabel.putExtra("typename", "包邮卡");
				couponcardlabel.putExtra("couponinfo", allfreePostcards.get(position).info);
				couponcardlabel.putExtra("status", allfreePostcards.get(position).status);
				couponcardlabel.putExtra("totaltimes", allfreePostcards.get(position).total_times);
				couponcardlabel.putExtra("type", "freecard");
				couponcardlabel.putExtra("code", allfreePostcards.get(position).code);
				couponcardlabel.putExtra("memo", allfreePostcards.get(position).desc);
				couponcardlabel.putExtra("wapurl", allfreePostcards.get(position).wapurl);
				startActivity(couponcardlabel);
				break;

			default:
				break;
			}
			// Every path out of this listener, early returns included, reports the click exactly
			// once to the analytics helper.
			SensorsDataAutoTrackHelper.trackViewOnClick(v);

		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.ll_addcard: // 附加券码
			// The dialog cannot be cancelled with back; only the close icon or valid input
			// dismisses it.
			final Dialog dialog = new Dialog(this, R.style.NobackDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
			dialog.setContentView(R.layout.dialog_addcard);
			dialog.setCancelable(false);

			TextView tv_active = (TextView) dialog.findViewById(R.id.tv_active);
			final EditText et_content = (EditText) dialog.findViewById(R.id.et_content);
			ImageView iv_card_close = (ImageView) dialog.findViewById(R.id.iv_card_close);
			tv_active.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// In checkout mode the typed code is used as-is, with no server call. In
					// normal mode it is sent to the bind endpoint instead.
					if ("1".equals(from)) { // checkout 使用优惠券,在附加券码中处理
						if (style == 1) { // 优惠券
							if (TextUtils.isEmpty(et_content.getText().toString())) {
								Toast.makeText(CouponListActivity.this, "请输入您的优惠劵号！", Toast.LENGTH_SHORT).show();
								SensorsDataAutoTrackHelper.trackViewOnClick(v);
								return;
							}
							ConfigData.couponId = et_content.getText().toString();
							finish();
						} else if (style == 2) {
							if (TextUtils.isEmpty(et_content.getText().toString())) {
								Toast.makeText(CouponListActivity.this, "请输入您的包邮卡号！", Toast.LENGTH_SHORT).show();
								SensorsDataAutoTrackHelper.trackViewOnClick(v);
								return;
							}
							ConfigData.freepostcard_id = et_content.getText().toString();
							finish();
						}

						// 不是结算页面的请求
					} else {

						if (style == 1) { // 优惠券
							String couponcard = et_content.getText().toString();
							if (TextUtils.isEmpty(couponcard)) {
								Toast.makeText(CouponListActivity.this, "请输入您的优惠券卡号！", Toast.LENGTH_SHORT).show();
								SensorsDataAutoTrackHelper.trackViewOnClick(v);
								return;
							}
							requestBingCoupon(couponcard, "coupon");
						} else if (style == 2) {
							String freepostcard = et_content.getText().toString();
							if (TextUtils.isEmpty(freepostcard)) {
								Toast.makeText(CouponListActivity.this, "请输入您的包邮卡号!", Toast.LENGTH_SHORT).show();
								SensorsDataAutoTrackHelper.trackViewOnClick(v);
								return;
							}
							requestBingCoupon(freepostcard, "freepostcard");
						} else {// 礼品卡
							String giftcard = et_content.getText().toString();
							if (TextUtils.isEmpty(giftcard)) {
								Toast.makeText(CouponListActivity.this, "请输入您的礼品卡号！", Toast.LENGTH_SHORT).show();
								SensorsDataAutoTrackHelper.trackViewOnClick(v);
								return;
							}
							// Gift cards are bound with the same "coupon" type string as coupons.
							requestBingCoupon(giftcard, "coupon");
						}

					}
					// Reached only after non-empty input; empty input returns above and leaves the
					// dialog open for correction.
					dialog.cancel();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			iv_card_close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			dialog.show();
			break;

		// showNoUse sets cstatus to 1 before the request reads it.
		case R.id.tv_nouse:
			showNoUse();
			requestDataByCstatus(cstatus);
			break;
		// Changes the highlight to the used filter and reloads the active tab from page 1 with
		// status 2.
		case R.id.tv_used:
			tv_used.setTextColor(getResources().getColor(R.color.pink));
			tv_nouse.setTextColor(Color.parseColor("#666666"));
			tv_expire.setTextColor(Color.parseColor("#666666"));
			cstatus = 2;
			requestDataByCstatus(cstatus);
			break;
		// Changes the highlight to the expired filter and reloads the active tab with status 3.
		case R.id.tv_expire:
			tv_expire.setTextColor(getResources().getColor(R.color.pink));
			tv_used.setTextColor(Color.parseColor("#666666"));
			tv_nouse.setTextColor(Color.parseColor("#666666"));
			cstatus = 3;
			requestDataByCstatus(cstatus);
			break;
		// showNoUse runs first, so showAllCoupon requests coupons with status 1.
		case R.id.tv_youhui: // 优惠券
			showNoUse();
			showAllCoupon();
			break;
		// showBaoyouLabel sets style 2 and resets cstatus to 1, then this line fetches page 1 of
		// the free-shipping cards.
		case R.id.tv_baoyou: // 包邮卡
			showBaoyouLabel();
			freepagenum = 1;
			requestFreePostCards(0, cstatus);
			break;
		// Changes the highlight to gift cards and sets style 3. The status filter is reset to
		// unused before page 1 is fetched.
		case R.id.tv_lipin: // 礼品卡
			view_youhui.setBackgroundColor(Color.parseColor("#dddddd"));
			view_baoyou.setBackgroundColor(Color.parseColor("#dddddd"));
			view_lipin.setBackgroundColor(getResources().getColor(R.color.pink));
			tv_youhui.setTextColor(Color.parseColor("#333333"));
			tv_baoyou.setTextColor(Color.parseColor("#333333"));
			tv_lipin.setTextColor(getResources().getColor(R.color.pink));
			style = 3;
			showNoUse();
			giftpagenum = 1;
			requestGiftCards(0, cstatus);
			lv_lipin.setVisibility(View.VISIBLE);

			lv_baoyou.setVisibility(View.GONE);
			lv_youhui.setVisibility(View.GONE);
			break;

		// Header button shown only in checkout lists. The typed code goes straight into
		// ConfigData, and this screen closes; style 3 has no branch, so nothing happens for it.
		case R.id.btn_bangding: // 使用输入的券号
			if (style == 1) {// 优惠券
				if (TextUtils.isEmpty(et_bangding.getText().toString())) {
					Toast.makeText(CouponListActivity.this, "请输入您的优惠劵号！", Toast.LENGTH_SHORT).show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				ConfigData.couponId = et_bangding.getText().toString();
				finish();
			} else if (style == 2) { // 包邮卡
				if (TextUtils.isEmpty(et_bangding.getText().toString())) {
					Toast.makeText(CouponListActivity.this, "请输入您的包邮卡号！", Toast.LENGTH_SHORT).show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				ConfigData.freepostcard_id = et_bangding.getText().toString();
				finish();
			}

			break;

		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Moves the tab highlight to free-shipping cards and resets the filter. It sends no request,
	 * so callers must load the data themselves.
	 */
	private void showBaoyouLabel() {
		view_youhui.setBackgroundColor(Color.parseColor("#dddddd"));
		view_baoyou.setBackgroundColor(getResources().getColor(R.color.pink));
		view_lipin.setBackgroundColor(Color.parseColor("#dddddd"));
		tv_youhui.setTextColor(Color.parseColor("#333333"));
		tv_baoyou.setTextColor(getResources().getColor(R.color.pink));
		tv_lipin.setTextColor(Color.parseColor("#333333"));
		style = 2;
		showNoUse();
		lv_youhui.setVisibility(View.GONE);
		lv_baoyou.setVisibility(View.VISIBLE);
		lv_lipin.setVisibility(View.GONE);
	}

	/**
	 * Moves the highlight to the unused filter and sets cstatus to 1. Every tab change calls it,
	 * so switching tabs always starts on unused cards.
	 */
	private void showNoUse() {
		tv_nouse.setTextColor(getResources().getColor(R.color.pink));
		tv_used.setTextColor(Color.parseColor("#666666"));
		tv_expire.setTextColor(Color.parseColor("#666666"));
		cstatus = 1;
	}

	/**
	 * The parameter shadows the cstatus field, and callers pass the field. The method resets the
	 * active tab's page counter to 1 and refetches.
	 */
	private void requestDataByCstatus(int cstatus) {
		if (style == 1) { // 优惠券
			pagenum = 1;
			requestCouponlist(0, cstatus);
		} else if (style == 2) { // 包邮卡
			freepagenum = 1;
			requestFreePostCards(0, cstatus);
		} else { // 礼品卡
			giftpagenum = 1;
			requestGiftCards(0, cstatus);
		}
	}

	/**
	 * Moves the highlight to coupons, sets style 1 and fetches page 1 with the current cstatus.
	 */
	private void showAllCoupon() {
		view_youhui.setBackgroundColor(getResources().getColor(R.color.pink));
		view_baoyou.setBackgroundColor(Color.parseColor("#dddddd"));
		view_lipin.setBackgroundColor(Color.parseColor("#dddddd"));
		tv_youhui.setTextColor(getResources().getColor(R.color.pink));
		tv_baoyou.setTextColor(Color.parseColor("#333333"));
		tv_lipin.setTextColor(Color.parseColor("#333333"));
		style = 1;
		pagenum = 1;
		requestCouponlist(0, cstatus);
		lv_youhui.setVisibility(View.VISIBLE);
		lv_baoyou.setVisibility(View.GONE);
		lv_lipin.setVisibility(View.GONE);
	}

}
