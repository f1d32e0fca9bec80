/*
 * Shows the user's collected jobs in a selectable one-column list, and lets the user remove or
 * submit the selected ones in bulk. initViews builds the adapter and asks NewHttpTasks for the
 * list. Every server reply comes back through the shared handler, which fills the adapter or shows
 * a toast. The cancel button joins the selected position ids into a comma list and sends it. When
 * the cancel reply arrives, the handler requests the list again so removed jobs drop out. The send
 * button posts the same kind of id list to job_personal_sendresume.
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
import com.zenmeto.meeting.bean.CollectJobModel;
import com.zenmeto.meeting.bean.JobModel;
import com.zenmeto.meeting.fragment.job.activityjob_adapter.JobRecomItemAdapter;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.model.StatusModel;
import com.zenmeto.meeting.views.JobDetailActivity;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CollectJobActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    RecyclerView job_collect_recycle;
    Button collect_cancel, collect_send;
    List<String> canList;
    DialogPlus loadDia;
    int count = 0;
    JobRecomItemAdapter myCollectAdapter;
    List<JobModel> collectJobModelList;
    List<CollectJobModel> datas = new ArrayList<>();
    /**
     * Receives every reply posted by the NewHttpTasks calls in this activity, keyed by the
     * HttpContans code in msg.what. The no-argument Handler binds to the Looper of the thread that
     * creates the activity, so the adapter and toasts are touched on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ErrModel em;
            switch (msg.what) {
                case HttpContans.HTTP_ERROR: // request error
                    em = (ErrModel) msg.obj;
                    // Error codes 30001 and 30003 also close the loading dialog if one is showing.
                    // Code -11 uses the error toast with 2000 as its duration argument. Any other
                    // code just shows the server message.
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
                case HttpContans.JOB_COLLECTION_LIST: // collected job list
                    // The reply list replaces both the field and the adapter contents as a whole;
                    // nothing is merged with what was shown before.
                    collectJobModelList = (List<JobModel>) msg.obj;
                    Log.e("ABC", collectJobModelList.size() + "ABC");
                    myCollectAdapter.setNewData(collectJobModelList);
                    break;
                case HttpContans.JOB_CANCEL_COLLECT: // collection cancelled
                    // Cancelled items are not removed locally. Instead the list is fetched again,
                    // and the new JOB_COLLECTION_LIST message redraws it.
                    NewHttpTasks.job_collection_list(handler);
                    MToastHelper.showShort(mContext,"取消收藏成功");
                    break;
            }
        }
    };

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("职位收藏");
        right_text.setText("全选");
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
        return R.layout.activity_collect_resume;
    }

    @Override
    protected void initViews() {
        // The empty list is created before the adapter because the adapter is constructed on it;
        // the server list later replaces it through setNewData.
        collectJobModelList = new ArrayList<>();
        canList = new ArrayList<>();
        job_collect_recycle = (RecyclerView) findViewById(R.id.job_collect_recycle);
        collect_cancel = (Button) findViewById(R.id.collect_cancel);
        collect_send = (Button) findViewById(R.id.collect_send);
        // A staggered grid with a single span lays the cards out as a plain vertical list.
        job_collect_recycle.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        myCollectAdapter = new JobRecomItemAdapter(R.layout.job_recom_item, collectJobModelList);
        // Turns on per-item selection, which the isSelect checks in onClick rely on.
        myCollectAdapter.needSelection(true);
        myCollectAdapter.setRole((String) SPHelper.get(this, "role", ""));
        myCollectAdapter.setOnClickDetailListener(new JobRecomItemAdapter.OnClickDetailListener() {
            @Override
            public void onClick(View view, Object data, int position) {
                GActHelper.startAct(CollectJobActivity.this, JobDetailActivity.class, ((JobModel) data).getPosition_id());

            }
        });
        job_collect_recycle.setAdapter(myCollectAdapter);
        // The first list request goes out only after the adapter exists and is attached, because
        // the handler writes straight into myCollectAdapter.
        NewHttpTasks.job_collection_list(handler);
        collect_cancel.setOnClickListener(this);
        collect_send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String tempStr;
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.collect_cancel:
                Log.e("count", "count" + count);
                boolean selection = false;
                // Scans every item. A single selected item is enough to go on; otherwise a toast
                // asks the user to pick a job and nothing is sent.
                for (int i = 0; i < myCollectAdapter.getData().size(); i++) {
                    if (myCollectAdapter.getData().get(i).isSelect()) {
                        selection = true;
                    }
                }
                if (!selection) {
                    Toast.makeText(mActivity, "请选择岗位", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (myCollectAdapter.getData().size()<=0)
                {
                    Toast.makeText(mActivity, "请选择岗位", Toast.LENGTH_SHORT).show();
                    return;
                }

                tempStr="";

                // Builds the selected position ids with a trailing comma. For example, selected
                // ids 7 and 9 give "7,9,", which the substring below trims to "7,9".
                for (JobModel collectJobModel : myCollectAdapter.getData()) {
                    if (collectJobModel.isSelect())
                        tempStr = tempStr + collectJobModel.getPosition_id() + ",";
                }
                // substring(0, -1) throws on an empty string. The exception is ignored, and the
                // empty check below then skips the request. With at least one item selected, the
                // string always ends in a comma and the trim succeeds.
                try
                {
                    tempStr=tempStr.substring(0, tempStr.length() - 1);
                }catch (Exception e){}
                Log.e("tempStr", tempStr);
                if (!"".equals(tempStr))
                    NewHttpTasks.job_cancel_collection(handler, 2, tempStr);
                break;
            case R.id.collect_send:
                boolean selection1= false;
                for (int i = 0; i < myCollectAdapter.getData().size(); i++) {
                    if (myCollectAdapter.getData().get(i).isSelect()) {
                        selection1= true;
                    }
                }
                if (!selection1) {
                    Toast.makeText(mActivity, "请选择岗位", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (myCollectAdapter.getData().size()<=0)
                {
                    Toast.makeText(mActivity, "请选择岗位", Toast.LENGTH_SHORT).show();
                    return;
                }

                //StringBuffer批量投递 叠加ID
                StringBuffer stringBuffer = new StringBuffer();
                // Appends the first selected id bare and each later one after a comma. The size
                // check holds whenever a second selected item exists. So for items A, B and C with
                // A and C selected, the result is "A,C".
                for (int i = 0; i < myCollectAdapter.getData().size(); i++) {
                    if (myCollectAdapter.getData().get(i).isSelect()) {
                        if (stringBuffer.length() == 0) {
                            stringBuffer.append(myCollectAdapter.getData().get(i).getPosition_id());
                        } else {
                            if (myCollectAdapter.getData().size() > 1) {
                                stringBuffer.append(",");
                                stringBuffer.append(myCollectAdapter.getData().get(i).getPosition_id());
                            }
                        }
                    }
                }
                NewHttpTasks.job_personal_sendresume(handler, stringBuffer.toString());
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * 年月日时分
     */
    public void onYearMonthDayTimePicker(String resume_id) {
        // Dates are limited to 2017-01-01 through the end of next year and times to 09:00 through
        // 20:30 each day. The picker opens on today's date at 16:43.
        Calendar now = Calendar.getInstance();
        DateTimePicker picker = new DateTimePicker(this, DateTimePicker.HOUR_24);
        picker.setActionButtonTop(false);
        picker.setDateRangeStart(2017, 1, 1);
        picker.setDateRangeEnd(now.get(Calendar.YEAR) + 1, 12, 31);
        // Calendar.MONTH counts from 0, so the +1 turns it into the 1-based month the picker
        // expects: March is 2 in Calendar and is passed as 3.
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
        // On confirm, the five picked fields are joined as year-month-day hour:minute. For
        // example, Y, M, D, H and m become "Y-M-D H:m", which is shown as a toast.
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                MToastHelper.showShort(mContext, year + "-" + month + "-" + day + " " + hour + ":" + minute);
                String choosetime = year + "-" + month + "-" + day + " " + hour + ":" + minute;
            }
        });
        picker.show();
    }

}
