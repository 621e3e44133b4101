/*
 * Booking form where the user picks a store from a list fetched from the server, picks a date 7 to
 * 31 days ahead, and then submits. requestNetData fetches the stores through DataRequestTask. Both
 * the store list and the booking reply come back through inflateContentViews, which decides what
 * to do from the result's type. The fields stores, contentposition, storeid and mydate are shared
 * by the dialog, the date picker and the submit button. storeid is set only when the store dialog
 * is confirmed, and mydate only when a date is set, and submitting needs both.
 */
package com.dordavik;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.CetiCityAdapter;
import com.ixmenex.auto.bean.GetStoreBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.GetStoreParser;
import com.ixmenex.auto.parse.PublicParser;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

public class SrycCetiActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout srycceti_body;
	private TextView tv_store, tv_time, tv_nextbtn;
	LinkedHashMap<String, String> selectMap;
	private int style;
	private String selectdata, name, englishname, storeid;
	public int selectposition;
	private CetiCityAdapter selectAdapter;
	private int contentposition;
	private String mydate;
	private ArrayList<GetStoreBean.Store> stores;
	private Calendar calendar;
	private DatePickerDialog datePickerDialog;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		footerstyle = 2;
		mShowBody = true;
		isShowLoadingPage = false;
		selectMap = new LinkedHashMap<String, String>();
		Intent intent = getIntent();
		selectdata = intent.getStringExtra("selectdata");
		style = intent.getIntExtra("style", 0);
		name = intent.getStringExtra("name");
		englishname = intent.getStringExtra("englishname");
		selectMap = new LinkedHashMap<String, String>();
		// Taken once at startup, this calendar supplies the date picker's initial year, month and
		// day every time the picker opens.
		calendar = Calendar.getInstance();
	}

	@Override
	protected void requestNetData() {
		requestStoreMessage();
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("预约测体");
		dolistener();
	}

	/**
	 * A GetStoreBean result fills the store list. Any other result is treated as the booking
	 * reply: a success toast is shown and the screen closes.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void inflateContentViews(Object info) {
		if (info instanceof GetStoreBean) {
			stores = ((GetStoreBean) info).stores;
		} else {
			com.ixmenex.auto.tools.Toast.makeText(this, "申请成功，期待您的光临!", com.ixmenex.auto.tools.Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * Callers must first check that stores is non-empty. The dialog is sized from the store count.
	 * The adapter is built once and reused, and contentposition persists between openings, so a
	 * reopened dialog highlights the last row tapped. Cancel only dismisses, and a highlight moved
	 * by tapping stays in contentposition.
	 */
	private void showCityDialog() {
		View cityDialogView = this.getLayoutInflater().inflate(
				R.layout.aimer_dialog_layout, null);
		ListView cityselectlistView = (ListView) cityDialogView
				.findViewById(R.id.selectList);
		TextView tv_cancle = (TextView) cityDialogView
				.findViewById(R.id.tv_cancle);
		TextView tv_finish = (TextView) cityDialogView
				.findViewById(R.id.tv_finish);
		Dialog dialog = getDialog(cityDialogView, stores.size(),
				cityselectlistView);
		dialog.show();
		if (selectAdapter == null) {
			selectAdapter = new CetiCityAdapter(this, stores);
		}
		selectAdapter.setSelect(contentposition);
		cityselectlistView.setAdapter(selectAdapter);
		tv_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// contentposition starts at 0, so pressing finish without tapping a row picks the
				// first store.
				GetStoreBean.Store store = stores.get(contentposition);
				tv_store.setText("门店：" + store.name);
				storeid = store.id;
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		cityselectlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping a row only moves the highlight. notifyDataSetChanged redraws the list so
				// the marker follows the tap, and nothing is committed until finish is pressed.
				contentposition = position;
				selectAdapter.setSelect(contentposition);
				selectAdapter.notifyDataSetChanged();
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}

	@Override
	protected View createLinearBody() {
		srycceti_body = (LinearLayout) this.getLayoutInflater().inflate(
				R.layout.srycceti_body, null);
		tv_store = (TextView) srycceti_body.findViewById(R.id.tv_store);
		tv_time = (TextView) srycceti_body.findViewById(R.id.tv_time);
		tv_nextbtn = (TextView) srycceti_body.findViewById(R.id.tv_nextbtn);
		tv_store.setOnClickListener(this);
		tv_time.setOnClickListener(this);
		tv_nextbtn.setOnClickListener(this);
		return srycceti_body;
	}

	@Override
	public void onClick(View v) {
		DatePickerDialog.OnDateSetListener startDate;
		switch (v.getId()) {
		case R.id.tv_time:
			startDate = new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					// monthOfYear is zero-based, hence the +1. For example, month index 2 and day
					// 5 give "...-3-5" with no zero padding, and mydate is sent in that same
					// format.
					tv_time.setText("时间：" + year + "-" + (monthOfYear + 1)
							+ "-" + dayOfMonth);
					mydate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
				}
			};
			// monthOfYear 月份是从0开始
			datePickerDialog = new DatePickerDialog(this, startDate,
					calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));

			// 当前时间
			Calendar c = Calendar.getInstance(Locale.CHINA);
			// The earliest date allowed is now plus 7 days and the latest is now plus 31 days.
			// Both limits keep the current time of day.
			c.setTime(new Date());
			c.add(Calendar.DAY_OF_MONTH, 7);

			Calendar maxDate = Calendar.getInstance(Locale.CHINA);
			maxDate.setTime(new Date());
			maxDate.add(Calendar.DAY_OF_MONTH, 31);
			DatePicker datePicker = datePickerDialog.getDatePicker();
			datePicker.setMinDate(c.getTimeInMillis());
			datePicker.setMaxDate(maxDate.getTimeInMillis());

			datePickerDialog.show();
			break;
		case R.id.tv_store:
			// Until the store list has loaded, or if it came back empty, a tap only gets tracked.
			// The early return skips the tracking call at the end so it is not reported twice.
			if (stores != null && stores.size() > 0) {
				showCityDialog();
			} else {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			break;
		case R.id.tv_nextbtn:
			// Store is checked before date. Each failure shows a toast, tracks the click and
			// returns, so no request is sent.
			if (storeid == null || "".equals(storeid)) {
				com.ixmenex.auto.tools.Toast.makeText(this, "请选择门店", com.ixmenex.auto.tools.Toast.LENGTH_SHORT).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if (mydate == null || "".equals(mydate)) {
				com.ixmenex.auto.tools.Toast.makeText(this, "请选择时间", com.ixmenex.auto.tools.Toast.LENGTH_SHORT).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			requestYuyue(storeid, mydate);
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void dolistener() {
	}

	/**
	 * 请求门店信息
	 * */
	private void requestStoreMessage() {
		// Sends a POST with no parameters to the BESPEAK endpoint. GetStoreParser turns the reply
		// into the GetStoreBean that inflateContentViews expects.
		HashMap<String, String> postParams = new HashMap<String, String>();
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(
				4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				GetStoreParser.class, postParams, HttpType.BESPEAK,
				100);
	}

	/**
	 * Posts the chosen store id, the unpadded date string and the session value stored in
	 * SharedPreferencesTools. PublicParser parses the reply, which reaches inflateContentViews.
	 */
	private void requestYuyue(String storeid, String mydate) {
		HashMap<String, String> postParams = new HashMap<String, String>();
		postParams.put("store_id", storeid);
		postParams.put("time", mydate);
		postParams.put("user_id", SharedPreferencesTools.getInstance(this)
				.getUsersession());
		// Each call creates a new task and stores it in mRequestTask, replacing the one from the
		// store-list request.
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(
				4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				PublicParser.class, postParams, HttpType.BESPEAKUP,
				100);
	}
}
