/*
 * Lets the user pick a past day and sends it to the server for interview management. Tapping
 * choose_time opens a date picker that starts on the last picked day. When the user picks a day,
 * the listener in chooseDate stores the year, month and day in the fields, shows the day in time
 * and keeps it in dateTime as a yyyyMMdd string. Each of button1 and button2 checks dateTime and,
 * once it is set, passes it with handler to NewHttpTasks.job_personal_interviewmanage.
 */
package com.zenmeto.meeting.views.normal_person;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyResumeTimeActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout choose_time;
    TextView time;
    Button button1,button2;
    RecyclerView recyclerView;
    /* 当前日期 */
    private int mYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * The month is 0-based as in Calendar (0 is January), both here and when the picker writes it
     * back, so text shown to the user adds 1.
     */
    private int mMonth = Calendar.getInstance().get(Calendar.MONTH);
    private int mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    boolean isChooseTime1=false;
    boolean isChooseTime2=false;
    /**
     * Stays null until the first pick of type 1, and both button branches test for that before
     * sending anything.
     */
    String dateTime;
    @SuppressLint("HandlerLeak")
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
        }
    };
    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("面试管理");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.myresume_time;
    }

    @Override
    protected void initViews() {
        choose_time= (LinearLayout) findViewById(R.id.choose_time);
        time= (TextView) findViewById(R.id.time);
        button1= (Button) findViewById(R.id.button1);
        button2= (Button) findViewById(R.id.button2);
        choose_time.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.choose_time:
                chooseDate(1);
                break;
            case R.id.button1:
                // With no day picked, a toast asks for one and no request goes out.
                if (dateTime==null|| TextUtils.isEmpty(dateTime)){
                    MToastHelper.showShort(mActivity,"请选择日期");
                }else {
                    NewHttpTasks.job_personal_interviewmanage(handler,0,dateTime);
                }

                break;
            case R.id.button2:
                if (dateTime==null|| TextUtils.isEmpty(dateTime)){
                    MToastHelper.showShort(mActivity,"请选择日期");
                }else {
                    NewHttpTasks.job_personal_interviewmanage(handler,0,dateTime);
                }
                break;


        }
    }
    /**
     *  选择时间弹框
     * @param type  1 或 2
     */
    private void chooseDate(final int type) {
        final Calendar now = Calendar.getInstance();
        // The dialog opens on mYear, mMonth and mDay, which start as today and then follow each
        // pick.
        now.set(mYear,mMonth,mDay);
        DatePickerDialog datePickerDialog = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                new com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                        Calendar temp;
                        temp = Calendar.getInstance();
                        // clear zeroes the time-of-day fields, so the millis point at the start of
                        // the picked day rather than at the current clock time.
                        temp.clear();
                        temp.set(year,monthOfYear,dayOfMonth);
                        long date = temp.getTimeInMillis();
                        Date d=new Date(date);
                        // MM is the month and dd the day, each padded to two digits: month index 2
                        // and day 5 give "0305" after the year.
                        SimpleDateFormat sp = new SimpleDateFormat("yyyyMMdd");//注意月份是MM
                        String sDate = sp.format(d);
                        Log.e("Time", "ABC" + sDate);
                        // Only type 1 shows the day and stores dateTime; type 2 only raises
                        // isChooseTime2.
                        if (type == 1) {
                            isChooseTime1 = true;
                            // monthOfYear + 1 turns the 0-based index into the month number, with
                            // no padding: index 2, day 5 shows "3月5日" after the year.
                            time.setText(year+"年"+(monthOfYear+1)+"月"+dayOfMonth+"日");
                            dateTime=sDate;
                        } else if (type == 2) {
                            isChooseTime2 = true;
                        }
                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // The latest day the user can pick is today, and the earliest is the fixed minDate set
        // below.
        datePickerDialog.setMaxDate(Calendar.getInstance());
        Calendar minDate = Calendar.getInstance();
        minDate.set(1970,5,20);
        datePickerDialog.setMinDate(minDate);
        datePickerDialog.vibrate(false);
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }
}
