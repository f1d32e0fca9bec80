/*
 * Shows one tab of the company's interview list, picked by the flag argument, and lets the company
 * act on each interview. initView reads the flags, builds either a PreInterviewAdapter or a
 * CompanyManageInterviewAdapter, and asks NewHttpTasks for the list. Every server reply comes back
 * as a Message to the shared handler, which either fills the list or reacts to a status result by
 * reloading this tab and sibling tabs of the host activity. Joining a video interview sets onOff,
 * and a later "finishInterview" broadcast then sends one end-interview request. Rescheduling runs
 * a date dialog and then a time dialog, whose results onDateSet joins into one timestamp.
 */
package com.zenmeto.meeting.fragment.job.forcompany;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.model.ErrModel;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.employ.CompanyManageInterviewAdapter;
import com.zenmeto.meeting.adapter.employ.PreInterviewAdapter;
import com.zenmeto.meeting.bean.PersonalManageInterviewModel;
import com.zenmeto.meeting.bean.employentity.CompanyInterviewManageModel;
import com.zenmeto.meeting.chatroom.VideoChatViewActivity;
import com.zenmeto.meeting.event.InterviewFinishEvent;
import com.zenmeto.meeting.https.HttpApi;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.model.StatusModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.WatchVideoActivity;
import com.zenmeto.meeting.views.company.CompanyManageInterviewActivity;
import com.zenmeto.meeting.views.normal_person.MyResumeViewActivity;
import com.zenmeto.meeting.views.person.interview.PersonalManageInterviewActivity;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 企业 -》面试管理 meeting-》基本面试管理
 */
public class CompanyManageInterviewFrag extends BaseFragment implements OnDateSetListener, OnRefreshListener, CompanyManageInterviewAdapter.CompanyInterviewManageListener {
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecycleView;
    private BaseQuickAdapter mAdapter;
    /**
     * mFlag decides which tab this is and is sent with every list request; mFlag2 set to
     * "watchVideo" turns item clicks into video playback.
     */
    private String mFlag, mType, mFlag2;
    /**
     * Backing list handed to whichever adapter is built in initUI; replies replace its contents
     * through the adapter.
     */
    private List mList = new ArrayList();
    private TimePickerDialog mDialogYearMonthDay;
    private TimePickerDialog mDialogHourMinute;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Holds the chosen date until the time dialog appends the time of day to it.
     */
    private String dateTime = "";
    /**
     * mPos and mModel remember the row picked for rescheduling; -1 and null mean nothing is
     * pending, and onDateSet sends a request only while both are set.
     */
    private int mPos = -1;
    private CompanyInterviewManageModel mModel;
    private FinishInterviewBroadCastReceiver mReceiver;
    /**
     * Set only after this fragment opens a video interview, so the broadcast receiver ends just an
     * interview joined from here, and only once.
     */
    private boolean onOff = false;

    @Override
    public int setLayoutId() {
        return R.layout.toudi_fragment;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so the subscription lasts for the
        // fragment's whole life.
        EventBus.getDefault().register(this);
        // Flags are read back from the arguments because a fragment rebuilt by the system gets its
        // Bundle again but not the fields set in getInstance.
        if (getArguments() != null) {
            mFlag = getArguments().getString("flag");
            mType = getArguments().getString("type");
            mFlag2 = getArguments().getString("flag2");
        }
        initUI();
        initData();//加载数据
        initEvent();
    }

    @Subscribe
    public void onRefresh(InterviewFinishEvent event) {
        // Only the tab with flag "2" reloads, and only for events carrying flag "2"; every other
        // tab ignores the event.
        if("2".equals(mFlag) && "2".equals(event.getFlag())){
            initData();//加载数据
        }
    }

