/*
 * Lists the user's resumes and lets them preview, edit, delete or mark one as default. The list is
 * fetched from the server after each change and whenever the activity restarts. Every request
 * passes the handler field, whose message cases update the list, show toasts or start another
 * fetch. Item actions find the resume by adapter position in resumeListModels, a copy kept in step
 * with the adapter, and preview and edit hand the chosen id to the next screen through SPHelper
 * rather than through the intent. The position field records the last clicked row so the reused
 * delete dialog and the default action can read it later.
 */
package com.zenmeto.meeting.views.normal_person;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.dialog.MDiaLogHelper;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.IsDefault;
import com.zenmeto.meeting.bean.ResumeListModel;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.model.StatusModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.ButtonDialog;
import com.zenmeto.meeting.views.normal_person.adapter.MyResumeListAdapter;
import com.zenmeto.meeting.views.normal_person.viewresume.MyResumeActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;

import java.util.ArrayList;
import java.util.List;

public class MyResumeListActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    RecyclerView resume_recycler;
    MyResumeListAdapter adapter_resumelist;
    TextView add_reumse;
    /**
     * Index of the last clicked row, -1 until the first click; the delete dialog's confirm button
     * reads it because that listener is created once and outlives the click that built it.
     */
    public   int position = -1;

    DialogPlus deleteDia;

    DialogPlus loadDia;

    /**
     * Copy of the adapter's rows, used for lookups by position; it is cleared and refilled on
     * every list response.
     */
    private List<ResumeListModel> resumeListModels = new ArrayList<>();
    IsDefault isDefault;
    IsDefault isDefault_SC;
    private boolean clickDefaultResume = false;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("\u7b80\u5386\u7ba1\u7406");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_my_resumelist;
    }

    @Override
    protected void initViews() {
        resume_recycler = findViewById(R.id.resume_recycler);
        add_reumse = findViewById(R.id.add_resume);
        resume_recycler.setLayoutManager(new StaggeredGridLayoutManager(1, RecyclerView.VERTICAL));
        // The adapter starts with its own empty list, separate from resumeListModels; the handler
        // keeps the two in step.
        adapter_resumelist = new MyResumeListAdapter(R.layout.myresume_list_item,new ArrayList<ResumeListModel>());;
        adapter_resumelist.setOnItemChildClickListener(this);
        resume_recycler.setAdapter(adapter_resumelist);
        add_reumse.setOnClickListener(this);
        NewHttpTasks.job_personal_resumemanager(handler);
    }
    /**
     * Fetches again whenever the user comes back from another activity, so changes made in the
     * add, edit or preview screens show up without any result handling.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        NewHttpTasks.job_personal_resumemanager(handler);
    }
    /**
     * Created while the activity is constructed on the main thread, so messages are handled on the
     * main looper and may change the views directly.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // request failed
                case HttpContans.HTTP_ERROR:
                    ErrModel errModel = (ErrModel) msg.obj;
                    switch (errModel.getError_code()) {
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
                        // Code 120004 hides the shared loading indicator and shows the message
                        // both as a toast and in a one-button dialog whose button finishes this
                        // activity.
                        case 120004:
                            OtherUtils.hideLoading();
                            Toast.makeText(getContext(), ((ErrModel) msg.obj).getMessage(), Toast.LENGTH_SHORT).show();
                            OtherUtils.showOneButtonWarningDialog(getContext(), "\u63d0\u793a", ((ErrModel) msg.obj).getMessage(), new ButtonDialog.NewOnClickListener() {
                                @Override
                                public void onClick(Object content, String tag) {
                                    finish();
                                }
                            });
                            break;

                    }
                    break;

                // resume list loaded
                case HttpContans.JOB_PERSONAL_RESUMEMANAGER:
                    // An empty result clears both lists and notifies the adapter directly; a
                    // non-empty one is copied into resumeListModels and handed to the adapter, so
                    // each position points to the same resume in both.
                    List<ResumeListModel> list = (List<ResumeListModel>) msg.obj;
                    if (list.size() <= 0){
                        resumeListModels.clear();
                        adapter_resumelist.getData().clear();
                        adapter_resumelist.notifyDataSetChanged();
                    }else {
                        resumeListModels.clear();
                        resumeListModels.addAll(list);
                        adapter_resumelist.setNewData(list);
                    }
                    break;
                // default resume set
                case HttpContans.Status:
                    // Shows the server's message, then reloads the list so the new default
                    // appears.
                    Toast.makeText(mActivity,((StatusModel)msg.obj).getMessage(),Toast.LENGTH_SHORT).show();
                    NewHttpTasks.job_personal_resumemanager(handler);
                    break;
                // resume deleted
                case HttpContans.JOB_PERSON_DELRESUME:
                    // Only a confirm in the delete dialog leads here, so deleteDia has been built
                    // by then.
                    deleteDia.dismiss();
                     isDefault_SC = (IsDefault) msg.obj;
                    NewHttpTasks.job_personal_resumemanager(handler);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.add_resume:
                GActHelper.startAct(mContext, AddMyResumeActivity.class);
                break;
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Saved before the switch so later callbacks can tell which row was clicked.
        MyResumeListActivity.this.position = position;
        switch (view.getId()) {
            case R.id.myresume_list_yl:
                // The chosen id is handed over through SPHelper under the key resume_view_id, not
                // as an intent extra.
                SPHelper.put(mActivity, "resume_view_id",resumeListModels.get(position).getResume_id());

                GActHelper.startAct(mActivity, MyResumeViewActivity.class,"hideCollect");
                MToastHelper.showShort(mActivity, "\u9884\u89c8\u7b80\u5386");
                break;
            case R.id.myresume_list_bj:
                // Edit stores the id under a different key, resume_id, before opening
                // MyResumeActivity.
                SPHelper.put(mActivity, "resume_id",resumeListModels.get(position).getResume_id());

                MToastHelper.showShort(mActivity, "\u7f16\u8f91\u7b80\u5386");
                GActHelper.startAct(mActivity, MyResumeActivity.class);
                break;
            case R.id.myresume_list_sc:
                MToastHelper.showShort(mActivity, "\u5220\u9664");
                // The dialog is built on the first delete click and only shown again after that;
                // its confirm button reads the stored position, so it deletes the row whose delete
                // button opened it.
                if (deleteDia == null) {
                    deleteDia =MDiaLogHelper. showTipDia(mActivity, "\u5220\u9664\u7b80\u5386", "(Y/N?)", "\u53d6\u6d88", "\u786e\u5b9a", false, new MDiaLogHelper.OnMyTipDiaListener() {
                        @Override
                        public void OnLeftClick(DialogPlus dialog, View v) {
                            dialog.dismiss();
                        }

                        @Override
                        public void OnRightClick(DialogPlus dialog, View v) {
                            // Sends the request and closes the dialog at once; the
                            // JOB_PERSON_DELRESUME message then reloads the list.
                            NewHttpTasks.job_person_delresume(handler,resumeListModels.get(MyResumeListActivity.this.position).getResume_id());
                            dialog.dismiss();
                        }
                    }, new OnBackPressListener() {
                        @Override
                        public void onBackPressed(DialogPlus dialogPlus) {
                            dialogPlus.dismiss();
                        }
                    });
                } else {
                    deleteDia.show();
                }
                break;
            // Both default controls send the same request for the clicked row; the Status message
            // then shows the reply and refreshes the list.
            case R.id.myresume_list_mr:
            case R.id.myresume_list_mr2:

                NewHttpTasks.job_person_setdefault(handler,resumeListModels.get(MyResumeListActivity.this.position).getResume_id());
                break;

        }
        return false;
    }
}
