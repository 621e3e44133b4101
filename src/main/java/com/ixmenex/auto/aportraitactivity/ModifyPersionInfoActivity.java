/*
 * Shows and edits a user's profile: name, gender, nickname, birthday, contact details, income,
 * profession and clothing sizes, plus name, sex, height and birthday for up to two children.
 * requestNetData posts an info request. inflateContentViews fills the form when handed an Info and
 * reports the save result when handed an EditInfo. The views registered in setClickListener share
 * one listener, which for each picker opens a list dialog; a row tap only moves a stored position,
 * and the dialog's finish link copies that entry into a value field and its button. editInfo
 * checks the required fields and posts the values with the form text.
 */
package com.ixmenex.auto.aportraitactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.ixmenex.auto.bean.Info;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.EditPersionInfoParser;
import com.ixmenex.auto.parse.ModifyPersionInfoParser;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.ValidateTool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State lives in fields: view references bound in initView, the loaded or picked string values,
 * and an int position per picker that survives cancelled dialogs. The three birthday groups (the
 * user, the first child, the second child) each keep their own year, month and day values and
 * positions. They share yearList, monthList and dayList and the adapters built over them.
 */
public class ModifyPersionInfoActivity extends BaseActivity {

    private Button save;
    private TextView tv_title;
    private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
    private RadioButton rbEditMan;
    private RadioButton rbEditWoman;
    private RadioButton rbEditBoy1;
    private RadioButton rbEditGirl1;
    private RadioButton rbEditBoy2;
    private RadioButton rbEditGirl2;
    private TextView tvEditIncome;
    private Button btnEditSubmit;
    /**
     * btnC1* show the first child's birthday parts and btnC2* the second's. Their text also acts
     * as state: the month and day pickers refuse to open while the year or month button still
     * reads its placeholder.
     */
    Button btnC1Year;
    Button btnC1Month;
    Button btnC1Day;
    Button btnC2Year;
    Button btnC2Month;
    Button btnC2Day;
    private EditText etEditName; // 姓名
    private EditText etEditPhoneNum; // 手机
    private EditText etEditPernname;
    private EditText etEditPeraddress;
    private EditText etEditYoubian;
    private EditText etEditEmailyoux;
    private EditText etEditKidName;
    private EditText etEditKidName2;
    private TextView tvEditPosition;
    private TextView tvUnderwear;
    private TextView tvUnderpants;
    private TextView tvDress;
    /**
     * The user's own birthday buttons; their placeholder text gates the month and day pickers the
     * same way as the child buttons.
     */
    Button btnYear;
    Button btnMonth;
    Button btnDay;
    private RelativeLayout modifypersioninfo_body;
    private RelativeLayout relLayEditIncome;
    private RelativeLayout relLayPosition;
    private RelativeLayout relLayUnderwear;
    private RelativeLayout relLayUnderpants;
    private RelativeLayout relLayDress;
    /**
     * The visibility of these two sections decides whether editInfo sends each child's fields at
     * all; tvEditAddChild and the two delete links are the only code here that changes it.
     */
    private LinearLayout linLayEditKid1;
    private LinearLayout linLayEditKid2;
    private TextView tvEditAddChild;
    private TextView tvKidDelete;
    private TextView tvKidDelete2;
    private EditText etChildHeight;
    private EditText etChildHeight2;
    /**
     * Last Info handed to inflateContentViews. The income, profession and size pickers read their
     * option lists from it, and the income picker does nothing while it is still null.
     */
    private Info info;
    private TextView tvName;

    /**
     * Only assigns inherited display flags; it touches no views and sends no request.
     */
    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;

