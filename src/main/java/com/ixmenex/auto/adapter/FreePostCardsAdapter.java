/*
 * Binds a list of FreePostCard records into freepostcard_item rows and caches each row's child
 * views in a Bonuspiontitem holder kept as the view's tag. The from and cstatus values given to
 * the constructor choose one styling path for the whole list. When from is "1", every row gets
 * pink and dark text and a visible use button. Otherwise cstatus 3, cstatus 1 or any other value
 * selects greyed, active or muted styling. Taps on the label area and on the use button both go to
 * the caller's single listener, which finds the row index in the tapped view's tag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.FreePostCard;

import java.util.List;

public class FreePostCardsAdapter extends BaseAdapter {
		Intent intent;
		private Context context;
		private List<FreePostCard> freePostCards;
		private LayoutInflater inflater;
		/**
		 * Shared by every row's label area and use button; the row index travels only in each
		 * view's tag, so the listener has to call getTag() to know which card was tapped.
		 */
		private View.OnClickListener couponOnClickListener;
		/**
		 * Only the value "1" is tested, and the comparison is written as "1".equals(from), so null
		 * or any other value falls through to the cstatus branches.
		 */
		String from;
		/**
		 * Read only when from is not "1": 3 greys the row and hides the button, 1 shows active
		 * styling with the button, and any other value shows muted colors without the button.
		 */
		private int cstatus;
		public FreePostCardsAdapter(Context context,
				List<FreePostCard> bonuspiontlists,
						View.OnClickListener couponOnClickListener,String from,int cstatus) {
				this.cstatus = cstatus;
					this.from = from;
				this.couponOnClickListener = couponOnClickListener;
					this.context = context;
					freePostCards = bonuspiontlists;
					inflater = LayoutInflater.from(context);
			}

			@Override
			public int getCount() {
					return freePostCards.size();
			}

			@Override
			public Object getItem(int position) {
					// Returns the index itself, not the FreePostCard, so a caller that needs the
					// record must index into the list it supplied.
					return position;
			}

			@Override
			public long getItemId(int position) {
					return position;
			}
			/**
			 * Keeps a row's child views so findViewById runs only when a row is first inflated;
			 * one instance lives in the tag of each inflated convertView.
			 */
			class Bonuspiontitem {
				TextView tv_title;
				TextView tv_typename;
				TextView tv_number;
				public TextView tv_numerlabel;
				TextView tv_termofvalidity;
				TextView tv_failstatus;
				public LinearLayout ll_label_free;
				TextView btn_usage;
				public View view_line;
				RelativeLayout rl_rightview;
			}
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
					Bonuspiontitem cplist = null;
					if (convertView == null) {
							cplist = new Bonuspiontitem();
							convertView  = inflater.inflate(R.layout.freepostcard_item, null);

							cplist.ll_label_free = (LinearLayout)convertView.findViewById(R.id.ll_label_free);
							cplist.tv_termofvalidity = (TextView)convertView.findViewById(R.id.tv_termofvalidity);
							cplist.tv_typename = (TextView)convertView.findViewById(R.id.tv_typename);
							cplist.view_line = convertView.findViewById(R.id.view_line);
							cplist.btn_usage = (TextView)convertView.findViewById(R.id.btn_usage_free);
							cplist.tv_number = (TextView)convertView.findViewById(R.id.tv_number);
							cplist.tv_numerlabel = (TextView)convertView.findViewById(R.id.tv_numerlabel);
							cplist.tv_failstatus = (TextView)convertView.findViewById(R.id.tv_failstatus);
							cplist.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
							cplist.rl_rightview = (RelativeLayout)convertView.findViewById(R.id.rl_rightview);
							// The tag lets the else branch recover the same holder when the list
							// hands this view back for another position.
							convertView.setTag(cplist);
					} else {
							cplist = (Bonuspiontitem)convertView.getTag();
					}
					// Set on every bind, because a recycled view still carries the tag of the
					// position it showed before.
					cplist.ll_label_free.setTag(position);
					cplist.ll_label_free.setOnClickListener(couponOnClickListener);
					// A null name becomes empty text, so a recycled row does not keep the previous
					// card's title.
					if(freePostCards.get(position).name!=null) {
						cplist.tv_title.setText(freePostCards.get(position).name);
					} else {
						cplist.tv_title.setText("");
					}
					
					cplist.tv_typename.setText("包邮卡");
					cplist.btn_usage.setTag(position);
					cplist.btn_usage.setOnClickListener(couponOnClickListener);
					if("1".equals(from)){
							// The period is built only when end_time is non-empty, and start_time
							// is then split as well. For a value shaped like yyyy-MM-dd HH:mm:ss,
							// only the text before the first space is kept and each hyphen becomes
							// a dot. The two dates are then joined as yyyy.MM.dd-yyyy.MM.dd.
							if(freePostCards.get(position).end_time!=null&&!freePostCards.get(position).end_time.equals("")){

								String[] startParts = freePostCards.get(position).start_time.split(" ");
								String[] endParts = freePostCards.get(position).end_time.split(" ");
								cplist.tv_termofvalidity.setText(startParts[0].replaceAll("\\-", "\\.") + "-" + endParts[0].replaceAll("\\-", "\\."));
						} else {
							cplist.tv_termofvalidity.setText("");
						}
						// setOnClickListener above marks the label clickable again, so this call
						// must come after it; in this mode only the use button reacts.
						cplist.ll_label_free.setClickable(false);
						cplist.btn_usage.setText("立即使用");
						
						cplist.tv_typename.setTextColor(context.getResources().getColor(R.color.pink));
						cplist.tv_number.setTextColor(context.getResources().getColor(R.color.pink));
						cplist.tv_numerlabel.setTextColor(context.getResources().getColor(R.color.pink));
						cplist.tv_title.setTextColor(Color.parseColor("#333333"));
						cplist.tv_termofvalidity.setTextColor(Color.parseColor("#333333"));
							cplist.btn_usage.setVisibility(View.VISIBLE);
						// Both visibility states are set explicitly because a recycled row may
						// arrive with the status line either shown or hidden.
						if(!TextUtils.isEmpty(freePostCards.get(position).status )) {
							cplist.view_line.setVisibility(View.VISIBLE);
							cplist.tv_failstatus.setVisibility(View.VISIBLE);
							cplist.tv_failstatus.setText(freePostCards.get(position).status );
						}else {
							cplist.view_line.setVisibility(View.GONE);
							cplist.tv_failstatus.setVisibility(View.GONE);
						}
				}else{
						if(freePostCards.get(position).end_time!=null&&!freePostCards.get(position).end_time.equals("")){
								String[] startParts = freePostCards.get(position).start_time.split(" ");
								String[] endParts = freePostCards.get(position).end_time.split(" ");
							cplist.tv_termofvalidity.setText(startParts[0].replaceAll("\\-", "\\.") + "-" + endParts[0].replaceAll("\\-", "\\."));
						} else {
							cplist.tv_termofvalidity.setText("");
						}
						
						// The expired-style path greys every text and hides the button, the
						// divider and the status, whatever the card's own status says.
						if (cstatus==3) {
							cplist.tv_typename.setTextColor(Color.parseColor("#dddddd"));
							cplist.tv_number.setTextColor(Color.parseColor("#dddddd"));
							cplist.tv_numerlabel.setTextColor(Color.parseColor("#dddddd"));
							cplist.tv_title.setTextColor(Color.parseColor("#cccccc"));
							cplist.tv_termofvalidity.setTextColor(Color.parseColor("#cccccc"));
							
							cplist.btn_usage.setVisibility(View.GONE);
							cplist.view_line.setVisibility(View.GONE);
							cplist.tv_failstatus.setVisibility(View.GONE);
						}else {
							// The active path shows the button, then lets an empty status hide the
							// divider and status text again.
							if (cstatus==1) {
								cplist.btn_usage.setVisibility(View.VISIBLE);
								cplist.view_line.setVisibility(View.VISIBLE);
								cplist.tv_failstatus.setVisibility(View.VISIBLE);
								
								cplist.tv_typename.setTextColor(context.getResources().getColor(R.color.pink));
								cplist.tv_number.setTextColor(context.getResources().getColor(R.color.pink));
								cplist.tv_numerlabel.setTextColor(context.getResources().getColor(R.color.pink));
								cplist.tv_title.setTextColor(Color.parseColor("#333333"));
								cplist.tv_termofvalidity.setTextColor(Color.parseColor("#333333"));
								if(!TextUtils.isEmpty(freePostCards.get(position).status )) {
									cplist.view_line.setVisibility(View.VISIBLE);
									cplist.tv_failstatus.setVisibility(View.VISIBLE);
									cplist.tv_failstatus.setText(freePostCards.get(position).status );
								}else {
									cplist.view_line.setVisibility(View.GONE);
									cplist.tv_failstatus.setVisibility(View.GONE);
								}
								cplist.btn_usage.setText("立即使用");
							}else {
								// Any cstatus other than 1 or 3 gets muted colors and no button.
								cplist.tv_typename.setTextColor(Color.parseColor("#ddd4c3"));
								cplist.tv_number.setTextColor(Color.parseColor("#ddd4c3"));
								cplist.tv_numerlabel.setTextColor(Color.parseColor("#ddd4c3"));
								cplist.tv_title.setTextColor(Color.parseColor("#999999"));
								cplist.tv_termofvalidity.setTextColor(Color.parseColor("#999999"));

								cplist.btn_usage.setVisibility(View.GONE);
								cplist.view_line.setVisibility(View.GONE);
								cplist.tv_failstatus.setVisibility(View.GONE);
							}
						}
				}
					
					// Remaining uses are total_times minus used_times, so 5 total and 2 used shows
					// 3. Appending "" turns the number into text for setText.
					cplist.tv_number.setText((freePostCards.get(position).total_times - freePostCards.get(position).used_times) + "");
					return convertView;
			}

}
