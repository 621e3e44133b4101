/*
 * Lists the titles of a channel's picture-text categories, one TextView per row. The views are
 * inflated once per row and reused through a static holder kept in the row's tag.
 */
package com.ixmenex.auto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.ChannelBean;

import java.util.List;

public class ChannelCateAdapter extends BaseAdapter{

	Context context;
	LayoutInflater inflater;
	List<ChannelBean.Channel.Categiry.CategiryPicText> categories_pictext;
	public ChannelCateAdapter(Context context,List<ChannelBean.Channel.Categiry.CategiryPicText> categories_pictext){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.categories_pictext = categories_pictext;
	}
	@Override
	public int getCount() {
		// A null list gives zero rows.
		return categories_pictext!=null?categories_pictext.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed index, not the category.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its TextView cached; a reused row takes the holder from its
		// tag.
		if(convertView==null){
			holder = new ViewHolder();	
			convertView = inflater.inflate(R.layout.channelproduct_item,null);
			holder.tvObjects = (TextView)convertView.findViewById(R.id.tvObjects);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// The title is set on every bind, so a reused row never shows the title of its earlier
		// position.
		holder.tvObjects.setText(categories_pictext.get(position).title);
		return convertView;
	}
	/**
	 * Static, so it holds no reference to the adapter.
	 */
	static class ViewHolder{
		TextView tvObjects; 
	}

}
