/*
 * Edits an existing work-experience entry or adds a new one, depending on whether a Work_list
 * arrives in the intent under "experience". initViews fills the form from that entry. The date
 * labels open a picker that stores yyyyMMdd strings in beginTime and endTime, and submit sends an
 * update or add request through NewHttpTasks. Delete, shown only when editing, sends the id passed
 * as "del_id". Every request reports back to the shared handler, which toasts errors and closes
 * the screen on success.
 */
package com.zenmeto.meeting.views.normal_person.change;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.Work_list;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.orhanobut.dialogplus.DialogPlus;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChangeResume2Activity extends BaseActivity implements View.OnClickListener {

    EditText change2_companyName;
    TextView change2_companyBegin;
    TextView change2_companyEnd;
    EditText change2_companyJob;
    TextView submit_my_resume;
    /**
     * beginTime and endTime hold yyyyMMdd strings, set by the picker or from an 8-character stored
     * date. They stay null otherwise; submit then keeps the stored value when editing and refuses
     * when adding.
     */
    String beginTime;
    String endTime;
    String resume_id;

    private String id;//公司经历id
    private Work_list bean;//已经填写的workbean
    /**
     * These start as today's date. After each pick they hold the last chosen date, so the next
     * picker, for start or end, opens on it.
     */
    private int mYear = Calendar.getInstance().get(Calendar.YEAR);
    private int mMonth = Calendar.getInstance().get(Calendar.MONTH);
    private int mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

    DialogPlus loadDia;

    @Override protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("修改信息");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        right_text.setText("删除");
        right_text.setVisibility(View.GONE);
        left_icon.setOnClickListener(this);
        right_text.setOnClickListener(this);
    }

    @Override protected int loadTitleBarXml() {
        return 0;
    }
    @Override protected int loadContentXml() {
        return R.layout.activity_resume_change2;
    }

    @Override protected void initViews() {

        id = getIntent().getStringExtra("del_id");
        change2_companyName = (EditText) findViewById(R.id.change2_companyName);
        change2_companyBegin = (TextView) findViewById(R.id.change2_companyBegin);
        change2_companyEnd = (TextView) findViewById(R.id.change2_companyEnd);
        change2_companyJob = (EditText) findViewById(R.id.change2_companyJob);
        edtDesc = ((EditText) findViewById(R.id.change2_desc));
        submit_my_resume = (TextView) findViewById(R.id.submit_my_resume);

        submit_my_resume.setOnClickListener(this);
        change2_companyBegin.setOnClickListener(this);
        change2_companyEnd.setOnClickListener(this);

        if (getIntent() != null) {
            // A non-null "experience" extra is the entry to edit. Without it the form starts empty
            // and submit adds a new entry.
            if (getIntent().getSerializableExtra("experience") != null) {

                bean = (Work_list) getIntent().getSerializableExtra("experience");
                right_text.setVisibility(View.VISIBLE);
                change2_companyName.setText(bean.getCompany_name());

                // Only an 8-character start date is split as yyyyMMdd. For example, "20180305"
                // shows as 2018年03月05日 and sets beginTime to "20180305"; the end date is split the
                // same way on the strength of that one check.
                if (bean.getStart_time().length() == 8) {
                    String beginYear = bean.getStart_time()
                            .substring(0, 4);
                    String beginMonth = bean
                            .getStart_time().substring(4, 6);
                    String beginDay = bean.getStart_time()
                            .substring(6, 8);
                    change2_companyBegin.setText(beginYear + "年" + beginMonth + "月"
                            + beginDay + "日");

                    String endYear = bean.getEnd_time()
                            .substring(0, 4);
                    String endMonth = bean.getEnd_time().substring(4, 6);
                    String endDay = bean.getEnd_time().substring(6, 8);
                    change2_companyEnd.setText(endYear + "年" + endMonth + "月" + endDay + "日");

                    beginTime = beginYear + beginMonth + beginDay;
                    endTime = endYear + endMonth + endDay;
                } else {
                    change2_companyBegin.setText(bean.getStart_time());
                    change2_companyEnd.setText(bean.getEnd_time());
                }

                change2_companyJob.setText(bean.getPosition_name());
                edtDesc.setText(bean.getDesc());
            }
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon://返回
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.right_text://删除
                // Delete takes the resume id from the intent, while the add path reads it from
                // SPHelper preferences.
                resume_id = getIntent().getStringExtra("resume_id");
                NewHttpTasks.delWorkExp(1, resume_id, id, handler);
                break;
            case R.id.submit_my_resume://提交
                String name = change2_companyName.getText().toString().trim();
                String begin = beginTime;
                String end = endTime;
                String job = change2_companyJob.getText().toString().trim();
                // Editing copies the form into the same bean and sends it. The name, job and date
                // checks below apply only to adding.
                if (bean != null) {
                    //修改工作经历
                    bean.setCompany_name(change2_companyName.getText().toString().trim());
                    // A null begin or end means no date was picked or parsed, so the stored value
                    // is kept.
                    bean.setStart_time(begin != null ? begin : bean.getStart_time());
                    bean.setEnd_time(end != null ? end : bean.getEnd_time());
                    bean.setPosition_name(change2_companyJob.getText().toString().trim());
                    bean.setDesc(edtDesc.getText().toString().trim());
                    NewHttpTasks.updateWork(handler, bean);
                    return;
                } else {
                    if (TextUtils.isEmpty(name)) {
                        MToastHelper.showShort(mActivity, "公司名字不能为空");
                        return;
                    } else if (TextUtils.isEmpty(job)) {
                        MToastHelper.showShort(mActivity, "职位名称不能为空");
                        return;
                    }

                    if (TextUtils.isEmpty(begin)) {
                        MToastHelper.showShort(mActivity, "请选择开始时间");
                        return;
                    } else if (TextUtils.isEmpty(end)) {
                        MToastHelper.showShort(mActivity, "请选结束时间");
                        return;
                    }

                    if (bean == null) {
                        //添加工作经历
                        resume_id = (String) SPHelper.get(mActivity, "resume_id", "");
                        Log.e("begin and end", begin + end);

                        NewHttpTasks.job_person_addresumework(handler, resume_id, name, begin, end, job, edtDesc.getText().toString().trim());
                        // The handler shows the result and closes the activity once the request
                        // succeeds.
                    }
                }
                break;
            case R.id.change2_companyBegin://选择开始时间
                chooseDate(1);
                break;
            case R.id.change2_companyEnd://选择结束时间
                chooseDate(2);
                break;
            default:
                break;
        }
    }

    /**
     * Opens a date picker for the start date (type 1) or end date (type 2). The result is
     * remembered in mYear, mMonth and mDay, kept as yyyyMMdd for the request and shown as
     * year年month月day日.
     */
    private void chooseDate(final int type) {
        final Calendar now = Calendar.getInstance();
        now.set(mYear, mMonth, mDay);

        DatePickerDialog dialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                mYear = year;
                mMonth = monthOfYear;
                mDay = dayOfMonth;

                // A cleared calendar gives midnight of the picked day, so the text depends only on
                // the date. For example, year 2020, monthOfYear 0 and day 7 give "20200107".
                Calendar temp = Calendar.getInstance();
                temp.clear();
                temp.set(year, monthOfYear, dayOfMonth);
                long date = temp.getTimeInMillis();
                Date d = new Date(date);
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                String sDate = format.format(d);
                Log.e("Time", "ABC" + sDate);
                if (type == 1) {
                    beginTime = sDate;
                    // monthOfYear is 0-based, hence the +1. The label is not zero-padded, e.g.
                    // 2020年1月7日, unlike the 2020年01月07日 text built from stored dates.
                    change2_companyBegin.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
                } else if (type == 2) {
                    endTime = sDate;
                    change2_companyEnd.setText(year + "年" + (monthOfYear + 1) + "月"
                            + dayOfMonth + "日");
                }
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // Dates after the current moment cannot be picked.
        dialog.setMaxDate(Calendar.getInstance());
        Calendar minDate = Calendar.getInstance();
        // Calendar months are 0-based, so 05 is June and the earliest pickable date is 20 June
        // 1970. The leading zero makes 05 an octal literal with the same value.
        minDate.set(1970, 05, 20);
        dialog.setMinDate(minDate);
        dialog.vibrate(false);
        dialog.show(getFragmentManager(), "DatePickerDialog");
    }

    /**
     * Receives the results of the add, update and delete requests. Errors are handled by code, and
     * success closes the screen.
     */
    @SuppressLint("HandlerLeak") Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case HttpContans.HTTP_ERROR:// request error
                    // msg.obj is cast to ErrModel for every HTTP_ERROR message. Codes other than
                    // -11, 30001 and 30003 are dropped without feedback.
                    ErrModel em = (ErrModel) msg.obj;
                    switch (em.getError_code()) {
                        case -11:
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                        case 30001:
                        case 30003:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            if (loadDia != null) {
                                loadDia.dismiss();
                            }
                            break;
                    }
                    break;

                case HttpContans.Status:// request success
                    // The same success code answers add, update and delete, so each of them toasts
                    // and closes this screen.
                    Toast.makeText(mActivity, "操作成功", Toast.LENGTH_SHORT).show();

                    AppMgr.getInstance().closeAct(mActivity);
                    break;
                case HttpContans.JOB_PERSONAL_GETRESUME:
                    break;
                default:

                    break;
            }
        }
    };
    /**
     * Description field, bound in initViews and read by both the add and update requests.
     */
    private EditText edtDesc;


}
