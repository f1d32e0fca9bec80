/*
 * Collects a feedback text of at most 120 characters and submits it through
 * HttpTasks.submitRetroaction. On success the handler shows a confirmation dialog whose button
 * closes the page; on error it shows the server message in a toast.
 */
package com.zenmeto.meeting.views;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.custom.MyDialogs;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;

public class RetroactionActivity extends BaseActivity implements View.OnClickListener
{
    EditText text_edit;
    TextView text_submit;
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case HttpContans.SUBMIT_RETROACTIO_SUCCESS:
                    //点击确认按钮，关闭当前页面
                    MyDialogs.showSBDia(mActivity, "您的问题已反馈成功，给您带来的不便请谅解，见面客服将于24小时内与您联系，感谢您的建议！", "确认", new OnClickListener()
                    {
                        @Override
                        public void onClick(DialogPlus dialog, View view)
                        {
                            dialog.dismiss();
                            AppMgr.getInstance().closeAct(mActivity);
                        }
                    });
                    break;
                case HttpContans.HTTP_ERROR://请求错误
                    // Only the error message is shown to the user.
                    ErrModel em = (ErrModel) msg.obj;
                    em.getError_code();
                    MToastHelper.showShort(mActivity, em.getMessage());
                    break;
            }
        }
    };

    @Override
    protected void initTitleBar()
    {
        //显示返回箭头
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        //返回箭头图标
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("反馈与意见");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        //监听事件
        left_icon.setOnClickListener(this);

    }

    @Override
    protected int loadTitleBarXml()
    {
        return 0;
    }

    @Override
    protected int loadContentXml()
    {
        return R.layout.activity_retroaction;
    }

    @Override
    protected void initViews()
    {
        text_edit = (EditText) findViewById(R.id.text_edit);
        text_submit = (TextView) findViewById(R.id.text_submit);
        text_submit.setOnClickListener(this);

        text_edit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Past 120 characters the end of the just-inserted text is dropped, so the
                // result holds exactly 120 characters and the toast shows once.
                if (s.length() > 120)
                {
                    // end marks where the inserted text stops, and s.length() - 120 is how many
                    // characters are over the limit.
                    int end = start + count;
                    // For example, 118 characters with 5 pasted at position 10 give length 123,
                    // end 15 and cut max(10, 12) = 12. The result joins s[0,12) and s[15,123) for
                    // 120 characters, keeping two of the pasted ones. Taking the max keeps cut
                    // from moving before start, so text that was there before the insertion is not
                    // removed.
                    int cut = Math.max(start, end - (s.length() - 120));
                    // setText fires this watcher again, but at 120 characters the check fails, so
                    // it does not repeat.
                    text_edit.setText(TextUtils.concat(s.subSequence(0, cut), s.subSequence(end, s.length())));
                    // Puts the cursor back after the kept part of the insertion.
                    text_edit.setSelection(cut);
                    MToastHelper.showShort(mActivity, "已超过字数限制");
                }

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.text_submit:
                String temp = text_edit.getText().toString().trim();
                // Whitespace-only input counts as empty, and the trimmed text is what gets sent.
                if (TextUtils.isEmpty(temp))
                {
                    MToastHelper.showShort(mActivity, "请输入内容");
                    return;
                }

                // No loading dialog is shown; the result arrives in handler.
                HttpTasks.submitRetroaction(handler, temp);
                break;
        }
    }
}
