/*
 * Binds a list of address records to rows of R.layout.addresslist_item, showing name, the joined
 * province/city/county/street, the mobile number and a default marker. An edit flag set through
 * setEdit shows an arrow and an edit button per row; each button is tagged with its row position
 * and wired to the listener passed in. When from is "1", rows also show a selected radio button
 * tied to the static ConfigData.address. While that is null, the first default-flagged row bound
 * becomes the selection, and after that only the row whose id matches it is checked.
 */
package com.ixmenex.auto.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.AddressListBean;
import com.ixmenex.auto.bean.Magazine;
import com.ixmenex.auto.constants.ConfigData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {

	/**
	 * Shared handler for every row's edit button; it can read the tapped row's position from the
	 * button's tag.
	 */
	private View.OnClickListener deleOnclikListener;
	public Context context;
	public List<AddressListBean.Address> addressList;
	/**
	 * Read on every getView, so visible rows only change after the list is redrawn, for example
	 * through notifyDataSetChanged.
	 */
	boolean isEdit = false;
	LayoutInflater inflater;
	/**
	 * Kept as a field, so each getView call overwrites it with the holder of the row being bound.
	 */
	ViewHolder holder;
	Magazine.Magazineinfo magazineInfo;
	private AddressListBean.Address address;
	/**
	 * Only the value "1" turns on the radio-selection logic in getView; any other value, including
	 * null, leaves the radio button untouched.
	 */
	private String from;
	protected ImageLoader imageLoader;
	DisplayImageOptions options;
	
	
	
	public AddressListAdapter(Context context, List<AddressListBean.Address> addressList,View.OnClickListener deleOnclikListener ,String from) {
		this.from=from;
		this.deleOnclikListener = deleOnclikListener;
		this.context = context;
		this.addressList = addressList;
		this.inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	public List<AddressListBean.Address> getAddressList() {
		return addressList;
	}

	public void setAddressList(List<AddressListBean.Address> addressList) {
		this.addressList = addressList;
	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	@Override
	public int getCount() {
		// The list given to the constructor or setAddressList must be non-null, because its size
		// is read directly.
		return addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return addressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Views are looked up once per inflated row and cached in the tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.addresslist_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			holder.tv_number = (TextView) convertView
					.findViewById(R.id.tv_number);
			holder.btn_edit = (Button) convertView.findViewById(R.id.btn_edit);
			holder.iv_jiantou = (ImageView) convertView
					.findViewById(R.id.iv_jiantou);
			holder.rbtnSelected=(RadioButton) convertView.findViewById(R.id.rbtnSelected);
			holder.tv_default=(TextView) convertView.findViewById(R.id.tv_default);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 判断是否是编辑状态
		if (isEdit) {
			holder.iv_jiantou.setVisibility(View.VISIBLE);
			holder.btn_edit.setVisibility(View.VISIBLE);
			// Set on every bind because a recycled row would otherwise still carry the position of
			// the row it showed before.
			holder.btn_edit.setTag(position);
			holder.btn_edit.setOnClickListener(deleOnclikListener);
		} else {
			holder.iv_jiantou.setVisibility(View.GONE);
			holder.btn_edit.setVisibility(View.GONE);
		}

		if (addressList != null && addressList.size() > 0) {

			address = addressList.get(position);
			holder.tv_name.setText(address.user_name);
			// For example, province "P", city "C", county "X" and address "1 Road" display as "P C
			// X 1 Road".
			holder.tv_address.setText(address.province + " " + address.city
					+ " " + address.county + " " + address.address);
			holder.tv_number.setText(address.mobile);
			// The constant is on the left, so a null default_flag simply hides the label.
			if("y".equals(address.default_flag)){
				
				holder.tv_default.setVisibility(View.VISIBLE);
			}else{
				holder.tv_default.setVisibility(View.GONE);
			}
			
			
			if ("1".equals(from)){
				
				// First bind with no selection: a default row is stored as the global selection,
				// and its radio is hidden in edit mode and checked otherwise.
				if(ConfigData.address==null){
					if(address.default_flag.equals("y")){
						
						ConfigData.address=address;
						
						if(isEdit){
							
							holder.rbtnSelected.setVisibility(View.GONE);
							holder.rbtnSelected.setChecked(false);
						}else{
							
							holder.rbtnSelected.setVisibility(View.VISIBLE);
							holder.rbtnSelected.setChecked(true);
						}
					
						
					}else{
						holder.rbtnSelected.setVisibility(View.GONE);
						holder.rbtnSelected.setChecked(false);
					}
				}
				
				
			
					// This also runs right after the assignment above, so the row just chosen
					// matches its own id and ends up visible and checked.
					if(ConfigData.address!=null){
						if(address.id.equals(ConfigData.address.id)){
							// Reassigned so that the static field holds this list's object for the
							// same id, along with its current field values.
							ConfigData.address=address;
							holder.rbtnSelected.setVisibility(View.VISIBLE);
							holder.rbtnSelected.setChecked(true);
							
						}else{
							holder.rbtnSelected.setVisibility(View.GONE);
							holder.rbtnSelected.setChecked(false);
						}
						
					}
				
				
				
			}

		}
		return convertView;
	}

	static class ViewHolder {
		public TextView tv_default;
		public Button btn_edit;
		public ImageView iv_jiantou;
		RadioButton rbtnSelected;
		TextView tv_name;
		TextView tv_address;
		TextView tv_number;
	}

}
