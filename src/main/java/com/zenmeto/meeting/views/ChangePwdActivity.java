/*
 * Lets a signed-in user change the password. The confirm button checks that the current and new
 * password fields are not blank, shows a loading dialog and calls HttpTasks.changePwd, whose
 * outcome comes back as a Message on the handler below. On success the saved login is cleared and
 * the app is sent to the login-choice screen, so the user must sign in again with the new
 * password. On failure the dialog is closed, and only error code 30003 shows its message.
 */
package com.zenmeto.meeting.views;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.dialog.MDiaLogHelper;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {
    EditText pwd_old;
    EditText pwd_new1;
    EditText pwd_new2;

    TextView pwd_ok;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);

        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("修改密码");

        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));

        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initViews() {
        pwd_old = findViewById(R.id.act_change_pwd_old);
        pwd_new1 = findViewById(R.id.act_change_pwd_new1);
        pwd_ok = findViewById(R.id.act_change_pwd_ok);
        pwd_ok.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(this);
                break;
            case R.id.act_change_pwd_ok:
                // Trimmed, so a field holding only spaces counts as empty and gets the error hint
                // instead of sending a request.
                String oldStr = pwd_old.getText().toString().trim();
                if (TextUtils.isEmpty(oldStr)) {
                    pwd_old.setError("请填写当前密码！");
                } else {
                    String newStr1 = pwd_new1.getText().toString().trim();
                    // The new password is checked only after the old one passes, so at most one
                    // field shows an error per click.
                    if (TextUtils.isEmpty(newStr1)) {
                        pwd_new1.setError("请填写新密码！");
                    } else {
                        // The dialog is kept in dialogPlus so the handler can dismiss it when the
                        // reply arrives. Pressing back only closes the dialog; the request already
                        // sent still completes and reaches the handler.
                        dialogPlus = MDiaLogHelper.showLoadingDia(mActivity, "", new OnBackPressListener() {
                            @Override
                            public void onBackPressed(DialogPlus dialog) {
                                dialog.dismiss();
                            }
                        });
                        HttpTasks.changePwd(handler, oldStr, newStr1);
                    }
                }
                break;
        }
    }

    DialogPlus dialogPlus;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // request failed
                case HttpContans.HTTP_ERROR: {
                    // Dismissed first so the spinner goes away for every error code. Only 30003
                    // also gets a toast; other errors close without a message.
                    dialogPlus.dismiss();
                    ErrModel em = (ErrModel) msg.obj;
                    if (em.getError_code() == 30003)
                        MToastHelper.showShort(mActivity, em.getMessage());
                    break;
                }
                // password changed
                case HttpContans.CHANGE_PWD_SUCCESS: {
                    // Turning off remember-me and deleting the stored user model means the next
                    // login has to be entered by hand with the new password.
                    SPHelper.put(mActivity, "isRemb", false);
                    SPHelper.remove(mActivity, "usermodel");
                    MToastHelper.showShort(mActivity, "修改成功");
                    dialogPlus.dismiss();
                    // The login-choice screen is started before closeAllActs, so the user lands
                    // there once the open activities, this one included, are closed.
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                    AppMgr.getInstance().closeAllActs();
                    break;
                }
            }
        }
    };
}
