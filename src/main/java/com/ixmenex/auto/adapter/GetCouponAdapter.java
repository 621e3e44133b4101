/*
 * Shows claimable coupons from a GetCouponBean list as getcouponlist_item rows, with card sizes
 * derived from the screen width. The amount text depends on the coupon type. The button text and
 * colors depend on the trimmed status: "已领取" and "已抢完" grey the row, and any other status shows
 * "领取" in pink. Tapping the button runs the shared myClickListener, which forwards the coupon id
 * only for claimable rows. Tapping the card opens GetCouponDetailActivity with the coupon's fields
 * as extras. Every click path also reports the view to the Sensors Data analytics helper.
 */
package com.ixmenex.auto.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.GetCouponDetailActivity;
import com.ixmenex.auto.bean.GetCouponBean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.listener.GetCouponListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class GetCouponAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	List<GetCouponBean.Coupon> coupons;
	GetCouponListener getCouponListener;


	/**
	 * One instance serves every row; it reads the position from the button's tag set in getView,
	 * so that tag must be an Integer index into coupons.
	 */
	View.OnClickListener myClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = (int) v.getTag();
			GetCouponBean.Coupon c = coupons.get(position);
			// Status is trimmed before comparing, so surrounding spaces do not change the outcome.
			// The two greyed statuses return without calling the listener, so such coupons are
			// never requested from this button.
			if ("已领取".equals(c.status.trim())) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			} else if ("已抢完".equals(c.status.trim())) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			} else {
				// Only rows whose status is neither greyed value reach the caller, and only the
				// coupon id is passed on.
				getCouponListener.sendid(c.id);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		}
	};

	/**
	 * The context must be an Activity, because the card click casts it to Activity to start the
	 * detail screen.
	 */
	public GetCouponAdapter(Context context, List<GetCouponBean.Coupon> coupons,  GetCouponListener getCouponListener) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.coupons = coupons;

		this.getCouponListener = getCouponListener;
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.getcouponlist_item, null);
			holder.tvAmount = (TextView) convertView.findViewById(R.id.tvAmount);
			holder.btn_get = (TextView) convertView.findViewById(R.id.btn_get);
			holder.llCard = (RelativeLayout) convertView.findViewById(R.id.llCard);
			holder.tv_titlename = (TextView)convertView.findViewById(R.id.tv_titlename);
			holder.tv_termofvalidity = (TextView) convertView.findViewById(R.id.tv_termofvalidity);
			holder.rl_rightview = (RelativeLayout)convertView.findViewById(R.id.rl_rightview);
			// Card width is Constant.screenWidth minus 30 times Constant.density; height and both
			// side columns follow a 295-unit ratio. With width 1080 and density 3, the card is 990
			// wide and 990*86/295 = 288 tall after integer division. Each 60/295 column is 201.
			holder.llCard.getLayoutParams().width = (int) (Constant.screenWidth - 30 * Constant.density);
			holder.llCard.getLayoutParams().height = holder.llCard.getLayoutParams().width * 86/295;
			holder.tvAmount.getLayoutParams().width = holder.llCard.getLayoutParams().width * 60/295;
			holder.rl_rightview.getLayoutParams().width = holder.llCard.getLayoutParams().width * 60/295;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		GetCouponBean.Coupon coupon = coupons.get(position);
		coupon.end_time.split(" ");
		holder.tv_titlename.setText(coupon.name);
		// "o2o", "gift" and any type other than "newsale" or "post" show "￥ " plus amount.
		// "newsale" shows coupon_discount followed by "折", and "post" always shows "1次".
		if ("o2o".equals(coupon.type)) {
			holder.tvAmount.setText("￥ " + coupon.amount);
			if ("已领取".equals(coupon.status.trim())) {
				holder.btn_get.setText("已领取");
				holder.btn_get.setTextColor(Color.parseColor("#999999"));
				holder.tv_titlename.setTextColor(Color.parseColor("#999999"));
			} else if ("已抢完".equals(coupon.status.trim())) {
				holder.btn_get.setText("已抢完");
				holder.btn_get.setTextColor(Color.parseColor("#999999"));
				holder.tv_titlename.setTextColor(Color.parseColor("#999999"));
			} else {
				holder.btn_get.setText("领取");
				holder.btn_get.setTextColor(context.getResources().getColor(R.color.pink));
				holder.tv_titlename.setTextColor(context.getResources().getColor(R.color.pink));
			}
		} else if ("gift".equals(coupon.type)) {
			
			holder.tvAmount.setText("￥ " + coupon.amount);
			holder.btn_get.setTextColor(context.getResources().getColor(R.color.pink));
			if ("已领取".equals(coupon.status.trim())) {
				holder.btn_get.setText("已领取");
				holder.btn_get.setTextColor(Color.parseColor("#999999"));
				holder.tv_titlename.setTextColor(Color.parseColor("#999999"));
			} else if ("已抢完".equals(coupon.status.trim())) {
				holder.btn_get.setText("已抢完");
				holder.btn_get.setTextColor(Color.parseColor("#999999"));
				holder.tv_titlename.setTextColor(Color.parseColor("#999999"));
			} else {
				holder.btn_get.setText("领取");
				holder.btn_get.setTextColor(context.getResources().getColor(R.color.pink));
				holder.tv_titlename.setTextColor(context.getResources().getColor(R.color.pink));
			}
		} else if ("newsale".equals(coupon.type)) {
			
			holder.tvAmount.setText(coupon.coupon_discount + "折");
			if ("已领取".equals(coupon.status.trim())) {
				holder.btn_get.setText("已领取");
				holder.btn_get.setTextColor(Color.parseColor("#999999"));
				holder.tv_titlename.setTextColor(Color.parseColor("#999999"));
			} else if ("已抢完".equals(coupon.status.trim())) {
				holder.btn_get.setText("已抢完");
				holder.btn_get.setTextColor(Color.parseColor("#999999"));
				holder.tv_titlename.setTextColor(Color.parseColor("#999999"));
			} else {
				holder.btn_get.setText("领取");
				holder.btn_get.setTextColor(context.getResources().getColor(R.color.pink));
				holder.tv_titlename.setTextColor(context.getResources().getColor(R.color.pink));
			}
		} else {
			if ("post".equals(coupon.type)){
				
				holder.tvAmount.setText( "1次");
				
			} else {
				
				holder.tvAmount.setText( "￥ " + coupon.amount);
				
			}
			if ("已领取".equals(coupon.status.trim())) {
				holder.btn_get.setText("已领取");
				holder.btn_get.setTextColor(Color.parseColor("#999999"));
				holder.tv_titlename.setTextColor(Color.parseColor("#999999"));
			} else if ("已抢完".equals(coupon.status.trim())) {
				holder.btn_get.setText("已抢完");
				holder.btn_get.setTextColor(Color.parseColor("#999999"));
				holder.tv_titlename.setTextColor(Color.parseColor("#999999"));
			} else {
				holder.btn_get.setText("领取");
				holder.btn_get.setTextColor(context.getResources().getColor(R.color.pink));
				holder.tv_titlename.setTextColor(context.getResources().getColor(R.color.pink));
			}
		}
		// Listener and tag are applied on every bind, so a recycled button always carries the
		// position it currently shows.
		holder.btn_get.setOnClickListener(myClickListener);
		holder.btn_get.setTag(position);

		// A new listener per bind captures this call's final position. The size check returns
		// early if the list has been emptied since the row was bound.
		holder.llCard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			    if (coupons == null || coupons.size() <= 0) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// Extras use exactly these keys, including the spelling coupon_disount, so
				// whatever reads them must use the same names.
				Intent intent = new Intent(context, GetCouponDetailActivity.class);
				intent.putExtra("amount", coupons.get(position).amount);
				intent.putExtra("name", coupons.get(position).name);
				intent.putExtra("type", coupons.get(position).type);
				intent.putExtra("code", coupons.get(position).id);
				intent.putExtra("coupon_disount", coupons.get(position).coupon_discount);
				intent.putExtra("totaltimes",coupons.get(position).totaltimes);
				((Activity) context).startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return convertView;
	}

	/**
	 * Static, so holders keep no reference to the adapter; one is stored in each row's tag.
	 */
	static class ViewHolder {
		TextView tvAmount;
		TextView btn_get;
		RelativeLayout llCard;
		TextView tv_titlename;
		TextView tv_termofvalidity;
		RelativeLayout rl_rightview;
	}

}
