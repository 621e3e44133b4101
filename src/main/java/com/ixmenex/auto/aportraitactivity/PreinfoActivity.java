/*
 * Builds a membership application form and sends it as one POST. The form holds the applicant's
 * name, birth date, phone number with an SMS code, address, clothing sizes and up to two children.
 * process finds the views, fills the year and month lists and wires one shared click listener.
 * That listener's switch opens a list dialog for each picker, or runs the code request, the
 * submission, or adding and removing a child. Each picker keeps an index field that item taps
 * update; its finish button turns that index into a value field and the button text, and
 * submitInfo reads those value fields. Both requests go through DataRequestTask, and
 * inflateContentViews handles their results by type.
 */
package com.ixmenex.auto.aportraitactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.SelectAdapter;
import com.ixmenex.auto.bean.EditInfo;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.ActiveCodeParser;
import com.ixmenex.auto.parse.EditPersionInfoParser;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.ValidateTool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName: PreinfoActivity
 * @Function: 我要入会
 */
public class PreinfoActivity extends BaseActivity {
	private TextView tv_title;
	/**
	 * Its displayed text doubles as the phone number handed to the dialer in initView, so changing
	 * the text changes the number dialled.
	 */
	private TextView tv_renxian; // 热线
	private DisplayImageOptions options; // 显示图片的属性

	private TextView tvName; // 只是为了外面点一下不自动弹出键盘

	private RelativeLayout preinfo_body;// 我要提交的页面的布局

	private Button save;
	/**
	 * Read from the launching Intent's "key" extra in process and sent back unchanged as the "key"
	 * form field; it stays null if the extra was not supplied.
	 */
	private String key;

	// 男女
	private RadioButton rbEditWoman;
	private RadioButton rbEditMan;
	// 入会子女 我的三个孩子后面的两个性别
	private RadioButton rbEditBoy1;
	private RadioButton rbEditGirl1;
	private RadioButton rbEditBoy2;
	private RadioButton rbEditGirl2;

	private EditText etEditName;// 姓名
	private EditText etEditPhoneNum;// 手机号
	private Button btn_avalidate;// 获取验证码按钮
	private EditText etEditPercode;// 验证码
	private EditText etEditPeraddress;// 邮寄地址
	private EditText etEditYoubian;// 邮编
	private TextView tvEditIncome;// 月收入(个人) 在dialong里面进行初始值的绑定
	private TextView tvEditPosition;// 职位 在dialong里面进行初始值的绑定
	private TextView tvUnderwear;// 内衣
	private TextView tvUnderpants;// 内裤
	private TextView tvDress;// 裙子
	/**
	 * The date buttons start with the placeholder texts "年", "月" and "日", and the gates in the
	 * click listener and submitInfo compare against those exact strings to decide whether a part
	 * was picked.
	 */
	Button btnC1Year;// 子女年
	Button btnC1Month;// 子女月
	Button btnC1Day;// 子女日
	private EditText etEditKidName;// 子女姓名
	Button btnC2Year;// 子女年2
	Button btnC2Month;// 子女月2
	Button btnC2Day;// 子女日2
	private EditText etEditKidName2;// 子女姓名2
	private EditText etEditPernname;// 昵称
	private EditText etEditEmailyoux;// 邮箱
	private Button btnEditSubmit;// 点击提交的按钮

	private RelativeLayout relLayEditIncome;
	private RelativeLayout relLayPosition;
	private RelativeLayout relLayUnderwear;
	private RelativeLayout relLayUnderpants;
	private RelativeLayout relLayDress;
	private EditText etChildHeight;// 孩子一的身高
	private EditText etChildHeight2;// 孩子二的身高
	private LinearLayout linLayEditKid1;// 入会孩子
	private LinearLayout linLayEditKid2;// 入会孩子的2
	private TextView tvEditAddChild;// 添加子女的按钮
	private TextView tvKidDelete;// 删除孩子 1
	private TextView tvKidDelete2;// 删除孩子 2

	/**
	 * Same placeholder scheme as the child date buttons; submitInfo refuses to send while any of
	 * these three still shows its placeholder.
	 */
	Button btnYear;// 亲户年
	Button btnMonth;// 亲户月
	Button btnDay;// 亲户日
	AlertDialog.Builder adb;

	/**
	 * Filled once in process and never changed afterwards, so its indices stay stable for every
	 * year picker.
	 */
	List<String> yearList = new ArrayList<String>();
	List<String> monthList = new ArrayList<String>();
	/**
	 * Rebuilt in place by showDayData for whichever year and month is being edited; dayadapter is
	 * constructed on this same list object, which is why it is cleared and refilled rather than
	 * replaced.
	 */
	List<String> dayList = new ArrayList<String>();

	/**
	 * Stays null until the job picker's finish button is pressed, and is sent as "profession"
	 * either way.
	 */
	String positioninfo;// 工作职业传递值
	/**
	 * Index into the JobData array used by the position picker, despite its name.
	 */
	private int edulevelposition = 0;
	private int incomeposition = 0;// 月收入位置
	/**
	 * Created lazily on the first day picker and then shared by the applicant's and both
	 * children's day pickers; each picker pushes its own index into it with setSelect before
	 * showing.
	 */
	SelectAdapter dayadapter = null;
	SelectAdapter monthadapter = null;
	/**
	 * Shared by the three year pickers in the same way as dayadapter, so its highlighted row is
	 * always reset from the opening picker's own position field.
	 */
	SelectAdapter yearadapter = null;
	SelectAdapter underwearadapter = null;
	SelectAdapter underpantsadapter = null;
	SelectAdapter dressadapter = null;
	/**
	 * The income, job, underwear, underpants and dress adapters are recreated on every opening
	 * from freshly loaded resource arrays.
	 */
	SelectAdapter incomeadapter = null;
	SelectAdapter eduleveladapter = null;

	// 亲户生日值
	String yearvalue;
	/**
	 * Set only when a finish button is pressed, so each holds the last confirmed choice rather
	 * than the row currently highlighted.
	 */
	String monthvalue;
	String dayvalue;
	// 用于传递回去的一些子女生日值
	String chdyearvalue;
	String chdmonthvalue;
	String chddayvalue;
	String chd1yearvalue;
	String chd1monthvalue;
	String chd1dayvalue;
	String brasize;// 罩杯尺寸
	String underpantinfo;// 内裤的尺寸
	String clothssize;// 裙子的尺寸
	/**
	 * Null until the income picker is confirmed.
	 */
	String income;// 收入

