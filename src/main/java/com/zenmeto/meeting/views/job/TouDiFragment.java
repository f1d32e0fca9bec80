/*
 * Shows a pull-to-refresh list of company delivery records, filtered by a flag, and lets the user
 * set an interview time, refuse a delivery or open the resume. initView builds the list and the
 * pickers, then requests the list through NewHttpTasks with the shared handler. The handler
 * receives each reply keyed by msg.what, replaces the adapter data, and reloads the list after a
 * successful status or refuse reply. Setting a time chains two dialogs: the date picker tagged
 * "date" opens the hour-minute picker tagged "time". onDateSet builds dateTime across both calls,
 * while mModel and mPos hold the chosen row between the steps.
 */
package com.zenmeto.meeting.views.job;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.model.ErrModel;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.employ.CompanyDeliveryAdapter;
import com.zenmeto.meeting.bean.employentity.CompanyDeliveryModel;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.model.StatusModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.ButtonDialog;
import com.zenmeto.meeting.views.normal_person.MyResumeViewActivity;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TouDiFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, OnDateSetListener, CompanyDeliveryAdapter.CompanyDeliveryListener {
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecycleView;
    private CompanyDeliveryAdapter mAdapter;
    /**
     * Row whose select-time button started the picker chain; it is cleared once the interview time
     * has been sent.
     */
    private CompanyDeliveryModel mModel;
    /**
     * Backing list handed to the adapter; the handler empties and refills it through
     * mAdapter.getData().
     */
    private List<CompanyDeliveryModel> mList = new ArrayList<>();
    private TimePickerDialog mDialogYearMonthDay;
    private TimePickerDialog mDialogHourMinute;
    /**
     * The date and time patterns together give "yyyy-MM-dd HH:mm:ss", the pattern onDateSet parses
     * after joining them with a space.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Built over two picker callbacks: the date part first, then a space and the time part.
     */
    private String dateTime = "";
    private String mFlag;
    /**
     * -1 means no row is waiting for a time; onDateSet sends only when this is at least 0 and
     * mModel is set.
     */
    private int mPos = -1;

    @Override
    public void onClick(View v) {

    }

    @Override
    public int setLayoutId() {
        return  R.layout.toudi_fragment;

    }


    @Override
    public void initView() {
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_deliver);
        mRecycleView = (RecyclerView) findViewById(R.id.rv_deliver);
        // Only pull-to-refresh is enabled, and each refresh reloads the whole list.
        mSmartRefreshLayout.setEnableLoadmore(false);
        // getInstance also puts the flag into the arguments, so reading it here recovers it when
        // the fragment is recreated through its no-arg constructor.
        if (getArguments() != null) {
            mFlag = getArguments().getString("flag");
        }
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new CompanyDeliveryAdapter(R.layout.item_company_delivery, mList);
        // The adapter gets its flag, context and row listener before setAdapter, so the first
        // bound rows already have them.
        mAdapter.setFlag(mFlag);
        mAdapter.setContext(getContext());
        mAdapter.setOnCompanyDeliveryListener(this);
        mRecycleView.setAdapter(mAdapter);
        // Adds a 10dp gap under every row, converted from dp to pixels for this context.
        mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = OtherUtils.dpToPx(getContext(),10);
            }
        });
        // The pickers must exist before any row click calls show on them.
        initDateTimePicker();
        initData();
        initEvent();
    }

    /**
     * Both pickers call back into onDateSet; they are told apart by the tag passed to show, not by
     * which instance fired.
     */
    private void initDateTimePicker() {
        mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setTitleStringId("请选择面试日期")
                .setThemeColor(getResources().getColor(R.color.title_back))
                .setType(Type.YEAR_MONTH_DAY)
                .setCallBack(this)
                .build();
        mDialogHourMinute = new TimePickerDialog.Builder()
                .setTitleStringId("请选择面试时间")
                .setThemeColor(getResources().getColor(R.color.title_back))
                .setType(Type.HOURS_MINS)
                .setCallBack(this)
                .build();
    }

    private void initEvent() {
        mSmartRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * The reply arrives in the handler as COMPANY_DELIVERY_LIST on success or HTTP_ERROR on
     * failure.
     */
    private void initData() {
        NewHttpTasks.getCVList(mFlag, handler);

    }

    /**
     * A no-arg Handler binds to the looper of the thread that creates the fragment, and every
     * request in this class posts its reply here.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The loading indicator is hidden first, whatever the message type.
            OtherUtils.hideLoading();
            switch (msg.what) {
                // On error the refresh spinner stops and the message is shown; error code 120004
                // also opens a one-button dialog whose button finishes the host activity.
                case HttpContans.HTTP_ERROR:
                    ErrModel errModel = (ErrModel) msg.obj;
                    mSmartRefreshLayout.finishRefresh();
                    Toast.makeText(getContext(), errModel.getMessage(), Toast.LENGTH_LONG).show();
                    OtherUtils.hideLoading();
                    if (((ErrModel) msg.obj).getError_code()==120004){
                        OtherUtils.showOneButtonWarningDialog(getContext(), "提示", ((ErrModel) msg.obj).getMessage(), new ButtonDialog.NewOnClickListener() {
                            @Override
                            public void onClick(Object content, String tag) {
                                getActivity().finish();
                            }
                        });
                    }
                    break;
                case HttpContans.COMPANY_DELIVERY_LIST:
                    mSmartRefreshLayout.finishRefresh();
                    // Clearing before adding makes a refresh replace the rows rather than append
                    // to them; msg.obj is cast to List<CompanyDeliveryModel> without a check.
                    mAdapter.getData().clear();
                    mAdapter.addData((List<CompanyDeliveryModel>) msg.obj);
                    break;
                case HttpContans.Status:
                    StatusModel list = (StatusModel) msg.obj;
                    Toast.makeText(getContext(), list.getMessage(), Toast.LENGTH_LONG).show();
                    // Counts as success when status is "1" or the message equals that fixed text;
                    // the list is then fetched again to show the new state.
                    if ("1".equals(list.getStatus())||"操作成功".equals(list.getMessage()))
                        NewHttpTasks.getCVList(mFlag, handler);
                    break;
                case HttpContans.COMPANY_REFUSE_DELIVERY:
                    StatusModel statusModel = (StatusModel) msg.obj;
                    Toast.makeText(getContext(), statusModel.getMessage(), Toast.LENGTH_LONG).show();
                    // Same success test as the status reply, followed by a reload of the list.
                    if ("1".equals(statusModel.getStatus())||"操作成功".equals(statusModel.getMessage()))
                        NewHttpTasks.getCVList(mFlag, handler);
                    break;
            }
        }
    };

    @Override
    protected void lazyLoad() {

    }

    /**
     * Stores the flag both in the field and in the arguments bundle.
     */
    public static TouDiFragment getInstance(String flag) {
        TouDiFragment touDiFragment = new TouDiFragment();
        touDiFragment.mFlag = flag;
        Bundle args = new Bundle();
        args.putString("flag", flag);
        touDiFragment.setArguments(args);
        return touDiFragment;
    }
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        NewHttpTasks.getCVList(mFlag, handler);
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Step one stores the date as "yyyy-MM-dd", then opens the time picker tagged "time",
        // which calls back here as step two.
        if ("date".equals(timePickerView.getTag())) {
            dateTime = getDateToString(millseconds);
            mDialogHourMinute.show(getFragmentManager(), "time");
        } else if ("time".equals(timePickerView.getTag())) {
            // Step two appends a space and "HH:mm:ss", parses the whole string with the matching
            // pattern and sends the result divided by 1000 together with the row's delivery id.
            dateTime = dateTime + " " + getTimeToString(millseconds);
            if (mPos >= 0 && mModel != null) {
                long timestamp = OtherUtils.date2TimeStamp(dateTime, "yyyy-MM-dd HH:mm:ss")/1000;
                NewHttpTasks.company_send_interview_time(handler,mModel.getDelivery_id(),OtherUtils.date2TimeStamp(dateTime, "yyyy-MM-dd HH:mm:ss")/1000);
                // Resetting the pending row means a later time callback sends nothing until a new
                // row is chosen.
                mPos = -1;
                mModel = null;
            }
        }
    }

    /**
     * Formats with the shared dateFormat in the default time zone; getTimeToString does the same
     * with timeFormat.
     */
    private String getDateToString(long time) {
        Date date = new Date(time);
        return dateFormat.format(date);
    }

    private String getTimeToString(long time) {
        Date date = new Date(time);
        return timeFormat.format(date);
    }

    @Override
    public void onClick(View view, CompanyDeliveryModel data, int position) {
        switch (view.getId()) {
            case R.id.btn_select_time:
                // The row is remembered here, but its time is sent only after both dialogs have
                // returned.
                mModel = data;
                mPos = position;
                mDialogYearMonthDay.show(getFragmentManager(), "date");
                break;
            case R.id.btn_refuse:
                // The refuse request is sent at once; its reply comes back to the handler as
                // COMPANY_REFUSE_DELIVERY.
                NewHttpTasks.companyRefuseInterview(handler, data.getDelivery_id());
                break;
            case R.id.ll_click:
                // Opens the resume view with the resume id passed as a string and the status extra
                // "delivery".
                Intent intent = new Intent(getContext(), MyResumeViewActivity.class);
                    intent.putExtra("resume_view_id",""+data.getResume_id());
                    intent.putExtra("status", "delivery");
                    getContext().startActivity(intent);
                break;
        }
    }
}
