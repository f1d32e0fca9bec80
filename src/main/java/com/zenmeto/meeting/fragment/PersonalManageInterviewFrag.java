/*
 * Shows a personal user's interview records as a pull-to-refresh list, with the kind of list
 * chosen by a flag string that `getInstance` stores in the fragment arguments. `initView` reads
 * the flags and picks one of two adapters. It then asks `NewHttpTasks` for the list, and every
 * request made here reports back to the single `handler`. That handler replaces the adapter data
 * on a list result; on a status result it shows the message and fetches the list again. Row
 * buttons send remark, switch-employ or agree-time requests, and `RefreshPreInterviewEvent`s from
 * EventBus trigger a refetch for matching flags. EventBus registration happens in `initView` and
 * is undone in `onDestroy`.
 */
package com.zenmeto.meeting.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.model.ErrModel;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.employ.PersonalManageInterviewAdapter;
import com.zenmeto.meeting.adapter.employ.PreInterviewAdapter;
import com.zenmeto.meeting.bean.PersonalManageInterviewModel;
import com.zenmeto.meeting.bean.employentity.CompanyInterviewManageModel;
import com.zenmeto.meeting.chatroom.VideoChatViewActivity;
import com.zenmeto.meeting.event.RefreshPreInterviewEvent;
import com.zenmeto.meeting.https.HttpApi;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.model.StatusModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.ButtonDialog;
import com.zenmeto.meeting.views.JobDetailActivity;
import com.zenmeto.meeting.views.WatchVideoActivity;
import com.zenmeto.meeting.views.person.interview.PersonalManageInterviewActivity;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonalManageInterviewFrag extends BaseFragment implements PersonalManageInterviewAdapter.PersonalInterviewManageListener, OnRefreshListener, OnDateSetListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Starts empty rather than null, so `isEmpty` checks in `initData` and `onRefresh` are safe
     * before any flag arrives; an empty flag means no request is ever sent.
     */
    private String mFlag = "";
    /**
     * May stay null when the one-argument `getInstance` is used; it is only compared as the
     * argument of `equals`, so null simply never matches.
     */
    private String mFlag2;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecycleView;
    /**
     * Typed as the base adapter because the concrete class depends on the flags; every cast below
     * must agree with the branch taken in `initView`.
     */
    private BaseQuickAdapter mAdapter;
    /**
     * Backing list handed to whichever adapter is built, so the adapter and this field share the
     * same list.
     */
    private List mList = new ArrayList();
    /**
     * The date picker and time picker both call back into `onDateSet`, which tells them apart by
     * the tag they were shown with.
     */
    private TimePickerDialog mDialogHourMinute, mDialogYearMonthDay;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Filled in two steps: the date when the date picker returns, then a space and the time when
     * the time picker returns.
     */
    private String dateTime = "";
    private int mPos = -1;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Runs before the context check so the loading indicator and refresh spinner stop for
            // every response, whatever its type.
            OtherUtils.hideLoading();

            mSmartRefreshLayout.finishRefresh();

            // A detached fragment has no context; in that case the views are left alone and no
            // toast is shown.
            if (getContext() == null) {
                return;
            }

            switch (msg.what) {
                case HttpContans.HTTP_ERROR:
                    OtherUtils.hideLoading();
                    Toast.makeText(getContext(), ((ErrModel) msg.obj).getMessage(), Toast.LENGTH_LONG).show();
                    // Error code 120004 also asks the host to show a tip, which assumes the host
                    // activity is a `PersonalManageInterviewActivity`.
                    if (((ErrModel) msg.obj).getError_code() == 120004) {
                        ((PersonalManageInterviewActivity) getContext()).showTip((((ErrModel) msg.obj).getMessage()));
                    }
                    break;
                case HttpContans.Status:
                    // The result counts as a failure only when both the status differs from "1"
                    // and the message differs from the fixed success text. For example, status "0"
                    // with the success message still takes the success branch.
                    if (!"1".equals(((StatusModel) msg.obj).getStatus()) && !"操作成功".equals(((StatusModel) msg.obj).getMessage())) {
                        Toast.makeText(getContext(), ((StatusModel) msg.obj).getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        // The request that produced this status is identified by the API string
                        // the response carries.
                        if ("http://api.service.example/personal/set-remark".equals(((StatusModel) msg.obj).getApiStr())) {
                            Toast.makeText(getContext(), "备注成功", Toast.LENGTH_LONG).show();
                            NewHttpTasks.personalManageInterview(handler, mFlag);
                        } else if (HttpApi.SWITCHEMPLOY.equals(((StatusModel) msg.obj).getApiStr())) {
                            Toast.makeText(getContext(), ((StatusModel) msg.obj).getMessage(), Toast.LENGTH_LONG).show();
                            NewHttpTasks.personalManageInterview(handler, mFlag);
                        } else {
                            Toast.makeText(getContext(), ((StatusModel) msg.obj).getMessage(), Toast.LENGTH_LONG).show();
                            NewHttpTasks.personalManageInterview(handler, mFlag);
                            // After any other successful action, the fragment at index 1 of the
                            // host's fragment list is reloaded as well, so that tab reflects the
                            // change made from this one.
                            PersonalManageInterviewFrag interFrag = ((PersonalManageInterviewActivity) getActivity()).getmFragments().get(1);
                            interFrag.initData();
                        }
                    }
                    break;
                case HttpContans.PERSONAL_INTERVIEW_MANAGE:
                    // Clearing the adapter's own list and then calling `addData` replaces the
                    // contents instead of appending to the previous page.
                    mAdapter.getData().clear();
                    mAdapter.addData((List) msg.obj);
                    break;
            }
        }
    };

    @Subscribe
    public void onRefresh(RefreshPreInterviewEvent event) {
        // A list with flag "0" reacts only to event flag "3", and a list with flag "2" only to
        // event flag "2"; every other pairing is ignored.
        if ("0".equals(mFlag) && "3".equals(event.getFlag())) {
            NewHttpTasks.personalManageInterview(handler, mFlag);
        } else if ("2".equals(mFlag) && "2".equals(event.getFlag())) {
            NewHttpTasks.personalManageInterview(handler, mFlag);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.frag_personal_mamage_interview;
    }

    @Override
    public void initView() {
        // Paired with the unregister in `onDestroy`; registering twice without that call would
        // make EventBus throw.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            // The arguments override the field that `getInstance` set directly, and the "" default
            // keeps `mFlag` non-null.
            mFlag = getArguments().getString("flag", "");
            mFlag2 = getArguments().getString("flag2");
        }
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_personal_manage);
        mRecycleView = (RecyclerView) findViewById(R.id.rv_personal_manage);

        // Only pull-to-refresh is used, because each request reloads the whole list.
        mSmartRefreshLayout.setEnableLoadmore(false);

        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // `PreInterviewAdapter` is used when the flag is "0", or when the flag is "4" and flag2 is
        // "watchVideo". For example, flag "4" with a null flag2 gets
        // `PersonalManageInterviewAdapter`.
        if (!"0".equals(mFlag) && (!"4".equals(mFlag) || !"watchVideo".equals(mFlag2))) {
            mAdapter = new PersonalManageInterviewAdapter(R.layout.item_personal_manage_interview, mList);
            ((PersonalManageInterviewAdapter) mAdapter).setFlag(mFlag);
            ((PersonalManageInterviewAdapter) mAdapter).setContext(getContext());
            ((PersonalManageInterviewAdapter) mAdapter).setListener(this);
        } else {
            mAdapter = new PreInterviewAdapter(R.layout.item_personal_preinterview, mList);
            ((PreInterviewAdapter) mAdapter).setFlag(mFlag);
            ((PreInterviewAdapter) mAdapter).setFlag2(mFlag2);
            ((PreInterviewAdapter) mAdapter).setContext(getContext());
            ((PreInterviewAdapter) mAdapter).setListener(new PreInterviewAdapter.PreInterviewManageListener() {
                @Override
                public void onClick(View view, Object data, int type) {
                    // Default to empty so the emptiness check below works when `data` is neither
                    // model type.
                    String url = "";
                    String title = "";
                    if (data instanceof CompanyInterviewManageModel) {
                        url = ((CompanyInterviewManageModel) data).getVideo_url();
                        title = ((CompanyInterviewManageModel) data).getCompany_title();
                    } else if (data instanceof PersonalManageInterviewModel) {
                        url = ((PersonalManageInterviewModel) data).getVideo_url();
                        title = ((PersonalManageInterviewModel) data).getName();
                    }

                    // In "watchVideo" mode a tap plays the record's video; otherwise it tries to
                    // join the interview.
                    if ("watchVideo".equals(((PreInterviewAdapter) mAdapter).getFlag2())) {
                        if (!url.isEmpty()) {
                            Intent intent = new Intent(getContext(), WatchVideoActivity.class);
                            // The stored value is a path appended to a fixed player base address.
                            intent.putExtra("url", "http://player.videohost.example/" + url);
                            intent.putExtra("title", title);
                            startActivity(intent);
                        }
                    } else {
                        if (data instanceof PersonalManageInterviewModel) {
                            enterInterview((PersonalManageInterviewModel) data);
                        }
                    }

                }
            });
            ((PreInterviewAdapter) mAdapter).setRole("personal");
        }
        // `onItemClick` is empty, so whole-row taps do nothing; actions come only through the
        // listener callbacks.
        mAdapter.setOnItemClickListener(this);
        mRecycleView.setAdapter(mAdapter);
        mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10dp gap below every item.
                outRect.bottom = OtherUtils.dpToPx(getContext(), 10);
            }
        });
        initData();
        initDateTimePicker();
        initEvent();
    }

    /**
     * Public so the host activity's other fragment can be told to reload, as the status branch of
     * the handler does.
     */
    public void initData() {
        if (!mFlag.isEmpty()) {
            NewHttpTasks.personalManageInterview(handler, mFlag);
        }
    }

    private void initEvent() {
        mSmartRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops responses still queued for this handler so none of them reach destroyed views.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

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

    /**
     * Sets both the field and the arguments; only the arguments survive the system recreating the
     * fragment.
     */
    public static PersonalManageInterviewFrag getInstance(String flag) {
        PersonalManageInterviewFrag personalManageInterviewFrag = new PersonalManageInterviewFrag();
        personalManageInterviewFrag.mFlag = flag;
        Bundle args = new Bundle();
        args.putString("flag", flag);
        personalManageInterviewFrag.setArguments(args);
        return personalManageInterviewFrag;
    }


    public static PersonalManageInterviewFrag getInstance(String flag, String flag2) {
        PersonalManageInterviewFrag personalManageInterviewFrag = new PersonalManageInterviewFrag();
        personalManageInterviewFrag.mFlag = flag;
        personalManageInterviewFrag.mFlag2 = flag2;
        Bundle args = new Bundle();
        args.putString("flag", flag);
        args.putString("flag2", flag2);
        personalManageInterviewFrag.setArguments(args);
        return personalManageInterviewFrag;
    }

    @Override
    public void onClick(View view, PersonalManageInterviewModel data, int position) {

        switch (view.getId()) {
            case R.id.ll_click:
                Intent intent = new Intent(getContext(), JobDetailActivity.class);
                // The position id is sent as a string, which the string concatenation guarantees.
                intent.putExtra("message", "" + data.getPosition_id());
                intent.putExtra("status", "delivery");
                getContext().startActivity(intent);
                break;
            case R.id.btn_function_right:
                // For the right button, flag "3" asks for a remark and sends it only when the text
                // is non-empty, and flag "1" sends switch-employ with "-1". Other flags do
                // nothing.
                if ("3".equals(mFlag)) {
                    ButtonDialog editNameDialog = new ButtonDialog();
                    editNameDialog.setOnClickListener(new ButtonDialog.OnClickListener() {
                        @Override
                        public void onClick(String content, String tag) {
                            if (content != null && !content.isEmpty()) {
                                NewHttpTasks.personalRemarkInvite(handler, data.getInterview_id(), content);
                            }
                        }
                    });
                    editNameDialog.show(getFragmentManager(), "EditDialog");
                } else if ("1".equals(mFlag)) {
                    NewHttpTasks.personalSwitchEmploy(handler, data.getInterview_id(), "-1");
                }
                break;
            case R.id.btn_function_left:
                // For the left button, flag "1" sends switch-employ with "1"; every other flag
                // confirms the interview time.
                if ("1".equals(mFlag)) {
                    NewHttpTasks.personalSwitchEmploy(handler, data.getInterview_id(), "1");
                } else {
                    //确认面试时间
                    NewHttpTasks.personalAgreeInterviewTime(handler, data.getInterview_id());
                }
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (!mFlag.isEmpty()) {
            NewHttpTasks.personalManageInterview(handler, mFlag);
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The time picker is shown with tag "time" right after a date is chosen, so the two
        // pickers run as one date-then-time sequence.
        if ("date".equals(timePickerView.getTag())) {
            dateTime = getDateToString(millseconds);
            mDialogHourMinute.show(getFragmentManager(), "time");
        } else if ("time".equals(timePickerView.getTag())) {
            // With the formats above, the result is a 10-character date, a space and an
            // 8-character time, 19 characters in all.
            dateTime = dateTime + " " + getTimeToString(millseconds);
        }
    }

    /**
     * `SimpleDateFormat` uses the device's default time zone, so the same millisecond value can
     * format differently on other devices.
     */
    private String getDateToString(long time) {
        Date d = new Date(time);
        return dateFormat.format(d);
    }

    private String getTimeToString(long time) {
        Date d = new Date(time);
        return timeFormat.format(d);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Opens a remark editor for the given interview id; the dialog stays open and shows a hint
     * until non-empty text is entered.
     */
    private void showEditTextDialog(String id) {

        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getContext());

        QMUIDialog dialog = builder
                .setTitle("备注")
                .setPlaceholder("请填写备注")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();

                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {

                        // The builder is read inside the listener to get the current text of its
                        // edit field at the moment the button is pressed.
                        CharSequence text = builder.getEditText().getText();

                        if (text != null && text.length() > 0) {
                            NewHttpTasks.personalRemarkInvite(handler, id, text.toString());
                            dialog.dismiss();
                        } else {
                            Toast.makeText(getActivity(), "请填写备注", Toast.LENGTH_SHORT).show();
                        }

                    }
                }).create();

        dialog.show();

    }

    //进入面试
    private void enterInterview(PersonalManageInterviewModel data) {
        // Only lists with flag "0" can enter an interview; for any other flag this method does
        // nothing.
        if ("0".equals(mFlag)) {
            // The interview time is parsed as seconds since the epoch and compared with the
            // current seconds. For example, a stored "1000" with the clock at 1500 s allows entry.
            if ((System.currentTimeMillis() / 1000L) > Long.parseLong(data.getInterview_time())) {
                // The network is checked before the video chat opens; with no connection, a toast
                // is shown instead.
                if (OtherUtils.isNetworkConnected(getContext())) {
                    Intent intent = new Intent(getContext(), VideoChatViewActivity.class);
                    intent.putExtra("message", data.getChatroom_id());
                    intent.putExtra("detailId", data.getPosition_id());
                    intent.putExtra("interviewId", data.getInterview_id());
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
