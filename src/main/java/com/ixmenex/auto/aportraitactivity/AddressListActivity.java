/*
 * Shows the user's saved addresses in a list and lets them pick, edit, add or delete one, with
 * behaviour that depends on the "from" extra. The base activity builds the body through
 * createLinearBody, then process wires the listeners, and requestNetData loads the list through
 * DataRequestTask. Parsed results come back to inflateContentViews, which fills or refreshes the
 * adapter for a list result, or re-fetches after an Integer delete result. The isEdit flag is
 * shared by the bottom button, the row clicks, the adapter and onActivityResult. The chosen
 * address is passed on through the static ConfigData.address or as a result Intent.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.AddressListAdapter;
import com.ixmenex.auto.bean.AddressListBean;
import com.ixmenex.auto.constants.ConfigData;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.AddressListParser;
import com.ixmenex.auto.parse.DeleteAddressParser;
import com.ixmenex.auto.tools.Toast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

public class AddressListActivity extends BaseActivity {

	private LinearLayout addresslist_body;
	private ListView lv_alladdress;
	private LinearLayout addresslist_bottom_button;
	private TextView tv_title;
	private TextView btn_operate;
	private View fl_adress;

	private Button addaddress;
	private DisplayImageOptions options;

	private String title;

	private String from;

	AddressListBean addressListBean;
	private AddressListAdapter addressListAdapter;
	/**
	 * Edit mode: when true, a row tap opens the editor instead of choosing the address; the
	 * adapter is told about every change so its rows can redraw.
	 */
	private boolean isEdit=false;
	/**
	 * Id of the address the user last confirmed for deletion, compared with ConfigData.address
	 * once the delete succeeds; it starts empty so the equals call never sees null.
	 */
	private String deleteid="";

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;

		Intent intent = getIntent();
		from = intent.getStringExtra("from");

		// Sources "1" and "2" both show the navigate bar; any other value, including a missing
		// extra (null), hides it.
		if ("1".equals(from)) {
			mHasNavigateBar=true;
		}else if("2".equals(from)){
			mHasNavigateBar=true;
		}else{
			mHasNavigateBar=false;
		}
		footerstyle = 2;
		mShowBody = true;
	}


	@Override
	protected void onRestart() {
		// Clears the inherited connection flag before the base restart runs, the same step
		// onActivityResult takes after an add or edit returns.
		mIsConnected = false;
		super.onRestart();
	}

	@Override
	protected void requestNetData() {
		requestAddresslist();
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);

		// The shared layout's btn_forgetpass button is reused here as the "add address" button.
		addaddress = (Button) findViewById(R.id.btn_forgetpass);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("收货地址");

		addaddress.setVisibility(View.VISIBLE);
		addaddress.setText("新增地址");

		doListener();

		Intent intent = getIntent();
		// Only sources "1" and "2" replace the fixed title with the caller's "title" extra; if
		// that extra is absent, setText receives null.
		if("1".equals(from)){
			title = intent.getStringExtra("title");
			tv_title.setText(title);
		}else if("2".equals(from)){
			title = intent.getStringExtra("title");
			tv_title.setText(title);
		}


	}

	private void doListener() {
		addaddress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("from", from);

				intent.setClass(AddressListActivity.this, AddAddressActivity.class);
				// Request code 111 marks an add; onActivityResult pairs it with result codes 222
				// and 333.
				startActivityForResult(intent, 111);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// Needs btn_operate and lv_alladdress already set by createLinearBody, or this throws a
		// NullPointerException.
		btn_operate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Before a non-empty list has loaded there is no adapter, so the click does
				// nothing except the tracking call.
				if(addressListAdapter==null||btn_operate==null){
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if(!isEdit){
					isEdit=true;
					btn_operate.setText("完成");
					addressListAdapter.setEdit(isEdit);
					addressListAdapter.notifyDataSetChanged();
				}else{
					isEdit=false;
					btn_operate.setText("编辑地址");
					addressListAdapter.setEdit(isEdit);
					addressListAdapter.notifyDataSetChanged();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		lv_alladdress.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps that come before the first list result are ignored.
				if(addressListBean == null){
					SensorsDataAutoTrackHelper.trackListView(parent, view, position);
					return;
				}
				if("1".equals(from)){
					if(!isEdit){
						ConfigData.payWay="";
						// The position indexes addressList directly: no header views are added,
						// and the footer is added as non-selectable, so it never reports a click.
						ConfigData.address = addressListBean.addressList.get(position);
						finish();
					}else{
						Intent intent = new Intent();
						intent.putExtra("address", addressListBean.addressList.get(position));
						intent.putExtra("type", "1");// 修改地址
						intent.putExtra("from", from);
						intent.setClass(AddressListActivity.this, AddAddressActivity.class);
						startActivityForResult(intent, 222);

					}

				}else if("2".equals(from)){
					if(!isEdit){
						Intent intent = new Intent();
						intent.putExtra("addressid", addressListBean.addressList.get(position).id);
						// Source "2" returns only the id, under result code 444, and does not
						// touch ConfigData.
						setResult(444,intent);
						finish();
					}else{
						Intent intent = new Intent();
						intent.putExtra("address", addressListBean.addressList.get(position));
						intent.putExtra("type", "1");// 修改地址
						intent.putExtra("from", from);
						intent.setClass(AddressListActivity.this, AddAddressActivity.class);
						startActivityForResult(intent, 222);
					}

				}else{
					// For any other source a tap outside edit mode does nothing.
					if(isEdit){
						Intent intent = new Intent();
						intent.putExtra("address", addressListBean.addressList.get(position));
						intent.putExtra("type", "1");// 修改地址
						intent.putExtra("from", from);
						intent.setClass(AddressListActivity.this, AddAddressActivity.class);
						startActivityForResult(intent, 222);
					}
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 111 is an add and 222 an edit; result 222 triggers a reload, while result
		// 333 carries the saved address and closes this screen.
		if(requestCode == 111 && resultCode == 222){//添加地址
			mIsConnected = false;
		}
		else if(requestCode == 111 && resultCode == 333){//添加地址并提交订单
			// Result 333 relies on data holding the "address" extra; a null data Intent would
			// throw here.
			ConfigData.address = (AddressListBean.Address) data.getSerializableExtra("address");
			ConfigData.payWay = "";
			finish();
		}
		else if(requestCode == 222 && resultCode == 222){//修改地址
			if(addressListAdapter == null){
				return;
			}
			// A successful edit leaves edit mode, resetting the button label and the adapter the
			// same way the bottom button does.
			isEdit=false;
			btn_operate.setText("编辑地址");
			addressListAdapter.setEdit(isEdit);
			addressListAdapter.notifyDataSetChanged();


			mIsConnected = false;
		}else if(requestCode == 222 && resultCode == 333){//修改地址并提交订单
			ConfigData.address = (AddressListBean.Address) data.getSerializableExtra("address");
			ConfigData.payWay = "";
			finish();
		}
	}

	private void requestAddresslist() {
		final Map<String, Object> params = new HashMap<String, Object>();

		mRequestTask = new DataRequestTask(this);
		// The map is sent empty; the parsed AddressListBean reaches inflateContentViews.
		mRequestTask.execute(
				4,
				AbstractNetworkWrapper.HTTP_TYPE_POST,
				// 解析数据
				AddressListParser.class,
				// 参数
				params,
				// 请求对应接口
				HttpType.ADDRESSLIST);
	}

	private void requestDeleteAddress(String id) {
		final Map<String, Object> params = new HashMap<String, Object>();
		// Only the address id is sent; success comes back to inflateContentViews as an Integer.
		params.put("id", id);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(
				4,
				AbstractNetworkWrapper.HTTP_TYPE_POST,
				// 解析数据
				DeleteAddressParser.class,
				// 参数
				params,
				// 请求对应接口
				HttpType.ADDRESSDEL);
	}

	@Override
	protected View createLinearBody() {
		LayoutInflater inflater = this.getLayoutInflater();
		addresslist_body = (LinearLayout) inflater.inflate(R.layout.addresslist_body, null);

		lv_alladdress = (ListView) addresslist_body.findViewById(R.id.lv_alladdress);
		fl_adress = addresslist_body.findViewById(R.id.fl_adress);


		// The bottom button bar is inflated separately and is attached as the list footer only
		// when the adapter is first created.
		addresslist_bottom_button = (LinearLayout) inflater.inflate(R.layout.addresslist_bottom_button, null);
		btn_operate = (TextView) addresslist_bottom_button.findViewById(R.id.btn_operate);
		return addresslist_body;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void inflateContentViews(final Object data) {
		if(data instanceof AddressListBean){
			addressListBean=(AddressListBean) data;
			if(addressListBean != null){
				// A null or empty list shows the fl_adress view and hides the list; the adapter
				// and footer are then left as they were.
				if(addressListBean.addressList != null && addressListBean.addressList.size() > 0){
					fl_adress.setVisibility(View.GONE);
					lv_alladdress.setVisibility(View.VISIBLE);
					// The first non-empty result creates the adapter and adds the footer exactly
					// once; later results only swap the list, so the footer is never added twice.
					if(addressListAdapter == null){
						addressListAdapter = new AddressListAdapter(this,
								addressListBean.addressList,
								deleOnclikListener,
								from);
						lv_alladdress.addFooterView(addresslist_bottom_button, null, false);
						lv_alladdress.setAdapter(addressListAdapter);
					}else{
						addressListAdapter.setAddressList(addressListBean.addressList);
						addressListAdapter.notifyDataSetChanged();
					}
				}
				else{
					fl_adress.setVisibility(View.VISIBLE);
					lv_alladdress.setVisibility(View.GONE);
				}
			}
		}else if(data instanceof Integer){
			Toast.makeText(this, "删除地址成功!", Toast.LENGTH_SHORT).show();
			
			// If the deleted address is the one held in ConfigData, it is flagged with isdelete
			// rather than cleared, so code elsewhere can see that it is gone.
			if(ConfigData.address!=null&&deleteid.equals(ConfigData.address.id)){
				ConfigData.address.isdelete=true;
			}
			
			requestAddresslist();
		}
	}

	View.OnClickListener deleOnclikListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The clicked view must be a RadioButton whose tag holds its row position as an
			// Integer; any other view or tag fails the cast.
			final RadioButton rb_View=(RadioButton) v;

			final Integer position=(Integer) rb_View.getTag();

			alertDialog("爱慕提示", "您确定要删除此收货地址吗?", "确定", "取消",new DialogCallBack() {

				@Override
				public void positive() {
					// The radio is unchecked on both answers, so it never stays selected after the
					// dialog.
					rb_View.setChecked(false);
					// The position is resolved against addressListBean when the user confirms, not
					// when the dialog opened.
					deleteid=addressListBean.addressList.get(position).id;
					requestDeleteAddress(addressListBean.addressList.get(position).id);
				}

				@Override
				public void negative() {
					rb_View.setChecked(false);
				}

			});

			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};


}
