/*
 * Lists exchange history records, one row per record, showing the creation time, the score change
 * with a leading minus sign and the ticket change after the R.string.yuan text. Rows are inflated
 * once and then recycled through a ViewHolder kept in each view's tag.
 */
package com.ixmenex.auto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.ExchangeHistoryBean;

import java.util.List;

public class ExchangeHistoryAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	List<ExchangeHistoryBean.Record> recordlist;
	public ExchangeHistoryAdapter(Context context, List<ExchangeHistoryBean.Record> recordlist){
		this.context = context;
		this.recordlist = recordlist;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The row count comes straight from the list held by the adapter, so the list must be
		// non-null when it is shown.
		return recordlist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the Record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.exchange_history_item, null);
			holder.tvOPT = (TextView) convertView.findViewById(R.id.tvOPT);
			holder.tvINCHA = (TextView) convertView.findViewById(R.id.tvINCHA);
			holder.tvCardChange = (TextView) convertView.findViewById(R.id.tvCardChange);
			holder.llBackground = (LinearLayout) convertView.findViewById(R.id.llBackground);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		if(recordlist!=null){
			// Both cases set the same background resource, and it is set on every bind so recycled
			// rows stay consistent.
			if(position==recordlist.size()-1){
				holder.llBackground.setBackgroundResource(R.drawable.exchange_history_list_02);
			}else{
				holder.llBackground.setBackgroundResource(R.drawable.exchange_history_list_02);
			}
			ExchangeHistoryBean.Record record = recordlist.get(position);
			// Each field is written when it is not an empty string, and cleared otherwise.
			if(!"".equals(record.create_time)){
				holder.tvOPT.setText(record.create_time);
			}else{
				holder.tvOPT.setText("");
			}
			if(!"".equals(record.user_change_score)){
				// A score of "20" is shown as "-20".
				holder.tvINCHA.setText("-"+ record.user_change_score);
			}else{
				holder.tvINCHA.setText("");
			}
			if(! "".equals(record.user_change_ticket)){
				// The R.string.yuan text is placed before the ticket value, so "5" shows as that
				// text followed by 5.
				holder.tvCardChange.setText(context.getResources().getString(R.string.yuan) + record.user_change_ticket);
			}else{
				holder.tvCardChange.setText("");
			}
			
		}
		return convertView;
	}
	
	public class ViewHolder{
		//set create_time user_change_score user_change_ticket
		TextView tvOPT,tvINCHA,tvCardChange;
		LinearLayout llBackground;
	}
	
}
