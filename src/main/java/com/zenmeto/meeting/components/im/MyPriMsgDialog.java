/*
 * Private-chat dialog with one user: on creation it loads the latest 20 messages of that C2C
 * conversation into a RecyclerView, and while shown it appends the live messages MessageEvent
 * reports. The send button only validates the input and hands the Editable, with an MPriMsgMgr for
 * toUIM, to OnTextSendListener, which does the actual sending. show and dismiss register and
 * unregister the dialog as an observer, so live updates arrive only between those calls. The
 * history load starts in the constructor, so its rows may arrive before or after show.
 */
package com.zenmeto.meeting.components.im;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.ChatAdapter;
import com.zenmeto.meeting.components.im.event.MessageEvent;
import com.zenmeto.meeting.components.im.pri_im.Message;
import com.zenmeto.meeting.components.im.pri_im.MessageFactory;
import com.zenmeto.meeting.model.UserInfoModel;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 私聊对话框：与 toUIM 的消息列表和输入框，发送交给 OnTextSendListener
 */
public class MyPriMsgDialog extends Dialog implements Observer {
    UserInfoModel toUIM;
    OnTextSendListener listener;
    MPriMsgMgr mPriMsgMgr;
    EditText pri_msg_edit;
    RecyclerView recycler;
    ChatAdapter adapter;
    /**
     * Shared with the adapter; showMessage only appends, so rows stay oldest first.
     */
    private List<Message> messageList = new ArrayList<>();

    public MyPriMsgDialog(final Context context, int themeResId, UserInfoModel toUIM, OnTextSendListener listener) {
        super(context, themeResId);
        this.toUIM = toUIM;
        this.listener = listener;
        setContentView(R.layout.dia_pri_msg);
        // One manager per dialog, passed to the listener on every send.
        mPriMsgMgr = new MPriMsgMgr(toUIM);
        ((TextView) findViewById(R.id.pri_msg_nickname)).setText(toUIM.getNickname());
        findViewById(R.id.pri_msg_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        pri_msg_edit = (EditText) findViewById(R.id.pri_msg_edit);
        findViewById(R.id.pri_msg_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input is refused with a toast and nothing is sent.
                if (TextUtils.isEmpty(pri_msg_edit.getText().toString().trim())) {
                    MToastHelper.showShort(context, "请输入内容！");
                    return;
                }
                MyPriMsgDialog.this.listener.onPriMsgTextSend(MyPriMsgDialog.this, mPriMsgMgr, pri_msg_edit.getText(), MyPriMsgDialog.this.toUIM);
                // Clearing happens only after the listener has returned.
                pri_msg_edit.setText("");
            }
        });
        recycler = (RecyclerView) findViewById(R.id.pri_msg_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        // The adapter reads messageList directly, so notifyDataSetChanged after each append is
        // what makes new rows appear.
        adapter = new ChatAdapter(R.layout.item_message, messageList, toUIM);
        recycler.setAdapter(adapter);
        // 最近的消息，由新到旧
        new TIMConversationExt(TIMManager.getInstance().getConversation(TIMConversationType.C2C, toUIM.getUid()))
                .getMessage(20, null, new TIMValueCallBack<List<TIMMessage>>() {
                    // Load failures are ignored; the list stays empty until live messages arrive.
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> msgs) {
                        // Walking from the end appends the oldest first, which keeps the list
                        // chronological and lets setHasTime compare each message with the one
                        // before it.
                        for (int i = msgs.size() - 1; i >= 0; i--) {
                            showMessage(msgs.get(i));
                        }
                    }
                });
    }

    /**
     * 列表末尾加上一条消息，null 只刷新
     */
    public void showMessage(TIMMessage message) {
        // MessageFactory gives null for element-less or unsupported messages; those are skipped
        // but the list is still refreshed.
        Message mMessage = message == null ? null : MessageFactory.getMessage(message);
        if (mMessage != null) {
            // The time header is decided against the last message already listed, so the first
            // message always gets one.
            mMessage.setHasTime(messageList.isEmpty() ? null : messageList.get(messageList.size() - 1).getMessage());
            messageList.add(mMessage);
        }
        adapter.notifyDataSetChanged();
        // Keeps the newest row in view.
        recycler.scrollToPosition(messageList.size() - 1);
    }

    @Override
    public void update(Observable o, Object data) {
        TIMMessage msg = (TIMMessage) data;
        // && binds tighter than ||, so a null refresh passes, and otherwise only C2C messages
        // whose peer equals toUIM's uid are shown; group chats and other peers are dropped.
        if (msg == null || msg.getConversation() != null && msg.getConversation().getType() == TIMConversationType.C2C
                && msg.getConversation().getPeer().equals(toUIM.getUid())) {
            showMessage(msg);
        }
    }

    @Override
    public void show() {
        // Registering before showing means messages that arrive while visible are not missed;
        // getInstance also attaches MessageEvent to the SDK.
        MessageEvent.getInstance().addObserver(this);
        super.show();
    }

    @Override
    public void dismiss() {
        // A closed dialog stops receiving and rendering messages.
        MessageEvent.getInstance().deleteObserver(this);
        super.dismiss();
    }

    /**
     * Does the real send; it gets the dialog, the manager, the raw Editable with any emoticon
     * spans, and the recipient.
     */
    public interface OnTextSendListener {
        void onPriMsgTextSend(MyPriMsgDialog dialog, MPriMsgMgr mPriMsgMgr, Editable s, UserInfoModel toUIM);
    }
}
