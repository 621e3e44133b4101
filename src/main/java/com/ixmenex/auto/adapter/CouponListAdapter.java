/*
 * Fills a list with one row per CouponCard, showing a type label, an amount or discount, a
 * validity range and an action button. The constructor fixes two display settings. When from is
 * "1", every row uses the active colours and shows the button. Otherwise cstatus picks the row
 * style: 3 gives a greyed row without a button, 1 gives an active row with an optional status
 * line, and any other value gives a muted row without a button. getView writes labels, colours and
 * dates, then showPrice fills the amount, and clicks on the row label and the button both go to
 * one shared listener.
 */
package com.ixmenex.auto.adapter;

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
import com.ixmenex.auto.bean.CouponCard;

import java.util.List;

public class CouponListAdapter extends BaseAdapter{
	private Context context; 
	private LayoutInflater inflater;
	/**
	 * Kept as the caller passed it, so getCount and getView read the caller's current list
	 * contents.
	 */
	private List<CouponCard> listcheckout_couponcard;
	/**
	 * The same listener goes on both ll_label and btn_usage in every row, and each view's tag
	 * holds its row position so the listener can tell rows apart.
	 */
	private  View.OnClickListener couponOnClickListener;
	Intent intent;
	/**
	 * Only read when from is not "1": 3 and 1 pick their own styles, and any other value falls to
	 * the muted style.
	 */
	private int cstatus;
	/**
	 * "1" selects the active style for every row and ignores cstatus.
	 */
	String from;
	public CouponListAdapter(Context context, List<CouponCard> listcheckout_couponcard,View.OnClickListener couponOnClickListener,String from,int cstatus){
		this.cstatus=cstatus;
		this.from=from;
		this.couponOnClickListener=couponOnClickListener;
		this.context = context;
		this.listcheckout_couponcard=listcheckout_couponcard;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return listcheckout_couponcard.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as an Integer, not the CouponCard at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Bonuspiontitem holder=null;
		// Inflates a row only when there is no view to recycle and caches the child lookups in the
		// holder kept as the view's tag.
		if (convertView == null) {
			holder=new Bonuspiontitem();
			convertView = inflater.inflate(R.layout.bonuspointitem_new, null);
			holder.ll_label=(LinearLayout) convertView.findViewById(R.id.ll_label);
			holder.tv_termofvalidity=(TextView) convertView.findViewById(R.id.tv_termofvalidity);
			holder.btn_usage=(TextView) convertView.findViewById(R.id.btn_usage);
			holder.view_line = convertView.findViewById(R.id.view_line);
			holder.tv_number=(TextView) convertView.findViewById(R.id.tv_number);
			holder.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_typename=(TextView) convertView.findViewById(R.id.tv_typename);
			holder.tv_moneylabel=(TextView) convertView.findViewById(R.id.tv_moneylabel);
			holder.tv_failstatus=(TextView) convertView.findViewById(R.id.tv_failstatus);
			convertView.setTag(holder);
		
		}else{
			holder=(Bonuspiontitem) convertView.getTag();
		}
		// The tag is reset on every bind because a recycled view still carries the position of the
		// row it showed before.
		holder.ll_label.setTag(position);
		holder.ll_label.setOnClickListener(couponOnClickListener);
		holder.tv_title.setText(listcheckout_couponcard.get(position).title);
		// Cleared first because a recycled row may still show an earlier row's dates, and some
		// paths below set no new text.
		holder.tv_termofvalidity.setText("");
		holder.btn_usage.setTag(position);
		holder.btn_usage.setOnClickListener(couponOnClickListener);
		if("1".equals(from)){
			// Must follow setOnClickListener, which makes the view clickable again; only the
			// button stays clickable in this mode.
			holder.ll_label.setClickable(false);
			// "gift" gets the gift-card label and the redeem-now button text, "o2o" gets the O2O
			// coupon label, and "newsale" and every other type get the plain coupon label.
			if("gift".equals(listcheckout_couponcard.get(position).type)){
				holder.tv_typename.setText("礼品卡");
				holder.btn_usage.setText("立即兑换");
			}else{
				holder.btn_usage.setText("立即使用");
				if("o2o".equals(listcheckout_couponcard.get(position).type)){
					holder.tv_typename.setText("O2O优惠券");
				}else if("newsale".equals(listcheckout_couponcard.get(position).type)){
					holder.tv_typename.setText("优惠券");
				}else{
					holder.tv_typename.setText("优惠券");
				}
			}
			
			// time takes precedence over end_time, and both are paired with start_time, which must
			// be non-null here or split throws.
			if(listcheckout_couponcard.get(position).time!=null&&!listcheckout_couponcard.get(position).time.equals("")){
				String[] start_time=listcheckout_couponcard.get(position).start_time.split(" ");
				String[] end_time=listcheckout_couponcard.get(position).time.split(" ");
				// Keeps only the text before the first space and turns each hyphen into a dot, so
				// "yyyy-MM-dd HH:mm" becomes "yyyy.MM.dd"; the two dates are joined with "-".
				holder.tv_termofvalidity.setText(start_time[0].replaceAll("\\-", "\\.")+"-"+end_time[0].replaceAll("\\-", "\\."));
			}else if(listcheckout_couponcard.get(position).end_time!=null&&!listcheckout_couponcard.get(position).end_time.equals("")){
				String[] start_time=listcheckout_couponcard.get(position).start_time.split(" ");
				String[] end_time=listcheckout_couponcard.get(position).end_time.split(" ");
				holder.tv_termofvalidity.setText(start_time[0].replaceAll("\\-", "\\.")+"-"+end_time[0].replaceAll("\\-", "\\."));
			}
			// Colours and visibilities are set in every branch because a recycled row keeps
			// whatever the previous row set.
			holder.tv_typename.setTextColor(context.getResources().getColor(R.color.pink));
			holder.tv_moneylabel.setTextColor(context.getResources().getColor(R.color.pink));
			holder.tv_number.setTextColor(context.getResources().getColor(R.color.pink));
			holder.tv_title.setTextColor(Color.parseColor("#333333"));
			holder.tv_termofvalidity.setTextColor(Color.parseColor("#333333"));
			//按钮显示处理
			holder.btn_usage.setVisibility(View.VISIBLE);
			holder.view_line.setVisibility(View.GONE);
			holder.tv_failstatus.setVisibility(View.GONE);
		}else{
			// cstatus 3 greys the row out and hides the button and status line, and leaves the
			// button text unchanged.
			if(cstatus==3){
				holder.tv_typename.setTextColor(Color.parseColor("#dddddd"));
				holder.tv_number.setTextColor(Color.parseColor("#dddddd"));
				holder.tv_moneylabel.setTextColor(Color.parseColor("#dddddd"));
				holder.tv_title.setTextColor(Color.parseColor("#cccccc"));
				holder.tv_termofvalidity.setTextColor(Color.parseColor("#cccccc"));	
				//按钮显示处理
				holder.btn_usage.setVisibility(View.GONE);
				holder.view_line.setVisibility(View.GONE);
				holder.tv_failstatus.setVisibility(View.GONE);
				if("gift".equals(listcheckout_couponcard.get(position).type)){
					holder.tv_typename.setText("礼品卡");
				}else{
					if("o2o".equals(listcheckout_couponcard.get(position).type)){
						holder.tv_typename.setText("O2O优惠券");
					}else if("newsale".equals(listcheckout_couponcard.get(position).type)){
						holder.tv_typename.setText("优惠券");
					}else{
						holder.tv_typename.setText("优惠券");
					}
				}
			}else if(cstatus==1){
				//按钮显示处理
				//显示失败原因
				holder.btn_usage.setVisibility(View.VISIBLE);
				// cstatus 1 uses the active colours, and the status check below decides whether
				// the divider and status line finally stay visible.
				holder.view_line.setVisibility(View.VISIBLE);
				holder.tv_failstatus.setVisibility(View.VISIBLE);
				
				holder.tv_typename.setTextColor(context.getResources().getColor(R.color.pink));
				holder.tv_number.setTextColor(context.getResources().getColor(R.color.pink));
				holder.tv_moneylabel.setTextColor(context.getResources().getColor(R.color.pink));
				
				holder.tv_title.setTextColor(Color.parseColor("#333333"));
				holder.tv_termofvalidity.setTextColor(Color.parseColor("#333333"));	
				
				// A non-empty status string is shown under a divider, and an empty or null one
				// hides both.
				if (!TextUtils.isEmpty(listcheckout_couponcard.get(position).status)) {
					holder.view_line.setVisibility(View.VISIBLE);
					holder.tv_failstatus.setVisibility(View.VISIBLE);
					holder.tv_failstatus.setText(listcheckout_couponcard.get(position).status);
				}else {
					//按钮显示处理
					holder.view_line.setVisibility(View.GONE);
					holder.tv_failstatus.setVisibility(View.GONE);
				}
				
				if("gift".equals(listcheckout_couponcard.get(position).type)){
					holder.tv_typename.setText("礼品卡");
					holder.btn_usage.setText("立即兑换");
				}else{
					holder.btn_usage.setText("立即使用");
					if("o2o".equals(listcheckout_couponcard.get(position).type)){
						holder.tv_typename.setText("O2O优惠券");
					}else if("newsale".equals(listcheckout_couponcard.get(position).type)){
						holder.tv_typename.setText("优惠券");
					}else{
						holder.tv_typename.setText("优惠券");
					}
				}
				
			}else{
				// Any cstatus other than 3 or 1 gets the muted colours and no button.
				holder.tv_typename.setTextColor(Color.parseColor("#ddd4c3"));
				holder.tv_number.setTextColor(Color.parseColor("#ddd4c3"));
				holder.tv_moneylabel.setTextColor(Color.parseColor("#ddd4c3"));
				holder.tv_title.setTextColor(Color.parseColor("#999999"));
				holder.tv_termofvalidity.setTextColor(Color.parseColor("#999999"));	
				//按钮显示处理
				holder.btn_usage.setVisibility(View.GONE);
				holder.view_line.setVisibility(View.GONE);
				holder.tv_failstatus.setVisibility(View.GONE);
				if("gift".equals(listcheckout_couponcard.get(position).type)){
					holder.tv_typename.setText("礼品卡");
				}else{
					if("o2o".equals(listcheckout_couponcard.get(position).type)){
						holder.tv_typename.setText("O2O优惠券");
					}else if("newsale".equals(listcheckout_couponcard.get(position).type)){
						holder.tv_typename.setText("优惠券");
					}else{
						holder.tv_typename.setText("优惠券");
					}
				}
			}
		}
		
		// A non-empty failtime replaces any validity text set above in every mode, using the same
		// date format as above, and also needs start_time to be non-null.
		if(listcheckout_couponcard.get(position).failtime!=null&&!listcheckout_couponcard.get(position).failtime.equals("")){
			String[] start_time=listcheckout_couponcard.get(position).start_time.split(" ");
			String[] end_time=listcheckout_couponcard.get(position).failtime.split(" ");
			holder.tv_termofvalidity.setText(start_time[0].replaceAll("\\-", "\\.")+"-"+end_time[0].replaceAll("\\-", "\\."));
		}
		
		
		// Runs last so the amount text and money-label visibility are set for every row whatever
		// branch ran above.
		showPrice(position, holder);
		return convertView;
	}
	/**
	 * Holder cached in each row view's tag so the child views are looked up only once per inflated
	 * view.
	 */
	class Bonuspiontitem{
		public LinearLayout ll_label;
		TextView tv_number;
		TextView tv_title;
		TextView tv_termofvalidity;
		TextView btn_usage;
		TextView tv_typename;
		TextView tv_moneylabel;
		TextView tv_failstatus;
		public View view_line;
	}
	/**根据优惠券类型展示相应的价格信息
	 * @param position
	 * @param item
	 */
	private void showPrice(int position,Bonuspiontitem item){
		
		// For "newsale" the money label is hidden and the discount shows with the 折 suffix, using
		// coupon_discount_text when it is non-empty and coupon_disount otherwise.
		if("newsale".equals(listcheckout_couponcard.get(position).type)){
			item.tv_moneylabel.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(listcheckout_couponcard.get(position).coupon_discount_text)) {
				item.tv_number.setText(listcheckout_couponcard.get(position).coupon_discount_text+"折");
			}else {
				item.tv_number.setText(listcheckout_couponcard.get(position).coupon_disount +"折");
			}
		}else{
			// Shown again explicitly because a recycled row may have had it hidden by a "newsale"
			// card.
			item.tv_moneylabel.setVisibility(View.VISIBLE);
			if(listcheckout_couponcard.get(position).price!=null&&!listcheckout_couponcard.get(position).price.equals("")){
				// Only the whole part is shown: "12.50" gives "12", "30" stays "30", and ".5"
				// gives an empty string because split leaves an empty first element.
				if(listcheckout_couponcard.get(position).price.contains(".")){
					String[] money=listcheckout_couponcard.get(position).price.split("\\.");
					item.tv_number.setText(money[0]);
				}else{
					item.tv_number.setText(listcheckout_couponcard.get(position).price);
				}
			}else{
				// A null or empty price clears the number so a recycled row shows no old amount.
				item.tv_number.setText("");
			}
		}
	}
	
}
