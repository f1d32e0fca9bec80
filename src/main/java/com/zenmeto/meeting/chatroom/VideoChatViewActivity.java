/*
 * Screen for a two-way video interview that plays two live RTMP streams, one for each side, named
 * after the room id from the intent. initViews reads the room and the interview id, picks stream
 * suffixes from the stored role, starts both players and calls NewHttpTasks.startInterview. The
 * players are held in fields so that onDestroy can stop them. Any click, on the back icon or the
 * end-call button, sends the broadcast and closes the screen.
 */
package com.zenmeto.meeting.chatroom;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.utils.SPHelper;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.https.NewHttpTasks;

/**
 * 视频面试：房间号 message，面试 interviewId；挂断时发出 finishInterview 广播，由面试列表结束面试
 */
public class VideoChatViewActivity extends BaseActivity implements View.OnClickListener {
    private static final String PLAY_URL = "rtmp://live.media.example/interview/";
    private TXLivePlayer mLocalPlayer;
    private TXLivePlayer mRemotePlayer;
    private String mInterviewId;

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_video_chat_view;
    }

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("视频面试");
        left_icon.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        String room = getIntent().getStringExtra("message");
        mInterviewId = getIntent().getStringExtra("interviewId");
        String role = (String) SPHelper.get(this, "role", "");
        // Role "2" gives the local stream suffix _personal and the remote suffix _company; any
        // other value, including the empty default, swaps them. For room 1001 and role "2", the
        // local stream is 1001_personal and the remote stream is 1001_company.
        String self = "2".equals(role) ? "_personal" : "_company";
        String other = "2".equals(role) ? "_company" : "_personal";
        ((TextView) findViewById(R.id.tv_room)).setText("房间号：" + room);
        mLocalPlayer = play(R.id.local_video_view, room + self);
        mRemotePlayer = play(R.id.remote_video_view, room + other);
        findViewById(R.id.btn_end_call).setOnClickListener(this);
        NewHttpTasks.startInterview(new Handler(), mInterviewId);
    }

    private TXLivePlayer play(int viewId, String stream) {
        TXLivePlayer player = new TXLivePlayer(this);
        player.setPlayerView((TXCloudVideoView) findViewById(viewId));
        // Builds the stream address by appending the stream name to the fixed base and plays it
        // with the live RTMP play type.
        player.startPlay(PLAY_URL + stream, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
        return player;
    }

    @Override
    public void onClick(View v) {
        // 挂断
        Intent intent = new Intent("finishInterview");
        intent.putExtra("id", mInterviewId);
        sendBroadcast(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops both streams before the superclass teardown runs.
        mLocalPlayer.stopPlay(true);
        mRemotePlayer.stopPlay(true);
        super.onDestroy();
    }
}
