/*
 * Shows the user's saved addresses in a list and lets them edit, delete or switch the default flag
 * of each one, reloading the list from the server after every change. initViews builds the list,
 * attaches a child-click listener and starts the first fetch. Every network call reports back
 * through the handler field, which shows or dismisses the loading dialog and requests the list
 * again after an update or delete succeeds. The add and edit screens both start with request code
 * 212, and a RESULT_OK return for that code triggers another reload. The addrDatas list is what
 * the adapter shows and what the click listener indexes, so both see the same models at each
 * position.
 */
package com.zenmeto.meeting.views.normal_person;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.dialog.MDiaLogHelper;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.AddressListAdapter;
import com.zenmeto.meeting.custom.decoration.OnlyBottomDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.AddressModel;
import com.zenmeto.meeting.views.AddAddressActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;

import java.util.ArrayList;
import java.util.List;

public class AAddressListActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    /**
     * Backing list for the adapter and for the click listener's lookups by position; it is
     * replaced whole on each successful fetch.
     */
    List<AddressModel> addrDatas;
    AddressListAdapter adapter;
    TextView add_address;
    /**
     * Built on the first delete click and reused after that; deleteAddress tells it which address
     * to remove.
     */
    DialogPlus deleteDia;
    /**
     * Loading dialog built once in initViews; it is shown before each reload and dismissed when
     * the list arrives or a request fails.
     */
    DialogPlus dialogPlus;
    DialogPlus loadDia;
    // address the reused delete dialog acts on
    AddressModel deleteAddress;

    /**
     * Shows the back icon and a fixed title; the back icon goes to onClick, which closes this
     * activity.
     */
    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("\u6536\u8d27\u5730\u5740\u7ba1\u7406");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void initViews() {
        addrDatas = new ArrayList<>();
        recyclerView = findViewById(R.id.address_recycler);
        add_address = findViewById(R.id.add_address);
        add_address.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new OnlyBottomDecoration(1));
        adapter = new AddressListAdapter(R.layout.address_list_item, addrDatas);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the adapter, so addrDatas must hold the list the adapter
                // currently shows; the handler keeps this true by giving each fetched list to
                // both.
                final AddressModel addressModel = addrDatas.get(position);
                switch (view.getId()) {
                    case R.id.address_list_edit:
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("alertModel", addressModel);
                        // Edit passes the model under the key alertModel with request code 212, so
                        // onActivityResult reloads the list when the editor returns RESULT_OK.
                        GActHelper.startActForResult(mActivity, AddAddressActivity.class, 212, bundle);
                        break;
                    case R.id.address_list_delete:
                        // Kept in a field instead of captured, because the dialog's listener is
                        // created once and must act on the address chosen most recently.
                        deleteAddress = addressModel;
                        // The first delete click builds the dialog through MDiaLogHelper; later
                        // clicks only show it again.
                        if (deleteDia == null) {
                            deleteDia = MDiaLogHelper.showTipDia(mActivity, "\u5220\u9664\u5730\u5740", "(Y/N?)", "\u53d6\u6d88", "\u786e\u5b9a", false, new MDiaLogHelper.OnMyTipDiaListener() {
                                @Override
                                public void OnLeftClick(DialogPlus dialog, View v) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void OnRightClick(DialogPlus dialog, View v) {
                                    // The confirm button only sends the request; the dialog stays
                                    // open until DELETE_ADDRESS_SUCCESS reaches the handler, which
                                    // dismisses it.
                                    HttpTasks.deleteAddress(handler, deleteAddress.getAddr_id());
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
                    case R.id.address_list_is_default:
                        // A CheckBox toggles itself before its click listener runs, so this reads
                        // the new state: checked sets is_default to 1, unchecked to 0, and then
                        // the whole model is sent as an update.
                        CheckBox cb = (CheckBox) view;
                        boolean isCheck = cb.isChecked();
                        if (isCheck) {
                            addressModel.setIs_default(1);
                        } else {
                            addressModel.setIs_default(0);
                        }
                        HttpTasks.alertAddress(handler, addressModel);
                        break;
                }
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        // Built once here and reused for every reload; GET_ADDRESS_SUCCESS and HTTP_ERROR dismiss
        // it.
        dialogPlus = MDiaLogHelper.showLoadingDia(mActivity, "", new OnBackPressListener() {
            @Override
            public void onBackPressed(DialogPlus dialogPlus) {
                dialogPlus.dismiss();
            }
        });
        // First load of the list; its outcome reaches the handler below.
        HttpTasks.getAddress(handler);
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so it is bound to
     * the main looper and may touch views directly; each HttpTasks call in this class passes it as
     * the callback.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // address list loaded
                case HttpContans.GET_ADDRESS_SUCCESS:
                    dialogPlus.dismiss();
                    // Reassigning addrDatas, not just updating the adapter, keeps the click
                    // listener's get(position) in step with the rows on screen.
                    addrDatas = (List<AddressModel>) msg.obj;
                    adapter.setNewData(addrDatas);
                    break;
                // address updated
                case HttpContans.ALERT_ADDRESS_SUCCESS:
                    Object obj = msg.obj;
                    // After an update the loading dialog is shown again and the list is refetched,
                    // so the checkbox states come from the server rather than from the local edit.
                    if (dialogPlus != null) {
                        dialogPlus.show();
                    }
                    HttpTasks.getAddress(handler);
                    break;
                // address deleted
                case HttpContans.DELETE_ADDRESS_SUCCESS:
                    // Only a confirm in the delete dialog leads here, so deleteDia has been built
                    // by then.
                    deleteDia.dismiss();
                    if (dialogPlus != null) {
                        dialogPlus.show();
                    }
                    HttpTasks.getAddress(handler);
                    break;
                // request failed
                case HttpContans.HTTP_ERROR:
                    ErrModel errModel = (ErrModel) msg.obj;
                    if (dialogPlus != null) {
                        dialogPlus.dismiss();
                    }
                    // Code -11 shows an error toast for 2000 ms, and 30001 and 30003 show a short
                    // toast; any other code only hides the loading dialog above.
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
                    }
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
            case R.id.add_address:
                // Add uses the same request code 212 as edit, so both paths end in the reload in
                // onActivityResult.
                GActHelper.startActForResult(mActivity, AddAddressActivity.class, 212);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the code and RESULT_OK must match; a cancelled editor leaves the list as it is.
        if (RESULT_OK == resultCode && requestCode == 212) {
            dialogPlus.show();
            HttpTasks.getAddress(handler);
        }
    }
}
