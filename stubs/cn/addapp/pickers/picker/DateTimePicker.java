// Stand-in for the addapp pickers library (not served): only what the app calls.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import cn.addapp.pickers.common.LineConfig;

import java.util.Calendar;
import java.util.Locale;

// A DatePicker and a 24-hour TimePicker in an AlertDialog; OK hands the picked date and time to
// the listener as zero-padded strings, the time kept inside the time range.
public class DateTimePicker {
    public static final int HOUR_24 = 3;

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    private final Activity activity;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private int timeStart = 0;
    private int timeEnd = 23 * 60 + 59;
    private String title;
    private OnYearMonthDayTimePickListener listener;

    /**
     * The time mode is ignored and a 24-hour TimePicker is always shown, while the library uses
     * the mode to choose the hour format.
     */
    public DateTimePicker(Activity activity, int timeMode) {
        this.activity = activity;
        start.set(2000, 0, 1);
        end.set(2050, 11, 31);
    }

    public void setActionButtonTop(boolean top) {
    }

    public void setDateRangeStart(int year, int month, int day) {
        start.set(year, month - 1, day, 0, 0);
    }

    public void setDateRangeEnd(int year, int month, int day) {
        end.set(year, month - 1, day, 23, 59);
    }

    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        selected.set(year, month - 1, day, hour, minute);
    }

    public void setTimeRangeStart(int hour, int minute) {
        timeStart = hour * 60 + minute;
    }

    public void setTimeRangeEnd(int hour, int minute) {
        timeEnd = hour * 60 + minute;
    }

    public void setCanLinkage(boolean canLinkage) {
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setWeightEnable(boolean enable) {
    }

    public void setWheelModeEnable(boolean enable) {
    }

    /**
     * The line settings are dropped, while the library uses them to draw the divider lines of its
     * wheels.
     */
    public void setLineConfig(LineConfig config) {
    }

    /**
     * Labels are dropped here, while the library shows them beside its year, month, day, hour and
     * minute wheels.
     */
    public void setLabel(String year, String month, String day, String hour, String minute) {
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(activity);
        datePicker.setMinDate(start.getTimeInMillis());
        datePicker.setMaxDate(end.getTimeInMillis());
        datePicker.updateDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        column.addView(datePicker);
        final TimePicker timePicker = new TimePicker(activity);
        timePicker.setIs24HourView(true);
        timePicker.setHour(selected.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(selected.get(Calendar.MINUTE));
        column.addView(timePicker);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(column)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int time = Math.max(timeStart, Math.min(timeEnd, timePicker.getHour() * 60 + timePicker.getMinute()));
                        if (listener != null) {
                            listener.onDateTimePicked(String.valueOf(datePicker.getYear()), two(datePicker.getMonth() + 1),
                                    two(datePicker.getDayOfMonth()), two(time / 60), two(time % 60));
                        }
                    }
                })
                .show();
    }

    private static String two(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
