/*
 * Shows the job applications the current user has submitted, in a single-column vertical list.
 * initViews creates an empty list and adapter, then requests the deliveries with the handler as
 * callback. The handler either swaps the fetched list into the adapter or shows a toast for an
 * error. The back icon is the only click target and closes the activity through AppMgr.
 */
package com.zenmeto.meeting.views.normal_person;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.DeliveryListModel;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.views.normal_person.adapter.MyDeliveryListAdapter;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.ArrayList;
import java.util.List;

public class MyDeliveryActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView job_delivery_recycle;

    MyDeliveryListAdapter deliveryListAdapter;

    /**
     * Starts empty so the adapter can be attached before any data arrives; the fetched list then
     * replaces it.
     */
    List<DeliveryListModel> list_deliverys;

    DialogPlus loadDia;

    /**
     * Created while the activity is constructed on the main thread, so it runs on the main looper
     * and can update the adapter directly.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // request failed
                case HttpContans.HTTP_ERROR:
                    ErrModel errModel = (ErrModel) msg.obj;
                    // Codes -11, 30001 and 30003 get toasts; any other error code gives no
                    // feedback here.
                    switch (errModel.getError_code()){
                        case -11:
                            MToastHelper.errToast(mActivity, errModel.getMessage(), 2000);
                            break;
                        case 30001:
                        case 30003:
                            MToastHelper.showShort(mActivity, errModel.getMessage());
                            if (loadDia != null) {
                                loadDia.dismiss();
                            }
                            break;
                    }
                    break;
                // delivery list loaded
                case HttpContans.JOB_PERSONAL_DELIVERYMANAGER:
                    list_deliverys = (List<DeliveryListModel>) msg.obj;
                    // setNewData replaces the adapter's contents with the fetched list, so an
                    // empty result leaves an empty screen.
                    deliveryListAdapter.setNewData(list_deliverys);
                    break;
            }
        }
    };

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("\u6295\u9012\u5c97\u4f4d");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_delivery_list;
    }

    @Override
    protected void initViews() {
        list_deliverys = new ArrayList<>();
        job_delivery_recycle = findViewById(R.id.job_delivery_recycle);
        // A staggered grid with one span behaves as a plain vertical list.
        job_delivery_recycle.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        deliveryListAdapter = new MyDeliveryListAdapter(R.layout.myresume_delivery_item, list_deliverys);
        job_delivery_recycle.setAdapter(deliveryListAdapter);

        // The list is fetched once each time the activity is created; returning to this screen
        // does not fetch it again.
        NewHttpTasks.job_personal_deliverymanager(handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
        }
    }
}
