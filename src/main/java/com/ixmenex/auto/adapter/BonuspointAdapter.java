/*
 * Binds coupon cards to rows of R.layout.bonuspointitem. A single caller-supplied click listener
 * is attached to both the card body and the usage button, and each carries its row position as a
 * tag so the listener can tell rows apart. The type "o2o" selects different card and button
 * backgrounds. When from is "1", each card shows "使用" and its time field, and the card body stops
 * responding to taps. Otherwise, the stuatus text selects expired, unused or used styling, and the
 * validity field shows the start and fail times.
 */
package com.ixmenex.auto.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.CouponCard;

import java.util.List;

public class BonuspointAdapter extends BaseAdapter {

	Intent intent;
	private Context context;
	private List<CouponCard> listcheckout_couponcard;
	private LayoutInflater inflater;
	private View.OnClickListener couponOnClickListener;
	String from;
	
	public BonuspointAdapter(Context context,
			List<CouponCard> listcheckout_couponcard ,View.OnClickListener couponOnClickListener,String from) {
		super();
		this.from=from;
		this.couponOnClickListener=couponOnClickListener;
		this.context = context;
		this.listcheckout_couponcard = listcheckout_couponcard;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list must be non-null, because its size is read directly.
		return listcheckout_couponcard.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the coupon; the listener gets positions from view tags
		// instead.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Bonuspiontitem bonuspiontitem;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bonuspointitem, null);
			bonuspiontitem = new Bonuspiontitem();
			bonuspiontitem.ll_priture = (RelativeLayout) convertView
					.findViewById(R.id.ll_priture);
			bonuspiontitem.tv_termofvalidity = (TextView) convertView
					.findViewById(R.id.tv_termofvalidity);
			bonuspiontitem.btn_usage = (Button) convertView
					.findViewById(R.id.btn_usage);
			bonuspiontitem.tv_action = (TextView) convertView
					.findViewById(R.id.tv_action);
			bonuspiontitem.tv_number = (TextView) convertView
					.findViewById(R.id.tv_number);
			bonuspiontitem.tv_title=(TextView) convertView
					.findViewById(R.id.tv_title);
			convertView.setTag(bonuspiontitem);
		} else {
			bonuspiontitem = (Bonuspiontitem) convertView.getTag();
		}
		// The tag and listener are set on every bind, so a recycled row never reports the position
		// of the row it showed before.
		bonuspiontitem.ll_priture.setTag(position);
		bonuspiontitem.ll_priture.setOnClickListener(couponOnClickListener);
		// Null text is replaced with "" so a recycled row does not keep an earlier title.
		if (listcheckout_couponcard.get(position).title != null) {
			bonuspiontitem.tv_title.setText(listcheckout_couponcard.get(position).title);
		} else {
			bonuspiontitem.tv_title.setText("");
		}
		if (listcheckout_couponcard.get(position).desc != null) {
			bonuspiontitem.tv_action.setText(listcheckout_couponcard
					.get(position).desc);
		} else {
			bonuspiontitem.tv_action.setText("");
		}
		// The background chosen here can be overridden below for expired coupons.
		if("o2o".equals(listcheckout_couponcard.get(position).type)){
		
			bonuspiontitem.ll_priture.setBackgroundResource(R.drawable.newcard_ticket_01);
		}else{
			bonuspiontitem.ll_priture.setBackgroundResource(R.drawable.newcard_ticket_02);
		}
		
		bonuspiontitem.btn_usage.setTag(position);
		bonuspiontitem.btn_usage.setOnClickListener(couponOnClickListener);
		if ("1".equals(from)) {
			
			// This must come after setOnClickListener above, because setting a listener makes a
			// view clickable again; here the listener stays attached but the body ignores taps.
			bonuspiontitem.ll_priture.setClickable(false);//设置不可点击
			
			if("o2o".equals(listcheckout_couponcard.get(position).type)){
				bonuspiontitem.btn_usage.setBackgroundResource(R.drawable.alert_yellow_button);
			}else{
				bonuspiontitem.btn_usage.setBackgroundResource(R.drawable.nav_btn_selector);
			}
			bonuspiontitem.btn_usage.setText("使用");
			if (listcheckout_couponcard.get(position).time != null) {
				bonuspiontitem.tv_termofvalidity
						.setText(listcheckout_couponcard.get(position).time);
				} else {
					bonuspiontitem.tv_termofvalidity.setText("");
				}
               }else{
     			// stuatus must be non-null. For an exact match, the expired card background
     			// replaces the one chosen above and the button shows only its status graphic.
     			if (listcheckout_couponcard.get(position).stuatus.equals("已过期优惠劵")) {
     				bonuspiontitem.ll_priture.setBackgroundResource(R.drawable.newcard_ticket_03);
     				bonuspiontitem.btn_usage.setBackgroundResource(R.drawable.ticket_status_out);
     				bonuspiontitem.btn_usage.setText("");
     				// The tag set at the top of getView still holds this row's position.
     				bonuspiontitem.ll_priture.setOnClickListener(couponOnClickListener);
     			}else{
     				bonuspiontitem.ll_priture.setTag(position);
     				bonuspiontitem.ll_priture.setOnClickListener(couponOnClickListener);
     				// "未使用" shows the usage button with the type's background; any other status
     				// shows the used graphic with no text.
     				if (listcheckout_couponcard.get(position).stuatus
     						.equals("未使用")) {
     					if("o2o".equals(listcheckout_couponcard.get(position).type)){
     						bonuspiontitem.btn_usage.setBackgroundResource(R.drawable.alert_yellow_button);
     					}else{
     						bonuspiontitem.btn_usage.setBackgroundResource(R.drawable.nav_btn_selector);
     					}
     					bonuspiontitem.btn_usage.setText("使用");
     				} else {

     					bonuspiontitem.btn_usage.setBackgroundResource(R.drawable.ticket_status_used);
     					bonuspiontitem.btn_usage.setText("");
     				}
     			}//end if else 判断是否是过期优惠劵
     			// Both times must be non-null and non-empty; a start of "A" and a fail time of "B"
     			// display as "A至" on one line and "B" on the next.
     			if (listcheckout_couponcard.get(position).failtime != null && !listcheckout_couponcard.get(position).failtime.equals("") && listcheckout_couponcard.get(position).start_time != null && !listcheckout_couponcard.get(position).start_time.equals("")) {
					bonuspiontitem.tv_termofvalidity.setText(listcheckout_couponcard
							.get(position).start_time+"至\n"+listcheckout_couponcard
							.get(position).failtime);
				} else {
					bonuspiontitem.tv_termofvalidity.setText("");
				}
      			
          
         	}
		// The price is shown as given, with no currency symbol added.
		if (listcheckout_couponcard.get(position).price != null && !listcheckout_couponcard.get(position).price.equals("")) {
			bonuspiontitem.tv_number.setText(listcheckout_couponcard
					.get(position).price );
		} else {
			bonuspiontitem.tv_number.setText("");
		}
		

		return convertView;
	}

	/**
	 * Holds one row's views so that recycled rows skip findViewById.
	 */
	class Bonuspiontitem {
		RelativeLayout ll_priture;
		TextView tv_termofvalidity;// 有效时间
		Button btn_usage;// 使用
		TextView tv_action;// 描述
		TextView tv_number;// 优惠券价钱
		TextView tv_title;
	}
}