	/**
	 * Positions start at 0, so confirming a picker without tapping any row selects its first
	 * entry, for example "1938" for a year or "1" for a month.
	 */
	int yearposition = 0;
	int monthposition = 0;
	int dayposition = 0;
	/**
	 * Positions for the first child's pickers, kept separate from the applicant's so each picker
	 * reopens with its own earlier choice highlighted.
	 */
	int chdyearposition = 0;
	int chdmonthposition = 0;
	int chddayposition = 0;
	/**
	 * Positions for the second child's pickers.
	 */
	int chd1yearposition = 0;
	int chd1monthposition = 0;
	int chd1dayposition = 0;
	/**
	 * These are not reset when the sex radio buttons change, so the underpants and dress pickers
	 * reuse the same index against whichever list the current sex selects.
	 */
	private int underwearposition = 0;// 胸罩
	private int underpantsposition = 0;// 内裤
	private int dressposition = 0;// 裙子

	@Override
	protected void process(Bundle savedInstanceState) {
		// The base class runs first; after that the views of the body are reachable through
		// findViewById.
		super.process(savedInstanceState);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我要入会");

		save = (Button) findViewById(R.id.btn_forgetpass);
		save.setVisibility(View.GONE);

		key = getIntent().getStringExtra("key");
		// Must precede setClickListener, which dereferences the fields assigned here.
		initView();
		// The year and month lists are filled before any picker can open; the day list is built
		// later, on demand, because its length depends on the chosen year and month.
		showYearData();// 初始化年
		showMonthData();// 初始化月
		setClickListener();
	}

