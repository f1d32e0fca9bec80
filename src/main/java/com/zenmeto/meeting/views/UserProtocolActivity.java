/*
 * Shows the user agreement. initViews finds the content view and starts HttpTasks.getUserProtocol,
 * and the reply comes back to handler. On success the returned title goes into the title bar and
 * the content is rendered from HTML; on an error, a toast shows the error's message. The back icon
 * closes the screen through AppMgr.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.ProtocolModel;

/**
 * 用户协议：内容来自 getUserProtocol（10069），按 HTML 显示。
 */
public class UserProtocolActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Found in initViews before the request starts, so it is set by the time the reply arrives.
     */
    TextView protocol_content;

    /**
     * Created on the main thread when the activity is built, so replies run on the UI thread and
     * can set views directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.GET_USER_PROTOCOL_SUCCESS:
                    ProtocolModel pm = (ProtocolModel) msg.obj;
                    middle_text1.setText(pm.getTitle());
                    // Tags in the content are rendered as styling, not shown as text.
                    protocol_content.setText(Html.fromHtml(pm.getContent()));
                    break;
                case HttpContans.HTTP_ERROR:
                    MToastHelper.showShort(mActivity, ((ErrModel) msg.obj).getMessage());
                    break;
            }
        }
    };

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("用户协议");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_user_protocol;
    }

    @Override
    protected void initViews() {
        protocol_content = (TextView) findViewById(R.id.protocol_content);
        HttpTasks.getUserProtocol(handler);
    }

    @Override
    public void onClick(View v) {
        // Checked by id even though left_icon is the only view given this listener.
        if (v.getId() == R.id.left_icon) {
            AppMgr.getInstance().closeAct(mActivity);
        }
    }
}
