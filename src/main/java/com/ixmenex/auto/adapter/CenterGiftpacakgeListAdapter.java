/*
 * Shows a list of gift packages, one row per CheckoutBean.MyPackage, with its name, count, package
 * price, points and a nested ListView of the package's items. Each time a row is bound, a new
 * CenterSuitsAdapter is built from that package's package_item list and package_id and attached to
 * the row's inner ListView. Row views are inflated once and reused through the ViewHolder kept in
 * the row's tag.
 */
package com.ixmenex.auto.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.CheckoutBean;

import java.util.List;

public class CenterGiftpacakgeListAdapter extends BaseAdapter{

	Context context;
	/**
	 * Public so callers can swap or edit the list; getCount and getView read it on every call, so
	 * notifyDataSetChanged after a change is enough to redraw.
	 */
	public List<CheckoutBean.MyPackage> packageList;
	LayoutInflater inflater;
	CenterSuitsAdapter suitAdapter;
	Handler handler;
	public CenterGiftpacakgeListAdapter(Context context,List<CheckoutBean.MyPackage> packageList){
		this.context = context;
		this.packageList = packageList;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// A null list gives zero rows instead of throwing.
		return packageList!=null?packageList.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed index, not the package, so callers must look the package up in
		// packageList themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and looks up the child views only for a new row; a recycled row gets its cached
		// holder back from the tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.center_suitlist_item, null);
			holder  = new ViewHolder();
			holder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
			holder.tv_suitlabel = (TextView) convertView.findViewById(R.id.tv_suitlabel);
			holder.tvSuitPrice = (TextView) convertView.findViewById(R.id.tvSuitPrice);
			holder.tv_point = (TextView) convertView.findViewById(R.id.tv_point);
			holder.lvSuits = (ListView) convertView.findViewById(R.id.lvSuits);
			holder.tv_suit_name = (TextView) convertView.findViewById(R.id.tv_suit_name);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The label is set before the null check, so even a null package row shows it.
		holder.tv_suitlabel.setText("礼包价: ");
		// A null entry skips binding, so a recycled row keeps the texts and inner list it showed
		// for its earlier position.
		if(packageList.get(position)!=null){
			holder.tv_suit_name.setText(packageList.get(position).name);
			holder.tvCount.setText(packageList.get(position).number);
			holder.tvSuitPrice.setText(context.getResources().getString(R.string.yuan)+packageList.get(position).discountprice);
			holder.tv_point.setText(packageList.get(position).package_scort);
			// A fresh inner adapter is made on each bind and stored in the shared field, which
			// therefore refers only to the adapter of the most recently bound row.
			suitAdapter = new CenterSuitsAdapter(context,packageList.get(position).package_item,packageList.get(position).package_id,handler);
			 holder.lvSuits.setAdapter(suitAdapter);
			 suitAdapter.notifyDataSetChanged();
		}
		return convertView;
	}
	/**
	 * Caches the views of one inflated row so getView does not call findViewById again when the
	 * row is reused.
	 */
	public class ViewHolder{
		ListView lvSuits;
		TextView tvCount;
		TextView tvSuitPrice;
		TextView tv_point;
		TextView tv_suitlabel;
		TextView tv_suit_name;
	}
}
