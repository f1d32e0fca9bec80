/*
 * Shows a pull-to-refresh list of the user's job applications, filtered by a status string, and
 * lets the user open a job or accept or decline an interview invitation. Every request goes
 * through NewHttpTasks with this fragment's handler, and the handler routes each reply by its
 * message code. A list reply replaces the adapter's rows, an accept or decline reply shows a toast
 * and reloads the list, and an error reply shows its message. The list is loaded in initView, on
 * pull-to-refresh, after a successful accept or decline, and whenever a PersonalAgreeInviteEvent
 * arrives while the fragment is registered with EventBus, from initView until onDestroy.
 */
package com.zenmeto.meeting.fragment.job;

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
import com.zenmeto.meeting.adapter.employ.PersonalDeliveryAdapter;
import com.zenmeto.meeting.bean.employentity.PersonalDeliveryModel;
import com.zenmeto.meeting.event.PersonalAgreeInviteEvent;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.model.StatusModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.ButtonDialog;
import com.zenmeto.meeting.views.JobDetailActivity;
import com.jzxiang.pickerview.TimePickerDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 投递职位
 */
public class PersonalDeliveryFrag extends BaseFragment implements PersonalDeliveryAdapter.PersonalDeliveryListener, OnRefreshListener {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecycleView;

    /**
     * Filter sent with every list request and given to the adapter as its flag; it stays null if
     * neither getInstance nor the arguments supplied it.
     */
    private String mStatus;
    /**
     * Backing list handed to the adapter; the handler clears and refills the adapter's data in
     * place instead of creating a new adapter.
     */
    private List<PersonalDeliveryModel> mList = new ArrayList<>();
    private PersonalDeliveryAdapter mAdapter;


    private TimePickerDialog mDialogYearMonthDay;//年月日
    private TimePickerDialog mDialogHourMinute;//时分
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");//定义接收的时间格式
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");//定义接收的时间格式

    private String dateTime = "";
    private int mPos = -1;

    /**
     * With EventBus's default thread mode this runs on the thread that posted the event, but the
     * reply still comes back through the handler.
     */
    @Subscribe
    public void onRefresh(PersonalAgreeInviteEvent baseEvent) {
        //同意面试成功刷新列表
        NewHttpTasks.personalDelivery(handler, mStatus);
    }

    @Override
    public int setLayoutId() {
        return R.layout.frag_personal_delivery;
    }

    @Override
    public void initView() {

        // Registration happens here and is undone in onDestroy, so events are delivered only
        // between those two calls.
        EventBus.getDefault().register(this);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_deliver);
        mRecycleView = (RecyclerView) findViewById(R.id.rv_deliver);
        // Only pull-to-refresh is enabled because the whole list arrives in one request, with no
        // paging.
        mSmartRefreshLayout.setEnableLoadmore(false);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        mAdapter = new PersonalDeliveryAdapter(R.layout.item_personal_delivery, mList);
        // mStatus is set through getInstance; a fragment rebuilt by the framework reads it back
        // from its arguments.
        if (getArguments() != null) {
            mStatus = getArguments().getString("status");
        }
        // Called after mStatus has been read back from the arguments, so the adapter gets the
        // restored value and not null.
        mAdapter.setFlag(mStatus);
        mAdapter.setContext(getContext());
        mAdapter.setOnPersonalDeliveryListener(this);
        mRecycleView.setAdapter(mAdapter);

        mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10dp gap below every row, converted to pixels for the screen density.
                outRect.bottom = OtherUtils.dpToPx(getContext(), 10.0f);
            }
        });

        // The first load is sent before the refresh listener is attached; both paths report to the
        // same handler.
        initData();
        initEvent();
    }

    private void initEvent() {
        mSmartRefreshLayout.setOnRefreshListener(this);
    }

    private void initData() {
        NewHttpTasks.personalDelivery(handler, mStatus);
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The status is also kept in the arguments bundle, so it survives the fragment being
     * recreated.
     */
    public static PersonalDeliveryFrag getInstance(String status) {
        PersonalDeliveryFrag deliveryFrag = new PersonalDeliveryFrag();
        // The field is also set directly so the instance works before its arguments are read in
        // initView.
        deliveryFrag.mStatus = status;
        Bundle args = new Bundle();
        args.putString("status", status);
        deliveryFrag.setArguments(args);
        return deliveryFrag;
    }

    @Override
    public void onClick(View view, PersonalDeliveryModel model, int pos) {
        switch (view.getId()) {
            case R.id.ll_click:
                Intent intent = new Intent(getContext(), JobDetailActivity.class);
                // The position id is turned into a string by concatenation; "delivery" tells the
                // detail page which list opened it.
                intent.putExtra("message", model.getPosition_id() + "");
                intent.putExtra("status", "delivery");
                getContext().startActivity(intent);
                break;
            case R.id.btn_function_left:
                //同意面试邀请
                NewHttpTasks.personalAgreeInvite(handler, model.getDelivery_id());
                break;
            case R.id.btn_function_right:
                //拒绝面试
                NewHttpTasks.personalRefuseInvite(handler, model.getDelivery_id());
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the page was detached is dropped.
            if (getContext() == null) {
                return;
            }
            // The refresh spinner is stopped for every reply, errors included, whichever request
            // answered.
            mSmartRefreshLayout.finishRefresh();
            switch (msg.what) {
                case HttpContans.PERSONALDELIVERY:
                    // Clearing before addData replaces the list instead of appending to it; an
                    // empty reply leaves the list empty.
                    mAdapter.getData().clear();
                    mAdapter.addData((List<PersonalDeliveryModel>) msg.obj);
                    OtherUtils.hideLoading();
                    break;
                case HttpContans.Status:
                    // Either a status of "1" or the exact success message counts as success.
                    if ("1".equals(((StatusModel) msg.obj).getStatus()) || "操作成功".equals(((StatusModel) msg.obj).getMessage())) {
                        //请求成功，刷新列表
                        if (((StatusModel) msg.obj).getApiCode() != null && 10354 == Integer.parseInt(((StatusModel) msg.obj).getApiCode())) {
                            Toast.makeText(getContext(), "面试已拒绝", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getContext(), "邀约已同意", Toast.LENGTH_LONG).show();
                        }
                        // Reloads so the row shows its new state after the accept or decline.
                        initData();
                    } else {
                        Toast.makeText(getContext(), ((StatusModel) msg.obj).getMessage(), Toast.LENGTH_LONG).show();
                    }
                    break;
                case HttpContans.HTTP_ERROR:
                    OtherUtils.hideLoading();
                    Toast.makeText(getContext(), ((ErrModel) msg.obj).getMessage(), Toast.LENGTH_SHORT).show();
                    // Error code 120004 also opens a one-button dialog whose button closes the
                    // host activity.
                    if (((ErrModel) msg.obj).getError_code() == 120004) {
                        OtherUtils.showOneButtonWarningDialog(getContext(), "提示", ((ErrModel) msg.obj).getMessage(),
                                new ButtonDialog.NewOnClickListener() {
                                    @Override
                                    public void onClick(Object content, String tag) {
                                        getActivity().finish();
                                    }
                                });
                    }

                    break;
            }
        }
    };

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        //刷新
        NewHttpTasks.personalDelivery(handler, mStatus);

    }
}