        mHasTitle = true;
        mHasNavigateBar = false;
        footerstyle = 1;
        mShowBody = true; // 需要显示Body
        isShowLoadingPage = false; // 不需要正在加载的页面

    }

    @Override
    protected void requestNetData() {
        // The one request made here loads the current profile; saving is sent separately from
        // editInfo.
        requestPersionInfo();

    }

    /**
     * 获取个人信息
     */
    private void requestPersionInfo() {
        // Sends an empty parameter map as a POST tagged HttpType.INFO, to be parsed by
        // ModifyPersionInfoParser. The task is stored in the inherited mRequestTask, so a later
        // submit from editInfo replaces this reference.
        Map<String, Object> params = new HashMap<String, Object>();

        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ModifyPersionInfoParser.class, params, HttpType.INFO);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        // The inherited button found under btn_forgetpass is hidden; saving goes through
        // btnEditSubmit instead.
        save = (Button) findViewById(R.id.btn_forgetpass);
        save.setVisibility(View.GONE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("完善个人信息");
        // initView must run before setClickListener, which dereferences every view field it
        // registers. The year and month lists are filled once here, while dayList is rebuilt every
        // time a month is confirmed or a day picker opens.
        initView();
        showYearData();
        showMonthData();
        setClickListener();
        options = new DisplayImageOptions.Builder().cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * 添加年
     */
    List<String> yearList = new ArrayList<String>();

    /**
     * Rebuilds yearList as strings from 1938 up to and including the current calendar year, oldest
     * first. With current year Y the count is Y - 1938 + 1, so index 0 always holds "1938".
     * Because positions start at 0, a year picker confirmed without any tap yields "1938".
     */
    private void showYearData() {
        yearList.clear();
        int baseYear = 1938;
        Calendar mycal = Calendar.getInstance();
        int curYear = mycal.get(Calendar.YEAR);
        int max = curYear - baseYear + 1;
        for (int i = 0; i < max; i++) {
            String year = String.valueOf(baseYear + i);
            yearList.add(year);
        }

    }

    /**
     * 添加月
     */
    List<String> monthList = new ArrayList<String>();

    /**
     * Fills monthList with "1" to "12" without zero padding, so index i holds month i + 1. Values
     * loaded in inflateContentViews may instead look like "05"; showDayData parses both forms to
     * the same int.
     */
    private void showMonthData() {
        monthList.clear();
        for (int i = 0; i < 12; i++) {
            String month = String.valueOf(i + 1);
            monthList.add(month);
        }
    }

    /**
     * 添加日
     */
    List<String> dayList = new ArrayList<String>();

    /**
     * Rebuilds the shared dayList with "1" up to the number of days in the given month. A null or
     * empty year or month leaves the list empty, which every caller checks before clamping a day.
     * Text that is not a number makes Integer.parseInt throw.
     */
    private void showDayData(String year, String month) {
        dayList.clear();
        if (year == null || "".equals(year) || month == null || "".equals(month))
            return;
        // The month text is 1-based, so one is subtracted for Calendar's 0-based MONTH. The day is
        // set to 1 before any field is read, then rolled back by one; roll wraps inside the month
        // without changing it, landing on its last day. For month 2 of a leap year that is 29,
        // giving 29 entries; for month 4 it is 30.
        Calendar mycal = Calendar.getInstance();
        mycal.set(Calendar.YEAR, Integer.parseInt(year));
        mycal.set(Calendar.MONTH, Integer.parseInt(month) - 1);
        mycal.set(Calendar.DAY_OF_MONTH, 1);
        mycal.roll(Calendar.DAY_OF_MONTH, -1);
        int max_day = mycal.get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < max_day; i++) {
            String day = String.valueOf(i + 1);
            dayList.add(day);
        }
    }

    /**
     * Routes every listed view to myOnClickListener, which switches on the view id. The EditTexts
     * registered here have no case of their own, so their clicks fall to the default branch and
     * are only tracked. The method ends by hiding the soft keyboard for the window holding
     * etEditName.
     */
    private void setClickListener() {
        btnYear.setOnClickListener(myOnClickListener);
        btnMonth.setOnClickListener(myOnClickListener);
        btnDay.setOnClickListener(myOnClickListener);
        btnEditSubmit.setOnClickListener(myOnClickListener);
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
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(etEditName.getWindowToken(), 0);

    }

    /**
     * Binds each view field from the inflated body. Every field used by setClickListener and by
     * the pickers is bound here, so this must run before either.
     */
    private void initView() {
        btnC1Year = (Button) this.findViewById(R.id.btnC1Year);
        btnC1Month = (Button) this.findViewById(R.id.btnC1Month);
        btnC1Day = (Button) this.findViewById(R.id.btnC1Day);
        btnC2Year = (Button) this.findViewById(R.id.btnC2Year);
        btnC2Month = (Button) this.findViewById(R.id.btnC2Month);
        btnC2Day = (Button) this.findViewById(R.id.btnC2Day);

        etEditName = (EditText) this.findViewById(R.id.etEditName);
        etEditPhoneNum = (EditText) this.findViewById(R.id.etEditPhoneNum);
        tvEditIncome = (TextView) this.findViewById(R.id.tvEditIncome);
        tvEditPosition = (TextView) this.findViewById(R.id.tvEditPosition);
        tvUnderwear = (TextView) this.findViewById(R.id.tvUnderwear);
        tvUnderpants = (TextView) this.findViewById(R.id.tvUnderpants);
        tvDress = (TextView) this.findViewById(R.id.tvDress);

        etEditKidName = (EditText) this.findViewById(R.id.etEditKidName);
        etEditKidName2 = (EditText) this.findViewById(R.id.etEditKidName2);
        etEditPernname = (EditText) this.findViewById(R.id.etEditPernname);
        etEditPeraddress = (EditText) this.findViewById(R.id.etEditPeraddress);
        etEditYoubian = (EditText) this.findViewById(R.id.etEditYoubian);
        etEditEmailyoux = (EditText) this.findViewById(R.id.etEditEmailyoux);
        etChildHeight = (EditText) this.findViewById(R.id.etChildHeight);
        etChildHeight2 = (EditText) this.findViewById(R.id.etChildHeight2);

        relLayEditIncome = (RelativeLayout) this.findViewById(R.id.relLayEditIncome);
        relLayPosition = (RelativeLayout) this.findViewById(R.id.relLayPosition);
        relLayUnderwear = (RelativeLayout) this.findViewById(R.id.relLayUnderwear);
        relLayUnderpants = (RelativeLayout) this.findViewById(R.id.relLayUnderpants);
        relLayDress = (RelativeLayout) this.findViewById(R.id.relLayDress);

        rbEditWoman = (RadioButton) this.findViewById(R.id.rbEditWoman);
        rbEditMan = (RadioButton) this.findViewById(R.id.rbEditMan);
        rbEditGirl1 = (RadioButton) this.findViewById(R.id.rbEditGirl1);
        rbEditBoy1 = (RadioButton) this.findViewById(R.id.rbEditBoy1);
        rbEditGirl2 = (RadioButton) this.findViewById(R.id.rbEditGirl2);
        rbEditBoy2 = (RadioButton) this.findViewById(R.id.rbEditBoy2);
        btnEditSubmit = (Button) this.findViewById(R.id.btnEditSubmit);

        linLayEditKid1 = (LinearLayout) this.findViewById(R.id.linLayEditKid1);
        linLayEditKid2 = (LinearLayout) this.findViewById(R.id.linLayEditKid2);
        tvKidDelete = (TextView) this.findViewById(R.id.tvKidDelete);
        tvKidDelete2 = (TextView) this.findViewById(R.id.tvKidDelete2);
        // Underlines the two delete links by setting the flags on their text paint.
        tvKidDelete.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvKidDelete2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvName = (TextView) findViewById(R.id.tvName);
        // Initial focus is asked for tvName rather than for the first input field.
        tvName.requestFocus();

        tvEditAddChild = (TextView) this.findViewById(R.id.tvEditAddChild);
        btnYear = (Button) this.findViewById(R.id.btnYear);
        btnMonth = (Button) this.findViewById(R.id.btnMonth);
        btnDay = (Button) this.findViewById(R.id.btnDay);

    }

    /**
     * 动态布局的主界面
     */
    @Override
    protected View createLinearBody() {
        // Inflated with no parent, so the root's layout params from the XML are not applied here;
        // the view is also kept in modifypersioninfo_body.
        modifypersioninfo_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.modifypersioninfo_body, null);
        return modifypersioninfo_body;

    }

    /**
     * 刷新页面的主界面内容
     */
    @Override
    public void inflateContentViews(Object data) {
        // Two payload kinds are handled: an Info fills every part of the form, and an EditInfo
        // reports the save result. Any other object is ignored.
        if (data instanceof Info) {
            info = (Info) data;
            if (info == null) {
                return;
            } else {
                // realname and nickname are only written when non-null; most of the fields further
                // down are set directly, and setText with null shows empty text.
                if (info.realname != null) {
                    etEditName.setText(info.realname);
                }
                // "f" checks the woman button, "m" the man button, and any other non-null code
                // unchecks both; a null gender leaves the radio buttons as they were.
                if (info.gender != null) {
                    if (info.gender.equals("f")) { // 女
                        rbEditWoman.setChecked(true);
                    } else if (info.gender.equals("m")) { // 男
                        rbEditMan.setChecked(true);
                    } else {
                        rbEditMan.setChecked(false);
                        rbEditWoman.setChecked(false);
                    }

                }
                if (info.nickname != null) {
                    etEditPernname.setText(info.nickname);
                }
                // Skips null, empty, "0000-00-00" and "00000000". A value with dashes is split
                // into year, month and day, and missing parts keep the earlier values. Otherwise
                // the text is read as eight characters yyyyMMdd and cut at 0-4, 4-6 and 6-8; a
                // shorter compact value makes substring throw. Only the value strings and button
                // texts change; yearposition, monthposition and dayposition stay put, so the next
                // picker opened highlights its old row.
                if (info.birthday != null && !info.birthday.equals("") && !"0000-00-00".equals(info.birthday)
                        && !"00000000".equals(info.birthday)) {
                    if (info.birthday.contains("-")) {
                        String[] birth = info.birthday.split("\\-");
                        yearvalue = birth[0];
                        if (birth.length > 1) {
                            monthvalue = birth[1];
                        }
                        if (birth.length > 2) {
                            dayvalue = birth[2];
                        }
                    } else {
                        yearvalue = info.birthday.substring(0, 4);
                        monthvalue = info.birthday.substring(4, 6);
                        dayvalue = info.birthday.substring(6, 8);
                    }
                    btnYear.setText(yearvalue);
                    btnMonth.setText(monthvalue);
                    btnDay.setText(dayvalue);
                }
                // The income, profession and size strings are also copied into the fields that
                // editInfo sends, so a picker the user never touches resends the loaded value.
                etEditPhoneNum.setText(info.mobile);
                etEditPeraddress.setText(info.address);
                etEditYoubian.setText(info.zipcode);
                etEditEmailyoux.setText(info.email);
                income = info.income;
                tvEditIncome.setText(income);
                positioninfo = info.profession;
                tvEditPosition.setText(positioninfo);
                brasize = info.brasize;
                tvUnderwear.setText(brasize);
                underpantinfo = info.underpants;
                tvUnderpants.setText(underpantinfo);
                clothssize = info.clothsize;
                tvDress.setText(clothssize);
                // The first child's section is filled from ak_name_1, ak_sex_1, child_birthday and
                // child_height, the second's from ak_name_2, ak_sex_2, child1_birthday and
                // child1_height. Neither section's visibility is changed here.
                etEditKidName.setText(info.ak_name_1);
                if (info.ak_sex_1 != null) {
                    if (info.ak_sex_1.equals("f")) {
                        rbEditGirl1.setChecked(true);
                    } else if (info.ak_sex_1.equals("m")) {
                        rbEditBoy1.setChecked(true);
                    } else {
                        rbEditBoy1.setChecked(false);
                        rbEditGirl1.setChecked(false);
                    }
                }
                // Same parsing rules as the user's birthday, writing chdyearvalue, chdmonthvalue
                // and chddayvalue and the btnC1 buttons; the chd positions are left unchanged.
                if (info.child_birthday != null && !info.child_birthday.equals("")
                        && !"0000-00-00".equals(info.child_birthday) && !"00000000".equals(info.child_birthday)) {
                    if (info.child_birthday.contains("-")) {
                        String[] birth = info.child_birthday.split("\\-");
                        chdyearvalue = birth[0];
                        if (birth.length > 1) {
                            chdmonthvalue = birth[1];
                        }
                        if (birth.length > 2) {
                            chddayvalue = birth[2];
                        }
                    } else {
                        chdyearvalue = info.child_birthday.substring(0, 4);
                        chdmonthvalue = info.child_birthday.substring(4, 6);
                        chddayvalue = info.child_birthday.substring(6, 8);
                    }
                    btnC1Year.setText(chdyearvalue);
                    btnC1Month.setText(chdmonthvalue);
                    btnC1Day.setText(chddayvalue);
                }
                etChildHeight.setText(info.child_height);
                etEditKidName2.setText(info.ak_name_2);
                if (info.ak_sex_2 != null) {
                    if (info.ak_sex_2.equals("f")) {
                        rbEditGirl2.setChecked(true);
                    } else if (info.ak_sex_2.equals("m")) {
                        rbEditBoy2.setChecked(true);
                    } else {
                        rbEditBoy2.setChecked(false);
                        rbEditGirl2.setChecked(false);
                    }
                }
                // Same parsing again for the second child, into the chd1 values and the btnC2
                // buttons.
                if (info.child1_birthday != null && !info.child1_birthday.equals("")
                        && !"0000-00-00".equals(info.child1_birthday) && !"00000000".equals(info.child1_birthday)) {
                    if (info.child1_birthday.contains("-")) {
                        String[] birth = info.child1_birthday.split("\\-");
                        chd1yearvalue = birth[0];
                        if (birth.length > 1) {
                            chd1monthvalue = birth[1];
                        }
                        if (birth.length > 2) {
                            chd1dayvalue = birth[2];
                        }
                    } else {
                        chd1yearvalue = info.child1_birthday.substring(0, 4);
                        chd1monthvalue = info.child1_birthday.substring(4, 6);
                        chd1dayvalue = info.child1_birthday.substring(6, 8);
                    }
                    btnC2Year.setText(chd1yearvalue);
                    btnC2Month.setText(chd1monthvalue);
                    btnC2Day.setText(chd1dayvalue);
                }
                etChildHeight2.setText(info.child1_height);
            }

        } else if (data instanceof EditInfo) {
            // Only the exact response text "editinfo" counts as success, which shows a toast and
            // closes the activity; any other text shows a failure toast and keeps the form open
            // for another try.
            EditInfo editInfo = (EditInfo) data;
            String response = editInfo.response;
            if (response.equals("editinfo")) {
                Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * 各选择项及按钮的点击事件
     */
    OnClickListener myOnClickListener = new OnClickListener() {
        // Holds the dialog most recently opened by this listener. The cancel and finish handlers
        // created below read this field when they run and dismiss whatever it points to then.
        private Dialog dialog;

        @Override
        public void onClick(View v) {
            // A fresh dialog layout is inflated on every click, even for cases that open no
            // dialog, so each picker gets its own list view and its own cancel and finish links to
            // wire.
            View view = getLayoutInflater().inflate(R.layout.aimer_dialog_layout, null);
            ListView selectList = (ListView) view.findViewById(R.id.selectList);
            TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancle);
            TextView tvFinish = (TextView) view.findViewById(R.id.tv_finish);
            switch (v.getId()) {
            case R.id.btnC1Year:
                // First child's year picker. The shared yearadapter is created on first use and
                // told to highlight chdyearposition, so reopening shows the last tapped row even
                // when that tap ended in cancel.
                dialog = getDialog(view, yearList.size(), selectList);
                dialog.show();
                if (yearadapter == null) {
                    yearadapter = new SelectAdapter(ModifyPersionInfoActivity.this, yearList);
                }
                yearadapter.setSelect(chdyearposition);
                selectList.setAdapter(yearadapter);
                tvCancle.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvFinish.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Only finish commits: the entry at chdyearposition becomes chdyearvalue
                        // and the button text. Changing the year rebuilds no day list and clamps
                        // no day here; that happens on the next month confirm or day picker.
                        chdyearvalue = yearList.get(chdyearposition);
                        btnC1Year.setText(chdyearvalue);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A row tap only moves the position and redraws the highlight; nothing is
                        // stored until finish is pressed.
                        chdyearposition = position;
                        yearadapter.setSelect(chdyearposition);
                        yearadapter.notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                break;
            case R.id.btnC1Month:
                // Blocks the month picker while the year button still reads its "年" placeholder.
                // This path records the click itself before returning, because the tracking call
                // after the switch is skipped.
                if ("年".equals(btnC1Year.getText().toString())) {
                    Toast.makeText(ModifyPersionInfoActivity.this, "请先选择出生年", Toast.LENGTH_SHORT).show();
                    btnC1Year.requestFocus();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                dialog = getDialog(view, monthList.size(), selectList);
                dialog.show();
                if (monthadapter == null) {
                    monthadapter = new SelectAdapter(ModifyPersionInfoActivity.this, monthList);
                }
                monthadapter.setSelect(chdmonthposition);
                selectList.setAdapter(monthadapter);
                tvCancle.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvFinish.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // After storing the month, dayList is rebuilt for chdyearvalue and the new
                        // month. If a stored day exceeds that month's length it moves to the last
                        // day: with day "31" and month "4", dayList has 30 entries, so
                        // chddayposition becomes 29 and the day reads "30". An empty dayList, as
                        // when chdyearvalue is null, skips the clamp.
                        chdmonthvalue = monthList.get(chdmonthposition);
                        btnC1Month.setText(chdmonthvalue);
                        showDayData(chdyearvalue, chdmonthvalue);
                        if (chddayvalue != null && !"".equals(chddayvalue) && !dayList.isEmpty()
                                && Integer.parseInt(chddayvalue) > dayList.size()) {
                            chddayposition = dayList.size() - 1;
                            chddayvalue = dayList.get(chddayposition);
                            btnC1Day.setText(chddayvalue);
                        }
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        chdmonthposition = position;
                        monthadapter.setSelect(chdmonthposition);
                        monthadapter.notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                break;
            case R.id.btnC1Day:
                // The day picker needs both parts chosen, judged by the "年" and "月" placeholder
                // texts on the year and month buttons.
                if ("年".equals(btnC1Year.getText().toString())) {
                    Toast.makeText(ModifyPersionInfoActivity.this, "请先选择出生年", Toast.LENGTH_SHORT).show();
                    btnC1Year.requestFocus();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if ("月".equals(btnC1Month.getText().toString())) {
                    Toast.makeText(ModifyPersionInfoActivity.this, "请先选择出生月", Toast.LENGTH_SHORT).show();
                    btnC1Month.requestFocus();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The list is rebuilt from the current values before the dialog opens, so its size
                // matches that month. Worked case: day 31 was picked (position 30) and the month
                // now has 28 days, so the position becomes the last index, 27.
                showDayData(chdyearvalue, chdmonthvalue);
                // 所选日期不能超出该月的天数
                if (chddayposition >= dayList.size() && !dayList.isEmpty()) {
                    chddayposition = dayList.size() - 1;
                }
                // dayadapter is created once and shared by all three day pickers; each case sets
                // its own highlight from its own position.
                if (dayadapter == null) {
                    dayadapter = new SelectAdapter(ModifyPersionInfoActivity.this, dayList);
                }
                dialog = getDialog(view, dayList.size(), selectList);
                dialog.show();
                dayadapter.setSelect(chddayposition);
                selectList.setAdapter(dayadapter);
                tvCancle.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvFinish.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Commits the highlighted day into chddayvalue and the first child's day
                        // button.
                        chddayvalue = dayList.get(chddayposition);
                        btnC1Day.setText(chddayvalue);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        chddayposition = position;
                        dayadapter.setSelect(chddayposition);
                        dayadapter.notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                break;
            case R.id.btnC2Year:
                // Second child's year picker: the same shared yearadapter as the other year
                // pickers, but highlighted from chd1yearposition, so each group keeps its own
                // selection.
                dialog = getDialog(view, yearList.size(), selectList);
                dialog.show();
                if (yearadapter == null) {
                    yearadapter = new SelectAdapter(ModifyPersionInfoActivity.this, yearList);
                }
                yearadapter.setSelect(chd1yearposition);
                selectList.setAdapter(yearadapter);
                tvCancle.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvFinish.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        chd1yearvalue = yearList.get(chd1yearposition);
                        btnC2Year.setText(chd1yearvalue);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        chd1yearposition = position;
                        yearadapter.setSelect(chd1yearposition);
                        yearadapter.notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                break;
            case R.id.btnC2Month:
                // Same guard as the first child's month picker, checked against the second child's
                // year button.
                if ("年".equals(btnC2Year.getText().toString())) {
                    Toast.makeText(ModifyPersionInfoActivity.this, "请先选择出生年", Toast.LENGTH_SHORT).show();
                    btnC2Year.requestFocus();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                dialog = getDialog(view, monthList.size(), selectList);
                dialog.show();
                if (monthadapter == null) {
                    monthadapter = new SelectAdapter(ModifyPersionInfoActivity.this, monthList);
                }
                monthadapter.setSelect(chd1monthposition);
                selectList.setAdapter(monthadapter);
                tvCancle.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvFinish.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Same clamp as for the first child, using chd1yearvalue, chd1dayvalue and
                        // chd1dayposition and writing btnC2Day.
                        chd1monthvalue = monthList.get(chd1monthposition);
                        btnC2Month.setText(chd1monthvalue);
                        showDayData(chd1yearvalue, chd1monthvalue);
                        if (chd1dayvalue != null && !"".equals(chd1dayvalue) && !dayList.isEmpty()
                                && Integer.parseInt(chd1dayvalue) > dayList.size()) {
                            chd1dayposition = dayList.size() - 1;
                            chd1dayvalue = dayList.get(chd1dayposition);
                            btnC2Day.setText(chd1dayvalue);
                        }
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        chd1monthposition = position;
                        monthadapter.setSelect(chd1monthposition);
                        monthadapter.notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                break;
            case R.id.btnC2Day:
                // The second child's day picker needs both of that child's year and month buttons
                // past their placeholders.
                if ("年".equals(btnC2Year.getText().toString())) {
                    Toast.makeText(ModifyPersionInfoActivity.this, "请先选择出生年", Toast.LENGTH_SHORT).show();
                    btnC2Year.requestFocus();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if ("月".equals(btnC2Month.getText().toString())) {
                    Toast.makeText(ModifyPersionInfoActivity.this, "请先选择出生月", Toast.LENGTH_SHORT).show();
                    btnC2Month.requestFocus();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Rebuilds dayList for the second child's year and month and pulls chd1dayposition
                // back inside it, as in the first child's case.
                showDayData(chd1yearvalue, chd1monthvalue);
                // 所选日期不能超出该月的天数
                if (chd1dayposition >= dayList.size() && !dayList.isEmpty()) {
                    chd1dayposition = dayList.size() - 1;
                }
                if (dayadapter == null) {
                    dayadapter = new SelectAdapter(ModifyPersionInfoActivity.this, dayList);
                }
                dialog = getDialog(view, dayList.size(), selectList);
                dialog.show();
                dayadapter.setSelect(chd1dayposition);
                selectList.setAdapter(dayadapter);
                tvCancle.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvFinish.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        chd1dayvalue = dayList.get(chd1dayposition);
                        btnC2Day.setText(chd1dayvalue);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        chd1dayposition = position;
                        dayadapter.setSelect(chd1dayposition);
                        dayadapter.notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                break;
            // Hides the first child's section, restores the "年", "月" and "日" placeholders and
            // clears its inputs and its chdyearvalue, chdmonthvalue and chddayvalue. Their positions
            // keep their old values. A hidden section is left out of the submit.
            case R.id.tvKidDelete:
                chdyearvalue = null;
                chdmonthvalue = null;
                chddayvalue = null;
                linLayEditKid1.setVisibility(View.GONE);
                tvEditAddChild.setVisibility(View.VISIBLE);
                etChildHeight.setText("");
                btnC1Day.setText("日");
                btnC1Month.setText("月");
                btnC1Year.setText("年");
                etEditKidName.setText("");
                rbEditBoy1.setChecked(false);
                rbEditGirl1.setChecked(false);
                break;
            case R.id.tvKidDelete2:
                // Mirror of the first child's delete for the second section: it nulls the chd1
                // values, hides linLayEditKid2, restores the placeholders and clears the inputs,
                // while the chd1 positions keep their values. Showing the add link again lets the
                // section be brought back.
                chd1yearvalue = null;
                chd1monthvalue = null;
                chd1dayvalue = null;
                linLayEditKid2.setVisibility(View.GONE);
                tvEditAddChild.setVisibility(View.VISIBLE);
                etChildHeight2.setText("");
                btnC2Day.setText("日");
                btnC2Month.setText("月");
                btnC2Year.setText("年");
                etEditKidName2.setText("");
                rbEditBoy2.setChecked(false);
                rbEditGirl2.setChecked(false);
                break;
            case R.id.btnYear:
                // The user's own year picker, highlighted from yearposition; finish writes
                // yearvalue and btnYear.
                dialog = getDialog(view, yearList.size(), selectList);
                dialog.show();
                if (yearadapter == null) {
                    yearadapter = new SelectAdapter(ModifyPersionInfoActivity.this, yearList);
                }
                yearadapter.setSelect(yearposition);
                selectList.setAdapter(yearadapter);
                tvCancle.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvFinish.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        yearvalue = yearList.get(yearposition);
                        btnYear.setText(yearvalue);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        yearposition = position;
                        yearadapter.setSelect(yearposition);
                        yearadapter.notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                break;
            case R.id.btnMonth:
                // The user's own month picker stays closed until btnYear shows a year instead of
                // "年".
                if ("年".equals(btnYear.getText().toString())) {
                    Toast.makeText(ModifyPersionInfoActivity.this, "请先选择出生年", Toast.LENGTH_SHORT).show();
                    btnYear.requestFocus();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                dialog = getDialog(view, monthList.size(), selectList);
                dialog.show();
                if (monthadapter == null) {
                    monthadapter = new SelectAdapter(ModifyPersionInfoActivity.this, monthList);
                }
                monthadapter.setSelect(monthposition);
                selectList.setAdapter(monthadapter);
                tvCancle.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvFinish.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Same clamp for the user's own birthday. Worked case: day "30" with month
                        // "2" of a non-leap year gives 28 entries, so dayposition becomes 27 and
                        // the day reads "28".
                        monthvalue = monthList.get(monthposition);
                        btnMonth.setText(monthvalue);
                        showDayData(yearvalue, monthvalue);
                        if (dayvalue != null && !"".equals(dayvalue) && !dayList.isEmpty()
                                && Integer.parseInt(dayvalue) > dayList.size()) {
                            dayposition = dayList.size() - 1;
                            dayvalue = dayList.get(dayposition);
                            btnDay.setText(dayvalue);
                        }
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        monthposition = position;
                        monthadapter.setSelect(monthposition);
                        monthadapter.notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                break;
            case R.id.btnDay:
                if ("年".equals(btnYear.getText().toString())) {
                    Toast.makeText(ModifyPersionInfoActivity.this, "请先选择出生年", Toast.LENGTH_SHORT).show();
                    btnYear.requestFocus();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if ("月".equals(btnMonth.getText().toString())) {
                    Toast.makeText(ModifyPersionInfoActivity.this, "请先选择出生月", Toast.LENGTH_SHORT).show();
                    btnMonth.requestFocus();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Rebuilds dayList for yearvalue and monthvalue and pulls dayposition back inside
                // it before the dialog opens.
                showDayData(yearvalue, monthvalue);
                // 所选日期不能超出该月的天数
                if (dayposition >= dayList.size() && !dayList.isEmpty()) {
                    dayposition = dayList.size() - 1;
                }
                if (dayadapter == null) {
                    dayadapter = new SelectAdapter(ModifyPersionInfoActivity.this, dayList);
                }
                dialog = getDialog(view, dayList.size(), selectList);
                dialog.show();
                dayadapter.setSelect(dayposition);
                selectList.setAdapter(dayadapter);
                tvCancle.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvFinish.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dayvalue = dayList.get(dayposition);
                        btnDay.setText(dayvalue);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dayposition = position;
                        dayadapter.setSelect(dayposition);
                        dayadapter.notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                break;
            case R.id.tvEditAddChild:
                // Reveals sections in order: the first child's if hidden, otherwise the second's,
                // and only revealing the second hides this link. With both already shown a click
                // changes nothing. If the first child was deleted while the second is shown, the
                // next click brings back the first section.
                if (linLayEditKid1.getVisibility() == View.GONE) {
                    linLayEditKid1.setVisibility(View.VISIBLE);
                } else {
                    if (linLayEditKid2.getVisibility() == View.GONE) {
                        linLayEditKid2.setVisibility(View.VISIBLE);
                        tvEditAddChild.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.btnEditSubmit:
                // Validation and sending both happen in editInfo; a failed check there leaves the
                // form unchanged.
                editInfo();

                break;
            case R.id.relLayEditIncome:
                // Income options come from info.marriage_arr. Before any Info has arrived this
                // case breaks at once, so the click is only tracked.
                if (info == null) {
                    break;
                }
                dialog = getDialog(view, info.marriage_arr.size(), selectList);
                dialog.show();
                if (incomeadapter == null) {
                    incomeadapter = new SelectAdapter(ModifyPersionInfoActivity.this, info.marriage_arr);
                }
                incomeadapter.setSelect(incomeposition);
                selectList.setAdapter(incomeadapter);
                tvCancle.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvFinish.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The chosen entry becomes income, which editInfo sends under the key
                        // income.
                        income = info.marriage_arr.get(incomeposition);
                        tvEditIncome.setText(income);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        incomeposition = position;
                        incomeadapter.setSelect(incomeposition);
                        incomeadapter.notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                break;
            case R.id.relLayPosition:
                // Profession options come from info.position and the highlight from
                // edulevelposition; finish stores the entry in positioninfo, which editInfo sends
                // as profession.
                dialog = getDialog(view, info.position.size(), selectList);
                dialog.show();
                if (eduleveladapter == null) {
                    eduleveladapter = new SelectAdapter(ModifyPersionInfoActivity.this, info.position);
                }
                eduleveladapter.setSelect(edulevelposition);
                selectList.setAdapter(eduleveladapter);
                tvCancle.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvFinish.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        positioninfo = info.position.get(edulevelposition);
                        tvEditPosition.setText(positioninfo);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        edulevelposition = position;
                        eduleveladapter.setSelect(edulevelposition);
                        eduleveladapter.notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                break;
            case R.id.relLayUnderwear:
                // Options come from info.brasizes and the highlight from underwearposition; finish
                // stores the entry in brasize, sent under brasize.
                dialog = getDialog(view, info.brasizes.size(), selectList);
                dialog.show();
                if (underwearadapter == null) {
                    underwearadapter = new SelectAdapter(ModifyPersionInfoActivity.this, info.brasizes);
                }
                underwearadapter.setSelect(underwearposition);
                selectList.setAdapter(underwearadapter);
                tvCancle.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvFinish.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        brasize = info.brasizes.get(underwearposition);
                        tvUnderwear.setText(brasize);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        underwearposition = position;
                        underwearadapter.setSelect(underwearposition);
                        underwearadapter.notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                break;
            case R.id.relLayUnderpants:
                // Options come from info.underpant and the highlight from underpantsposition;
                // finish stores the entry in underpantinfo, sent as underpants.
                dialog = getDialog(view, info.underpant.size(), selectList);
                dialog.show();
                if (underpantsadapter == null) {
                    underpantsadapter = new SelectAdapter(ModifyPersionInfoActivity.this, info.underpant);
                }
                underpantsadapter.setSelect(underpantsposition);
                selectList.setAdapter(underpantsadapter);
                tvCancle.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvFinish.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        underpantinfo = info.underpant.get(underpantsposition);
                        tvUnderpants.setText(underpantinfo);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        underpantsposition = position;
                        underpantsadapter.setSelect(underpantsposition);
                        underpantsadapter.notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                break;
            case R.id.relLayDress:
                // Options come from info.clothsizes and the highlight from dressposition; finish
                // stores the entry in clothssize, sent as clothsize.
                dialog = getDialog(view, info.clothsizes.size(), selectList);
                dialog.show();
                if (dressadapter == null) {
                    dressadapter = new SelectAdapter(ModifyPersionInfoActivity.this, info.clothsizes);
                }
                dressadapter.setSelect(dressposition);
                selectList.setAdapter(dressadapter);
                tvCancle.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvFinish.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        clothssize = info.clothsizes.get(dressposition);
                        tvDress.setText(clothssize);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dressposition = position;
                        dressadapter.setSelect(dressposition);
                        dressadapter.notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                break;
            // Reached by the registered EditTexts and any view without a case of its own.
            default:
                break;
            }
            // Runs for every path that leaves the switch, including the break on a null info. The
            // guard paths that return early record the click themselves, so each click is tracked
            // exactly once.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    };

    AlertDialog.Builder adb;

    /**
     * Birthday parts as shown on the buttons, null until loaded or confirmed. editInfo joins a
     * group only when all three parts are non-empty; tvKidDelete and tvKidDelete2 set a child's
     * group back to null.
     */
    String dayvalue; // 出生日--
    String yearvalue; // 出生年--
    String monthvalue; // 出生月--
    String chddayvalue; // 第一个孩子出生日--
    String chdyearvalue; // 第一个孩子出生年--
    String chdmonthvalue; // 第一个孩子出生月--
    String chd1dayvalue;// 第二个孩子出生日--
    String chd1yearvalue;// 第二个孩子出生年--
    String chd1monthvalue;// 第二个孩子出生月--
    /**
     * Each adapter is created the first time its picker opens and then reused. yearadapter,
     * monthadapter and dayadapter serve all three birthday groups, while the int positions are
     * kept per group and start at 0.
     */
    SelectAdapter yearadapter;
    int yearposition;
    SelectAdapter monthadapter;
    int monthposition;
    SelectAdapter dayadapter;
    int dayposition;
    SelectAdapter eduleveladapter;
    SelectAdapter incomeadapter;
    SelectAdapter underwearadapter;
    SelectAdapter underpantsadapter;
    SelectAdapter dressadapter;
    private int edulevelposition;
    private int incomeposition;
    /**
     * Values chosen in the income, profession and size pickers, or copied from Info; editInfo
     * sends them as they are, null included.
     */
    String positioninfo;
    String brasize;
    String underpantinfo;
    String clothssize;
    String income;
    private int underwearposition;
    private int underpantsposition;
    private int dressposition;

    /**
     * The chd positions belong to the first child's buttons (btnC1) and the chd1 positions to the
     * second child's (btnC2).
     */
    int chdyearposition;
    int chdmonthposition;
    int chddayposition;
    int chd1monthposition;
    int chd1dayposition;
    int chd1yearposition;

    /**
     * 完善信息 提交
     */
    public void editInfo() {
        // Checks run in this order: name present, phone present, phone format through
        // ValidateTool.decidenumber, email present, email format through
        // ValidateTool.validateEmail, zipcode present. The first failure shows a toast, focuses
        // that field and returns without sending. Nickname and address are optional. Text is not
        // trimmed, so a field holding only spaces passes the presence checks.
        String editname = etEditName.getText().toString();
        if (editname.equals("")) {
            Toast.makeText(this, "请填写正确的姓名", Toast.LENGTH_SHORT).show();
            etEditName.requestFocus();
            return;
        }
        String phonenum = etEditPhoneNum.getText().toString();
        if (phonenum.equals("")) {
            Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
            etEditPhoneNum.requestFocus();
            return;
        }
        if (!ValidateTool.decidenumber(etEditPhoneNum.getText().toString())) {
            Toast.makeText(this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
            etEditPhoneNum.requestFocus();
            return;
        }
        String email = etEditEmailyoux.getText().toString();
        if (email.equals("")) {
            Toast.makeText(this, "请填写邮箱", Toast.LENGTH_SHORT).show();
            etEditEmailyoux.requestFocus();
            return;
        }
        if (!ValidateTool.validateEmail(etEditEmailyoux.getText().toString())) {
            Toast.makeText(this, "请填写正确的邮箱", Toast.LENGTH_SHORT).show();
            etEditEmailyoux.requestFocus();
            return;
        }
        String youbian = etEditYoubian.getText().toString();
        if (youbian.equals("")) {
            Toast.makeText(this, "请填写正确的邮编", Toast.LENGTH_SHORT).show();
            etEditYoubian.requestFocus();
            return;
        }

        // "m" for the man button, "f" for the woman button, and an empty string when neither is
        // checked.
        String sex = "";
        if (rbEditMan.isChecked()) {
            sex = "m";
        } else if (rbEditWoman.isChecked()) {
            sex = "f";
        }

        // defbirth stays empty unless year, month and day are all non-empty, then reads
        // year-month-day with the parts as stored. A picked month "5" and day "12" with year y
        // give y-5-12, while a loaded "05" keeps its leading zero.
        String defbirth = "";
        String birthday = dayvalue;

        if (yearvalue != null && monthvalue != null && dayvalue != null
                && !"".equals(yearvalue) && !"".equals(monthvalue) && !"".equals(dayvalue)) {
            defbirth = yearvalue + "-" + monthvalue + "-" + birthday;
        }

        // Picker values that neither Info nor a picker has set go into the map as null.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("realname", etEditName.getText().toString());
        params.put("gender", sex);
        params.put("nickname", etEditPernname.getText().toString());
        params.put("birthday", defbirth);
        params.put("mobile", etEditPhoneNum.getText().toString());
        params.put("address", etEditPeraddress.getText().toString());
        params.put("zipcode", etEditYoubian.getText().toString());
        params.put("email", etEditEmailyoux.getText().toString());
        params.put("income", income);
        params.put("profession", positioninfo);
        params.put("brasize", brasize);
        params.put("underpants", underpantinfo);
        params.put("clothsize", clothssize);
        // Child fields are sent only for visible sections; a hidden or deleted section adds no
        // keys. The first child's birthday goes under child1_birthday and its height under
        // child1H. sex is reset to an empty string first, so the user's own gender cannot carry
        // over when no child button is checked.
        if (linLayEditKid1.getVisibility() == View.VISIBLE) {
            params.put("ak_name_1", etEditKidName.getText().toString());
            sex = "";
            if (rbEditBoy1.isChecked()) {
                sex = "m";
            } else if (rbEditGirl1.isChecked()) {
                sex = "f";
            }
            params.put("ak_sex_1", sex);
            params.put("child1H", etChildHeight.getText().toString());
            defbirth = "";
            if (chdyearvalue != null && chdmonthvalue != null && chddayvalue != null
                    && !"".equals(chdyearvalue) && !"".equals(chdmonthvalue) && !"".equals(chddayvalue)) {
                defbirth = chdyearvalue + "-" + chdmonthvalue + "-" + chddayvalue;
            }
            params.put("child1_birthday", defbirth);
        }
        // The second child uses the keys ak_name_2, ak_sex_2, child2H and child2_birthday, built
        // from the chd1 values and again starting from an empty sex.
        if (linLayEditKid2.getVisibility() == View.VISIBLE) {
            params.put("ak_name_2", etEditKidName2.getText().toString());
            sex = "";
            if (rbEditBoy2.isChecked()) {
                sex = "m";
            } else if (rbEditGirl2.isChecked()) {
                sex = "f";
            }
            params.put("ak_sex_2", sex);
            params.put("child2H", etChildHeight2.getText().toString());
            defbirth = "";
            if (chd1yearvalue != null && chd1monthvalue != null && chd1dayvalue != null
                    && !"".equals(chd1yearvalue) && !"".equals(chd1monthvalue) && !"".equals(chd1dayvalue)) {
                defbirth = chd1yearvalue + "-" + chd1monthvalue + "-" + chd1dayvalue;
            }
            params.put("child2_birthday", defbirth);
        }

        // Posted with HttpType.EDITINFO and parsed by EditPersionInfoParser; the new task replaces
        // the one held in mRequestTask.
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, EditPersionInfoParser.class, params,
                HttpType.EDITINFO);
    }
}
