/*
 * Lists the user's addresses, lets each row be made default, edited or deleted, and returns a
 * tapped address to the caller. initViews sets up the RecyclerView and adapter, shows the loading
 * dialog and requests the list; handler replaces the data each time the list arrives. Adding or
 * editing goes through AddAddressActivity with request code 212, and a RESULT_OK result reloads
 * the list. A successful default change or delete also triggers a full reload.
 */
package com.zenmeto.meeting.views;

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

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.dialog.MDiaLogHelper;
import com.cydador.mylibrary.utils.GActHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.AddressListAdapter;
import com.zenmeto.meeting.custom.decoration.OnlyBottomDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.AddressModel;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseActivity implements View.OnClickListener {
    TextView add_address;
    RecyclerView recyclerView;
    /**
     * dialogPlus is created once in initViews and shown again before each reload; deleteDia holds
     * the latest delete confirmation and is dismissed when the delete succeeds.
     */
    DialogPlus dialogPlus, deleteDia;
    /**
     * Replaced by handler with each list from the server, and given to the adapter at the same
     * time, so positions from click callbacks index the rows on screen.
     */
    List<AddressModel> addrDatas;
    AddressListAdapter adapter;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("收货地址管理");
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
        recyclerView = (RecyclerView) findViewById(R.id.address_recycler);
        add_address = (TextView) findViewById(R.id.add_address);
        add_address.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new OnlyBottomDecoration(1));
        adapter = new AddressListAdapter(R.layout.address_list_item, addrDatas);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Declared final so the delete dialog callbacks act on the row that was clicked.
                final AddressModel aam = addrDatas.get(position);
                switch (view.getId()) {

                    // The checkbox has already changed state when the click arrives, so checked
                    // sends is_default 1 and unchecked sends 0.
                    case R.id.address_list_is_default:
                        CheckBox cb = (CheckBox) view;
                        boolean isCheck = cb.isChecked();
                        if (isCheck) {
                            aam.setIs_default(1);
                        } else {
                            aam.setIs_default(0);
                        }
                        HttpTasks.alertAddress(handler, aam);
                        break;
                    case R.id.address_list_edit:
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("alertModel", aam);
                        // Request code 212 is the one onActivityResult checks before reloading.
                        GActHelper.startActForResult(mActivity, AddAddressActivity.class, 212, bundle);
                        break;
                    case R.id.address_list_delete:
                        // 每次新建对话框，使确认删除的是当前点击的地址
                        deleteDia = MDiaLogHelper.showTipDia(mActivity, "删除地址", "(Y/N?)", "取消", "确定", false, new MDiaLogHelper.OnMyTipDiaListener() {
                            @Override
                            public void OnLeftClick(DialogPlus dialog, View v) {
                                dialog.dismiss();
                            }

                            @Override
                            public void OnRightClick(DialogPlus dialog, View v) {
                                // The dialog stays open after this tap; handler dismisses
                                // deleteDia only on DELETE_ADDRESS_SUCCESS.
                                HttpTasks.deleteAddress(handler, aam.getAddr_id());
                            }
                        }, new OnBackPressListener() {
                            @Override
                            public void onBackPressed(DialogPlus dialog) {
                                dialog.dismiss();
                            }
                        });

                        break;
                }
                return false;
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A plain row tap returns that address under "addressModel" and closes the list.
                AddressModel am = addrDatas.get(position);
                Intent intent = new Intent();
                intent.putExtra("addressModel", am);
                setResult(RESULT_OK, intent);
                AppMgr.getInstance().closeAct(mActivity);
            }
        });
        recyclerView.setAdapter(adapter);
        dialogPlus = MDiaLogHelper.showLoadingDia(mActivity, "", new OnBackPressListener() {
            @Override
            public void onBackPressed(DialogPlus dialog) {
                dialog.dismiss();
            }
        });
        HttpTasks.getAddress(handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.add_address:
                // Uses the same request code 212 as editing, so a new address also triggers a
                // reload.
                GActHelper.startActForResult(mActivity, AddAddressActivity.class, 212);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from request 212 (add or edit) trigger a reload.
        if (RESULT_OK == resultCode && requestCode == 212) {
            dialogPlus.show();
            HttpTasks.getAddress(handler);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 获取地址列表成功
                case HttpContans.GET_ADDRESS_SUCCESS:
                    dialogPlus.dismiss();
                    // msg.obj is cast unchecked to the address list; the adapter then displays
                    // this same list.
                    addrDatas = (List<AddressModel>) msg.obj;
                    adapter.setNewData(addrDatas);
                    break;
                // 删除地址成功
                case HttpContans.DELETE_ADDRESS_SUCCESS:
                    deleteDia.dismiss();
                    if (null != dialogPlus) {
                        dialogPlus.show();
                    }
                    HttpTasks.getAddress(handler);
                    break;
                // 修改地址成功
                case HttpContans.ALERT_ADDRESS_SUCCESS:
                    Object obj = msg.obj;
                    if (null != dialogPlus) {
                        dialogPlus.show();
                    }
                    HttpTasks.getAddress(handler);
                    break;
            }
        }
    };


}
