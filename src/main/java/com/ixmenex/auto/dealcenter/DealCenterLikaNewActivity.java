/*
 * Lets the user pick stored-value cards to offset a payment. It loads the card list with a POST
 * request and shows it in a ListView below a header that holds the available amount and the
 * running deduction. Network results arrive in inflateContentViews, which either builds the header
 * and adapter from the list or, on an Integer result, closes the bind dialog and reloads.
 * Selection state lives on the list items themselves (selected, dkmoney), and the three select*
 * totals are rebuilt from them before each cap check in showSelectedStyle. Confirming writes the
 * selected card codes to ConfigData.likaCodes and finishes; the bind dialog posts a card code and
 * password.
 */
package com.ixmenex.auto.dealcenter;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.LikaListBean;
import com.ixmenex.auto.constants.ConfigData;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.dealcenter.bean.AbleGiftcardsResponseBean;
import com.ixmenex.auto.dealcenter.parse.AbleGiftCardsParser;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.PublicParser;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class DealCenterLikaNewActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Rebuilt with each header; every selection change rewrites its deduction text.
	 */
	private TextView tv_dikou;
	private LinearLayout dealcenterlika_header;
	private ListView lv_Lika;
	private RelativeLayout dealcenterlika_body;
	/**
	 * Last parsed list response. Its giftcard_list items carry the selected flag and dkmoney, so
	 * it is the only store of selection state, and a reload after a bind replaces it as a whole.
	 */
	private AbleGiftcardsResponseBean likaListBean;
	private QuickAdapter<LikaListBean.LikaBean> quickAdapter1;
	private TextView tv_uselika;

	/**
	 * Pattern "0.00" always prints two decimals, e.g. 12.5 becomes "12.50".
	 */
	private DecimalFormat decimalFormat;// 格式化小数
	/**
	 * Kept as a field so inflateContentViews can cancel it once a bind succeeds.
	 */
	private Dialog bangdingdialog;
	public ArrayList<LikaListBean.LikaBean> selectLikas;

	/**
	 * These three totals are never kept up to date on their own; getSelectTotalPrice or the
	 * deselect loop rebuilds them from the items, and showSelectedStyle compares them against the
	 * caps in giftcard_prices.
	 */
	double selectTotal_use_price = 0; // 已经选择的用来抵扣总金额
	double selectGroup_use_price = 0; // 已经选择的团购抵扣总金额
	double selectAimer_can_use_price = 0; // 已经选择的爱慕抵扣总金额
	private boolean isFirst = true;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		footerstyle = 2;
		mShowBody = true;
		// No loading page is requested while the card list loads.
		isShowLoadingPage = false;
	}

	@Override
	protected void requestNetData() {
		requestLikaList();

	}

	/**
	 * Sends an empty parameter map; the parsed AbleGiftcardsResponseBean is handled in
	 * inflateContentViews. Also called again after a successful bind to refresh the list.
	 */
	private void requestLikaList() {
		HashMap<String, String> params = new HashMap<String, String>();
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				AbleGiftCardsParser.class, params,
				HttpType.SHOPCART_ABLEGIFTCARDS, 100);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		decimalFormat = new DecimalFormat("0.00");
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		// The title bar's right-hand button is reused as the "bind new card" trigger and routed
		// through onClick.
		TextView btn_forgetpass = (TextView) findViewById(R.id.btn_forgetpass);
		btn_forgetpass.setVisibility(View.VISIBLE);
		btn_forgetpass.setText("绑定新卡");
		btn_forgetpass.setOnClickListener(this);
		tv_title.setText("爱慕礼卡");
	}

	@Override
	protected View createLinearBody() {
		dealcenterlika_body = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.dealcenterlika_body, null);
		tv_uselika = (TextView) dealcenterlika_body
				.findViewById(R.id.tv_uselika);
		tv_uselika.setOnClickListener(this);

		lv_Lika = (ListView) dealcenterlika_body.findViewById(R.id.lv_Lika);

		return dealcenterlika_body;
	}

	@Override
	public void inflateContentViews(Object result) {
		// Two result kinds are handled: the card list bean and an Integer; anything else is
		// ignored.
		if (result instanceof AbleGiftcardsResponseBean) {
			likaListBean = (AbleGiftcardsResponseBean) result;

			// When data or its card list is null nothing is rebuilt, so whatever list was shown
			// stays.
			if (likaListBean.data != null
					&& likaListBean.data.giftcard_list != null) {
				initHeader();
				initAdapter();
			} else {
				return;
			}

		} else if (result instanceof Integer) {
			// An Integer result is taken as a successful bind: the dialog closes and the list
			// reloads, which replaces likaListBean and so drops the previous selections.
			Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
			bangdingdialog.cancel();
			requestLikaList();
		}

	}

	private void initHeader() {
		// The list reloads after a bind; the old header goes first, so onItemClick's one header holds.
		if (dealcenterlika_header != null) {
			lv_Lika.removeHeaderView(dealcenterlika_header);
		}
		dealcenterlika_header = (LinearLayout) getLayoutInflater().inflate(
				R.layout.dealcenterlika_header, null);
		TextView tv_keyongmoney = (TextView) dealcenterlika_header
				.findViewById(R.id.tv_keyongmoney);
		tv_dikou = (TextView) dealcenterlika_header.findViewById(R.id.tv_dikou);
		TextView tv_canusenum = (TextView) dealcenterlika_header
				.findViewById(R.id.tv_canusenum);

		tv_keyongmoney.setText(likaListBean.data.giftcard_prices.total_giftcard_price);
		// The deduction text starts at zero and is rewritten only by onItemClick.
		tv_dikou.setText("元（本次抵扣0.00元）");
		tv_canusenum.setText(likaListBean.data.giftcard_list.size() + "");
		lv_Lika.addHeaderView(dealcenterlika_header);

	}

	/**
	 * Shows fixed rule text in a centred dialog whose confirm button only dismisses it.
	 */
	public void showLikaUseIntroduceDialog() {
		View view = getLayoutInflater().inflate(
				R.layout.shownewnomaldialog_layout, null);
		final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		final TextView tv_showtext = (TextView) view
				.findViewById(R.id.tv_showtext);
		final TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
		tv_title.setText("使用条件及规则");
		tv_showtext
				.setText("1.爱慕礼卡仅限购买吊牌价商品，不参与店铺内任何促销活动，包括但不限于优惠券/叠加券/满减等。\n"
						+ "2.密码可在使用门店修改。储值金额可分次使用，余额不足可补现金。\n"
						+ "3.通过手机扫描爱慕礼卡背面二维码可查询使用门店。\n"
						+ "4.爱慕礼卡通过卡号和密码识别有效，初次使用请刮开卡背面右下角涂层获取密码。爱慕礼卡不找零、不兑换现金，有效期涂改无效。\n"
						+ "5.如有疑问请联系爱慕客服400-000-0000。\n");

		final Dialog dialog = getNomalCenterDialog(view);
		dialog.show();
		tv_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);

			}
		});

	}

	private void initAdapter() {
		lv_Lika.setVisibility(View.VISIBLE);

		// The adapter reads the same giftcard_list that onItemClick mutates, so
		// notifyDataSetChanged after each tap redraws the selection icons from the item flags.
		quickAdapter1 = new QuickAdapter<LikaListBean.LikaBean>(DealCenterLikaNewActivity.this,
				R.layout.likalist_items, likaListBean.data.giftcard_list) {
			@Override
			protected void convert(BaseAdapterHelper helper,
					final LikaListBean.LikaBean item) {
				showAdapter(helper, item);
			}
		};
		lv_Lika.setAdapter(quickAdapter1);
		lv_Lika.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (position == 0) {
					SensorsDataAutoTrackHelper.trackListView(parent, view, position);
					return;
				}
				// 第0项是列表头，所以减1
				LikaListBean.LikaBean item = likaListBean.data.giftcard_list
						.get(position - 1);
				// Deselect path: clears this card, then replays the remaining selected cards in
				// list order, recomputing each dkmoney against running totals so freed room flows
				// to later cards. Example: group cap 100, total cap 100, A (balance 60) gets 60
				// and B (balance 80) gets 40; deselecting A replays B alone, giving B min(80, 100,
				// 100) = 80.
				if (item.selected) {// 点换成没选

					item.selected = false;
					item.dkmoney = 0;
					selectTotal_use_price = 0;
					selectGroup_use_price = 0;
					selectAimer_can_use_price = 0;
					for (int i = 0; i < likaListBean.data.giftcard_list.size(); i++) {
						LikaListBean.LikaBean likabean = likaListBean.data.giftcard_list
								.get(i);
						if (likabean.selected) {
							// Style 2 means a card whose cap is already used up stays selected
							// with dkmoney 0 instead of raising a toast.
							showSelectedStyle(likabean, 2);
							selectTotal_use_price = selectTotal_use_price
									+ likabean.dkmoney;
							if ("group".equals(likabean.card_type)) {
								selectGroup_use_price = selectGroup_use_price
										+ likabean.dkmoney;
							}
							if ("aimer".equals(likabean.card_type)) {
								selectAimer_can_use_price = selectAimer_can_use_price
										+ likabean.dkmoney;
							}
						}
					}

					// Clamped so the header never shows a negative deduction.
					double money = getAllDkmoney();
					if (money < 0) {
						money = 0;
					}

					tv_dikou.setText("元（本次抵扣" + decimalFormat.format(money)
							+ "元）");
				} else if (!"y".equals(item.expired) && !TextUtils.isEmpty(item.balance)
						&& !"0".equals(item.balance)) {// 点换成选中态

					// Only cards not marked expired with a non-empty balance other than "0" reach
					// here. The totals are rebuilt first so the caps compare against the current
					// selection, not values left over from an earlier replay or list.
					double money = getAllDkmoney();
					getSelectTotalPrice();

					// Only the overall cap is checked here; the per-type cap is checked inside
					// showSelectedStyle, which may leave the card unselected and show its own
					// toast.
					if (Double.parseDouble(likaListBean.data.giftcard_prices.total_giftcard_price) > selectTotal_use_price) {
						showSelectedStyle(item, 1);
						// money already covers the earlier selections, so adding this card's fresh
						// dkmoney gives the new total.
						money = money + item.dkmoney;
						tv_dikou.setText("元（本次抵扣" + decimalFormat.format(money)
								+ "元）");
						// The confirm button turns active only when showSelectedStyle actually
						// marked the card selected.
						if (item.selected) {
							tv_uselika
									.setBackgroundResource(R.drawable.big_btn_pink_normal);
							tv_uselika.setTextColor(Color.parseColor("#ffffff"));
						}
					} else {
						Toast.makeText(DealCenterLikaNewActivity.this,
								"请先取消其它礼卡再选择", Toast.LENGTH_SHORT).show();
					}
				}
				quickAdapter1.notifyDataSetChanged();
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}

	/**
	 * When the per-type cap still has room, marks the card selected and sets dkmoney to the
	 * smallest of balance, remaining type cap and remaining total cap. Example: group cap 100,
	 * total cap 150, already 30 group and 50 total, balance 80: groupMoney 70, totalMoney 100, so
	 * dkmoney = min(70, 80) = 70. Card types other than "group" and "aimer" are left untouched.
	 */
	private void showSelectedStyle(LikaListBean.LikaBean item, int style) {

		if ("group".equals(item.card_type)) {// 团购卡
			if (Double.parseDouble(likaListBean.data.giftcard_prices.group_giftcard_price) > selectGroup_use_price) {
				item.selected = true;
				double groupMoney = Double
						.parseDouble(likaListBean.data.giftcard_prices.group_giftcard_price)
						- selectGroup_use_price;

				double totalMoney = Double.parseDouble(likaListBean.data.giftcard_prices.total_giftcard_price)
						- selectTotal_use_price;
				// The tighter of the two remaining caps is then bounded by the card balance.
				if (groupMoney > totalMoney) {
					if (totalMoney > Double.parseDouble(item.balance)) {
						item.dkmoney = Double.parseDouble(item.balance);
					} else {
						item.dkmoney = totalMoney;
					}
				} else {
					if (groupMoney > Double.parseDouble(item.balance)) {
						item.dkmoney = Double.parseDouble(item.balance);

					} else {
						item.dkmoney = groupMoney;
					}
				}
			} else {// 团购金额使用完全
				if (style == 2) {
					item.dkmoney = 0;
				} else {
					Toast.makeText(DealCenterLikaNewActivity.this,
							"请先取消其它团购卡再选择", Toast.LENGTH_SHORT).show();
				}
			}
		} else if ("aimer".equals(item.card_type)) {// 爱慕卡

			// Same rule as the group branch, using the aimer cap and the aimer running total.
			if (Double.parseDouble(likaListBean.data.giftcard_prices.aimer_giftcard_price) > selectAimer_can_use_price) {
				item.selected = true;
				double aimerMoney = Double
						.parseDouble(likaListBean.data.giftcard_prices.aimer_giftcard_price)
						- selectAimer_can_use_price;
				double totalMoney = Double.parseDouble(likaListBean.data.giftcard_prices.total_giftcard_price)
						- selectTotal_use_price;
				if (aimerMoney > totalMoney) {
					if (totalMoney > Double.parseDouble(item.balance)) {
						item.dkmoney = Double.parseDouble(item.balance);
					} else {
						item.dkmoney = totalMoney;
					}
				} else {
					if (aimerMoney > Double.parseDouble(item.balance)) {
						item.dkmoney = Double.parseDouble(item.balance);
					} else {
						item.dkmoney = aimerMoney;
					}
				}
			} else {// 爱慕金额使用完全
				if (style == 2) {
					item.dkmoney = 0;
				} else {
					Toast.makeText(DealCenterLikaNewActivity.this, "请先取消其它礼卡再选择",
							Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	/**
	 * Sums dkmoney over selected items and returns 0 when none are selected; it does not read the
	 * select* fields.
	 */
	private double getAllDkmoney() {

		double money = 0;
		for (int i = 0; i < likaListBean.data.giftcard_list.size(); i++) {
			LikaListBean.LikaBean likabean = likaListBean.data.giftcard_list
					.get(i);
			if (likabean.selected) {
				if (money == 0) {
					money = likabean.dkmoney;
				} else {
					money = money + likabean.dkmoney;
				}

			}
		}
		return money;
	}

	/**
	 * Must run before showSelectedStyle on a fresh tap, since that method reads these three
	 * fields.
	 */
	private void getSelectTotalPrice() {
		selectTotal_use_price = 0;
		selectGroup_use_price = 0;
		selectAimer_can_use_price = 0;
		for (int i = 0; i < likaListBean.data.giftcard_list.size(); i++) {
			LikaListBean.LikaBean likabean = likaListBean.data.giftcard_list
					.get(i);
			if (likabean.selected) {
				if ("group".equals(likabean.card_type)) {
					selectGroup_use_price = selectGroup_use_price
							+ likabean.dkmoney;

				}
				if ("aimer".equals(likabean.card_type)) {
					selectAimer_can_use_price = selectAimer_can_use_price
							+ likabean.dkmoney;
				}

				// Every selected card counts toward the total, including card types outside
				// "group" and "aimer".
				selectTotal_use_price = selectTotal_use_price + likabean.dkmoney;
			}
		}
	}

	/**
	 * Price fields go through Double.parseDouble for group and aimer cards even when the no-balance
	 * styling applied. They must therefore hold numeric strings, or a NumberFormatException is
	 * thrown. An empty balance counts as 0.
	 */
	private void showAdapter(BaseAdapterHelper helper, final LikaListBean.LikaBean item) {
		// Only the exact string "0" counts as zero here, so a balance such as "0.00" takes the
		// normal branch.
		if (TextUtils.isEmpty(item.balance) || "0".equals(item.balance)) {// 无余额的

			helper.setText(R.id.tv_lika_money, item.balance);
			helper.setVisible(R.id.tv_guoqiicon, false);

			helper.setBackgroundRes(R.id.rl_likahalftop, R.drawable.lika_kuang_999999_halftop);
			helper.setBackgroundRes(R.id.rl_likahalfbottom, R.drawable.lika_kuang_999999_halfbottom);
			helper.setTextColor(R.id.tv_lika_money_label, Color.parseColor("#999999"));
			helper.setTextColor(R.id.tv_lika_money, Color.parseColor("#999999"));
			helper.setTextColor(R.id.tv_endlabel, Color.parseColor("#999999"));
			helper.setTextColor(R.id.tv_lika_name, Color.parseColor("#999999"));
			helper.setTextColor(R.id.tv_lika_validate, Color.parseColor("#999999"));
		} else {// 余额不为0的
			// Expired cards that still have a balance are greyed like empty ones but also show the
			// expired badge.
			if ("y".equals(item.expired)) { // 过期的
				helper.setVisible(R.id.tv_guoqiicon, true);
				helper.setBackgroundRes(R.id.rl_likahalftop, R.drawable.lika_kuang_999999_halftop);
				helper.setBackgroundRes(R.id.rl_likahalfbottom, R.drawable.lika_kuang_999999_halfbottom);
				helper.setTextColor(R.id.tv_lika_money_label, Color.parseColor("#999999"));
				helper.setTextColor(R.id.tv_lika_money, Color.parseColor("#999999"));
				helper.setTextColor(R.id.tv_endlabel, Color.parseColor("#999999"));
				helper.setTextColor(R.id.tv_lika_name, Color.parseColor("#999999"));
				helper.setTextColor(R.id.tv_lika_validate, Color.parseColor("#999999"));
			} else {// 没有过期的
				helper.setVisible(R.id.tv_guoqiicon, false);
				helper.setBackgroundRes(R.id.rl_likahalftop, R.drawable.lika_kuang_dc033d_halftop);
				helper.setBackgroundRes(R.id.rl_likahalfbottom, R.drawable.lika_kuang_dc033d_halfbottom);
				helper.setTextColor(R.id.tv_lika_money_label, Color.parseColor("#333333"));
				helper.setTextColor(R.id.tv_lika_money, Color.parseColor("#333333"));
				helper.setTextColor(R.id.tv_endlabel, Color.parseColor("#333333"));
				helper.setTextColor(R.id.tv_lika_name, Color.parseColor("#666666"));
				helper.setTextColor(R.id.tv_lika_validate, Color.parseColor("#666666"));
			}
		}
		// The selection controls are shown on every row; whether a tap can select a card is
		// decided in onItemClick.
		helper.setVisible(R.id.ll_dkgroup, true);
		helper.setVisible(R.id.iv_select, true);
		helper.getView(R.id.iv_arrow).setVisibility(View.INVISIBLE);

		if (item.selected) {
			helper.setImageResource(R.id.iv_select, R.drawable.shop_select);
		} else {
			helper.setImageResource(R.id.iv_select, R.drawable.shop_normal);
		}

		// tv_dkmoney shows the lesser of balance and type cap: balance 80 against group cap 50
		// shows the cap string "50" after the yen sign; equal values also show the cap. Other card
		// types leave tv_dkmoney unchanged.
		double balanceValue = TextUtils.isEmpty(item.balance) ? 0.00 : Double.parseDouble(item.balance);
		if ("group".equals(item.card_type)) {
			if (Double
					.parseDouble(likaListBean.data.giftcard_prices.group_giftcard_price) > balanceValue) {
				helper.setText(R.id.tv_dkmoney, "\u00A5" + item.balance);
			} else {
				helper.setText(R.id.tv_dkmoney, "\u00A5"
						+ likaListBean.data.giftcard_prices.group_giftcard_price);
			}
		} else if ("aimer".equals(item.card_type)) {
			if (Double
					.parseDouble(likaListBean.data.giftcard_prices.aimer_giftcard_price) > balanceValue) {
				helper.setText(R.id.tv_dkmoney, "\u00A5" + item.balance);
			} else {
				helper.setText(R.id.tv_dkmoney, "\u00A5"
						+ likaListBean.data.giftcard_prices.aimer_giftcard_price);
			}
		}
		// The listener reads the row's item back from the view tag to choose which explanation
		// dialog to open.
		helper.setTag(R.id.ll_helpicon, item);
		helper.setOnClickListener(R.id.ll_helpicon, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LikaListBean.LikaBean item = (LikaListBean.LikaBean) v
						.getTag();
				if ("group".equals(item.card_type)) {
					alertGroupCardDialog();
				} else if ("aimer".equals(item.card_type)) {
					alertAimerCardDialog();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		helper.setText(R.id.tv_lika_money, item.balance);
		helper.setText(R.id.tv_lika_name, item.card_name);
		helper.setText(R.id.tv_lika_validate, "有效期至 " + item.expire_time);

	}

	/**
	 * 团购卡的说明
	 */
	private void alertGroupCardDialog() {
		// Fixed explanatory text in the shared centred dialog layout; confirming only dismisses.
		View view = getLayoutInflater().inflate(R.layout.shownewnomaldialog_layout, null);
		final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		final TextView tv_showtext = (TextView) view.findViewById(R.id.tv_showtext);
		final TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
		tv_title.setText("团购礼卡使用说明");
		tv_showtext.setText("1、此卡仅限购买吊牌价商品，不参与任何促销活动，包括但不限于优惠券／叠加券／满减等；\n"
				+ "2、密码可以在使用门店修改，面额可分次使用，余额不足可补现金；\n"
				+ "3、此卡可在部分线下门店和爱慕官网可用，手机扫描礼卡背面二维码可查询使用门店或微信关注“爱慕”公众号回复“爱慕礼卡”，即可查看可使用门店；\n"
				+ "4、此卡通过卡号和密码识别有效，初次使用请刮开背面右下角涂层获取密码。此卡不找零、不兑现现金，有效期涂改无效；\n"
				+ "5、如有疑问请联系爱慕客服400-000-0000.\n");

		final Dialog dialog = getNomalCenterDialog(view);
		dialog.show();
		tv_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);

			}
		});

	}

	private void alertAimerCardDialog() {
		View view = getLayoutInflater().inflate(
				R.layout.shownewnomaldialog_layout, null);
		final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		final TextView tv_showtext = (TextView) view
				.findViewById(R.id.tv_showtext);
		final TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
		tv_title.setText("爱慕礼卡使用说明");
		tv_showtext
				.setText("1、此卡仅限购买正价属性商品；\n"
						+ "2、卡面额可分次使用，余额不足可补现金；\n"
						+ "3、此卡可在部分线下门店和爱慕官网可用，微信关注“爱慕”公众号回复“爱慕礼卡”，即可查看可使用门店；\n"
						+ "4、此卡不找零、不兑换现金；\n"
						+ "5、如有疑问请联系爱慕客服400-000-0000.\n");

		// Shown and dismissed the same way as the group card explanation.
		final Dialog dialog = getNomalCenterDialog(view);
		dialog.show();
		tv_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);

			}
		});

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btn_forgetpass: // 绑定新卡对话框
				alertLikaDialog();
				break;

			case R.id.tv_uselika:
				if (likaListBean == null || likaListBean.data == null
						|| likaListBean.data.giftcard_list == null) {
					break;
				}
				// Codes of selected cards are joined with commas in list order, e.g. "A1,B2", and
				// handed back through the static ConfigData.likaCodes before the screen finishes.
				String likaCode = "";
				for (int i = 0; i < likaListBean.data.giftcard_list.size(); i++) {
					if (likaListBean.data.giftcard_list.get(i).selected) {
						if (TextUtils.isEmpty(likaCode)) {
							likaCode = likaListBean.data.giftcard_list.get(i).code;
						} else {
							likaCode = likaCode + ","
									+ likaListBean.data.giftcard_list.get(i).code;
						}
					}
				}
				// With nothing selected the screen stays open and likaCodes is left unchanged;
				// tracking happens here because the return skips the call at the end.
				if (TextUtils.isEmpty(likaCode)) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				ConfigData.likaCodes = likaCode;
				finish();
				break;

		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);

	}

	/**
	 * 绑定新礼卡对话框
	 * */
	private void alertLikaDialog() {

		// A new dialog is built on each open and stored so a successful bind can cancel it.
		bangdingdialog = new Dialog(this, R.style.NobackDialog);
		bangdingdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = this.getLayoutInflater().inflate(R.layout.bindlika_dialog,
				null);
		View btn_close = view.findViewById(R.id.btn_close);
		final TextView tv_bindlika = (TextView) view
				.findViewById(R.id.tv_bindlika);
		final EditText et_putnumber = (EditText) view
				.findViewById(R.id.et_putnumber);
		final EditText et_putpassword = (EditText) view
				.findViewById(R.id.et_putpassword);

		tv_bindlika.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both fields only need to be non-empty; no other format check happens before the
				// request.
				if (TextUtils.isEmpty(et_putnumber.getText().toString())) {
					Toast.makeText(DealCenterLikaNewActivity.this, "请输入礼卡卡号",
							Toast.LENGTH_SHORT).show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if (TextUtils.isEmpty(et_putpassword.getText().toString())) {
					Toast.makeText(DealCenterLikaNewActivity.this, "请输入礼卡密码",
							Toast.LENGTH_SHORT).show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}

				requestBindLika(et_putnumber.getText().toString(),
						et_putpassword.getText().toString());
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		btn_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bangdingdialog.cancel();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		bangdingdialog.setContentView(view);
		Display display = this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = bangdingdialog.getWindow().getAttributes();
		// Width is the display width minus 60 × Constant.density, e.g. 1080 px with density 3.0
		// gives 900 px.
		params.width = (int) (display.getWidth() - 60 * Constant.density);
		bangdingdialog.getWindow().setAttributes(params);
		// Back and outside touches cannot close it, so it closes only through btn_close or after a
		// successful bind.
		bangdingdialog.setCancelable(false);
		bangdingdialog.show();
	}

	/**
	 * 绑定礼卡
	 * */
	private void requestBindLika(String code, String password) {

		// Sends the entered code and password and replaces mRequestTask; an Integer result in
		// inflateContentViews closes the dialog and reloads the list.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("code", code);
		params.put("password", password);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				PublicParser.class, params, HttpType.BINDGIFTCARD, 100);
	}

}