    private void initUI() {
        mSmartRefreshLayout = findViewById(R.id.srl_deliver);
        mRecycleView = findViewById(R.id.rv_deliver);
        mSmartRefreshLayout.setEnableLoadmore(false);
        // Flag "0", or flag "4" in watch-video mode, uses the pre-interview adapter with an inline
        // click handler; every other flag uses the management adapter and routes its button clicks
        // to onClick below.
        if ("0".equals(mFlag) || ("4".equals(mFlag) && "watchVideo".equals(mFlag2))) {//未进行
            mAdapter = new PreInterviewAdapter(R.layout.item_personal_preinterview, mList);
            ((PreInterviewAdapter) mAdapter).setFlag(mFlag);
            ((PreInterviewAdapter) mAdapter).setFlag2(mFlag2);
            ((PreInterviewAdapter) mAdapter).setContext(getContext());
            ((PreInterviewAdapter) mAdapter).setListener(new PreInterviewAdapter.PreInterviewManageListener() {
                @Override
                public void onClick(View view, Object item, int position) {
                    // Both values start empty, so an item of neither model type leaves url empty
                    // and watch mode opens nothing.
                    String url = "";
                    String title = "";
                    if (item instanceof CompanyInterviewManageModel) {
                        url = ((CompanyInterviewManageModel) item).getVideo_url();
                        title = ((CompanyInterviewManageModel) item).getCompany_title();
                    } else if (item instanceof PersonalManageInterviewModel) {
                        url = ((PersonalManageInterviewModel) item).getVideo_url();
                        title = ((PersonalManageInterviewModel) item).getName();
                    }

                    if ("watchVideo".equals(((PreInterviewAdapter) mAdapter).getFlag2())) {
                        // An item without a video path is skipped quietly, with no message.
                        if(!url.isEmpty()){
                            // 观看视频
                            Intent intent = new Intent(getContext(), WatchVideoActivity.class);
                            intent.putExtra("url",  "http://media.example/" + url);
                            intent.putExtra("title", title);
                            startActivity(intent);
                        }
                    } else {
                        // enterInterview acts only on company models and only on the flag "0" tab.
                        enterInterview(item); //进入面试
                    }
                }
            });
            ((PreInterviewAdapter) mAdapter).setRole("company");
        } else {
            mAdapter = new CompanyManageInterviewAdapter(R.layout.item_company_manage_interview, mList);
            ((CompanyManageInterviewAdapter) mAdapter).setFlag(mFlag);
            ((CompanyManageInterviewAdapter) mAdapter).setContext(getContext());
            ((CompanyManageInterviewAdapter) mAdapter).setListener(this);
        }
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecycleView.setAdapter(mAdapter);
        mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10 dp gap under every row.
                outRect.bottom = OtherUtils.dpToPx(getContext(), 10);
            }
        });

        // The receiver is registered on the host activity, so onDestroy must unregister it from
        // that same activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction("finishInterview");
        mReceiver = new FinishInterviewBroadCastReceiver();
        getActivity().registerReceiver(mReceiver,filter);
        initDateTimePicker();
    }

    private void enterInterview(Object item) {
        CompanyInterviewManageModel data;
        if (item instanceof CompanyInterviewManageModel) {
            data = (CompanyInterviewManageModel) item;
            if ("0".equals(mFlag)) { //未进行
                // interview_time must be a decimal count of epoch seconds, and the clock is cut to
                // seconds to match. For "1000" and a clock of 1000500 ms, 1000 is not greater than
                // 1000, so the not-yet toast shows; joining opens only once the scheduled second
                // has passed.
                if (System.currentTimeMillis() / 1000 > Long.parseLong(data.getInterview_time())) { // 直播时间到达
                    if (OtherUtils.isNetworkConnected(getContext())) {
                        // Set before the chat starts so the end broadcast it later sends is
                        // accepted.
                        onOff = true;
                        Intent intent = new Intent(getContext(), VideoChatViewActivity.class);
                        intent.putExtra("message", data.getChatroom_id());
                        intent.putExtra("interviewId", data.getInterview_id());
                        intent.putExtra("detailId", ((CompanyInterviewManageModel) item).getResume_id());
                        startActivity(intent);
                    } else {
                        Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "直播时间还未到达", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void initDateTimePicker() {
        // 年月日
        mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setTitleStringId("请选择面试日期")
                .setThemeColor(getResources().getColor(R.color.title_back))
                .setType(Type.YEAR_MONTH_DAY)
                .setCallBack(this)
                .build();
        // 时分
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
     * Requests this tab's list; handler receives the reply and also stops the pull-to-refresh
     * spinner.
     */
    public void initData() {
        NewHttpTasks.companyManageInterview(handler, mFlag);
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * Sets the fields directly and also saves them in the arguments; this form stores no flag2, so
     * initView reads it back as null.
     */
    public static CompanyManageInterviewFrag getInstance(String type, String flag) {
        CompanyManageInterviewFrag companyManageInterviewFrag = new CompanyManageInterviewFrag();
        companyManageInterviewFrag.mFlag = flag;
        companyManageInterviewFrag.mType = type;
        Bundle args = new Bundle();
        args.putString("flag", flag);
        args.putString("type", type);
        companyManageInterviewFrag.setArguments(args);
        return companyManageInterviewFrag;
    }

    public static CompanyManageInterviewFrag getInstance(String type, String flag,String flag2) {
        CompanyManageInterviewFrag companyManageInterviewFrag = new CompanyManageInterviewFrag();
        companyManageInterviewFrag.mFlag = flag;
        companyManageInterviewFrag.mType = type;
        companyManageInterviewFrag.mFlag2 = flag2;
        Bundle args = new Bundle();
        args.putString("flag", flag);
        args.putString("type", type);
        args.putString("flag2", flag2);
        companyManageInterviewFrag.setArguments(args);
        return companyManageInterviewFrag;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs before the context check so the loading indicator is cleared even when the
            // fragment is detached.
            OtherUtils.hideLoading();
            // A detached fragment has no context, so the reply is dropped before any view or toast
            // is touched.
            if (getContext() == null) {
                return;
            }
            switch (msg.what) {
                case HttpContans.COMPANY_INTERVIEW_MANAGE:
                    mSmartRefreshLayout.finishRefresh();
                    // Clearing first makes each reply replace the list rather than append to it.
                    mAdapter.getData().clear();
                    mAdapter.addData((List) msg.obj);
                    break;
                case HttpContans.Status:
                    StatusModel statusModel = (StatusModel) msg.obj;
                    // Each branch needs both the matching API name and the exact success message;
                    // a failed call of these kinds drops to the last branch.
                    if (HttpApi.ENDINTERVIEW.equals(statusModel.getApiStr()) && "操作成功".equals(statusModel.getMessage())) {
                        Toast.makeText(getContext(), "面试结束", Toast.LENGTH_LONG).show();
                        // Reloads this tab and the host's fragment at index 2, which needs the
                        // host to be CompanyManageInterviewActivity.
                        initData();
                        ((CompanyManageInterviewActivity) getActivity()).getmFragments().get(2).initData();
                    } else if (HttpApi.AGREEEMPLOY.equals(statusModel.getApiStr()) && "操作成功".equals(statusModel.getMessage())) {
                        Toast.makeText(getContext(), "已发offer", Toast.LENGTH_LONG).show();
                        // Reloads this tab and the host's fragment at index 3.
                        initData();
                        ((CompanyManageInterviewActivity) getActivity()).getmFragments().get(3).initData();
                    } else if (HttpApi.REFUSEEMPLOY.equals(statusModel.getApiStr()) && "操作成功".equals(statusModel.getMessage())) {
                        Toast.makeText(getContext(), "已拒绝", Toast.LENGTH_LONG).show();
                        initData();
                    } else {
                        // Any other status counts as success when the status is "1" or the message
                        // matches, and then this tab and the host's fragment at index 1 reload;
                        // the server message is shown either way.
                        if ("1".equals(statusModel.getStatus()) || "操作成功".equals(statusModel.getMessage())) {
                            initData();
                            ((CompanyManageInterviewActivity) getActivity()).getmFragments().get(1).initData();
                        }
                        Toast.makeText(getContext(), statusModel.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    break;
                case HttpContans.HTTP_ERROR:
                    OtherUtils.hideLoading();
                    // Stops the refresh animation, which would otherwise keep spinning after a
                    // failed request.
                    mSmartRefreshLayout.finishRefresh();
                    Toast.makeText(getContext(), ((ErrModel) msg.obj).getMessage(), Toast.LENGTH_LONG).show();
                    // The extra tip appears only for that one error code and only when the host is
                    // PersonalManageInterviewActivity.
                    if (((ErrModel) msg.obj).getError_code() == 120004
                            && getContext() instanceof PersonalManageInterviewActivity) {
                        ((PersonalManageInterviewActivity) getContext()).showTip(((ErrModel) msg.obj).getMessage());
                    }
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh sends the same request as initData.
        NewHttpTasks.companyManageInterview(handler, mFlag);
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The tag given to show() tells which of the two dialogs returned, since both report to
        // this one callback.
        if ("date".equals(timePickerView.getTag())) {
            dateTime = getDateToString(millseconds);
            // Picking a date opens the time dialog, so the two picks always arrive in that order.
            mDialogHourMinute.show(getFragmentManager(), "time");
        } else if ("time".equals(timePickerView.getTag())) {
            dateTime += " " + getTimeToString(millseconds);
            if (mPos >= 0 && mModel != null) {
                // dateTime now reads "yyyy-MM-dd HH:mm:ss"; date2TimeStamp gives milliseconds and
                // dividing by 1000 sends seconds, e.g. 90000 ms becomes 90.
                NewHttpTasks.company_set_time(handler, mModel.getInterview_id(), OtherUtils.date2TimeStamp(dateTime, "yyyy-MM-dd HH:mm:ss") / 1000);
                // Clearing the selection stops a later time pick without a new row from sending a
                // request again.
                mPos = -1;
                mModel = null;
            }
        }
    }

    private String getDateToString(long time) {
        Date d = new Date(time);
        return dateFormat.format(d);
    }

    private String getTimeToString(long time) {
        Date d = new Date(time);
        return timeFormat.format(d);
    }

    @Override
    public void onClick(View view, CompanyInterviewManageModel data, int position) {
        switch (view.getId()) {
            // Accept and reject act only on the flag "1" tab; on other tabs the same buttons do
            // nothing here.
            case R.id.btn_function_left: // 同意
                if ("1".equals(mFlag))
                    NewHttpTasks.agreeEmploy(handler, data.getInterview_id());
                break;
            case R.id.btn_function_right: // 拒绝
                if ("1".equals(mFlag)) {
                    NewHttpTasks.refuseEmploy(handler, data.getInterview_id());
                }
                break;
            case R.id.btn_function_third: // 修改时间
                // Rescheduling is offered only on the flag "3" tab and starts the date-then-time
                // dialog chain.
                if ("3".equals(mFlag)) {
                    mPos = position;
                    mModel = data;
                    mDialogYearMonthDay.show(getFragmentManager(), "date");
                }
                break;
            case R.id.ll_click: // 点击简历
                Intent intent = new Intent(getContext(), MyResumeViewActivity.class);
                // Concatenating with an empty string passes the resume id as a String extra.
                intent.putExtra("resume_view_id", "" + data.getResume_id());
                intent.putExtra("status", "delivery");
                getContext().startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // mReceiver is set in initUI, so this guard covers a fragment destroyed before its views
        // were built.
        if(null != mReceiver){
            getActivity().unregisterReceiver(mReceiver);
        }
        EventBus.getDefault().unregister(this);
        // Drops queued replies so none reaches the fragment after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 监控面试视频聊天结束后结束面试广播
     */
    public class FinishInterviewBroadCastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(onOff){
                // Ends the interview whose id the broadcast carries, then clears onOff so repeat
                // broadcasts send nothing.
                NewHttpTasks.endInterview(handler,intent.getStringExtra("id"));
                onOff = false;
            }
        }
    }
}
