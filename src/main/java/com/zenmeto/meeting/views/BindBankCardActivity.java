/*
 * Edits the user's bound bank card. A card model passed in the intent decides whether the screen
 * shows the bound card read-only or empty editable fields. The submit button's label selects the
 * action, so the labels set in initViews must match the ones compared in onClick. Saving sends
 * either a bind or a change request, depending on whether the card model carries an id; rebinding
 * relaunches this same screen in edit mode; deleting asks for confirmation first. Success messages
 * from the server arrive on the handler, which closes the screen.
 */
package com.zenmeto.meeting.views;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.dialog.MDiaLogHelper;
import com.cydador.mylibrary.utils.GActHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.BankCardModel;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;

public class BindBankCardActivity extends BaseActivity implements View.OnClickListener {
    TextView submit;
    TextView delete;
    /**
     * Card passed under the "message" extra; initViews calls isBind on it at once, so callers must
     * always supply it.
     */
    BankCardModel bcm;
    EditText bank_type;
    EditText bank_num;
    EditText bank_name;
    EditText bank_people;
    EditText bank_phone;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("添加银行卡");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_bind_bank_card;
    }

    @Override
    protected void initViews() {
        bcm = (BankCardModel) getIntent().getSerializableExtra("message");
        bank_type = findViewById(R.id.bank_card_type);
        bank_num = findViewById(R.id.bank_card_num);
        bank_name = findViewById(R.id.bank_card_name);
        bank_people = findViewById(R.id.bank_card_people);
        bank_phone = findViewById(R.id.bank_card_phone);
        submit = findViewById(R.id.bank_card_submit);
        delete = findViewById(R.id.bank_card_delete);
        submit.setOnClickListener(this);
        delete.setOnClickListener(this);
        MLogHelper.i("是否绑定",bcm.isBind()+"");
        // For a bound card the fields show its stored values and are disabled, submit becomes the
        // rebind action, and the unbind button is shown. For an unbound card the fields are empty
        // and editable, submit saves, and the unbind button is hidden.
        if (bcm.isBind()) {//已绑定
            bank_type.setText(bcm.getBank());
            bank_num.setText(bcm.getAccount());
            bank_name.setText(bcm.getSub_branch());
            bank_people.setText(bcm.getCardholder());
            bank_phone.setText(bcm.getMobile());

            bank_type.setEnabled(false);
            bank_num.setEnabled(false);
            bank_name.setEnabled(false);
            bank_people.setEnabled(false);
            bank_phone.setEnabled(false);

            submit.setText("重新绑定");
            delete.setVisibility(View.VISIBLE);
        } else {
            bank_type.setText("");
            bank_num.setText("");
            bank_name.setText("");
            bank_people.setText("");
            bank_phone.setText("");

            submit.setText("保存");
            delete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.bank_card_submit:
                if ("保存".equals(submit.getText().toString())) {
                    String typeStr = bank_type.getText().toString().trim();
                    String numStr = bank_num.getText().toString().trim();
                    String nameStr = bank_name.getText().toString().trim();
                    String peopleStr = bank_people.getText().toString().trim();
                    String phoneStr = bank_phone.getText().toString().trim();
                    // All five trimmed fields must be non-empty; if any is blank, only a toast is
                    // shown and nothing is sent.
                    if (TextUtils.isEmpty(typeStr) || TextUtils.isEmpty(numStr) || TextUtils.isEmpty(nameStr) || TextUtils.isEmpty(peopleStr) || TextUtils.isEmpty(phoneStr)) {
                        MToastHelper.showShort(mActivity, "请填写完信息");
                    } else {
                        // An empty card id means no card exists yet, so a new bind is sent;
                        // otherwise the existing id is sent with a change request.
                        if (TextUtils.isEmpty(bcm.getId())) {//添加
                            HttpTasks.bindBankCard(handler, typeStr, numStr, nameStr, peopleStr, phoneStr);
                        } else {//修改
                            HttpTasks.changeBindBankCard(handler, bcm.getId(), typeStr, numStr, nameStr, peopleStr, phoneStr);
                        }
                    }
                } else if ("重新绑定".equals(submit.getText().toString())) {
                    // Rebinding clears the bound flag on the same model, opens a fresh copy of
                    // this screen with it, and closes this one. The new copy shows empty editable
                    // fields, and because the id is kept, its save sends a change request rather
                    // than a new bind.
                    bcm.setBind(false);
                    GActHelper.startAct(mActivity, BindBankCardActivity.class, bcm);
                    AppMgr.getInstance().closeAct(mActivity);
                }
                break;
            case R.id.bank_card_delete:
                // The unbind request is sent only from the confirm button; cancel and back just
                // dismiss the dialog.
                MDiaLogHelper.showTipDia(mActivity, "提示", "是否确认解绑银行卡?(Y/N)", "取消", "确认", false, new MDiaLogHelper.OnMyTipDiaListener() {

                    @Override
                    public void OnLeftClick(DialogPlus dialog, View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void OnRightClick(DialogPlus dialog, View v) {
                        HttpTasks.deleteBankCard(handler);
                        dialog.dismiss();
                    }
                }, new OnBackPressListener() {

                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                });
                break;
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Only the three success codes are handled; any other message leaves the screen open.
            switch (msg.what) {
                case HttpContans.BIND_BANK_CARD_SUCCESS:
                    AppMgr.getInstance().closeAct(mActivity);
                    AppMgr.getInstance().closeAct(mActivity);
                    break;
                case HttpContans.CHANGE_BIND_BANK_CARD_SUCCESS:
                    AppMgr.getInstance().closeAct(mActivity);
                    break;
                case HttpContans.DELETE_BANK_CARD_SUCCESS:
                    MToastHelper.showShort(mActivity, "解绑成功");
                    AppMgr.getInstance().closeAct(mActivity);
                    break;
            }
        }
    };
}
