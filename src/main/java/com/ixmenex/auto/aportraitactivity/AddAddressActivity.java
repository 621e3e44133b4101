/*
 * Lets the user create or edit an address: a form collects receiver, detail address, mobile,
 * phone, zip code, email and a default flag, and a bottom dialog picks province, city and county.
 * The activity also feeds that dialog with data. It stores each receiver the dialog hands it and
 * fires a network request, and the parsed list comes back through inflateContentViews to the
 * stored receiver. Saving checks the form, copies it into the shared address object and posts an
 * edit or an add request. The reply then sets a result code chosen by the pressed button and
 * closes the screen.
 */
package com.ixmenex.auto.aportraitactivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.addresstools.AddressProvider;
import com.ixmenex.auto.addresstools.BottomDialog;
import com.ixmenex.auto.addresstools.OnAddressSelectedListener;
import com.ixmenex.auto.addresstools.model.City;
import com.ixmenex.auto.addresstools.model.County;
import com.ixmenex.auto.addresstools.model.Province;
import com.ixmenex.auto.bean.AddressListBean;
import com.ixmenex.auto.bean.CityListBean;
import com.ixmenex.auto.bean.CountyListBean;
import com.ixmenex.auto.bean.ProvinceListBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.AddAddressParser;
import com.ixmenex.auto.parse.AddressEditParser;
import com.ixmenex.auto.parse.CityParser;
import com.ixmenex.auto.parse.CountyParser;
import com.ixmenex.auto.parse.ProvinceParser;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.ValidateTool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class AddAddressActivity extends BaseActivity implements
		OnAddressSelectedListener, AddressProvider {
	/**
	 * Which save button was pressed last: 1 for the title-bar save, 2 for save-and-use.
	 * inflateContentViews maps them to result codes 222 and 333.
	 */
	int btnType = 1;
	private EditText et_receiver, et_xiangaddress, et_youbian, et_gunumber,
			et_shouji, et_lemail;
	TextView et_provincecity;
	private TextView tv_title;
	private CheckBox cb_select;
	private Button save, btn_cancel, btn_ok, btn_saveanduse;
	private Dialog dialog;
	private View layout;
	/**
	 * Area ids sent with the request. They are set from the edited address in showBeforeInfo or
	 * from the picker in onAddressSelected, and stay null for a new address until a pick is made.
	 */
	private String cityID, proviceID, areaID;
	/**
	 * Area names copied into the returned address. They are taken from the edited address in
	 * process or from the picker.
	 */
	private String cityName, proviceName, areaName;
	private DisplayImageOptions options;
	private ProvinceListBean provinceListBean;
	private CityListBean cityListBean;
	private CountyListBean countyListBean;
	/**
	 * The address being edited or built. In edit mode it comes from the intent and keeps its id.
	 * Otherwise Saveaddress creates it on the first save, and the add reply fills in its id.
	 */
	private AddressListBean.Address address;
	private LinearLayout addaddress_body, ll_select;
	private String type, from;
	AddressListBean addressListBean;
	/**
	 * Callbacks handed in by the picker dialog. Each is replaced by the latest provide call and
	 * receives the next list of its kind from inflateContentViews.
	 */
	private AddressReceiver<Province> provinceReceiver;
	private AddressReceiver<City> cityReceiver;
	private AddressReceiver<County> countyReceiver;

	private BottomDialog bottomDialog;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		footerstyle = 2;
		mShowBody = true;
		isShowLoadingPage = false;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		// initViews must run before doListener, which attaches listeners to the views it looks up.
		initViews();
		tv_title = (TextView) findViewById(R.id.tv_title);
		// The title bar's spare button is reused as the save button.
		save = (Button) findViewById(R.id.btn_forgetpass);
		save.setVisibility(View.VISIBLE);
		save.setText("保存");
		doListener();
		Intent intent = getIntent();
		from = intent.getStringExtra("from");
		type = intent.getStringExtra("type");
		// A type of "1" means edit: the address is read from the "address" extra and prefills the
		// form. Any other value opens an empty form for a new address.
		if ("1".equals(type)) {
			address = (AddressListBean.Address) intent
					.getSerializableExtra("address");
			proviceName = address.province;
			cityName = address.city;
			areaName = address.county;
			if (address != null) {
				showBeforeInfo(address);
			}
			tv_title.setText("编辑地址");
		} else {
			tv_title.setText("新增地址");
		}
		// The save-and-use button only appears when the caller passed a from of "1" or "2".
		if ("1".equals(from) || "2".equals(from)) {
			btn_saveanduse.setVisibility(View.VISIBLE);
		} else {
			btn_saveanduse.setVisibility(View.GONE);
		}
	}

	// 回绑参数到内容
	private void showBeforeInfo(AddressListBean.Address address) {
		et_receiver.setText(address.user_name);
		et_lemail.setText(address.email);
		et_xiangaddress.setText(address.address);
		et_gunumber.setText(address.phone);
		et_shouji.setText(address.mobile);
		et_youbian.setText(address.zip_code);
		// Only "y" checks the default box; any other flag leaves it unchecked.
		if ("y".equals(address.default_flag)) {
			cb_select.setChecked(true);
		} else {
			cb_select.setChecked(false);
		}
		if (address.id != null || !"".equals(address.id)) {
			et_provincecity.setText(address.province + address.city
					+ address.county);
			// The old ids are kept so that saving without reopening the picker resends the
			// existing area.
			proviceID = address.province_id;
			cityID = address.city_id;
			areaID = address.county_id;
		}
	}

	private void getProvinceList() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Provinces are requested with an empty id. Cities and counties pass the parent id chosen
		// in the dialog.
		map.put("id", "");

		// Each request replaces mRequestTask. The parsed result arrives in inflateContentViews,
		// which tells the list kinds apart by their bean type.
		mRequestTask = new DataRequestTask(this, true);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ProvinceParser.class, map,
				HttpType.AREA, 100);
	}

	private void getCityList(String id) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", id);

		mRequestTask = new DataRequestTask(this, true);
		mRequestTask
				.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, CityParser.class, map, HttpType.AREA, 100);
	}

	private void getCountyList(String id) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", id);

		mRequestTask = new DataRequestTask(this, true);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, CountyParser.class, map,
				HttpType.AREA, 100);
	}

	private void initViews() {
		et_receiver = (EditText) findViewById(R.id.et_receiver);
		et_provincecity = (TextView) findViewById(R.id.et_provincecity);
		et_xiangaddress = (EditText) findViewById(R.id.et_xiangaddress);
		et_youbian = (EditText) findViewById(R.id.et_youbian);
		et_gunumber = (EditText) findViewById(R.id.et_gunumber);
		et_shouji = (EditText) findViewById(R.id.et_shouji);
		et_lemail = (EditText) findViewById(R.id.et_lemail);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_saveanduse = (Button) findViewById(R.id.btn_saveanduse);
		ll_select = (LinearLayout) findViewById(R.id.ll_select);
		cb_select = (CheckBox) findViewById(R.id.cb_select);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.addwheel, null);
		dialog = getDialog(layout, 0, null);
	}

	private void doListener() {
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnType = 1;
				Saveaddress();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// 保存并使用
		btn_saveanduse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnType = 2;
				Saveaddress();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Each tap builds a fresh BottomDialog with this activity as both its data provider and
		// its selection listener. The dialog's lists are then fetched through the provide methods
		// below.
		ll_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomDialog = new BottomDialog(AddAddressActivity.this,
						AddAddressActivity.this);
				bottomDialog.setOnAddressSelectedListener(AddAddressActivity.this);
				bottomDialog.show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * Copies the form into address, checks it and sends it. Any failed check shows a toast and
	 * sends nothing.
	 */
	private void Saveaddress() {
		if (address == null) {
			address = new AddressListBean.Address();
		}
		address.user_name = et_receiver.getText().toString();
		address.email = et_lemail.getText().toString();
		address.address = et_xiangaddress.getText().toString();
		address.phone = et_gunumber.getText().toString();
		address.mobile = et_shouji.getText().toString();
		address.zip_code = et_youbian.getText().toString();
		// The checkbox is stored as "y" or "no". The request methods turn "y" into "yes" and send
		// "no" unchanged.
		if (cb_select.isChecked()) {
			address.default_flag = "y";
		} else {
			address.default_flag = "no";
		}
		address.province_id = proviceID;
		address.city_id = cityID;
		address.county_id = areaID;
		address.province = proviceName;
		address.city = cityName;
		address.county = areaName;

		// The 20-character limit is checked before the required fields. A 21-character name is
		// refused with this message even when the address or mobile is blank.
		if (address.user_name.length()>20){
			Toast.makeText(AddAddressActivity.this,"收货人仅限于20字符以内！",Toast.LENGTH_SHORT).show();
			return;
		}else if (isNoEmpty(address.user_name) && isNoEmpty(address.address)
				&& isNoEmpty(address.mobile)) {
			// Phone and email are optional and only checked when not blank. The mobile number is
			// required and checked last.
			if (isNoEmpty(address.phone)) {
				if (!(ValidateTool.decideGnumber(address.phone))) {
					Toast.makeText(AddAddressActivity.this, R.string.gnumber,Toast.LENGTH_SHORT).show();
					return;
				}
			}
			if (isNoEmpty(address.email)) {
				if (!(ValidateTool.validateEmail(address.email))) {
					Toast.makeText(AddAddressActivity.this, R.string.emailbup,Toast.LENGTH_SHORT).show();
					return;
				}
			}

			if (ValidateTool.decidenumber(address.mobile)) {
				// A type of "1" sends an edit that carries address.id; anything else sends an add
				// without an id.
				if ("1".equals(type)) {
					requestEditAddress(address);
				} else {
					requestAddAddress(address);
				}
			} else {
				Toast.makeText(AddAddressActivity.this, R.string.shoujigeshi,Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(AddAddressActivity.this, R.string.tishi,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 请求网络修改地址
	 */
	private void requestEditAddress(AddressListBean.Address address) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Unlike the add request, this one carries the existing address id as "id".
		map.put("id", address.id);
		map.put("name", address.user_name);
		map.put("province", address.province_id);
		map.put("city", address.city_id);
		map.put("area", address.county_id);
		map.put("detail", address.address);
		map.put("mobilephone", address.mobile);
		map.put("telephone", address.phone);
		map.put("zipcode", address.zip_code);
		map.put("email", address.email);
		if ("y".equals(address.default_flag)) {
			map.put("default_flag", "yes");
		} else {
			map.put("default_flag", address.default_flag);
		}
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, AddressEditParser.class, map,
				HttpType.ADDRESSEDIT);
	}

	/**
	 * 请求网络添加地址
	 */
	private void requestAddAddress(AddressListBean.Address address) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("name", address.user_name);
		map.put("province", address.province_id);
		map.put("city", address.city_id);
		map.put("area", address.county_id);
		map.put("detail", address.address);
		map.put("mobilephone", address.mobile);
		map.put("telephone", address.phone);
		map.put("zipcode", address.zip_code);
		map.put("email", address.email);
		if ("y".equals(address.default_flag)) {
			map.put("default_flag", "yes");
		} else {
			map.put("default_flag", address.default_flag);
		}
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, AddAddressParser.class, map,
				HttpType.ADDRESSADD);
	}

	/**
	 * False for null, empty or whitespace-only text; for example "  " gives false because it trims
	 * to "".
	 */
	public boolean isNoEmpty(String str) {
		return str != null && !"".equals(str.trim());
	}

	/**
	 * Does nothing on start. Area lists are requested only through the provide methods when the
	 * picker asks for them.
	 */
	@Override
	protected void requestNetData() {
	}

	@Override
	protected View createScrollBody() {
		addaddress_body = (LinearLayout) this.getLayoutInflater().inflate(
				R.layout.addaddress_body, null);
		return addaddress_body;
	}

	@Override
	public void inflateContentViews(Object data) {
		Intent intent = new Intent();
		if (data instanceof ProvinceListBean) {
			provinceListBean = (ProvinceListBean) data;
			// The list is copied into a new ArrayList before being handed to the receiver.
			provinceReceiver.send(new ArrayList(provinceListBean.content));
		} else if (data instanceof CityListBean) {
			cityListBean = (CityListBean) data;
			cityReceiver.send(new ArrayList(cityListBean.content));
		} else if (data instanceof CountyListBean) {
			countyListBean = (CountyListBean) data;
			countyReceiver.send(new ArrayList(countyListBean.content));
		} else if (data instanceof String) {
			String id = (String) data;
			Toast.makeText(AddAddressActivity.this, "新增地址成功", Toast.LENGTH_SHORT)
					.show();
			// The id from the add is stored so the caller gets the complete address in the result
			// intent.
			address.id = id;
			// A plain save ends with result 222 and save-and-use with 333. Both return the address
			// in the "address" extra.
			if (btnType == 1) {
				intent.putExtra("address", address);
				setResult(222, intent);
				finish();
			} else {
				intent.putExtra("address", address);
				setResult(333, intent);
				finish();
			}
		} else if (data instanceof Integer) {
			int dataFlag = (Integer) data;
			// Other integer values are ignored and leave the screen open.
			if (dataFlag == 2) {
				Toast.makeText(AddAddressActivity.this, "修改地址成功",
						Toast.LENGTH_SHORT).show();
				if (btnType == 1) {
					intent.putExtra("address", address);
					setResult(222, intent);
					finish();
				} else {
					intent.putExtra("address", address);
					setResult(333, intent);
					finish();
				}
			}
		}
	}

	@Override
	public void onAddressSelected(Province province, City city, County county) {
		// Keeps the ids for the request and the names for the returned address. The label then
		// shows the three names joined with no separator.
		proviceID = province.id;
		cityID = city.id;
		areaID = county.id;
		proviceName = province.cn_name;
		cityName = city.cn_name;
		areaName = county.cn_name;
		et_provincecity.setText(province.cn_name + city.cn_name
				+ county.cn_name);

		// The dialog is closed here only if it still exists and is showing.
		if (bottomDialog!=null && bottomDialog.isShowing()){
			bottomDialog.dismiss();
		}
	}

	@Override
	public void provideProvinces(AddressReceiver<Province> provinceReceiver) {
		// The receiver must be stored before the request is sent, because inflateContentViews
		// forwards the reply to it.
		this.provinceReceiver = provinceReceiver;
		getProvinceList();
	}

	@Override
	public void provideCitiesWith(String provinceId,
			AddressReceiver<City> cityReceiver) {
		this.cityReceiver = cityReceiver;
		getCityList(provinceId);
	}

	@Override
	public void provideCountiesWith(String cityId,
			AddressReceiver<County> countyReceiver) {
		this.countyReceiver = countyReceiver;
		getCountyList(cityId);
	}
}
