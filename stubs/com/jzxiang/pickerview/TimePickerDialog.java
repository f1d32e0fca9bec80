// Stand-in for the jzxiang TimePickerDialog library (not served): only what the app calls.
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

// A DatePicker and/or a TimePicker in an AlertDialog, as the type asks; OK hands the picked time in
// milliseconds to the callback.
public class TimePickerDialog extends DialogFragment {
    private String title;
    private Type type = Type.ALL;
    private long minMillis;
    private long maxMillis;
    private OnDateSetListener callBack;

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setTitleStringId(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setThemeColor(int color) {
            // The color is ignored in this stub, unlike the library, which uses it to tint its
            // picker dialog.
            return this;
        }

        public Builder setType(Type type) {
            dialog.type = type;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            dialog.minMillis = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            dialog.maxMillis = millseconds;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.callBack = listener;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar picked = Calendar.getInstance();
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);
        LinearLayout column = new LinearLayout(getActivity());
        column.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(getActivity());
        // Only the date picker gets these limits here, and the time picker has none, while the
        // library's wheels keep the hours and minutes inside the limits too.
        if (minMillis > 0) {
            datePicker.setMinDate(minMillis);
        }
        if (maxMillis > 0) {
            datePicker.setMaxDate(maxMillis);
        }
        if (type != Type.HOURS_MINS) {
            column.addView(datePicker);
        }
        final TimePicker timePicker = new TimePicker(getActivity());
        timePicker.setIs24HourView(true);
        if (type != Type.YEAR_MONTH_DAY) {
            column.addView(timePicker);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setView(column)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (type != Type.HOURS_MINS) {
                            picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        }
                        if (type != Type.YEAR_MONTH_DAY) {
                            picked.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                            picked.set(Calendar.MINUTE, timePicker.getMinute());
                        }
                        if (callBack != null) {
                            callBack.onDateSet(TimePickerDialog.this, picked.getTimeInMillis());
                        }
                    }
                })
                .create();
    }
}
