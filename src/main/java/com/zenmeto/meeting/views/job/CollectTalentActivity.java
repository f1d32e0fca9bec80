/*
 * Lists the signed-in user's collected entries, with pull-to-refresh and bulk actions on the
 * selected ones. The role stored in SPHelper decides the behaviour. Roles "5" and "6" get the
 * talent title and open a collected resume, other roles open the job detail, and an empty role
 * sends the user to login. initViews, onRefresh and every successful cancel request the company
 * collection list, and the shared handler loads each reply into the adapter. The title-bar text
 * toggles select-all. The cancel button removes the selected resume ids, while the send button and
 * the date picker pass resume ids to company_send_interview.
 */
package com.zenmeto.meeting.views.job;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.picker.DateTimePicker;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.JobModel;
import com.zenmeto.meeting.fragment.job.activityjob_adapter.JobRecomItemAdapter;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.model.StatusModel;
import com.zenmeto.meeting.views.JobDetailActivity;
import com.zenmeto.meeting.views.LoginActivity;
import com.zenmeto.meeting.views.normal_person.MyResumeViewActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CollectTalentActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {
    RecyclerView job_collect_recycle;
    Button collect_cancel, collect_send;
    List<String> canList;
    DialogPlus loadDia;
    int count = 0;

    List<JobModel> collectlists;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs first for every reply, success or error, so the pull-to-refresh spinner stops
            // whenever any message arrives. refreshLayout is assigned in initViews before the
            // first request is sent, so it is set by the time a reply comes in.
            refreshLayout.finishRefresh();
            ErrModel em;
            switch (msg.what) {
                case HttpContans.HTTP_ERROR: // request error
                    em = (ErrModel) msg.obj;
                    // Codes 30001 and 30003 also close the loading dialog if present, -11 uses the
                    // error toast, and any other code shows the plain server message.
                    switch (em.getError_code()) {
                        case 30003:
                        case 30001:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            if (loadDia != null) {
                                loadDia.dismiss();
                            }
                            break;
                        case -11:
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                        default:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            break;
                    }
                    break;
                case HttpContans.Status: // status message from the server
                    StatusModel statusModel = (StatusModel) msg.obj;
                    MToastHelper.showShort(mContext, statusModel.getMessage());
                    break;
                case HttpContans.JOB_COMPANY_COLLECTION_LIST: // collected talent list
                    // Replaces collectlists with the reply; the detail click listener indexes this
                    // same list by position.
                    collectlists = (List<JobModel>) msg.obj;
                    Log.e("ABC", collectlists.size() + "ABC");
                    jobRecomItemAdapter.setNewData(collectlists);
                    break;
                case HttpContans.JOB_CANCEL_COLLECT: // collection cancelled
                    // Reloads the list after a cancel, so removed entries vanish when the next
                    // JOB_COMPANY_COLLECTION_LIST message arrives.
                    NewHttpTasks.job_company_collection_list(handler);
                    MToastHelper.showShort(mContext,"取消收藏成功");
                    break;
            }
        }
    };
    private SmartRefreshLayout refreshLayout;
    private JobRecomItemAdapter jobRecomItemAdapter;

    /**
     * Role code read in initTitleBar. The detail click listener reads it at click time to choose
     * the target screen.
     */
    private String role;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        right_text.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("职位收藏");
        right_text.setText("全选");
        role = (String) SPHelper.get(mActivity, "role", "");
        // A null or empty stored role finishes the activity and starts LoginActivity. finish()
        // does not return from this method, so the title setup below still runs.
        if (role == null || "".equals(role)) {
            finish();
            GActHelper.startAct(mActivity, LoginActivity.class);
        }
        // Roles "5" and "6" get the talent title; the same check in the click listener sends them
        // to the resume screen.
        if ("5".equals(role) || "6".equals(role)) {
            middle_text1.setText("人才收藏");
        }
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
        right_text.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {

        return R.layout.activity_collect_job;
    }

    @Override
    protected void initViews() {
        collectlists = new ArrayList<>();
        canList = new ArrayList<>();
        refreshLayout = findViewById(R.id.srl_talent_list);
        job_collect_recycle = findViewById(R.id.job_collect_recycle);
        collect_cancel = findViewById(R.id.collect_cancel);
        collect_send = findViewById(R.id.collect_send);
        job_collect_recycle.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        // Items here are identified by resume id for both cancel and send.
        jobRecomItemAdapter = new JobRecomItemAdapter(R.layout.job_recom_item1, collectlists);
        jobRecomItemAdapter.setRole((String) SPHelper.get(mActivity, "role", ""));
        jobRecomItemAdapter.needSelection(true);

        jobRecomItemAdapter.setOnClickDetailListener(new JobRecomItemAdapter.OnClickDetailListener() {
            @Override
            public void onClick(View view, Object data, int position) {
                // position is used as an index into collectlists, the list last given to the
                // adapter. For roles "5" and "6", the resume id is stored in SPHelper under
                // "resume_view_id" instead of being passed with the start call. Other roles pass
                // the position id to JobDetailActivity.
                if (collectlists != null) {
                    if ("5".equals(role) || "6".equals(role)) {
                        JobModel jobModel = collectlists.get(position);
                        SPHelper.put(mActivity, "resume_view_id", jobModel.getResume_id());
                        Log.e("PUSHID", jobModel.getResume_id() + "SB");
                        GActHelper.startAct(mActivity, MyResumeViewActivity.class);
                    } else {
                        GActHelper.startAct(mActivity, JobDetailActivity.class, collectlists.get(position).getPosition_id());
                    }
                } else {
                    MToastHelper.showShort(mActivity, "当前没有网络");
                }
            }
        });
        job_collect_recycle.setAdapter(jobRecomItemAdapter);
        // First load; onRefresh and the cancel reply repeat this same request.
        NewHttpTasks.job_company_collection_list(handler);
        collect_cancel.setOnClickListener(this);
        collect_send.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        String tempStr;
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.right_text:
                // The label itself holds the toggle state. "全选" selects every item and changes the
                // label to "全不选". That label clears every selection and switches back.
                // notifyDataSetChanged redraws all rows so their selection state matches.
                if ("全选".equals(right_text.getText().toString().trim())) {
                    for (int i = 0; i < jobRecomItemAdapter.getData().size(); i++) {
                        jobRecomItemAdapter.getData().get(i).setSelect(true);
                    }
                    jobRecomItemAdapter.notifyDataSetChanged();
                    right_text.setText("全不选");
                } else {
                    if ("全不选".equals(right_text.getText().toString().trim())) {
                        for (int i = 0; i < jobRecomItemAdapter.getData().size(); i++) {
                            jobRecomItemAdapter.getData().get(i).setSelect(false);
                        }
                        jobRecomItemAdapter.notifyDataSetChanged();
                        right_text.setText("全选");
                    }
                }

                break;
            case R.id.collect_cancel:
                Log.e("count", "count" + count);
                boolean selection = false;
                // Any single selected item lets the cancel proceed; otherwise a toast asks for a
                // selection.
                for (int i = 0; i < jobRecomItemAdapter.getData().size(); i++) {
                    if (jobRecomItemAdapter.getData().get(i).isSelect()) {
                        selection = true;
                    }
                }
                if (!selection) {
                    Toast.makeText(mActivity, "请选择人才", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (jobRecomItemAdapter.getData().size() <= 0) {
                    Toast.makeText(mActivity, "请选择人才", Toast.LENGTH_SHORT).show();
                    return;
                }

                tempStr = "";

                // Joins the selected resume ids with a trailing comma. For example, ids 12 and 15
                // give "12,15,", and the substring trims it to "12,15".
                for (JobModel collectJobModel : jobRecomItemAdapter.getData()) {
                    if (collectJobModel.isSelect())
                        tempStr = tempStr + collectJobModel.getResume_id() + ",";
                }
                // substring throws on an empty string. The exception is ignored, and the isEmpty
                // check then skips the request.
                try {
                    tempStr = tempStr.substring(0, tempStr.length() - 1);
                } catch (Exception e) {
                }
                Log.e("tempStr", tempStr);
                // The ids go out with type code 1. The JOB_CANCEL_COLLECT reply triggers the
                // reload in the handler.
                if (!tempStr.isEmpty())
                    NewHttpTasks.job_cancel_collection1(handler, 1, tempStr);
                break;
            case R.id.collect_send:
                boolean selection1 = false;
                for (int i = 0; i < jobRecomItemAdapter.getData().size(); i++) {
                    if (jobRecomItemAdapter.getData().get(i).isSelect()) {
                        selection1 = true;
                    }
                }
                if (!selection1) {
                    Toast.makeText(mActivity, "请选择人才", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (jobRecomItemAdapter.getData().size() <= 0) {
                    Toast.makeText(mActivity, "请选择人才", Toast.LENGTH_SHORT).show();
                    return;
                }
                //StringBuffer批量投递 叠加ID
                StringBuffer stringBuffer = new StringBuffer();
                // The first selected id is appended bare, and each later one after a comma, so
                // items A, B and C with A and C selected give "A,C".
                for (int i = 0; i < jobRecomItemAdapter.getData().size(); i++) {
                    if (jobRecomItemAdapter.getData().get(i).isSelect()) {
                        if (stringBuffer.length() == 0) {
                            stringBuffer.append(jobRecomItemAdapter.getData().get(i).getResume_id());
                        } else {
                            if (jobRecomItemAdapter.getData().size() > 1) {
                                stringBuffer.append(",");
                                stringBuffer.append(jobRecomItemAdapter.getData().get(i).getResume_id());
                            }
                        }
                    }
                }
                // An empty string is passed as the third argument; the picker path passes the
                // chosen time there instead.
                NewHttpTasks.company_send_interview(handler, stringBuffer.toString(), "");
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * 年月日时分
     */
    public void onYearMonthDayTimePicker(final String resume_id) {
        // Dates are limited to 2017-01-01 through the end of next year and times to 09:00 through
        // 20:30. The picker opens on today's date at 16:43.
        Calendar now = Calendar.getInstance();
        DateTimePicker picker = new DateTimePicker(this, DateTimePicker.HOUR_24);
        picker.setActionButtonTop(false);
        picker.setDateRangeStart(2017, 1, 1);
        picker.setDateRangeEnd(now.get(Calendar.YEAR) + 1, 12, 31);
        // Calendar.MONTH counts from 0, so +1 gives the 1-based month the picker takes.
        picker.setSelectedItem(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), 16, 43);
        picker.setTimeRangeStart(9, 0);
        picker.setTimeRangeEnd(20, 30);
        picker.setCanLinkage(false);
        picker.setTitleText("请选择");
        picker.setWeightEnable(true);
        picker.setWheelModeEnable(true);
        LineConfig config = new LineConfig();
        config.setColor(Color.BLUE);//线颜色
        config.setAlpha(120);//线透明度
        config.setVisible(true);
        picker.setLineConfig(config);
        picker.setLabel(null, null, null, null, null);
        // resume_id is final so this anonymous listener can capture it. On confirm, the fields are
        // joined as "year-month-day hour:minute" and sent with that resume id through
        // company_send_interview.
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                MToastHelper.showShort(mContext, year + "-" + month + "-" + day + " " + hour + ":" + minute);
                String choosetime = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                NewHttpTasks.company_send_interview(handler, resume_id, choosetime);
            }
        });
        picker.show();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        NewHttpTasks.job_company_collection_list(handler);
    }
}
