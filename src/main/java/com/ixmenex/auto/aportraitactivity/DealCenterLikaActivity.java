/*
 * Runs a gift card picker for checkout. It loads the user's cards, shows them in a list under a
 * summary header, and lets the user tick cards. For each ticked card it works out a deduction that
 * fits three server-given caps: an overall cap, a cap for "group" cards and a cap for "aimer"
 * cards. On confirm it stores the ticked card codes in ConfigData and closes. The likaListBean,
 * the three running sums and the header's tv_dikou view are shared by the click handler and the
 * pricing helpers, and all of them only have meaning once the list response has arrived. A bind
 * dialog posts a card number and password, and a successful bind reloads the list.
 */
package com.ixmenex.auto.aportraitactivity;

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
import com.ixmenex.auto.bean.DealCenterLikaListBean;
import com.ixmenex.auto.bean.LikaListBean;
import com.ixmenex.auto.constants.ConfigData;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.DealCenterLikaListParser;
import com.ixmenex.auto.parse.PublicParser;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class DealCenterLikaActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout dealcenterlika_header;
    private RelativeLayout dealcenterlika_body;

    /**
     * Holds the header view at position 0, followed by one row per card in normal_gift_cards.
     */
    private ListView lv_Lika;// 列表

    /**
     * Points at the header built most recently, because initHeader inflates a new header on each
     * load.
     */
    private TextView tv_dikou;

    /**
     * Last list response. The cards' selected flags and dkmoney amounts live on its beans, so a
     * reload replaces the whole selection state.
     */
    private DealCenterLikaListBean likaListBean;
    private QuickAdapter<LikaListBean.LikaBean> quickAdapter1;

    /**
     * Set only by alertLikaDialog. The bind-success branch of inflateContentViews cancels it, so
     * that branch expects the dialog to have been opened.
     */
    private Dialog bangdingdialog;
    private TextView tv_uselika;
    public ArrayList<LikaListBean.LikaBean> selectLikas;

    /**
     * Two fixed decimals, so 150.5 shows as "150.50" in the header text.
     */
    private DecimalFormat decimalFormat;

    @Override
    protected void initialize() {
        // Inherited screen flags set before the base class builds the page. Their effect is
        // defined in BaseActivity.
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
        // Called for the first load. inflateContentViews also calls requestLikaList directly after
        // a successful bind.
        requestLikaList();
    }

    // 获取礼卡列表信息
    private void requestLikaList() {
        HashMap<String, String> head = new HashMap<String, String>();
        mRequestTask = new DataRequestTask(this);
        // The map is empty, so the list request sends no extra fields. The result is handled by
        // the DealCenterLikaListBean branch of inflateContentViews.
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, DealCenterLikaListParser.class, head,
                HttpType.CHECKOUT_GIFTCARD_LIST, 100);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        // Created here before any list result can be formatted, since the click handler uses it
        // for the header text.
        decimalFormat = new DecimalFormat("0.00");

        TextView title = (TextView) findViewById(R.id.tv_title);
        TextView btn_forgetpass = (TextView) findViewById(R.id.btn_forgetpass);// 绑定新卡

        btn_forgetpass.setVisibility(View.VISIBLE);
        btn_forgetpass.setText("绑定新卡");

        // The activity handles this button itself. The R.id.btn_forgetpass case in onClick opens
        // the bind dialog.
        btn_forgetpass.setOnClickListener(this);

        title.setText("爱慕礼卡");
    }

    @Override
    protected View createLinearBody() {
        dealcenterlika_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.dealcenterlika_body, null);

        tv_uselika = (TextView) dealcenterlika_body.findViewById(R.id.tv_uselika);
        // Routed to the tv_uselika case of onClick, which collects the ticked card codes.
        tv_uselika.setOnClickListener(this);

        lv_Lika = (ListView) dealcenterlika_body.findViewById(R.id.lv_Lika);
        return dealcenterlika_body;
    }

    @Override
    public void inflateContentViews(Object obj) {
        // Two kinds of result reach this method: a list bean from requestLikaList, and an Integer,
        // which the code treats as a successful bind.
        if (obj instanceof DealCenterLikaListBean) {
            likaListBean = (DealCenterLikaListBean) obj;
            // With no card list, the header and adapter are left as they were, so an earlier list
            // stays on screen.
            if (null == likaListBean.normal_gift_cards) {
                return;
            }

            initHeader();
            initAdapter();
        } else if (obj instanceof Integer) {
            Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
            // Closes the bind dialog only after success. On failure the dialog stays open so the
            // user can retry.
            bangdingdialog.cancel();
            // Reloading replaces likaListBean, so cards ticked before the bind start out unticked
            // again.
            requestLikaList();
        }
    }

    // 头部
    private void initHeader() {
        // Removes the previous header first, so a reload after binding does not stack a second
        // header above the list.
        if (dealcenterlika_header != null) {
            lv_Lika.removeHeaderView(dealcenterlika_header);
        }
        dealcenterlika_header = (LinearLayout) getLayoutInflater().inflate(R.layout.dealcenterlika_header, null);

        TextView tv_keyongmoney = (TextView) dealcenterlika_header.findViewById(R.id.tv_keyongmoney);
        tv_dikou = (TextView) dealcenterlika_header.findViewById(R.id.tv_dikou);
        TextView tv_canusenum = (TextView) dealcenterlika_header.findViewById(R.id.tv_canusenum);

        tv_keyongmoney.setText(likaListBean.total_can_use_price);
        // A fresh load starts with nothing ticked, so the deduction text begins at 0.00.
        tv_dikou.setText("元（本次抵扣0.00元）");
        tv_canusenum.setText(likaListBean.normal_gift_cards.size() + "");

        // The header becomes list position 0, and the item click handler subtracts 1 from
        // positions because of it.
        lv_Lika.addHeaderView(dealcenterlika_header);
    }

    public void showLikaUseIntroduceDialog() {
        View layout = getLayoutInflater().inflate(R.layout.shownewnomaldialog_layout, null);
        TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
        TextView tv_showtext = (TextView) layout.findViewById(R.id.tv_showtext);
        TextView tv_sure = (TextView) layout.findViewById(R.id.tv_sure);

        tv_title.setText("使用条件及规则");
        tv_showtext
                .setText("1.爱慕礼卡仅限购买吊牌价商品，不参与店铺内任何促销活动，包括但不限于优惠券/叠加券/满减等。\n2.密码可在使用门店修改。储值金额可分次使用，余额不足可补现金。"
                        + "\n3.通过手机扫描爱慕礼卡背面二维码可查询使用门店。\n4.爱慕礼卡通过卡号和密码识别有效，初次使用请刮开卡背面右下角涂层获取密码。"
                        + "爱慕礼卡不找零、不兑换现金，有效期涂改无效。\n5.如有疑问请联系爱慕客服400-555-0100。\n");

        // getNomalCenterDialog comes from the base class. The OK listener is attached after show,
        // which still works because the click happens later.
        final Dialog dialog = getNomalCenterDialog(layout);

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

        // Binds the adapter straight to normal_gift_cards. Changes to a bean's selected flag or
        // dkmoney show up after notifyDataSetChanged.
        quickAdapter1 = new QuickAdapter<LikaListBean.LikaBean>(this, R.layout.likalist_items, likaListBean.normal_gift_cards) {
            @Override
            protected void convert(BaseAdapterHelper helper, LikaListBean.LikaBean item) {
                showAdapter(helper, item);
            }
        };
        lv_Lika.setAdapter(quickAdapter1);

        // The click listener is only attached after a list has loaded, so likaListBean and
        // tv_dikou are non-null inside it.
        lv_Lika.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 位置 0 是头部
                if (position == 0) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // Row position p maps to card index p - 1.
                LikaListBean.LikaBean item = likaListBean.normal_gift_cards.get(position - 1);
                // Unticking frees this card's share of the caps. The remaining ticked cards are
                // then priced again in list order from zero, so earlier cards take from the caps
                // first.
                if (item.selected) {
                    item.selected = false;
                    item.dkmoney = 0.00;
                    // Resets the running sums so the loop below rebuilds them. Each call to
                    // showSelectedStyle sees only what the cards before it in the list have
                    // already used.
                    selectTotal_use_price = 0.00;
                    selectGroup_use_price = 0.00;
                    selectAimer_can_use_price = 0.00;

                    for (int i = 0; i < likaListBean.normal_gift_cards.size(); i++) {
                        LikaListBean.LikaBean likab = likaListBean.normal_gift_cards.get(i);
                        if (likab.selected) {
                            // Worked case: "aimer" cap 300, total cap 300, cards B and C each with
                            // balance 200. Ticked together, B took 200 and C took 100. Untick B,
                            // and C is priced again against unused caps, min(200, 300, 300) = 200.
                            showSelectedStyle(likab, 2);
                            selectTotal_use_price += likab.dkmoney;
                            if ("group".equals(likab.real_card_type)) {
                                selectGroup_use_price += likab.dkmoney;
                            }
                            if ("aimer".equals(likab.real_card_type)) {
                                selectAimer_can_use_price += likab.dkmoney;
                            }
                        }
                    }

                    // The sum of dkmoney over the ticked cards after the re-pricing above. The
                    // check below keeps the label from going below zero.
                    double dikou = getAllDkmoney();
                    if (dikou < 0) {
                        dikou = 0.00;
                    }
                    tv_dikou.setText("元（本次抵扣" + decimalFormat.format(dikou) + "元）");
                } else {
                    // Reads the sum before the new card is added. getSelectTotalPrice then
                    // refreshes the running sums, which showSelectedStyle reads as the amounts
                    // already used.
                    double dikou = getAllDkmoney();
                    getSelectTotalPrice();
                    // Strict comparison: once the ticked cards use the whole overall cap, no
                    // further card can be ticked.
                    if (Double.parseDouble(likaListBean.total_can_use_price) > selectTotal_use_price) {
                        showSelectedStyle(item, 1);
                        // Adds the card's dkmoney as set by showSelectedStyle. Example: 150
                        // already deducted and the new card gets 50, so the header shows 200.00.
                        dikou = dikou + item.dkmoney;
                        tv_dikou.setText("元（本次抵扣" + decimalFormat.format(dikou) + "元）");

                        // Styles the confirm button as active after a tick.
                        tv_uselika.setBackgroundResource(R.drawable.big_btn_pink_normal);
                        tv_uselika.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        Toast.makeText(DealCenterLikaActivity.this, "请先取消其它礼卡再选择", Toast.LENGTH_SHORT).show();
                    }
                }

                // Redraws the rows so each one's tick icon and colours follow the beans' selected
                // flags.
                quickAdapter1.notifyDataSetChanged();

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

        });
    }

    // 选中 1;反选 2
    private void showSelectedStyle(LikaListBean.LikaBean likaBean, int type) {
        // Type 1 is a fresh selection and type 2 re-evaluates a card that is already selected. The
        // card's deduction is the smallest of three amounts: its balance, what is left of its own
        // type's cap, and what is left of the overall cap. Example: total cap 300, group cap 200
        // and 150 already used by group cards. A new group card with balance 100 gets min(100,
        // 200-150, 300-150) = 50. Cards of any other type are left untouched and stay unselected.
        // An empty balance counts as 0.
        double balanceValue = TextUtils.isEmpty(likaBean.balance) ? 0.00 : Double.parseDouble(likaBean.balance);
        if ("group".equals(likaBean.real_card_type)) {
            // Strict comparison, so a type whose cap is already fully used refuses another card of
            // that type.
            if (Double.parseDouble(likaListBean.group_can_use_price) > selectGroup_use_price) {
                likaBean.selected = true;
                double groupcanuse = Double.parseDouble(likaListBean.group_can_use_price) - selectGroup_use_price;
                // Both remainders are measured against amounts already used, which the caller must
                // have refreshed before this call.
                double total_use_price = Double.parseDouble(likaListBean.total_can_use_price) - selectTotal_use_price;

                if (groupcanuse > total_use_price) {// 判断总抵扣
                    if (total_use_price > balanceValue) {
                        likaBean.dkmoney = balanceValue;
                    } else {
                        likaBean.dkmoney = total_use_price;
                    }
                } else {// 判断礼卡使用
                    if (groupcanuse > balanceValue) {
                        likaBean.dkmoney = balanceValue;
                    } else {
                        likaBean.dkmoney = groupcanuse;
                    }
                }
            } else {
                // During re-pricing (type 2) a card that no longer fits its type's cap keeps its
                // tick but gets a deduction of 0. A fresh tick (type 1) is refused with a toast
                // instead.
                if (type == 2) {
                    likaBean.dkmoney = 0.00;
                } else {
                    Toast.makeText(DealCenterLikaActivity.this, "请先取消其它团购卡再选择", Toast.LENGTH_SHORT).show();
                }
            }
        } else if ("aimer".equals(likaBean.real_card_type)) {
            // Same rule as the "group" branch, applied to the "aimer" cap and its own running sum.
            if (Double.parseDouble(likaListBean.aimer_can_use_price) > selectAimer_can_use_price) {
                likaBean.selected = true;
                double aimercanuse = Double.parseDouble(likaListBean.aimer_can_use_price) - selectAimer_can_use_price;
                double total_use_price = Double.parseDouble(likaListBean.total_can_use_price) - selectTotal_use_price;
                if (aimercanuse > total_use_price) {// 判断总抵扣
                    if (total_use_price > balanceValue) {
                        likaBean.dkmoney = balanceValue;
                    } else {
                        likaBean.dkmoney = total_use_price;
                    }
                } else {// 判断礼卡使用
                    if (aimercanuse > balanceValue) {
                        likaBean.dkmoney = balanceValue;
                    } else {
                        likaBean.dkmoney = aimercanuse;
                    }
                }
            } else {
                if (type == 2) {
                    likaBean.dkmoney = 0.00;
                } else {
                    Toast.makeText(DealCenterLikaActivity.this, "请先取消其它礼卡再选择", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // 抵扣总和
    private double getAllDkmoney() {
        // Sums dkmoney over the ticked cards only, and returns 0 when none are ticked. Both
        // branches below give the same running sum.
        double temp = 0.00;
        for (int i = 0; i < likaListBean.normal_gift_cards.size(); i++) {
            LikaListBean.LikaBean likab = likaListBean.normal_gift_cards.get(i);
            if (likab.selected) {
                if (temp == 0.00) {
                    temp = likab.dkmoney;
                } else {
                    temp = temp + likab.dkmoney;
                }
            }
        }
        return temp;
    }

    /**
     * The running sums of deductions already taken by ticked cards: one over all ticked cards, one
     * for "group" cards and one for "aimer" cards. The click handler and getSelectTotalPrice fill
     * them, and showSelectedStyle reads them.
     */
    double selectTotal_use_price = 0.00;
    double selectGroup_use_price = 0.00;
    double selectAimer_can_use_price = 0.00;

    /**
     * Rebuilds the three sums from scratch. A ticked card of a third type adds to the total sum
     * but to neither type sum.
     */
    private void getSelectTotalPrice() {
        selectTotal_use_price = 0.00;
        selectGroup_use_price = 0.00;
        selectAimer_can_use_price = 0.00;
        for (int i = 0; i < likaListBean.normal_gift_cards.size(); i++) {
            LikaListBean.LikaBean likab = likaListBean.normal_gift_cards.get(i);
            if (likab.selected) {
                if ("group".equals(likab.real_card_type)) {
                    selectGroup_use_price += likab.dkmoney;
                }
                if ("aimer".equals(likab.real_card_type)) {
                    selectAimer_can_use_price += likab.dkmoney;
                }
                // Counts every ticked card whatever its type, so the overall cap is compared
                // against all deductions.
                selectTotal_use_price += likab.dkmoney;
            }
        }
    }

    private boolean isFirst = true;

    private void showAdapter(final BaseAdapterHelper helper, LikaListBean.LikaBean item) {
        // Only an empty string or the exact text "0" counts as used up. A value such as "0.00"
        // goes on to the expiry check.
        if (TextUtils.isEmpty(item.balance) || "0".equals(item.balance)) {// 已用完
            helper.setVisible(R.id.tv_guoqiicon, false);
            helper.setText(R.id.tv_lika_money, item.balance);
            helper.setBackgroundRes(R.id.rl_likahalftop, R.drawable.lika_kuang_999999_halftop);
            helper.setBackgroundRes(R.id.rl_likahalfbottom, R.drawable.lika_kuang_999999_halfbottom);
            helper.setTextColor(R.id.tv_lika_money_label, Color.parseColor("#999999"));
            helper.setTextColor(R.id.tv_lika_money, Color.parseColor("#999999"));
            helper.setTextColor(R.id.tv_endlabel, Color.parseColor("#999999"));
            helper.setTextColor(R.id.tv_lika_name, Color.parseColor("#999999"));
            helper.setTextColor(R.id.tv_lika_validate, Color.parseColor("#999999"));
        } else {// 剩余金额
            // Expired cards keep their balance but are greyed and show the expiry icon. Row
            // tapping does not look at this flag.
            if ("y".equals(item.expired)) {// 过期
                helper.setVisible(R.id.tv_guoqiicon, true);
                helper.setBackgroundRes(R.id.rl_likahalftop, R.drawable.lika_kuang_999999_halftop);
                helper.setBackgroundRes(R.id.rl_likahalfbottom, R.drawable.lika_kuang_999999_halfbottom);
                helper.setTextColor(R.id.tv_lika_money_label, Color.parseColor("#999999"));
                helper.setTextColor(R.id.tv_lika_money, Color.parseColor("#999999"));
                helper.setTextColor(R.id.tv_endlabel, Color.parseColor("#999999"));
                helper.setTextColor(R.id.tv_lika_name, Color.parseColor("#999999"));
                helper.setTextColor(R.id.tv_lika_validate, Color.parseColor("#999999"));
            } else {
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

        // These views are set on every bind because row views can be reused for another card.
        helper.setVisible(R.id.ll_dkgroup, true);
        helper.setVisible(R.id.iv_select, true);
        // INVISIBLE keeps the arrow's space, so the row layout does not shift.
        helper.getView(R.id.iv_arrow).setVisibility(View.INVISIBLE);

        // The icon follows the bean's selected flag, which the item click handler updates before
        // notifyDataSetChanged.
        if (item.selected) {
            helper.setImageResource(R.id.iv_select, R.drawable.shop_select);
        } else {
            helper.setImageResource(R.id.iv_select, R.drawable.shop_normal);
        }

        // The shown deduction is the card balance capped by its type's limit. For example, a
        // balance of 500 with a group limit of 200 shows "¥200". An empty balance counts as 0.
        double balanceValue = TextUtils.isEmpty(item.balance) ? 0.00 : Double.parseDouble(item.balance);
        if ("group".equals(item.real_card_type)) {
            // Shows the balance text as given, or the cap text when the balance is at or above the
            // cap. Neither amount is reformatted.
            if (Double.parseDouble(likaListBean.group_can_use_price) > balanceValue) {
                helper.setText(R.id.tv_dkmoney, "¥" + item.balance);
            } else {
                helper.setText(R.id.tv_dkmoney, "¥" + likaListBean.group_can_use_price);
            }
        } else if ("aimer".equals(item.real_card_type)) {
            if (Double.parseDouble(likaListBean.aimer_can_use_price) > balanceValue) {
                helper.setText(R.id.tv_dkmoney, "¥" + item.balance);
            } else {
                helper.setText(R.id.tv_dkmoney, "¥" + likaListBean.aimer_can_use_price);
            }
        }

        // The bean is stored on the view at each bind, so the shared listener opens the help text
        // for the card now shown in that row.
        helper.setTag(R.id.ll_helpicon, item);
        helper.setOnClickListener(R.id.ll_helpicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LikaListBean.LikaBean item = (LikaListBean.LikaBean) v.getTag();
                if ("group".equals(item.real_card_type)) {
                    alertGroupCardDialog();
                } else if ("aimer".equals(item.real_card_type)) {
                    alertAimerCardDialog();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Sets the balance text for every row, the used-up case included.
        helper.setText(R.id.tv_lika_money, item.balance);
        helper.setText(R.id.tv_lika_name, item.intro);
        helper.setText(R.id.tv_lika_validate, "有效期至 " + item.expire_time);
    }

    /**
     * Static help text for "group" cards, opened from a row's help icon. The OK button only closes
     * it.
     */
    private void alertGroupCardDialog() {
        View layout = getLayoutInflater().inflate(R.layout.shownewnomaldialog_layout, null);
        TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
        TextView tv_showtext = (TextView) layout.findViewById(R.id.tv_showtext);
        TextView tv_sure = (TextView) layout.findViewById(R.id.tv_sure);

        tv_title.setText("团购礼卡使用说明");
        tv_showtext
                .setText("1、此卡仅限购买吊牌价商品，不参与任何促销活动，包括但不限于优惠券／叠加券／满减等；\n2、密码可以在使用门店修改，面额可分次使用，余额不足可补现金；\n3、此卡可在部分线下门店和爱慕官网可用，手机扫描礼卡背面二维码可查询使用门店或微信关注“爱慕”公众号回复“爱慕礼卡”，即可查看可使用门店；\n4、此卡通过卡号和密码识别有效，初次使用请刮开背面右下角涂层获取密码。此卡不找零、不兑现现金，有效期涂改无效；\n5、如有疑问请联系爱慕客服400-555-0100.\n");

        final Dialog dialog = getNomalCenterDialog(layout);
        dialog.show();

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Static help text for "aimer" cards. It works the same way as the "group" version.
     */
    private void alertAimerCardDialog() {
        View layout = getLayoutInflater().inflate(R.layout.shownewnomaldialog_layout, null);
        TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
        TextView tv_showtext = (TextView) layout.findViewById(R.id.tv_showtext);
        TextView tv_sure = (TextView) layout.findViewById(R.id.tv_sure);

        tv_title.setText("爱慕礼卡使用说明");
        tv_showtext.setText("1、此卡仅限购买正价属性商品；\n2、卡面额可分次使用，余额不足可补现金；\n3、此卡可在部分线下门店和爱慕官网可用，微信关注“爱慕”公众号回复“爱慕礼卡”，即可查看可使用门店；\n4、此卡不找零、不兑换现金；\n5、如有疑问请联系爱慕客服400-555-0100.\n");

        final Dialog dialog = getNomalCenterDialog(layout);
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
            case R.id.btn_forgetpass:// 绑定新卡
                alertLikaDialog();
                break;
            case R.id.tv_uselika:
                // Joins the codes of ticked cards with commas in list order. For example, cards A1
                // and B2 give "A1,B2".
                String likacodes = "";
                // The null checks let a click arrive before the list has loaded, in which case the
                // loop runs zero times.
                for (int i = 0; likaListBean != null && likaListBean.normal_gift_cards != null
                        && i < likaListBean.normal_gift_cards.size(); i++) {
                    LikaListBean.LikaBean likab = likaListBean.normal_gift_cards.get(i);
                    if (likab.selected) {
                        if (TextUtils.isEmpty(likacodes)) {
                            likacodes = likaListBean.normal_gift_cards.get(i).code;
                        } else {
                            likacodes = likacodes + "," + likaListBean.normal_gift_cards.get(i).code;
                        }
                    }
                }

                // With nothing ticked the screen stays open. Tracking is called here because the
                // return skips the call at the end.
                if (TextUtils.isEmpty(likacodes)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The chosen codes are passed on through this shared static field, not through an
                // activity result.
                ConfigData.likaCodes = likacodes;

                finish();
                break;
        }

        // Reached for the bind button and for a successful confirm. The empty-selection path
        // returns earlier.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 绑定礼卡弹出框
    private void alertLikaDialog() {
        // Each call builds a new dialog and replaces the field, so inflateContentViews cancels the
        // dialog opened most recently.
        bangdingdialog = new Dialog(this, R.style.NobackDialog);
        bangdingdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View yhLayout = getLayoutInflater().inflate(R.layout.bindlika_dialog, null);
        View btn_close = yhLayout.findViewById(R.id.btn_close);
        TextView tv_bindlika = (TextView) yhLayout.findViewById(R.id.tv_bindlika);

        final EditText et_putnumber = (EditText) yhLayout.findViewById(R.id.et_putnumber);
        final EditText et_putpassword = (EditText) yhLayout.findViewById(R.id.et_putpassword);

        tv_bindlika.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The card number is checked before the password, so the user sees one
                // missing-field toast at a time. Each early return calls tracking itself.
                if (TextUtils.isEmpty(et_putnumber.getText().toString())) {
                    Toast.makeText(DealCenterLikaActivity.this, "请输入礼卡卡号", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else if (TextUtils.isEmpty(et_putpassword.getText().toString())) {
                    Toast.makeText(DealCenterLikaActivity.this, "请输入礼卡密码", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The dialog stays open while the request runs. The Integer branch of
                // inflateContentViews closes it on success.
                requestBindLika(et_putnumber.getText().toString(), et_putpassword.getText().toString());

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                bangdingdialog.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        bangdingdialog.setContentView(yhLayout);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wl = bangdingdialog.getWindow().getAttributes();
        // The width is the screen width minus 60 density units. Example: 1080 px at density 3
        // gives 1080 - 180 = 900 px.
        wl.width = (int) (display.getWidth() - 60 * Constant.density);
        bangdingdialog.getWindow().setAttributes(wl);
        // Back cannot dismiss the dialog, so it closes only through the close button or a
        // successful bind.
        bangdingdialog.setCancelable(false);
        bangdingdialog.show();
    }

    private void requestBindLika(String number, String password) {
        HashMap<String, String> head = new HashMap<String, String>();
        // The card number and password travel in the map that requestLikaList leaves empty. The
        // reply is parsed by PublicParser, not the list parser.
        head.put("code", number);
        head.put("password", password);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, PublicParser.class, head, HttpType.BINDGIFTCARD,
                100);
    }

}