	/*
	 * 初始化年
	 */
	private void showYearData() {

		// Clearing first keeps a repeated call from appending a second copy of the years.
		yearList.clear();
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);// 获取当前年份
		int startyear = 1938;// 开始年份
		// The range is inclusive at both ends: if Calendar reports year N, the count is N - 1938 +
		// 1, and the loop adds "1938" up to the current year in ascending order, so index 0 is
		// always "1938".
		int yearCount = currentYear - startyear + 1;// 这段时间有几年
		for (int i = 0; i < yearCount; i++) {
			String year = String.valueOf(startyear + i);// 年

			yearList.add(year);
		}
	}

	/**
	 * 初始化前客户日期月
	 */
	private void showMonthData() {

		monthList.clear();
		// The counter is incremented before it is used, so the loop yields "1" through "12" rather
		// than "0" through "11".
		int monthBegin = 0;// 月份开始
		int monthEnd = 12;// 时候结束 一年十二月
		for (int i = monthBegin; i < monthEnd;) {
			i++;
			String month = String.valueOf(i);

			monthList.add(month);
		}
	}

	/**
	 * 根据年和月，计算日
	 */
	private void showDayData(String valueyear, String valuemonth) {
		// Cleared before validation, so a null or empty year or month leaves the list empty
		// instead of keeping the previous month's days.
		dayList.clear();
		if (valueyear != null && !"".equals(valueyear)) {
			if (valuemonth != null && !"".equals(valuemonth)) {// 对输入的年和月进行验证
				// Calendar是一个抽象类
				// getInstance()是一个静态方法，返回Calendar类的一个子类对象
				Calendar calendar = Calendar.getInstance();
				// parseInt would throw on non-numeric text; the values reaching here come from
				// yearList and monthList entries.
				calendar.set(Calendar.YEAR, Integer.parseInt(valueyear));
				// Calendar.MONTH is zero-based, hence the minus one: month "2" becomes index 1.
				calendar.set(Calendar.MONTH, Integer.parseInt(valuemonth) - 1);
				// Moving to day 1 first means the roll starts from a day that exists in every
				// month.
				calendar.set(Calendar.DATE, 1);
				// roll changes only the date field and wraps within the same month, so stepping
				// back from day 1 lands on the month's last day; for month "2" in a leap year this
				// gives 29, otherwise 28, and for month "4" it gives 30.
				calendar.roll(Calendar.DATE, -1);
				int maxDate = calendar.get(Calendar.DATE);// 拿到计算所得的天数

				int day_begin = 0;
				int day_end = maxDate;// 最大天数;
				// As in showMonthData, pre-incrementing produces "1" through maxDate, so a 30-day
				// month yields thirty strings.
				for (int i = day_begin; i < day_end;) {
					i++;
					String day_ = String.valueOf(i);
					dayList.add(day_);
				}
			}
		}

	}

	/**
	 * Rebuilds the shared dayList as a side effect, then checks membership by string: day "31"
	 * with month "4" fails because the list stops at "30".
	 */
	private boolean isDayInMonth(String valueyear, String valuemonth, String valueday) {
		showDayData(valueyear, valuemonth);
		return dayList.contains(valueday);
	}

	/**
	 * Every clickable control shares myOnClickListener, which tells them apart by view id.
	 */
	private void setClickListener() {
		btnYear.setOnClickListener(myOnClickListener);
		btnMonth.setOnClickListener(myOnClickListener);
		btnDay.setOnClickListener(myOnClickListener);
		btnEditSubmit.setOnClickListener(myOnClickListener);
		btn_avalidate.setOnClickListener(myOnClickListener);
		relLayEditIncome.setOnClickListener(myOnClickListener);
		relLayPosition.setOnClickListener(myOnClickListener);
		relLayUnderwear.setOnClickListener(myOnClickListener);
		relLayUnderpants.setOnClickListener(myOnClickListener);
		relLayDress.setOnClickListener(myOnClickListener);
		tvKidDelete.setOnClickListener(myOnClickListener);
		tvKidDelete2.setOnClickListener(myOnClickListener);
		tvEditAddChild.setOnClickListener(myOnClickListener);
		btnC2Year.setOnClickListener(myOnClickListener);
		btnC2Month.setOnClickListener(myOnClickListener);
		btnC2Day.setOnClickListener(myOnClickListener);
		btnC1Year.setOnClickListener(myOnClickListener);
		btnC1Month.setOnClickListener(myOnClickListener);
		btnC1Day.setOnClickListener(myOnClickListener);
		// These text fields have no case in the listener's switch, so clicking them only reaches
		// the final tracking call.
		etEditPernname.setOnClickListener(myOnClickListener);
		etEditPeraddress.setOnClickListener(myOnClickListener);
		etEditYoubian.setOnClickListener(myOnClickListener);
		etEditEmailyoux.setOnClickListener(myOnClickListener);
		etChildHeight.setOnClickListener(myOnClickListener);
		etChildHeight2.setOnClickListener(myOnClickListener);
		etEditName.setOnClickListener(myOnClickListener);
		etEditKidName.setOnClickListener(myOnClickListener);
		etEditKidName2.setOnClickListener(myOnClickListener);
		etEditPhoneNum.setOnClickListener(myOnClickListener);
		// 隐藏软键盘
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(etEditName.getWindowToken(), 0);
	}

	/**
	 * One instance serves every control; each picker case wires its own cancel, finish and item
	 * handlers onto a freshly inflated dialog layout.
	 */
	OnClickListener myOnClickListener = new OnClickListener() {
		// Holds the most recently created dialog; the inner cancel and finish handlers dismiss
		// through this field rather than through a captured local.
		private Dialog dialog;

		@Override
		public void onClick(View v) {
			LayoutInflater inflater = getLayoutInflater();
			// Inflated anew on every click, so the ListView and buttons are new objects and the
			// handlers set below replace nothing from earlier openings.
			View layout = inflater.inflate(R.layout.aimer_dialog_layout, null);// 获取自定义布局
			ListView menu_list = (ListView) layout.findViewById(R.id.selectList);
			TextView btn_cancle = (TextView) layout
					.findViewById(R.id.tv_cancle);
			TextView btn_finish = (TextView) layout
					.findViewById(R.id.tv_finish);

			switch (v.getId()) {
			case R.id.btnYear:

				// getDialog receives the item count together with the list it wraps.
				dialog = getDialog(layout, yearList.size(), menu_list);
				dialog.show();

				// 获得选中的哪一个
				if (yearadapter == null) {
					yearadapter = new SelectAdapter(PreinfoActivity.this,
							yearList);
				}
				// Needed on every opening because the year adapter is shared with the child
				// pickers, whose positions may have moved its highlight.
				yearadapter.setSelect(yearposition);

				menu_list.setAdapter(yearadapter);
				// Cancel only closes the dialog: rows tapped before it have already updated
				// yearposition, and the next finish uses that index.
				btn_cancle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				btn_finish.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						// Reads the stored index, not the row last shown, which is why tapping and
						// confirming are separate steps.
						yearvalue = yearList.get(yearposition);
						btnYear.setText(yearvalue);
						dialog.dismiss();

						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});

				menu_list.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int postion, long id) {
						// A tap only moves the highlight and the stored index; the value and
						// button text change on finish.
						yearposition = postion;
						yearadapter.setSelect(postion);
						yearadapter.notifyDataSetChanged();

						SensorsDataAutoTrackHelper.trackListView(parent, view, postion);
					}
				});

				break;
			case R.id.btnMonth:
				// The month picker stays closed until a year has been confirmed, judged by the
				// button text still being the "年" placeholder.
				if ("年".equals(btnYear.getText().toString())) {
					Toast.makeText(PreinfoActivity.this, "请先选择出生年",
							Toast.LENGTH_SHORT).show();
					btnYear.requestFocus();

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// Month dialogs share monthadapter in the same way as the year pickers share
				// yearadapter.
				dialog = getDialog(layout, monthList.size(), menu_list);
				dialog.show();
				if (monthadapter == null) {
					monthadapter = new SelectAdapter(PreinfoActivity.this,
							monthList);
				}
				monthadapter.setSelect(monthposition);
				menu_list.setAdapter(monthadapter);
				btn_cancle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				btn_finish.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						// Confirms the month into monthvalue, which showDayData later parses for
						// the day count.
						monthvalue = monthList.get(monthposition);
						btnMonth.setText(monthvalue);
						dialog.dismiss();

						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});

				menu_list.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int postion, long id) {
						monthposition = postion;
						monthadapter.setSelect(postion);
						monthadapter.notifyDataSetChanged();

						SensorsDataAutoTrackHelper.trackListView(parent, view, postion);
					}
				});

				break;

			case R.id.btnDay:

				// Days need both a year and a month, so both placeholders are checked in order:
				// year first, then month.
				if ("年".equals(btnYear.getText().toString())) {
					Toast.makeText(PreinfoActivity.this, "请先选择出生年",
							Toast.LENGTH_SHORT).show();
					btnYear.requestFocus();

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				} else if ("月".equals(btnMonth.getText().toString())) {
					Toast.makeText(PreinfoActivity.this, "请先选择出生月",
							Toast.LENGTH_SHORT).show();
					btnMonth.requestFocus();

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				} else {
					// The list is rebuilt from the confirmed values, not from the button texts.
					showDayData(yearvalue, monthvalue);
					// Keeps the stored index inside the new, possibly shorter, list: after day
					// "31" (index 30), a switch to a 30-day month pulls the index to 29, which is
					// day "30".
					if (dayposition >= dayList.size()) {
						dayposition = dayList.size() - 1;
					}
					// Created only on the first use of any day picker, after dayList holds data.
					if (dayadapter == null) {
						dayadapter = new SelectAdapter(PreinfoActivity.this,
								dayList);
					}
				}

				// The dialog is sized from the freshly rebuilt dayList, so its length matches the
				// chosen month.
				dialog = getDialog(layout, dayList.size(), menu_list);
				dialog.show();

				dayadapter.setSelect(dayposition);
				menu_list.setAdapter(dayadapter);
				btn_cancle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				btn_finish.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						// Reads dayList at the stored index, which the clamp above keeps within
						// the rebuilt list.
						dayvalue = dayList.get(dayposition);
						btnDay.setText(dayvalue);
						dialog.dismiss();

						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});

				menu_list.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int postion, long id) {
						dayposition = postion;
						dayadapter.setSelect(postion);
						dayadapter.notifyDataSetChanged();

						SensorsDataAutoTrackHelper.trackListView(parent, view, postion);
					}
				});
				break;
			// The first child's year picker shares yearadapter but reads and writes
			// chdyearposition.
			case R.id.btnC1Year:// 子女年

				dialog = getDialog(layout, yearList.size(), menu_list);
				dialog.show();

				// 子女年
				if (yearadapter == null) {
					yearadapter = new SelectAdapter(PreinfoActivity.this,
							yearList);
				}
				// Restores the first child's own highlight on the shared adapter.
				yearadapter.setSelect(chdyearposition);
				menu_list.setAdapter(yearadapter);
				btn_cancle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				btn_finish.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						// Writes the first child's year, which is sent as "ak1_Year" when that
						// child's block is visible.
						chdyearvalue = yearList.get(chdyearposition);
						btnC1Year.setText(chdyearvalue);
						dialog.dismiss();

						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});

				menu_list.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int postion, long id) {
						chdyearposition = postion;
						yearadapter.setSelect(postion);
						yearadapter.notifyDataSetChanged();

						SensorsDataAutoTrackHelper.trackListView(parent, view, postion);
					}
				});

				break;
			case R.id.btnC1Month:
				// Gate on the first child's own year button, not on the applicant's.
				if ("年".equals(btnC1Year.getText().toString())) {
					Toast.makeText(PreinfoActivity.this, "请先选择出生年",
							Toast.LENGTH_SHORT).show();
					btnC1Year.requestFocus();

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				} else {
					dialog = getDialog(layout, monthList.size(), menu_list);
					dialog.show();
					if (monthadapter == null) {
						monthadapter = new SelectAdapter(PreinfoActivity.this,
								monthList);
					}
				}

				// Restores the first child's month highlight on the shared month adapter.
				monthadapter.setSelect(chdmonthposition);
				menu_list.setAdapter(monthadapter);
				btn_cancle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				btn_finish.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						// Writes the first child's month into chdmonthvalue.
						chdmonthvalue = monthList.get(chdmonthposition);
						btnC1Month.setText(chdmonthvalue);
						dialog.dismiss();

						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});

				menu_list.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int postion, long id) {
						chdmonthposition = postion;
						monthadapter.setSelect(postion);
						monthadapter.notifyDataSetChanged();

						SensorsDataAutoTrackHelper.trackListView(parent, view, postion);
					}
				});

				break;

			case R.id.btnC1Day:

				// Same two-step gate as the applicant's day picker, applied to the first child's
				// buttons.
				if ("年".equals(btnC1Year.getText().toString())) {
					Toast.makeText(PreinfoActivity.this, "请先选择出生年",
							Toast.LENGTH_SHORT).show();
					btnC1Year.requestFocus();

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				} else if ("月".equals(btnC1Month.getText().toString())) {
					Toast.makeText(PreinfoActivity.this, "请先选择出生月",
							Toast.LENGTH_SHORT).show();
					btnC1Month.requestFocus();

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				} else {
					// Rebuilds the shared dayList for the first child's confirmed year and month.
					showDayData(chdyearvalue, chdmonthvalue);
					// Same clamp as for the applicant, applied to the first child's day index.
					if (chddayposition >= dayList.size()) {
						chddayposition = dayList.size() - 1;
					}
					if (dayadapter == null) {
						dayadapter = new SelectAdapter(PreinfoActivity.this,
								dayList);
					}
				}

				dialog = getDialog(layout, dayList.size(), menu_list);
				dialog.show();

				// The same shared day adapter, now pointed at the first child's index.
				dayadapter.setSelect(chddayposition);
				menu_list.setAdapter(dayadapter);
				btn_cancle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				btn_finish.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						// Writes the first child's day into chddayvalue.
						chddayvalue = dayList.get(chddayposition);
						btnC1Day.setText(chddayvalue);
						dialog.dismiss();

						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});

				menu_list.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int postion, long id) {
						chddayposition = postion;
						dayadapter.setSelect(postion);
						dayadapter.notifyDataSetChanged();

						SensorsDataAutoTrackHelper.trackListView(parent, view, postion);
					}
				});
				break;
			// The second child's pickers repeat the first child's pattern with the chd1 fields and
			// the btnC2 buttons.
			case R.id.btnC2Year:// 子女年2

				dialog = getDialog(layout, yearList.size(), menu_list);
				dialog.show();

				// 子女年2
				if (yearadapter == null) {
					yearadapter = new SelectAdapter(PreinfoActivity.this,
							yearList);
				}
				// Restores the second child's year highlight on the shared year adapter.
				yearadapter.setSelect(chd1yearposition);
				menu_list.setAdapter(yearadapter);
				btn_cancle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				btn_finish.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						// Writes the second child's year, sent as "ak2_Year".
						chd1yearvalue = yearList.get(chd1yearposition);
						btnC2Year.setText(chd1yearvalue);
						dialog.dismiss();

						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});

				menu_list.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int postion, long id) {
						chd1yearposition = postion;
						yearadapter.setSelect(postion);
						yearadapter.notifyDataSetChanged();

						SensorsDataAutoTrackHelper.trackListView(parent, view, postion);
					}
				});

				break;
			case R.id.btnC2Month:
				// Gate on the second child's own year button.
				if ("年".equals(btnC2Year.getText().toString())) {
					Toast.makeText(PreinfoActivity.this, "请先选择出生年",
							Toast.LENGTH_SHORT).show();
					btnC2Year.requestFocus();

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				} else {
					dialog = getDialog(layout, monthList.size(), menu_list);
					dialog.show();
					if (monthadapter == null) {
						monthadapter = new SelectAdapter(PreinfoActivity.this,
								monthList);
					}
				}

				// Restores the second child's month highlight.
				monthadapter.setSelect(chd1monthposition);
				menu_list.setAdapter(monthadapter);
				btn_cancle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				btn_finish.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						// Writes the second child's month into chd1monthvalue.
						chd1monthvalue = monthList.get(chd1monthposition);
						btnC2Month.setText(chd1monthvalue);
						dialog.dismiss();

						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});

				menu_list.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int postion, long id) {
						chd1monthposition = postion;
						monthadapter.setSelect(postion);
						monthadapter.notifyDataSetChanged();

						SensorsDataAutoTrackHelper.trackListView(parent, view, postion);
					}
				});

				break;

			case R.id.btnC2Day:

				// Same two-step gate, on the second child's buttons.
				if ("年".equals(btnC2Year.getText().toString())) {
					Toast.makeText(PreinfoActivity.this, "请先选择出生年",
							Toast.LENGTH_SHORT).show();
					btnC2Year.requestFocus();

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				} else if ("月".equals(btnC2Month.getText().toString())) {
					Toast.makeText(PreinfoActivity.this, "请先选择出生月",
							Toast.LENGTH_SHORT).show();
					btnC2Month.requestFocus();

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				} else {
					// Rebuilds dayList for the second child's confirmed year and month.
					showDayData(chd1yearvalue, chd1monthvalue);
					// Clamp for the second child's day index.
					if (chd1dayposition >= dayList.size()) {
						chd1dayposition = dayList.size() - 1;
					}
					if (dayadapter == null) {
						dayadapter = new SelectAdapter(PreinfoActivity.this,
								dayList);
					}
				}

				dialog = getDialog(layout, dayList.size(), menu_list);
				dialog.show();

				// The shared day adapter, now pointed at the second child's index.
				dayadapter.setSelect(chd1dayposition);
				menu_list.setAdapter(dayadapter);
				btn_cancle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				btn_finish.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						// Writes the second child's day into chd1dayvalue.
						chd1dayvalue = dayList.get(chd1dayposition);
						btnC2Day.setText(chd1dayvalue);
						dialog.dismiss();

						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});

				menu_list.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int postion, long id) {
						chd1dayposition = postion;
						dayadapter.setSelect(postion);
						dayadapter.notifyDataSetChanged();

						SensorsDataAutoTrackHelper.trackListView(parent, view, postion);
					}
				});
				break;
			case R.id.relLayEditIncome: // 月收入（个人）

				// Loaded from resources on each opening; Arrays.asList gives a fixed-size list,
				// which is enough because it is only read.
				final List<String> inFamilyList = Arrays
						.asList(getResources().getStringArray(
								R.array.Monthlyincome));
				incomeadapter = new SelectAdapter(PreinfoActivity.this,
						inFamilyList);
				// The adapter is new, so the highlight is restored from incomeposition, keeping
				// the last tapped row across openings.
				incomeadapter.setSelect(incomeposition);
				menu_list.setAdapter(incomeadapter);
				dialog = getDialog(layout, inFamilyList.size(), menu_list);
				dialog.show();

				btn_cancle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

				/***************** 完 成 *****************/
				btn_finish.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						// The income field and the label receive the same entry.
						income = inFamilyList.get(incomeposition);
						tvEditIncome.setText(inFamilyList.get(incomeposition));
						dialog.dismiss();

						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});

				menu_list.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int postion, long id) {
						incomeposition = postion;
						incomeadapter.setSelect(postion);
						incomeadapter.notifyDataSetChanged();

						SensorsDataAutoTrackHelper.trackListView(parent, view, postion);
					}

				});
				break;

			case R.id.relLayPosition:// 职位
				// The job list reuses the edulevel fields for its adapter and index.
				final List<String> jobList = Arrays.asList(getResources()
						.getStringArray(R.array.JobData));
				eduleveladapter = new SelectAdapter(PreinfoActivity.this,
						jobList);
				dialog = getDialog(layout, jobList.size(), menu_list);
				dialog.show();
				eduleveladapter.setSelect(edulevelposition);
				menu_list.setAdapter(eduleveladapter);
				btn_cancle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

				btn_finish.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						// Stores the chosen entry as positioninfo and shows it in tvEditPosition.
						positioninfo = jobList.get(edulevelposition);
						tvEditPosition.setText(jobList.get(edulevelposition));
						dialog.dismiss();

						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});

				menu_list.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int postion, long id) {
						edulevelposition = postion;
						eduleveladapter.setSelect(postion);
						eduleveladapter.notifyDataSetChanged();

						SensorsDataAutoTrackHelper.trackListView(parent, view, postion);
					}
				});
				break;

			case R.id.relLayUnderwear: // 胸罩
				final List<String> underWearList = Arrays.asList(getResources()
						.getStringArray(R.array.UnderWearData));
				underwearadapter = new SelectAdapter(PreinfoActivity.this,
						underWearList);
				// The highlight is restored from underwearposition before the dialog is built.
				underwearadapter.setSelect(underwearposition);
				menu_list.setAdapter(underwearadapter);
				dialog = getDialog(layout, underWearList.size(), menu_list);
				dialog.show();

				// 取消选择
				btn_cancle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

				// 点击完成
				btn_finish.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						// The confirmed entry becomes brasize, sent under that key.
						brasize = underWearList.get(underwearposition);
						tvUnderwear.setText(underWearList.get(underwearposition));
						dialog.dismiss();

						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});

				menu_list.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int postion, long id) {
						underwearposition = postion;
						underwearadapter.setSelect(postion);
						underwearadapter.notifyDataSetChanged();

						SensorsDataAutoTrackHelper.trackListView(parent, view, postion);
					}
				});
				break;

			case R.id.relLayUnderpants:// 内裤

				final List<String> underPantList;
				// The list depends on the applicant's sex radio buttons, with the man's list
				// checked first; with neither checked the picker does not open.
				if (rbEditMan.isChecked()) {
					underPantList = Arrays.asList(getResources().getStringArray(
							R.array.underpantMan));

				} else if (rbEditWoman.isChecked()) {
					underPantList = Arrays.asList(getResources().getStringArray(
							R.array.underPantWomen));

				} else {
					// The toast asks for a sex first, and the tracking call is made before
					// returning because this path skips the one at the end.
					Toast.makeText(PreinfoActivity.this, "请先选择性别",
							Toast.LENGTH_SHORT).show();

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				underpantsadapter = new SelectAdapter(PreinfoActivity.this,
						underPantList);
				dialog = getDialog(layout, underPantList.size(), menu_list);
				dialog.show();
				underpantsadapter.setSelect(underpantsposition);
				menu_list.setAdapter(underpantsadapter);
				// 取消选择
				btn_cancle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

				// 点击完成
				btn_finish.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						// The confirmed entry becomes underpantinfo, sent as "underpants".
						underpantinfo = underPantList.get(underpantsposition);
						tvUnderpants
								.setText(underPantList.get(underpantsposition));
						dialog.dismiss();

						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});

				menu_list.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int postion, long id) {
						underpantsposition = postion;
						underpantsadapter.setSelect(postion);
						underpantsadapter.notifyDataSetChanged();

						SensorsDataAutoTrackHelper.trackListView(parent, view, postion);
					}
				});

				break;
			case R.id.relLayDress:// 裙子
				final List<String> clothesList;
				// Chooses between the clothesMan and clothesWomen arrays by the same sex check as
				// the underpants picker.
				if (rbEditMan.isChecked()) {
					clothesList = Arrays.asList(getResources().getStringArray(
							R.array.clothesMan));
				} else if (rbEditWoman.isChecked()) {
					clothesList = Arrays.asList(getResources().getStringArray(
							R.array.clothesWomen));
				} else {
					Toast.makeText(PreinfoActivity.this, "请先选择性别",
							Toast.LENGTH_SHORT).show();

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// Unlike the income and underwear pickers, the dialog is built here before the
				// adapter is attached to the list.
				dialog = getDialog(layout, clothesList.size(), menu_list);
				dialog.show();
				dressadapter = new SelectAdapter(PreinfoActivity.this,
						clothesList);
				dressadapter.setSelect(dressposition);
				menu_list.setAdapter(dressadapter);
				// 取消选择
				btn_cancle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

				btn_finish.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						// The confirmed entry becomes clothssize, sent as "clothsize".
						clothssize = clothesList.get(dressposition);
						tvDress.setText(clothesList.get(dressposition));
						dialog.dismiss();

						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});

				menu_list.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int postion, long id) {
						dressposition = postion;
						dressadapter.setSelect(postion);
						dressadapter.notifyDataSetChanged();

						SensorsDataAutoTrackHelper.trackListView(parent, view, postion);
					}
				});
				break;
			case R.id.btn_avalidate:// 获取验证码的方法

				// Validates the phone field and asks the server to send a code; the reply comes
				// back through inflateContentViews.
				requestMobileCode();
				break;
			case R.id.btnEditSubmit: // 提交

				// The whole form is validated and posted from here.
				submitInfo();
				break;
			// The first click reveals the first child's block; the second reveals the second block
			// and hides the add button. If only the first block was removed, the next click shows
			// that one again because its block is GONE.
			case R.id.tvEditAddChild: // 添加子女的打点事件
				// 添加另一个孩子的输入信息

				if (linLayEditKid1.getVisibility() == View.GONE) {
					linLayEditKid1.setVisibility(View.VISIBLE);

				} else {
					if (linLayEditKid2.getVisibility() == View.GONE) {

						linLayEditKid2.setVisibility(View.VISIBLE);
						tvEditAddChild.setVisibility(View.GONE);
					}
				}
				break;
			// Clears the first child's inputs and restores the placeholder texts so the date gates
			// treat it as unpicked; the position fields are not reset, so reopening a picker
			// highlights the earlier row.
			case R.id.tvKidDelete: // 删除第一个孩子的信息
				linLayEditKid1.setVisibility(View.GONE);
				tvEditAddChild.setVisibility(View.VISIBLE);
				etChildHeight.setText("");
				btnC1Day.setText("日");
				btnC1Month.setText("月");
				btnC1Year.setText("年");
				etEditKidName.setText("");
				rbEditBoy1.setChecked(false);
				rbEditGirl1.setChecked(false);
				// Nulled so that no stale date is held for this child once its block is hidden.
				chdyearvalue = null;
				chdmonthvalue = null;
				chddayvalue = null;
				break;
			// Same reset for the second child's block and its chd1 values.
			case R.id.tvKidDelete2:
				linLayEditKid2.setVisibility(View.GONE);
				tvEditAddChild.setVisibility(View.VISIBLE);
				etChildHeight2.setText("");
				btnC2Day.setText("日");
				btnC2Month.setText("月");
				btnC2Year.setText("年");
				etEditKidName2.setText("");
				rbEditBoy2.setChecked(false);
				rbEditGirl2.setChecked(false);
				chd1yearvalue = null;
				chd1monthvalue = null;
				chd1dayvalue = null;
				break;

			}

			// Every path records the click exactly once: each early return above makes the same
			// call just before leaving.
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}

	};

	/**
	 * An empty number or one that ValidateTool rejects only shows a toast; otherwise a POST
	 * carrying "mobile" is sent with ActiveCodeParser and HttpType.ACHIEVECODE.
	 */
	private void requestMobileCode() {
		// 手机号
		String driversCard = etEditPhoneNum.getText().toString();

		// The local is named driversCard but holds the phone field's text.
		if ("".equals(driversCard)) {
			Toast.makeText(PreinfoActivity.this,
					getString(R.string.qnumber), Toast.LENGTH_SHORT).show();
			etEditPhoneNum.requestFocus();
		} else if (!ValidateTool.decidenumber(driversCard)) {
			Toast.makeText(PreinfoActivity.this, "请输入正确的手机号",
					Toast.LENGTH_SHORT).show();
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("mobile", driversCard);
			// A new task is created for each request and kept in the inherited mRequestTask field.
			mRequestTask = new DataRequestTask(PreinfoActivity.this);
			mRequestTask
					.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ActiveCodeParser.class, map, HttpType.ACHIEVECODE);
		}

	}

	/**
	 * Nothing is fetched when the screen opens; both requests here start from button clicks.
	 */
	@Override
	protected void requestNetData() {

	}

	/**
	 * Only sets inherited flags for the screen's bars, footer and loading page; no views are
	 * created here.
	 */
	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		footerstyle = 1;
		mShowBody = true;
		isShowLoadingPage = false;
	}

	@Override
	protected View createLinearBody() {
		// The body is inflated with a null parent and returned for the base class to place.
		LayoutInflater inflater = getLayoutInflater();
		preinfo_body = (RelativeLayout) inflater.inflate(
				R.layout.preinfo_body, null);
		return preinfo_body;
	}

	/**
	 * Every lookup goes through the activity's findViewById, so it only succeeds once the body
	 * from createLinearBody is part of the content view.
	 */
	private void initView() {

		// 年 月 日
		btnC1Year = (Button) findViewById(R.id.btnC1Year);// 子女一的年
		btnC1Month = (Button) findViewById(R.id.btnC1Month);// 子女一的月
		btnC1Day = (Button) findViewById(R.id.btnC1Day);// 子女一的日
		btnC2Year = (Button) findViewById(R.id.btnC2Year);// 子女二的年份
		btnC2Month = (Button) findViewById(R.id.btnC2Month);// 子女二的月
		btnC2Day = (Button) findViewById(R.id.btnC2Day);// 子女二的日
		etEditName = (EditText) findViewById(R.id.etEditName);// 用户的姓名
		etEditPhoneNum = (EditText) findViewById(R.id.etEditPhoneNum);// 手机号码
		etEditPercode = (EditText) findViewById(R.id.etEditPercode);// 验证码
		tvEditIncome = (TextView) findViewById(R.id.tvEditIncome);// 收入
		tvEditPosition = (TextView) findViewById(R.id.tvEditPosition);// 职业
		tvUnderwear = (TextView) findViewById(R.id.tvUnderwear);// 用户的胸衣
		tvUnderpants = (TextView) findViewById(R.id.tvUnderpants);// 内裤
		tvDress = (TextView) findViewById(R.id.tvDress);// 裙子
		etEditKidName = (EditText) findViewById(R.id.etEditKidName);// 入会孩子姓名
		etEditKidName2 = (EditText) findViewById(R.id.etEditKidName2);// 入会孩子姓名二
		etEditPernname = (EditText) findViewById(R.id.etEditPernname);// 用户昵称
		etEditPeraddress = (EditText) findViewById(R.id.etEditPeraddress);// 用户邮寄地址
		etEditYoubian = (EditText) findViewById(R.id.etEditYoubian);// 用户邮编
		etEditEmailyoux = (EditText) findViewById(R.id.etEditEmailyoux);// 邮箱
		etChildHeight = (EditText) findViewById(R.id.etChildHeight);// 孩子的身高
		etChildHeight2 = (EditText) findViewById(R.id.etChildHeight2);// 孩子的身高二

		relLayEditIncome = (RelativeLayout) findViewById(R.id.relLayEditIncome);// 收入
		relLayPosition = (RelativeLayout) findViewById(R.id.relLayPosition);// 职位
		relLayUnderwear = (RelativeLayout) findViewById(R.id.relLayUnderwear);// 内衣
		relLayUnderpants = (RelativeLayout) findViewById(R.id.relLayUnderpants);// 内裤
		relLayDress = (RelativeLayout) findViewById(R.id.relLayDress);// 裙子

		rbEditWoman = (RadioButton) findViewById(R.id.rbEditWoman);// 女
		rbEditMan = (RadioButton) findViewById(R.id.rbEditMan);// 男
		rbEditGirl1 = (RadioButton) findViewById(R.id.rbEditGirl1);// 子女1的女性
		rbEditBoy1 = (RadioButton) findViewById(R.id.rbEditBoy1);// 子女1的男性
		rbEditGirl2 = (RadioButton) findViewById(R.id.rbEditGirl2);// 子女2的女性
		rbEditBoy2 = (RadioButton) findViewById(R.id.rbEditBoy2);// 子女2的男性
		btn_avalidate = (Button) findViewById(R.id.btn_avalidate);// 验证码
		btnEditSubmit = (Button) findViewById(R.id.btnEditSubmit);// 提交的点击按钮
		linLayEditKid1 = (LinearLayout) findViewById(R.id.linLayEditKid1);// 新增返回的
		linLayEditKid2 = (LinearLayout) findViewById(R.id.linLayEditKid2);// 新增返回的2
		tvKidDelete = (TextView) findViewById(R.id.tvKidDelete);// 删除
		tvKidDelete2 = (TextView) findViewById(R.id.tvKidDelete2);// 删除2

		// setFlags replaces the paint's existing flags with the underline flag alone rather than
		// adding to them.
		tvKidDelete.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
		tvKidDelete2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		tvName = (TextView) findViewById(R.id.tvName);
		tvName.requestFocus();
		tvEditAddChild = (TextView) findViewById(R.id.tvEditAddChild);// 子女添加按钮
		btnYear = (Button) findViewById(R.id.btnYear);// 选择年
		btnMonth = (Button) findViewById(R.id.btnMonth);// 月
		btnDay = (Button) findViewById(R.id.btnDay);// 日

		tv_renxian = (TextView) findViewById(R.id.tv_renxian);
		tv_renxian.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// ACTION_DIAL opens the dialer with the number filled in and leaves the call to the user;
		// no call is placed directly.
		tv_renxian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String phone_num = tv_renxian.getText().toString();
				// Empty text skips the dialer, but the click is still tracked.
				if (!"".equals(phone_num)) {
					Intent intent = new Intent("android.intent.action.DIAL",
							Uri.parse("tel:" + phone_num));
					startActivity(intent);
				}

				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}

		});

	}

	/**
	 * Receives the parsed result of either request and tells them apart by its runtime type.
	 */
	@Override
	public void inflateContentViews(Object data) {

		// 接受到editInfo信息数据
		if (data instanceof EditInfo) {
			EditInfo editInfo = (EditInfo) data;
			Toast.makeText(PreinfoActivity.this, "申请成功", Toast.LENGTH_SHORT)
					.show();
			// A successful application closes the screen.
			finish();

		} else if (data instanceof Integer) {// 验证码

			Toast.makeText(PreinfoActivity.this, "验证码发送成功，请注意查收",
					Toast.LENGTH_SHORT).show();

		}
	}

	// 提交信息
	public void submitInfo() {

		// Checks run in a fixed order and stop at the first failure, which shows a toast and
		// focuses the offending field; only when all pass is the request sent.
		String realName = etEditName.getText().toString();
		if (realName.equals("")) {
			Toast.makeText(PreinfoActivity.this, "请填写正确的姓名",
					Toast.LENGTH_SHORT).show();
			etEditName.requestFocus();
		} else if ("年".equals(btnYear.getText().toString())) {
			Toast.makeText(PreinfoActivity.this, "请选择您的出生日期",
					Toast.LENGTH_SHORT).show();
			btnYear.requestFocus();
			return;
		} else if ("月".equals(btnMonth.getText().toString())) {
			Toast.makeText(PreinfoActivity.this, "请选择您的出生日期",
					Toast.LENGTH_SHORT).show();
			btnMonth.requestFocus();
			return;
		} else if ("日".equals(btnDay.getText().toString())) {
			Toast.makeText(PreinfoActivity.this, "请选择您的出生日期",
					Toast.LENGTH_SHORT).show();
			btnDay.requestFocus();
			return;

		} else if (!isDayInMonth(yearvalue, monthvalue, dayvalue)) {
			Toast.makeText(PreinfoActivity.this, "请选择您的出生日期",
					Toast.LENGTH_SHORT).show();
			btnDay.requestFocus();
			return;

		} else if (etEditPhoneNum.getText().toString().equals("")) {
			Toast.makeText(PreinfoActivity.this, "请填写手机号", Toast.LENGTH_SHORT)
					.show();
			etEditPhoneNum.requestFocus();
		} else if (!ValidateTool.decidenumber(etEditPhoneNum.getText()
				.toString())) {
			Toast.makeText(PreinfoActivity.this, "请填写正确的手机号",
					Toast.LENGTH_SHORT).show();
			etEditPhoneNum.requestFocus();
		} else if ("".equals(etEditPercode.getText().toString())) {
			Toast.makeText(PreinfoActivity.this, "请填写验证码", Toast.LENGTH_SHORT)
					.show();
			etEditPercode.requestFocus();
		} else if ("".equals(etEditPeraddress.getText().toString())) {
			Toast.makeText(PreinfoActivity.this, "请填写邮寄地址",
					Toast.LENGTH_SHORT).show();
			etEditPeraddress.requestFocus();
		} else if (etEditYoubian.getText().toString().equals("")) {
			Toast.makeText(PreinfoActivity.this, "请填写正确的邮编", Toast.LENGTH_SHORT)
					.show();
			etEditYoubian.requestFocus();

		} else if (etEditEmailyoux.getText().toString().equals("")) {
			Toast.makeText(PreinfoActivity.this, "请填写邮箱", Toast.LENGTH_SHORT)
					.show();
			etEditEmailyoux.requestFocus();
		} else if (!ValidateTool.validateEmail(etEditEmailyoux.getText()
				.toString())) {
			Toast.makeText(PreinfoActivity.this, "请填写正确的邮箱",
					Toast.LENGTH_SHORT).show();
			etEditEmailyoux.requestFocus();
		} else {
			// Sent as "m" or "f", or as an empty string when neither button is checked.
			String sex = "";
			if (rbEditMan.isChecked()) {
				sex = "m";
			} else if (rbEditWoman.isChecked()) {
				sex = "f";
			}

			Map<String, String> map = new HashMap<String, String>();

			// The same constant field is sent with every application.
			map.put("zunxiang", "尊享");
			map.put("key", key);
			map.put("name", etEditName.getText().toString());
			map.put("sex", sex);
			map.put("nick_name", etEditPernname.getText().toString());
			map.put("mobile", etEditPhoneNum.getText().toString());
			map.put("address", etEditPeraddress.getText().toString());

			map.put("zipcode", etEditYoubian.getText().toString());
			map.put("email", etEditEmailyoux.getText().toString());
			// The five picker values are sent even if their pickers were never confirmed, in which
			// case they are still null.
			map.put("income", income);
			map.put("profession", positioninfo);
			map.put("brasize", brasize);
			map.put("underpants", underpantinfo);
			map.put("clothsize", clothssize);
			map.put("checkcode", etEditPercode.getText().toString());

			// The applicant's date parts go out as separate strings, with no leading zeros, for
			// example "1" rather than "01".
			map.put("v6user_Year", yearvalue);
			map.put("v6user_Month", monthvalue);
			map.put("v6user_Day", dayvalue);

			/*** 入会子女1 ******/
			if (linLayEditKid1.getVisibility() == View.VISIBLE) {

				// A child's fields are sent only while that child's block is visible; inside it,
				// an empty name or height is left out.
				if (!"".equals(etEditKidName.getText().toString())) {
					map.put("ak_name_1", etEditKidName.getText().toString());
				}

				// "m" or "f" for the child's sex; the key is omitted when neither button is
				// checked.
				if (rbEditBoy1.isChecked()) {
					map.put("ak_sex_1", "m");
				} else if (rbEditGirl1.isChecked()) {
					map.put("ak_sex_1", "f");
				}

				if (!"".equals(etChildHeight.getText().toString())) {
					map.put("ak_height_1", etChildHeight.getText().toString());
				}
				// The date keys are added only for values that are not the empty string.
				if (!"".equals(chdyearvalue)) {
					map.put("ak1_Year", chdyearvalue);
				}
				if (!"".equals(chdmonthvalue)) {
					map.put("ak1_Month", chdmonthvalue);
				}
				if (!"".equals(chddayvalue)) {
					map.put("ak1_Day", chddayvalue);
				}
			}

			/******************* 入会子女2 *******************************/
			if (linLayEditKid2.getVisibility() == View.VISIBLE) {
				// The second child's block uses the same rules as the first, with the "_2" and
				// "ak2_" keys.
				if (!"".equals(etEditKidName2.getText().toString())) {
					map.put("ak_name_2", etEditKidName2.getText().toString());
				}

				if (rbEditBoy2.isChecked()) {
					map.put("ak_sex_2", "m");
				} else if (rbEditGirl2.isChecked()) {
					map.put("ak_sex_2", "f");
				}
				if (!"".equals(etChildHeight2.getText().toString())) {
					map.put("ak_height_2", etChildHeight2.getText().toString());
				}

				if (!"".equals(chd1yearvalue)) {

					map.put("ak2_Year", chd1yearvalue);
				}

				if (!"".equals(chd1monthvalue)) {

					map.put("ak2_Month", chd1monthvalue);
				}
				if (!"".equals(chd1dayvalue)) {

					map.put("ak2_Day", chd1dayvalue);
				}

			}
			// Posted with EditPersionInfoParser and HttpType.DEALAPPLY; an EditInfo result in
			// inflateContentViews closes the screen.
			mRequestTask = new DataRequestTask(PreinfoActivity.this);
			mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, EditPersionInfoParser.class, map,
					HttpType.DEALAPPLY);

		}

	}

}
