/*
 * Lets the user add or edit one education entry of a resume: school, education level, major, start
 * date and end date. When the screen is launched with an "education" extra, it fills the fields
 * from that entry, shows the delete action and sends an update on submit; without the extra it
 * sends an add. The level field opens an options picker. The two date fields open a date dialog
 * that writes a display string into the field and a yyyyMMdd value into beginTime or endTime,
 * which submit then sends. Delete, update and add requests all report to the same handler, which
 * closes the screen on success.
 */
package com.zenmeto.meeting.views.normal_person.change;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.Educational_list;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.orhanobut.dialogplus.DialogPlus;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener for every clickable view and as the selection callback for each
 * options picker made from builder.
 */
public class ChangeResume3Activity extends BaseActivity implements View.OnClickListener, OptionsPickerView.OnOptionsSelectListener {

    private EditText change3_1, change3_2, change3_4, change3_5, change3_3;
    private TextView submit_my_resume;
    //选择器
    private OptionsPickerView pvOptions;
    private Educational_list bean;
    private OptionsPickerView.Builder builder;
    private List<String> optionList = new ArrayList<>();
    /**
     * mPickerType tells onOptionsSelect which field to fill. resume_id and del_id come from the
     * intent only in edit mode, and submit later replaces resume_id.
     */
    private String mPickerType = "educationRequired", resume_id,del_id;
    /**
     * Holds the date last picked in either date dialog, starting at today, so each dialog opens on
     * the date most recently chosen in either field.
     */
    private int mYear = Calendar.getInstance().get(Calendar.YEAR);
    private int mMonth = Calendar.getInstance().get(Calendar.MONTH);
    private int mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    /**
     * Both values are yyyyMMdd strings such as "20150901". They are set from the entry in edit
     * mode or by the date dialog.
     */
    private String beginTime, endTime;
    private DialogPlus loadDia;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("修改信息");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        right_text.setText("删除");
        // The delete action starts hidden, and initViews shows it only in edit mode.
        right_text.setVisibility(View.GONE);

        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_resume_change3;
    }

    @Override
    protected void initViews() {
        // Edit mode depends only on a serializable "education" extra, and the ids used by delete
        // are read only in that case.
        if (getIntent() != null && getIntent().getSerializableExtra("education") != null) {
            bean = (Educational_list) getIntent().getSerializableExtra("education");
            resume_id = getIntent().getStringExtra("resume_id");
            del_id = getIntent().getStringExtra("del_id");
            right_text.setVisibility(View.VISIBLE);
            right_text.setOnClickListener(this);
        }
        change3_1 = (EditText) findViewById(R.id.change3_1);
        change3_2 = (EditText) findViewById(R.id.change3_2);
        change3_3 = (EditText) findViewById(R.id.change3_3);
        change3_4 = (EditText) findViewById(R.id.change3_4);
        change3_5 = (EditText) findViewById(R.id.change3_5);
        submit_my_resume = (TextView) findViewById(R.id.submit_my_resume);
        submit_my_resume.setOnClickListener(this);
        change3_4.setOnClickListener(this);
        change3_5.setOnClickListener(this);
        // The builder is created once here, and every level-field click builds a new picker from
        // it.
        builder = new OptionsPickerView.Builder(this, ChangeResume3Activity.this).setTitleText("").setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK).setContentTextSize(20);

        change3_2.setOnClickListener(this);

        if (bean != null) {
            // An exception from a null or short time string is swallowed: fields set before it
            // keep their values, and beginTime or endTime may stay unset.
            try {
                change3_1.setText(bean.getTitle());
                change3_2.setText(bean.getEducation());
                change3_3.setText(bean.getMajor());
                // The stored time is split by position, so "20150901" becomes "2015", "09" and
                // "01" and is shown with zero padding.
                String startYear = bean.getStart_time().substring(0, 4);
                String startMonth = bean.getStart_time().substring(4, 6);
                String startDay = bean.getStart_time().substring(6, 8);
                change3_4.setText(startYear + "年" + startMonth + "月" + startDay + "日");

                String endYear = bean.getEnd_time().substring(0, 4);
                String endMonth = bean.getEnd_time().substring(4, 6);
                String endDay = bean.getEnd_time().substring(6, 8);


                change3_5.setText(endYear + "年" + endMonth + "月" + endDay + "日");
                // Rejoining the parts gives back the stored eight-character form, so submitting
                // without touching the dates resends the same values.
                beginTime = startYear + startMonth + startDay;
                endTime = endYear + endMonth + endDay;
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.right_text:
                // The delete uses the resume_id and del_id from the intent, and its reply arrives
                // in handler.
                NewHttpTasks.delWorkExp(2, resume_id, del_id, handler);
                break;
            case R.id.change3_2:
                mPickerType = "educationRequired";
                // Clearing first stops repeated clicks from appending duplicates, and the order
                // here is the index that onOptionsSelect reads back.
                optionList.clear();
                optionList.add("初中及以下");
                optionList.add("中专/中技");
                optionList.add("高中");
                optionList.add("大专");
                optionList.add("本科");
                optionList.add("硕士");
                optionList.add("博士");
                builder.setTitleText("学历");
                // A fresh picker is built on every click so it carries the title and list just
                // set.
                pvOptions = builder.build();
                pvOptions.setPicker(optionList);
                pvOptions.show();
                break;
            case R.id.change3_4:
                chooseDate(1);
                break;
            case R.id.change3_5:
                chooseDate(2);
                break;
            case R.id.submit_my_resume:
                String change3_12 = change3_1.getText().toString().trim();
                String change3_23 = change3_2.getText().toString().trim();
                String change3_34 = change3_3.getText().toString().trim();
                String change3_45 = change3_4.getText().toString().trim();
                String change3_56 = change3_5.getText().toString().trim();

                // Fields are checked in on-screen order, and the first empty one shows a short
                // message and returns without sending anything.
                if (TextUtils.isEmpty(change3_12)) {
                    MToastHelper.showShort(mActivity, "学校名字不能为空");
                    return;
                }
                if (TextUtils.isEmpty(change3_23)) {
                    MToastHelper.showShort(mActivity, "学历不能为空");
                    return;
                }
                if (TextUtils.isEmpty(change3_34)) {
                    MToastHelper.showShort(mActivity, "专业不能为空");
                    return;
                }
                if (TextUtils.isEmpty(change3_45)) {
                    MToastHelper.showShort(mActivity, "开始日期不能为空");
                    return;
                }
                if (TextUtils.isEmpty(change3_56)) {
                    MToastHelper.showShort(mActivity, "结束日期不能为空");
                    return;
                }
                // The id stored in shared preferences, defaulting to "", replaces the intent's
                // value, so add and update always use the stored id.
                resume_id = (String) SPHelper.get(mActivity, "resume_id", "");

                Log.e("resume_id", resume_id);
                // An entry passed in means an update of that entry's id; otherwise a new entry is
                // added.
                if (bean != null) {
                    NewHttpTasks.job_person_updateEducation(handler, bean.getId(), resume_id, beginTime, endTime, change3_12, change3_23, change3_34);
                } else {
                    NewHttpTasks.job_person_addEducation(handler, resume_id, beginTime, endTime, change3_12, change3_23, change3_34);
                }
                // The handler shows the result and closes the activity once the request succeeds.

                break;
            default:
                break;
        }
    }


    private void chooseDate(final int type) {
        // The dialog opens on mYear, mMonth and mDay, which hold today's date until a date is
        // picked.
        Calendar now = Calendar.getInstance();
        now.set(mYear, mMonth, mDay);
        DatePickerDialog dialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                                                                   @Override
                                                                   public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                                                       mYear = year;
                                                                       mMonth = monthOfYear;
                                                                       mDay = dayOfMonth;

                                                                       Calendar temp = Calendar.getInstance();
                                                                       // clear() resets every field, including the time of
                                                                       // day, so the instant is midnight of the picked day
                                                                       // before formatting.
                                                                       temp.clear();
                                                                       temp.set(year, monthOfYear, dayOfMonth);

                                                                       long date = temp.getTimeInMillis();
                                                                       Date d = new Date(date);
                                                                       // For example, picking year 2016, monthOfYear 6 and
                                                                       // day 1 gives sDate "20160701", and the field shows
                                                                       // 2016年7月1日 without the zero padding that initViews
                                                                       // uses.
                                                                       SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                                                                       String sDate = format.format(d);

                                                                       Log.e("Time", "ABC" + sDate);

                                                                       // Type 1 writes the start date and type 2 the end
                                                                       // date; any other type only updates the remembered
                                                                       // date.
                                                                       if (type == 1) {
                                                                           beginTime = sDate;
                                                                           int showMoth = monthOfYear + 1;
                                                                           change3_4.setText(year + "年" + showMoth + "月" + dayOfMonth + "日");

                                                                       } else if (type == 2) {
                                                                           endTime = sDate;
                                                                           int showMoth = monthOfYear + 1;
                                                                           change3_5.setText(year + "年" + showMoth + "月" + dayOfMonth + "日");
                                                                       }


                                                                   }
                                                               }
                ,
                now.get(Calendar.YEAR)
                ,
                now.get(Calendar.MONTH)
                ,
                now.get(Calendar.DAY_OF_MONTH)
                );
        //设置最大日期
        dialog.setMaxDate(Calendar.getInstance());

        //设置最小日期
        Calendar minDate = Calendar.getInstance();
        // Calendar months are zero-based, so this is 20 June 1970 at the current time of day, and
        // the dialog limits picks to the range from then to now.
        minDate.set(1970, 5, 20);
        dialog.setMinDate(minDate);

        //禁用手机震动
        dialog.vibrate(false);

        //显示弹窗
        dialog.show(getFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        switch (mPickerType) {
            case "educationRequired":
                // options1 is an index into optionList as it was filled on the last level click.
                change3_2.setText(optionList.get(options1));
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Delete, update and add replies all come through this one handler.
            switch (msg.what) {

                // This reply is received but nothing is done with it.
                case HttpContans.JOB_PERSONAL_GETRESUME:
                    break;
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    // Only these error codes show anything, and any other code is dropped
                    // silently.
                    switch (em.getError_code()) {
                        case 30001:
                        case 30003: {
                            MToastHelper.showShort(mActivity, em.getMessage());
                            if (loadDia != null) {
                                loadDia.dismiss();
                            }
                            break;
                        }
                        // This case shows the server message as an error toast lasting 2000 ms.
                        case -11:
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                    }
                    break;
                case HttpContans.Status:
                    Toast.makeText(mActivity, "操作成功", Toast.LENGTH_SHORT).show();
                    // On success the screen closes, both after an edit or add and after a delete.
                    AppMgr.getInstance().closeAct(mActivity);
                    break;
            }
        }
    };
}
