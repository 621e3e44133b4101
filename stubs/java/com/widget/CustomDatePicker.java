/*
 * Stand-in for the CustomDatePicker widget (com.widget, not served): a dialog of number wheels for
 * year, month, day (and hour and minute when the specific time is shown) between the start and end
 * given, set first to the time handed to show(); its confirm button hands the chosen time, as
 * "yyyy-MM-dd HH:mm" and kept inside the range, to the ResultHandler.
 */
package com.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final ResultHandler handler;
    private final Calendar startCalendar;
    private final Calendar endCalendar;
    private boolean specificTime = true;
    private boolean loop = true;

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        startCalendar = toCalendar(startDate, new Date(0));
        endCalendar = toCalendar(endDate, new Date());
    }

    public void showSpecificTime(boolean show) {
        specificTime = show;
    }

    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
    }

    public void show(String time) {
        Calendar selected = clamp(toCalendar(time, new Date()));
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker year = wheel(wheels, startCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.YEAR), selected.get(Calendar.YEAR));
        final NumberPicker month = wheel(wheels, 1, 12, selected.get(Calendar.MONTH) + 1);
        final NumberPicker day = wheel(wheels, 1, selected.getActualMaximum(Calendar.DAY_OF_MONTH), selected.get(Calendar.DAY_OF_MONTH));
        final NumberPicker hour = specificTime ? wheel(wheels, 0, 23, selected.get(Calendar.HOUR_OF_DAY)) : null;
        final NumberPicker minute = specificTime ? wheel(wheels, 0, 59, selected.get(Calendar.MINUTE)) : null;
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(year.getValue(), month.getValue() - 1, 1);
                day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        year.setOnValueChangedListener(monthLength);
        month.setOnValueChangedListener(monthLength);
        new AlertDialog.Builder(context)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = Calendar.getInstance();
                        chosen.clear();
                        chosen.set(year.getValue(), month.getValue() - 1, day.getValue(),
                                hour == null ? 0 : hour.getValue(), minute == null ? 0 : minute.getValue());
                        handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(clamp(chosen).getTime()));
                    }
                })
                .show();
    }

    private NumberPicker wheel(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(loop);
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private Calendar clamp(Calendar calendar) {
        if (calendar.before(startCalendar)) {
            return (Calendar) startCalendar.clone();
        }
        if (calendar.after(endCalendar)) {
            return (Calendar) endCalendar.clone();
        }
        return calendar;
    }

    /** Reads "yyyy-MM-dd HH:mm" or just "yyyy-MM-dd"; anything else gives the fallback. */
    private static Calendar toCalendar(String time, Date fallback) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(fallback);
        if (time != null) {
            String[] formats = {FORMAT, "yyyy-MM-dd"};
            for (String format : formats) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
                    sdf.setLenient(false);
                    calendar.setTime(sdf.parse(time.trim()));
                    break;
                } catch (ParseException e) {
                    // try the next format
                }
            }
        }
        return calendar;
    }
}
