/*
 * Binds a list of coupon cards to list-view rows, reusing each row's views through a holder kept
 * in the row's tag. getView gets or inflates the row and tags the label and usage button with the
 * row position for the shared click listener. It then picks colors, visibility and labels from the
 * `from` flag and `cstatus`, writes the validity range, and finishes with showPrice for the
 * amount. The list, listener, `from` and `cstatus` are set once in the constructor and read on
 * every bind.
 */
package com.ixmenex.auto.dealcenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.dealcenter.bean.DealcenterCouponResponseBean;

import java.util.List;

public class DealcenterCouponListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Cards shown as rows, indexed by list position; getCount reads its size, so it must not be
	 * null.
	 */
	private List<DealcenterCouponResponseBean.DealcenterCouponCard> listcheckout_couponcard;
	private View.OnClickListener couponOnClickListener;
	/**
	 * Style switch, used only when `from` is not "1": 3 gives the grey expired look, 1 gives the
	 * active look with the status line, and any other value gives the pale tan look.
	 */
	private int cstatus;
	/**
	 * When "1", rows take the active look whatever `cstatus` holds, and the label area is made
	 * unclickable.
	 */
	String from;
	Intent intent;

	/**
	 * The click listener is shared by every row; it can tell rows apart only by the position
	 * stored in the clicked view's tag.
	 */
	public DealcenterCouponListAdapter(Context context, List<DealcenterCouponResponseBean.DealcenterCouponCard> listcheckout_couponcard, View.OnClickListener couponOnClickListener, String from, int cstatus) {
		super();
		this.cstatus = cstatus;
		this.from = from;
		this.couponOnClickListener = couponOnClickListener;
		this.context = context;
		this.listcheckout_couponcard = listcheckout_couponcard;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listcheckout_couponcard.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the card, so callers must index the list
		// themselves to reach the card.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Bonuspiontitem bonuspiontitem;
		// A null convertView means no row can be recycled, so the row is inflated and its views
		// are looked up once and cached in a holder. Later binds read the holder back from the
		// tag.
		if (convertView == null) {
			// With a null root, layout parameters declared on the layout's root element are not
			// applied.
			convertView = inflater.inflate(R.layout.bonuspointitem_new, null);

			bonuspiontitem = new Bonuspiontitem();
			bonuspiontitem.ll_label = (LinearLayout) convertView.findViewById(R.id.ll_label);
			bonuspiontitem.tv_termofvalidity = (TextView) convertView.findViewById(R.id.tv_termofvalidity);
			bonuspiontitem.btn_usage = (TextView) convertView.findViewById(R.id.btn_usage);
			bonuspiontitem.view_line = convertView.findViewById(R.id.view_line);
			bonuspiontitem.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			bonuspiontitem.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			bonuspiontitem.tv_typename = (TextView) convertView.findViewById(R.id.tv_typename);
			bonuspiontitem.tv_moneylabel = (TextView) convertView.findViewById(R.id.tv_moneylabel);
			bonuspiontitem.tv_failstatus = (TextView) convertView.findViewById(R.id.tv_failstatus);

			convertView.setTag(bonuspiontitem);
		} else {
			bonuspiontitem = (Bonuspiontitem) convertView.getTag();
		}
		// Tags are reset on every bind because a recycled row still carries the position of the
		// card it showed before.
		bonuspiontitem.ll_label.setTag(position);
		bonuspiontitem.ll_label.setOnClickListener(couponOnClickListener);

		bonuspiontitem.tv_title.setText(listcheckout_couponcard.get(position).memo);

		bonuspiontitem.btn_usage.setTag(position);
		bonuspiontitem.btn_usage.setOnClickListener(couponOnClickListener);

		// When `from` is "1", every card gets the active pink style and a visible usage button,
		// whatever its state.
		if ("1".equals(from)) {
			// Must follow setOnClickListener, which turns clickable back on; in the other branches
			// the label stays clickable.
			bonuspiontitem.ll_label.setClickable(false);
			// "gift" cards get the gift card label and a redeem-now button. Every other type gets
			// use-now, labelled O2O for "o2o" and coupon otherwise.
			if ("gift".equals(listcheckout_couponcard.get(position).type)) {
				bonuspiontitem.tv_typename.setText("礼品卡");
				bonuspiontitem.btn_usage.setText("立即兑换");
			} else {
				bonuspiontitem.btn_usage.setText("立即使用");
				if ("o2o".equals(listcheckout_couponcard.get(position).type)) {
					bonuspiontitem.tv_typename.setText("O2O优惠券");
				} else if ("newsale".equals(listcheckout_couponcard.get(position).type)) {
					bonuspiontitem.tv_typename.setText("优惠券");
				} else {
					bonuspiontitem.tv_typename.setText("优惠券");
				}
			}
			if (listcheckout_couponcard.get(position).end_time != null && !listcheckout_couponcard.get(position).end_time.equals("")) {
				String[] starttime = listcheckout_couponcard.get(position).start_time.split(" ");
				String[] endtime = listcheckout_couponcard.get(position).end_time.split(" ");
				bonuspiontitem.tv_termofvalidity.setText(starttime[0].replaceAll("\\-", "\\.") + "-" + endtime[0].replaceAll("\\-", "\\."));

			}

			bonuspiontitem.tv_typename.setTextColor(context.getResources().getColor(R.color.pink));
			bonuspiontitem.tv_moneylabel.setTextColor(context.getResources().getColor(R.color.pink));
			bonuspiontitem.tv_number.setTextColor(context.getResources().getColor(R.color.pink));
			bonuspiontitem.tv_title.setTextColor(Color.parseColor("#333333"));
			bonuspiontitem.tv_termofvalidity.setTextColor(Color.parseColor("#333333"));

			// The divider and fail-status text stay hidden in this branch, so a recycled row
			// cannot carry them over.
			bonuspiontitem.btn_usage.setVisibility(View.VISIBLE);
			bonuspiontitem.view_line.setVisibility(View.GONE);
			bonuspiontitem.tv_failstatus.setVisibility(View.GONE);
		} else {

			// Expired rows hide the usage button, divider and status text, and grey out every text
			// view.
			if (cstatus == 3) {
				//过期
				bonuspiontitem.tv_typename.setTextColor(Color.parseColor("#dddddd"));
				bonuspiontitem.tv_number.setTextColor(Color.parseColor("#dddddd"));
				bonuspiontitem.tv_moneylabel.setTextColor(Color.parseColor("#dddddd"));
				bonuspiontitem.tv_title.setTextColor(Color.parseColor("#cccccc"));
				bonuspiontitem.tv_termofvalidity.setTextColor(Color.parseColor("#cccccc"));

				bonuspiontitem.btn_usage.setVisibility(View.GONE);
				bonuspiontitem.view_line.setVisibility(View.GONE);
				bonuspiontitem.tv_failstatus.setVisibility(View.GONE);
				if ("gift".equals(listcheckout_couponcard.get(position).type)) {
					bonuspiontitem.tv_typename.setText("礼品卡");
				} else if ("o2o".equals(listcheckout_couponcard.get(position).type)) {
					bonuspiontitem.tv_typename.setText("O2O优惠券");
				} else if ("newsale".equals(listcheckout_couponcard.get(position).type)) {
					bonuspiontitem.tv_typename.setText("优惠券");
				} else {
					bonuspiontitem.tv_typename.setText("优惠券");
				}
			} else if (cstatus == 1) {
				//可用
				bonuspiontitem.btn_usage.setVisibility(View.VISIBLE);
				bonuspiontitem.view_line.setVisibility(View.VISIBLE);
				bonuspiontitem.tv_failstatus.setVisibility(View.VISIBLE);
				bonuspiontitem.tv_typename.setTextColor(context.getResources().getColor(R.color.pink));
				bonuspiontitem.tv_number.setTextColor(context.getResources().getColor(R.color.pink));
				bonuspiontitem.tv_moneylabel.setTextColor(context.getResources().getColor(R.color.pink));
				bonuspiontitem.tv_title.setTextColor(Color.parseColor("#333333"));
				bonuspiontitem.tv_termofvalidity.setTextColor(Color.parseColor("#333333"));

				// The visibility set just above is overridden here. A non-empty status shows the
				// divider plus the status text, and an empty one hides both.
				if (!TextUtils.isEmpty(listcheckout_couponcard.get(position).status)) {
					bonuspiontitem.view_line.setVisibility(View.VISIBLE);
					bonuspiontitem.tv_failstatus.setVisibility(View.VISIBLE);
					bonuspiontitem.tv_failstatus.setText(listcheckout_couponcard.get(position).status);
				} else {
					bonuspiontitem.view_line.setVisibility(View.GONE);
					bonuspiontitem.tv_failstatus.setVisibility(View.GONE);
				}

				if ("gift".equals(listcheckout_couponcard.get(position).type)) {
					bonuspiontitem.tv_typename.setText("礼品卡");
					bonuspiontitem.btn_usage.setText("立即兑换");
				} else {
					bonuspiontitem.btn_usage.setText("立即使用");
					if ("o2o".equals(listcheckout_couponcard.get(position).type)) {
						bonuspiontitem.tv_typename.setText("O2O优惠券");
					} else if ("newsale".equals(listcheckout_couponcard.get(position).type)) {
						bonuspiontitem.tv_typename.setText("优惠券");
					} else {
						bonuspiontitem.tv_typename.setText("优惠券");
					}
				}
			} else {
				// Any other `cstatus` value gets muted colors and no usage button, divider or
				// status text.
				bonuspiontitem.tv_typename.setTextColor(Color.parseColor("#ddd4c3"));
				bonuspiontitem.tv_number.setTextColor(Color.parseColor("#ddd4c3"));
				bonuspiontitem.tv_moneylabel.setTextColor(Color.parseColor("#ddd4c3"));
				bonuspiontitem.tv_title.setTextColor(Color.parseColor("#999999"));
				bonuspiontitem.tv_termofvalidity.setTextColor(Color.parseColor("#999999"));

				bonuspiontitem.btn_usage.setVisibility(View.GONE);
				bonuspiontitem.view_line.setVisibility(View.GONE);
				bonuspiontitem.tv_failstatus.setVisibility(View.GONE);
				if ("gift".equals(listcheckout_couponcard.get(position).type)) {
					bonuspiontitem.tv_typename.setText("礼品卡");
				} else if ("o2o".equals(listcheckout_couponcard.get(position).type)) {
					bonuspiontitem.tv_typename.setText("O2O优惠券");
				} else if ("newsale".equals(listcheckout_couponcard.get(position).type)) {
					bonuspiontitem.tv_typename.setText("优惠券");
				} else {
					bonuspiontitem.tv_typename.setText("优惠券");
				}
			}

		}

		// Runs after every branch, so its text is the one that shows. The date part before the
		// first space has each dash replaced by a dot. For example, start "2017-07-01 00:00:00"
		// and end "2017-07-31 23:59:59" give "2017.07.01-2017.07.31".
		if (listcheckout_couponcard.get(position).end_time != null && !listcheckout_couponcard.get(position).end_time.equals("")) {
			String[] starttime = listcheckout_couponcard.get(position).start_time.split(" ");
			String[] endtime = listcheckout_couponcard.get(position).end_time.split(" ");
			bonuspiontitem.tv_termofvalidity.setText(starttime[0].replaceAll("\\-", "\\.") + "-" + endtime[0].replaceAll("\\-", "\\."));

		} else {
			// Clearing the text keeps a recycled row from showing another card's dates.
			bonuspiontitem.tv_termofvalidity.setText("");
		}

		// Fills the amount after styling, since it also sets the currency label's visibility.
		showPrice(position, bonuspiontitem);

		return convertView;
	}

	/**
	 * 展示价格
	 *
	 * @param position         列表索引
	 * @param bonuspiontitem   列表项视图
	 */
	private void showPrice(int position, Bonuspiontitem bonuspiontitem) {
		// "newsale" cards show a discount instead of a price, and hide the currency label.
		// coupon_discount_text is used first, with coupon_discount as the fallback, e.g. "8.5"
		// becomes "8.5折".
		if ("newsale".equals(listcheckout_couponcard.get(position).type)) {
			bonuspiontitem.tv_moneylabel.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(listcheckout_couponcard.get(position).coupon_discount_text)) {
				bonuspiontitem.tv_number.setText(listcheckout_couponcard.get(position).coupon_discount_text + "折");
			} else {
				bonuspiontitem.tv_number.setText(listcheckout_couponcard.get(position).coupon_discount + "折");
			}
		} else {
			bonuspiontitem.tv_moneylabel.setVisibility(View.VISIBLE);
			// Only the integer part of the price is shown: "100.00" gives "100", and "50" stays
			// "50". A null or empty price clears the text.
			if (listcheckout_couponcard.get(position).price != null && !listcheckout_couponcard.get(position).price.equals("")) {
				if (listcheckout_couponcard.get(position).price.contains(".")) {
					String[] arr = listcheckout_couponcard.get(position).price.split("\\.");
					bonuspiontitem.tv_number.setText(arr[0]);
				} else {
					bonuspiontitem.tv_number.setText(listcheckout_couponcard.get(position).price);
				}
			} else {
				bonuspiontitem.tv_number.setText("");
			}
		}
	}

	/**
	 * Row view cache stored in the row's tag, so recycled rows skip findViewById.
	 */
	class Bonuspiontitem {
		public LinearLayout ll_label;
		TextView tv_number;
		TextView tv_title;
		TextView tv_termofvalidity;
		TextView btn_usage;
		public View view_line;
		TextView tv_typename;
		TextView tv_moneylabel;
		TextView tv_failstatus;
	}
}
