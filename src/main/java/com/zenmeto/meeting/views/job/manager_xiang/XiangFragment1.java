/*
 * Inflates the xiang_fragment1 layout and sets up a one-column vertical RecyclerView, without an
 * adapter. Its handler only reacts to HTTP_ERROR, turning the ErrModel into a toast chosen by
 * error code. initView sends no request of its own.
 */
package com.zenmeto.meeting.views.job.manager_xiang;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.model.ErrModel;
import com.zenmeto.meeting.R;
import com.orhanobut.dialogplus.DialogPlus;
import com.zenmeto.meeting.https.HttpContans;

public class XiangFragment1 extends BaseFragment {
    RecyclerView recyclerView;
    DialogPlus loadDia;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    // -11 gives an error toast with duration argument 2000. 30001 and 30003 give a
                    // short toast and close loadDia when it is set. Any other code gives a short
                    // toast.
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
            }
        }
    };

    @Override
    public int setLayoutId() {
        return R.layout.xiang_fragment1;
    }

    @Override
    public void initView() {
        recyclerView=(RecyclerView)findViewById(R.id.recycler);
        // One span in vertical orientation; no adapter is attached here, so the list shows no
        // items from this fragment's own code.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

    }

    @Override
    protected void lazyLoad() {

    }


}
