/*
 * Lists MianshiModel entries for request key "4" in a single column, using ManageAdapter2 and the
 * newmanager_item2 row layout. initView wires the RecyclerView to the adapter and then starts
 * NewHttpTasks.job_company_InterviewManage with this fragment's handler. Replies come back as
 * messages: an INTERVIEWMANAGER message carries the list that replaces the adapter data, and an
 * HTTP_ERROR message carries an ErrModel that is shown as a toast.
 */
package com.zenmeto.meeting.views.job.manage;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.model.ErrModel;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.MianshiModel;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.views.job.adapter.ManageAdapter2;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.List;

public class ManageFragment3 extends BaseFragment {
    RecyclerView recyclerView;
    ManageAdapter2 adapter;
    /**
     * Holds the last list received from the handler; it is null when passed to the ManageAdapter2
     * constructor.
     */
    List<MianshiModel> mianshiModels;
    DialogPlus loadDia;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    // The error code picks the toast. -11 uses errToast with duration argument
                    // 2000. 30001 and 30003 use a short toast and also close the loading dialog if
                    // one is set. Anything else falls to a short toast.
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
                        default:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            break;
                    }
                    break;
                // interview list loaded
                case HttpContans.INTERVIEWMANAGER:
                    mianshiModels= (List<MianshiModel>) msg.obj;
                    Log.e("mianshiModels",mianshiModels.size()+"!!");
                    // Loads the received list into the adapter for display.
                    adapter.setNewData(mianshiModels);
                    break;
            }
        }
    };

    @Override
    public int setLayoutId() {
        return R.layout.fragment_manage;
    }

    @Override
    public void initView() {
        recyclerView=(RecyclerView)findViewById(R.id.recycler);
        // A single span in vertical orientation gives a plain one-column list.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        // Uses the newmanager_item2 row layout, which differs from the two other manage fragments.
        adapter=new ManageAdapter2(R.layout.newmanager_item2,mianshiModels);
        recyclerView.setAdapter(adapter);

        // This sends "4" only after the adapter is set, because the reply calls
        // adapter.setNewData.
        NewHttpTasks.job_company_InterviewManage(handler,"4");
    }

    @Override
    protected void lazyLoad() {

    }


}
