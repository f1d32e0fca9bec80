/*
 * Lets the user bind a new bank card or edit an existing one, where a CardInfoModel passed in the
 * intent under "model" switches the screen into edit mode. initTitleBar reads that extra and picks
 * the title; initViews then binds the views, prefills them from the model and installs a watcher
 * that fills in the bank name from BankcardUtil as the card number is typed. Saving checks each of
 * the five fields, builds a fresh CardInfoModel (carrying over the old id in edit mode) and passes
 * it to NewHttpTasks together with the handler. The handler's reply, success or error, closes the
 * screen.
 */
package com.zenmeto.meeting.views.person.bankcard;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.bankcard.CardInfoModel;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.utils.BankcardUtil;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ModifyBankCardActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.edt_bankcard)
    EditText edtBankcard;
    @BindView(R.id.edt_card_num)
    EditText edtCardNum;
    @BindView(R.id.edt_card_name)
    EditText edtCardName;
    @BindView(R.id.edt_card_owner)
    EditText edtCardOwner;
    @BindView(R.id.edt_phone_num)
    EditText edtPhoneNum;
    @BindView(R.id.btn_bankcard_save)
    QMUIRoundButton btnBankcardSave;
    private Button mBtnSaveBankCard;
    /**
     * Replaced in initData by Arrays.asList over BankcardUtil.bankName, which is a fixed-size
     * list, so add or remove calls on it would throw UnsupportedOperationException.
     */
    private List cardNames = new ArrayList<>();
    //添加或编辑银行卡，若为编辑，则将该类的相应数据传值过来
    private CardInfoModel mModel;

    @Override
    protected void initTitleBar() {
        // A missing extra, or one of another Serializable type (caught as ClassCastException),
        // leaves mModel null, and null means add mode in every later branch of this class.
        if (getIntent() != null) {
            try {
                mModel = (CardInfoModel) getIntent().getSerializableExtra("model");
            } catch (ClassCastException e) {
                mModel = null;
            }
        }
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        right_text.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        if (mModel != null) {
            middle_text1.setText("修改银行卡");
        } else {
            middle_text1.setText("绑定银行卡");
        }
        right_text.setTextSize(12);
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_modify_bank_card;
    }

    @Override
    protected void initViews() {
        // initView must run first so the ButterKnife fields exist before initData writes to them.
        // initData runs before initEvent, so the prefilled card number does not fire the bank-name
        // watcher and cannot overwrite the saved bank name.
        initView();
        initData();
        initEvent();
    }

    /**
     * 初始化默认数据，用户通过修改列表跳转过来的数据默认已填写好EditText
     */
    private void initData() {
        //获取银行卡名称列表
        cardNames = Arrays.asList(BankcardUtil.bankName);
        //假若用户点击列表中的修改银行卡按钮跳转到此的话，会将以下数据传值过来
        if (mModel!=null) {
            // The model's sub_branch goes into edtBankcard (the branch field) and its bank into
            // edtCardName. onSaveClicked reads them back with the same mapping.
            edtBankcard.setText(mModel.getSub_branch());
            edtCardName.setText(mModel.getBank());
            edtCardNum.setText(mModel.getAccount());
            edtCardOwner.setText(mModel.getCardholder());
            edtPhoneNum.setText(mModel.getMobile());
            // Puts the cursor at the trimmed length, which never exceeds the full length, so it is
            // always a valid index. For example, "  ABC" puts the cursor at 3, before the last
            // character, not at 5.
            edtBankcard.setSelection(edtBankcard.getText().toString().trim().length());
            edtCardName.setSelection(edtCardName.getText().toString().trim().length());
            edtCardNum.setSelection(edtCardNum.getText().toString().trim().length());
            edtCardOwner.setSelection(edtCardOwner.getText().toString().trim().length());
            edtPhoneNum.setSelection(edtPhoneNum.getText().toString().trim().length());
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.HTTP_ERROR: //请求出错
                    ErrModel errModel = (ErrModel) msg.obj;
                    Toast.makeText(ModifyBankCardActivity.this, errModel.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case HttpContans.SAVEBANKCARD: //绑卡或修改成功
                    // mModel tells add and edit apart here, the same way it chose the request in
                    // onSaveClicked.
                    if (mModel == null) {
                        Toast.makeText(ModifyBankCardActivity.this, "绑卡成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ModifyBankCardActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    }
                    //返回到上一页面
                    finish();
                    break;
            }
        }
    };

    private void initEvent() {
        edtCardName.setOnClickListener(this);
        //根据输入的卡号自动填写银行名称，如果有的话
        edtCardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The lookup depends on the trimmed length. At exactly 6 characters the result of
                // getNameOfBank is always written, even if it is empty, which clears a name the
                // user typed. At 8 characters it is written only when it is non-empty. From 16
                // characters on, every keystroke calls getDetailNameOfBank and overwrites the name
                // only when a result is found. Lengths of 7 and 9 to 15 leave the name alone.
                String cardNum = edtCardNum.getText().toString().trim();
                if (cardNum.length() == 6) {
                    String nameOfBank = BankcardUtil.getNameOfBank(cardNum);
                    edtCardName.setText(nameOfBank);
                } else if (cardNum.length() == 8) {
                    String nameOfBank = BankcardUtil.getNameOfBank(cardNum);
                    if (!TextUtils.isEmpty(nameOfBank)) {
                        edtCardName.setText(nameOfBank);
                    }
                } else if (cardNum.length() > 15) { //若用户输入的卡号已经超过15位就返回银行卡名字
                    String detailNameOfBank = BankcardUtil.getDetailNameOfBank(cardNum);
                    if (!TextUtils.isEmpty(detailNameOfBank)) {
                        edtCardName.setText(detailNameOfBank);
                    }
                }
            }
        });
    }

    private void initView() {
        // Binds the @BindView fields and attaches onSaveClicked to the save button through
        // ModifyBankCardActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            // Save clicks are handled by the @OnClick method, so this case does nothing.
            case R.id.btn_bankcard_save:
                break;
        }
    }

    @OnClick(R.id.btn_bankcard_save)
    public void onSaveClicked() {
        // The checks run in order and stop at the first failure with a toast, so only one message
        // shows per tap and no request is sent.
        CardInfoModel cardInfoModel = new CardInfoModel();
        if (edtCardName.getText().toString().trim().isEmpty()) {
            Toast.makeText(mActivity, "开户银行不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (edtCardNum.getText().toString().trim().isEmpty()) {
            Toast.makeText(mActivity, "卡号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (edtBankcard.getText().toString().trim().isEmpty()) {
            Toast.makeText(mActivity, "开户支行不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (edtCardOwner.getText().toString().trim().isEmpty()) {
            Toast.makeText(mActivity, "持卡人不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Counts trimmed characters only, without checking that they are digits. An empty field
        // has length 0 and is rejected here with the length message.
        if (edtPhoneNum.getText().toString().trim().length() < 11) {
            Toast.makeText(mActivity, "预留号码不能小于11位", Toast.LENGTH_SHORT).show();
            return;
        }
        if (edtPhoneNum.getText().toString().trim().isEmpty()) {
            Toast.makeText(mActivity, "预留号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Copying the stored id is what ties an edit request to the existing card. In add mode the
        // id stays unset.
        if (mModel != null) {
            cardInfoModel.setId(mModel.getId());
        }
        cardInfoModel.setBank(edtCardName.getText().toString().trim()); //银行卡名称
        cardInfoModel.setAccount(edtCardNum.getText().toString().trim()); //卡号
        cardInfoModel.setSub_branch(edtBankcard.getText().toString().trim()); //具体开户行名称
        cardInfoModel.setCardholder(edtCardOwner.getText().toString().trim()); //持卡人姓名
        cardInfoModel.setMobile(edtPhoneNum.getText().toString().trim()); //预留号码
        if (mModel == null) { //添加银行卡
            // Both requests report back through handler: SAVEBANKCARD on success, HTTP_ERROR on
            // failure.
            NewHttpTasks.saveBankCard(handler, cardInfoModel);
        } else { //修改银行卡
            NewHttpTasks.modifyBankCard(handler, cardInfoModel, this);
        }
    }
}
