/*
 * Lists the company's job positions in a pull-to-refresh list and lets the user delete, toggle,
 * mark as default, edit or preview each one. Every request goes through NewHttpTasks with the
 * shared handler, and every reply comes back to handleMessage on the main thread, keyed by
 * msg.what. Successful changes trigger a fresh list request, so the list reply is the single place
 * where positionListModels and the adapter data are replaced. Edit and preview pass the chosen id
 * to the next screen by storing it under the "position_id" key before starting that screen.
 */
package com.zenmeto.meeting.views.job.work;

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
import com.zenmeto.meeting.bean.PositionListModel;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.model.StatusModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.ButtonDialog;
import com.zenmeto.meeting.views.job.adapter.PositionManagerAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PositionManagerActivity extends BaseActivity implements View.OnClickListener {

    SmartRefreshLayout srl;
    TextView add_position;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("岗位管理");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);

    }


    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_position_manager;

    }
    RecyclerView position_recycler;
    PositionManagerAdapter positionManagerAdapter;
    /**
     * Mirror of the rows shown by the adapter; click handlers index into it with the adapter
     * position, so it must be replaced together with the adapter data, as the list reply does.
     */
    List<PositionListModel> positionListModels = new ArrayList<>();
    @Override
    protected void initViews() {
        srl = findViewById(R.id.sr_my_collage);
        // A pull-down requests the whole list again; the list reply or the error reply is what
        // ends the refresh animation.
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                NewHttpTasks.job_company_Positionlist(handler);

            }
        });
        position_recycler = findViewById(R.id.position_manager_recycler);
        add_position = findViewById(R.id.add_position);
        // A staggered grid with one column, so the rows appear as a plain vertical list.
        position_recycler.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL));
        positionManagerAdapter = new PositionManagerAdapter(R.layout.position_manager_item, new ArrayList<>());
        positionManagerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored in a field so the delete dialog, which is created once and reused, reads
                // the row clicked most recently rather than the row it was first built for.
                postion = position;
                switch (view.getId()){
                    case R.id.position_sc:
                      // The dialog is built on the first delete click only; later delete clicks
                      // reuse it with show().
                      if (deleteDia == null){
                          deleteDia = MDiaLogHelper.showTipDia(mActivity, "删除岗位", "(Y/N?)", "取消", "确定", false, new MDiaLogHelper.OnMyTipDiaListener() {
                              @Override
                              public void OnLeftClick(DialogPlus dialog, View view) {
                                  dialog.dismiss();
                                  MToastHelper.showShort(mActivity, "取消删除");
                              }

                              @Override
                              public void OnRightClick(DialogPlus dialog, View view) {
                                  // Example: after delete is clicked on row 2, postion is 2 and
                                  // the id of positionListModels.get(2) is sent; the dialog stays
                                  // open until the delete reply dismisses it.
                                  NewHttpTasks.job_company_delpostion(handler, positionListModels.get(postion).getPosition_id());

                              }
                          }, new OnBackPressListener() {
                              @Override
                              public void onBackPressed(DialogPlus dialogPlus) {
                                  dialogPlus.dismiss();
                              }
                          });

                      }else {
                            deleteDia.show();
                      }
                        break;
                    case R.id.tv_default:
                    // Both ids send the same operation request for the row; its reply shows a
                    // toast and reloads the list.
                    case R.id.tv_cancel_default:
                        NewHttpTasks.job_company_Operation(handler, positionListModels.get(postion).getPosition_id());
                        break;
                    case R.id.position_moren:
                        // Passes the row index along with the id; the SET_DEFAULT_JOB case in the
                        // handler only reloads the list.
                        NewHttpTasks.setDefaultJob(handler, ((PositionListModel)adapter.getData().get(position)).getPosition_id(), position);
                        break;
                    case R.id.position_bj:
                        SPHelper.put(mActivity, "position_id",positionListModels.get(position).getPosition_id());
                        GActHelper.startAct(mActivity, PositionChangeActivity.class);
                        break;
                    case R.id.position_yl:
                        // PositionViewActivity reads this key when it starts, so it must be
                        // written before startAct.
                        SPHelper.put(mActivity, "position_id",positionListModels.get(position).getPosition_id());
                        GActHelper.startAct(mActivity, PositionViewActivity.class);

                        break;
                }

                return false;
            }
        });
        position_recycler.setAdapter(positionManagerAdapter);
        add_position.setOnClickListener(this);
        NewHttpTasks.job_company_Positionlist(handler);
    }

    /**
     * Instance field set during construction, so it already exists when initViews sends the first
     * request; every network reply for this screen arrives here.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case HttpContans.HTTP_ERROR:
                    // Any error stops a running refresh and marks it failed, before the
                    // code-specific handling below.
                    if (srl.isRefreshing()){
                        srl.finishRefresh(false);
                    }
                    ErrModel em = (ErrModel)msg.obj;
                    switch (em.getError_code()){
                        // For these two codes the server message is shown and the loading dialog,
                        // if one exists, is dismissed.
                        case 30001:
                        case 30003:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            if (loadDia != null) {
                                loadDia.dismiss();
                            }
                            break;
                        case -11:
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                        case 120004:
                            OtherUtils.hideLoading();
                            Toast.makeText(getContext(), ((ErrModel) msg.obj).getMessage(), Toast.LENGTH_SHORT).show();
                            // Confirming this warning finishes the activity.
                            OtherUtils.showOneButtonWarningDialog(getContext(), "提示", ((ErrModel) msg.obj).getMessage(), new ButtonDialog.NewOnClickListener() {
                                @Override
                                public void onClick(Object content, String tag) {
                                    finish();
                                }
                            });
                        default:
                            break;
                    }
                    break;
                case HttpContans.SET_DEFAULT_JOB:
                    NewHttpTasks.job_company_Positionlist(handler);
                    break;
                case HttpContans.JOB_COMPANY_OPERATION:
                    statusModel = (StatusModel) msg.obj;
                    MToastHelper.sucToast(mActivity, statusModel.getMessage(), 300);
                    NewHttpTasks.job_company_Positionlist(handler);

                    break;
                case HttpContans.JOB_COMPANY_DELPOSTION:
                    // deleteDia is non-null here because a delete request is only sent from that
                    // dialog's right button.
                    deleteDia.dismiss();
                    statusModel = (StatusModel) msg.obj;
                    MToastHelper.sucToast(mActivity, statusModel.getMessage(), 300);
                    NewHttpTasks.job_company_Positionlist(handler);
                    break;
                case HttpContans.JOB_COMPANY_POSITIONLIST:
                    if (srl.isRefreshing()){
                        srl.finishRefresh(true);
                    }
                    List<PositionListModel> models = (List<PositionListModel>)msg.obj;
                    // Example: a reply with 3 positions replaces the mirror list with those 3 and
                    // hands the reply list to the adapter; an empty reply clears both and
                    // refreshes the view, so deleting the last position leaves an empty list
                    // instead of the old row.
                    if (models.size() > 0){
                        positionListModels.clear();
                        positionListModels.addAll(models);
                        positionManagerAdapter.setNewData(models);
                    }else {
                        positionListModels.clear();
                        positionManagerAdapter.getData().clear();
                        positionManagerAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
    /**
     * Row index of the last child click; -1 until the first one.
     */
    public int postion = -1;
    StatusModel statusModel;
    DialogPlus deleteDia;
    DialogPlus loadDia;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.add_position:
                // Opens the add screen, then closes this screen through the app's activity
                // manager.
                GActHelper.startAct(mActivity, com.zenmeto.meeting.views.job.work.AddPositionActivity.class);
                AppMgr.getInstance().closeAct(mActivity);
                break;
        }
    }
}
