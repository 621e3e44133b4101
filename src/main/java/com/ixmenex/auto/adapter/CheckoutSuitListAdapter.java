/*
 * Shows the suits of a checkout, one row per CheckoutBean.Suitlist with its name, count, points
 * and subtotal, plus a nested ListView of the suit's items. Each bind attaches a new
 * CheckoutSuitAdapter built from that suit's item list to the row's inner ListView. Rows are
 * inflated once and reused through the holder in their tag.
 */
package com.ixmenex.auto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.CheckoutBean;

import java.util.List;

public class CheckoutSuitListAdapter extends BaseAdapter{

	Context context;
	List<CheckoutBean.Suitlist> suitlist;
	LayoutInflater inflater;
	public CheckoutSuitListAdapter(Context context,List<CheckoutBean.Suitlist> suitlist){
		this.context = context;
		this.suitlist = suitlist;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// A null list gives zero rows.
		return suitlist!=null?suitlist.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed index, not the Suitlist.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only new rows are inflated and have their views looked up; reused rows take the holder
		// from the tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.check_suitlist_item, null);
			holder  = new ViewHolder();
			holder.tv_suit_name = (TextView) convertView.findViewById(R.id.tv_suit_name);
			holder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
			holder.tvSuitPrice = (TextView) convertView.findViewById(R.id.tvSuitPrice);
			holder.tvPoint = (TextView) convertView.findViewById(R.id.tvPoint);
			holder.lvSuits = (ListView) convertView.findViewById(R.id.lvSuits);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// A null entry skips binding, so a reused row keeps what it showed for its earlier
		// position.
		if(suitlist.get(position)!=null){
			holder.tv_suit_name.setText(suitlist.get(position).name);
			holder.tvCount.setText(suitlist.get(position).number);
			holder.tvPoint.setText(suitlist.get(position).suit_score);
			// The price text is the R.string.yuan string followed by the suit's subtotal.
			holder.tvSuitPrice.setText(context.getResources().getString(R.string.yuan)+suitlist.get(position).subtotal);
			// A new inner adapter is built on every bind; setAdapter makes the inner ListView read
			// it at once, so no notify call is needed.
			CheckoutSuitAdapter suitAdapter = new CheckoutSuitAdapter(context,suitlist.get(position).suit);
			 holder.lvSuits.setAdapter(suitAdapter);
		}
		return convertView;
	}
	/**
	 * Caches the views of one row so reuse skips findViewById.
	 */
	public class ViewHolder{
		ListView lvSuits;
		TextView tvCount;
		TextView tvSuitPrice;
		TextView tvPoint;
		TextView tv_suit_name;
	}
}
