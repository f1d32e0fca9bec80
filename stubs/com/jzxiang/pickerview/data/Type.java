// Stand-in for the jzxiang TimePickerDialog library (not served): only what the app calls.
package com.jzxiang.pickerview.data;

public enum Type {
    ALL, YEAR_MONTH_DAY, HOURS_MINS
}
