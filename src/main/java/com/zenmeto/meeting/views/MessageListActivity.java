/*
 * Two rows, each with an unread count that onResume requests from the server every time the screen
 * comes to the front, so the counts refresh after the user returns from reading messages. The
 * handler turns the reply into labels, and a row's label stays blank when its count is zero or
 * less. The system row opens InMessageActivity and the in row opens SystemMessageActivity; the
 * back icon closes the screen.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.utils.GActHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.UnReadModel;

/**
 * 消息列表：系统消息（InMessageActivity）和站内信（SystemMessageActivity），各带未读数
 */
public class MessageListActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout system_message, in_message;
    TextView system_num, in_num;

    /**
     * Suppresses the lint warning about a non-static Handler holding a reference to its activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.GET_UNREAD_MESSAGE_NUM_SUCCESS:
                    UnReadModel urm = (UnReadModel) msg.obj;
                    // A count of 3 shows "3条未读"; 0 shows an empty label rather than "0条未读".
                    system_num.setText(urm.getNotification() > 0 ? urm.getNotification() + "条未读" : "");
                    // getMessage fills the in row's label, while getNotification above fills the
                    // system row's.
                    in_num.setText(urm.getMessage() > 0 ? urm.getMessage() + "条未读" : "");
                    break;
            }
        }
    };

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("消息");
        // ActivityCompat.getColor resolves the color resource the same way on old and new API
        // levels.
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initViews() {
        system_message = (LinearLayout) findViewById(R.id.message_list_system);
        in_message = (LinearLayout) findViewById(R.id.message_list_in);
        system_num = (TextView) findViewById(R.id.message_list_system_num);
        in_num = (TextView) findViewById(R.id.message_list_in_num);
        system_message.setOnClickListener(this);
        in_message.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first display, so this one call serves both the first load and
        // each return; every resume starts a new request.
        HttpTasks.getUnReadMessageNum(handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                // Closed through AppMgr rather than finish, the same way the other screens here
                // close.
                AppMgr.getInstance().closeAct(this);
                break;
            case R.id.message_list_system:
                // The system row opens InMessageActivity, matching the class comment.
                GActHelper.startAct(mActivity, InMessageActivity.class);
                break;
            case R.id.message_list_in:
                GActHelper.startAct(mActivity, SystemMessageActivity.class);
                break;
        }
    }
}
