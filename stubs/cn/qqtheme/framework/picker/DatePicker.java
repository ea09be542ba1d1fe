// Stand-in for AndroidPicker's DatePicker: year, month and day wheels in a platform AlertDialog.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.NumberPicker.OnValueChangeListener;

import cn.qqtheme.framework.util.DateUtils;

import java.util.Calendar;

/**
 * Shows year, month and day on WheelPicker's three platform wheels; changing the year or month
 * resets the day wheel's maximum to that month's length, and picking clamps the day to it before
 * reporting the year, zero-filled month and zero-filled day as strings.
 */
public class DatePicker extends WheelPicker {
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private int startYear = 1900, endYear = 2100;
    private int year, month, day;
    private OnYearMonthDayPickListener listener;

    /** Starts on today. */
    public DatePicker(Activity activity) {
        super(activity);
        Calendar c = Calendar.getInstance();
        setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /** Month is 1 to 12. */
    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    @Override
    void init() {
        wheels[0].setMinValue(startYear);
        wheels[0].setMaxValue(endYear);
        wheels[0].setValue(Math.max(startYear, Math.min(endYear, year)));
        wheels[1].setMinValue(1);
        wheels[1].setMaxValue(12);
        wheels[1].setValue(month);
        wheels[2].setMinValue(1);
        wheels[2].setMaxValue(daysIn(wheels[0].getValue(), month));
        wheels[2].setValue(Math.min(day, wheels[2].getMaxValue()));
        wheels[1].setFormatter(DateUtils::fillZero);
        wheels[2].setFormatter(DateUtils::fillZero);
        OnValueChangeListener days = (wheel, oldValue, newValue) ->
                wheels[2].setMaxValue(daysIn(wheels[0].getValue(), wheels[1].getValue()));
        wheels[0].setOnValueChangedListener(days);
        wheels[1].setOnValueChangedListener(days);
    }

    @Override
    void picked() {
        int y = wheels[0].getValue(), m = wheels[1].getValue();
        int d = Math.min(wheels[2].getValue(), daysIn(y, m));
        if (listener != null) listener.onDatePicked(String.valueOf(y), DateUtils.fillZero(m), DateUtils.fillZero(d));
    }

    private static int daysIn(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
