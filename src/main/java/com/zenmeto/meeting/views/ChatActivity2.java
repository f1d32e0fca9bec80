/*
 * One-to-one chat screen. It reads the signed-in user from stored preferences and the chat partner
 * from the launching intent, and shows the conversation in a RecyclerView. An input bar offers
 * typed text, speech dictation and an extension panel with image, photo and video buttons. An
 * MMsgManager opened on the partner's uid as a C2C conversation sends messages and reports back
 * through the MyChatMsgListener callbacks. Single messages that reach getNewMessage are turned
 * into MBaseMsg entries by MMsgFactory and appended to messageList, the list behind the adapter.
 * initViews builds the views, adapter and manager, so it must finish before any click or callback
 * can arrive.
 */
package com.zenmeto.meeting.views;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.takephoto.model.TImage;
import com.cydador.mylibrary.takephoto.model.TResult;
import com.cydador.mylibrary.utils.KeyBoardHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.components.im.MyChat.MBaseMsg;
import com.zenmeto.meeting.components.im.MyChat.MChatAdapter;
import com.zenmeto.meeting.components.im.MyChat.MMsgFactory;
import com.zenmeto.meeting.components.im.MyChat.MMsgManager;
import com.zenmeto.meeting.components.im.MyChat.MTextMsg;
import com.zenmeto.meeting.model.UserInfoModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.SpeechManager;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity2 extends BaseActivity implements View.OnClickListener, TextWatcher, MMsgManager.MyChatMsgListener {
    UserModel um;
    UserInfoModel uim;
    EditText msg_edit;
    CircleImageView msg_add;
    TextView msg_send;
    ImageView btn_voice;
    LinearLayout extendPanel;
    LinearLayout btn_image;
    LinearLayout btn_photo;
    LinearLayout btn_video;
    MChatAdapter adapter;
    SpeechManager speechManager;
    /**
     * Shared with MChatAdapter, which is built on this same list in initViews, so every append
     * here has to be followed by a notify call on the adapter.
     */
    private List<MBaseMsg> messageList = new ArrayList<>();
    RecyclerView recycler;
    MMsgManager mMsgManager;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final int what = msg.what;
            switch (what) {
            }
        }
    };

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        // The back arrow is routed to onClick, whose left_icon case closes the activity through
        // AppMgr.
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_chat2;
    }

    @Override
    protected void initViews() {
        // A UserModel must already be stored under "usermodel". Its getUim() becomes the sender of
        // every text message built in onClick.
        um = (UserModel) SPHelper.readObj(mActivity, "usermodel");
        // The intent must carry a bundle named "message" holding a serializable "uim". That
        // partner supplies the title nickname and the uid that keys the conversation.
        uim = (UserInfoModel) getIntent().getBundleExtra("message").getSerializable("uim");
        MLogHelper.i("私聊消息",uim.toString());
        middle_text1.setText(uim.getNickname());
        msg_edit = (EditText) findViewById(R.id.msg_edit);
        msg_add = (CircleImageView) findViewById(R.id.msg_add);
        msg_send = (TextView) findViewById(R.id.msg_send);
        btn_voice = (ImageView) findViewById(R.id.btn_voice);
        extendPanel = (LinearLayout) findViewById(R.id.extendPanel);
        btn_image = (LinearLayout) findViewById(R.id.btn_image);
        btn_photo = (LinearLayout) findViewById(R.id.btn_photo);
        btn_video = (LinearLayout) findViewById(R.id.btn_video);
        btn_image.setOnClickListener(this);
        btn_photo.setOnClickListener(this);
        btn_video.setOnClickListener(this);
        btn_voice.setOnClickListener(this);
        msg_send.setOnClickListener(this);
        msg_add.setOnClickListener(this);
        msg_edit.setOnClickListener(this);
        // The TextWatcher callbacks below switch between the send button and the add button
        // depending on whether the field is empty.
        msg_edit.addTextChangedListener(this);
        speechManager = new SpeechManager(mActivity);
        // The dictation dialog returns the whole edited text, not a fragment. The field is
        // replaced and the cursor is moved to selectionPosi, which continues from the text and
        // cursor passed to diaShow.
        speechManager.setOnRefrushTextListener(new SpeechManager.OnRefrushTextListener() {
            @Override
            public void reFreshText(String text, int selectionPosi) {
                msg_edit.setText(text);
                msg_edit.setSelection(selectionPosi);
            }
        });
        recycler = (RecyclerView) findViewById(R.id.msg_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MChatAdapter(R.layout.item_chat_message,messageList);
        recycler.setAdapter(adapter);
        // On ACTION_DOWN a touch on the list hides the keyboard and the extension panel. Returning
        // false leaves the event to RecyclerView, so scrolling still works.
        recycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyBoardHelper.closeKeybord2(mActivity);
                    extendPanel.setVisibility(View.GONE);
                }
                return false;
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int firstItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastPosition = firstItem;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Records the first visible adapter position in firstItem on every scroll step.
                // The manager set above is a LinearLayoutManager, so the instanceof check passes
                // here.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    int firstVisibleItem = linearManager.findFirstVisibleItemPosition();
                    firstItem = firstVisibleItem;
                }
            }
        });
        // Created only after the adapter and list exist, because its callbacks write into them.
        // The partner's uid and the C2C type select a one-to-one conversation.
        mMsgManager = new MMsgManager(uim.getUid(), TIMConversationType.C2C, this);
        mMsgManager.start();
    }

    @Override
    public void takeSuccess(TResult result) {
        // Logs the compressed file path of each image in the result.
        for (TImage image : result.getImages()) {
            MLogHelper.i("takephoto", "压缩路径 = " + image.getCompressPath());
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        MLogHelper.i("takephoto", "fail msg = " + msg);
        // A failure is logged and reported to the user with a short toast.
        MToastHelper.showShort(mActivity, "图片出错！");
    }

    @Override
    public void takeCancel() {
        MLogHelper.i("takephoto", "takeCancel");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: typing "a" gives length 1, so send shows and add hides. When the field becomes
        // empty, including through setText("") after a send, add comes back.
        if (s.length() > 0) {
            msg_send.setVisibility(View.VISIBLE);
            msg_add.setVisibility(View.GONE);
        } else {
            msg_send.setVisibility(View.GONE);
            msg_add.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.msg_edit:
                extendPanel.setVisibility(View.GONE);
                break;
            case R.id.msg_add:
                KeyBoardHelper.closeKeybord2(mActivity);
                // Closes the keyboard, then flips extendPanel between GONE and VISIBLE, so a
                // second tap hides the panel again.
                extendPanel.setVisibility(extendPanel.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                break;
            case R.id.msg_send:
                // The text is trimmed, so input such as "   " counts as empty and shows the prompt
                // toast instead of sending. The field is cleared as soon as the message goes to
                // the manager. The bubble is added later by onSendMsgSucc, not here.
                String msg = msg_edit.getText().toString().trim();
                if (!TextUtils.isEmpty(msg)) {
                    MBaseMsg message = new MTextMsg(70, um.getUim(), uim, msg);
                    mMsgManager.sendMessage(message);
                    msg_edit.setText("");
                } else {
                    MToastHelper.showShort(mContext, "请输入内容！");
                }
                break;
            case R.id.btn_voice:
                String startText = msg_edit.getText().toString();
                // Passes the current text and cursor start, so dictated text can be placed at the
                // cursor. The result comes back through reFreshText.
                speechManager.diaShow(startText, msg_edit.getSelectionStart());
                break;
            case R.id.btn_image:
                selectPhoto(1);
                break;
            case R.id.btn_photo:
                // Passes the current time in milliseconds, as a string, as the argument to
                // takePhoto.
                takePhoto(System.currentTimeMillis() + "");
                break;
            case R.id.btn_video:
                break;
        }
    }


    @Override
    public void onSendMsgSucc(TIMMessage message) {
        MLogHelper.i("messageListener", "消息发送成功 = " + message.getMsg());
        getNewMessage(message);
    }

    @Override
    public void onSendMsgFail(int code, String desc, TIMMessage message) {
        // A failure is only logged. Nothing is added to the list, and the input was already
        // cleared when the message was sent.
        MLogHelper.i("messageListener", "消息发送失败 = " + message.getMsg());
    }

    @Override
    public void getNewMessage(TIMMessage message) {
        MLogHelper.i("messageListener", "消息展示 = " + message.getMsg());
        // The factory can return null for a message it cannot map. That case is logged and the
        // message is skipped.
        MBaseMsg mMessage = MMsgFactory.getMessage(message);
        MLogHelper.i("MBaseMsg","MBaseMsg = "+ (mMessage==null?"null":"is not null"));
        if (mMessage != null) {
            messageList.add(mMessage);
            // The new item sits at the last index. Example: with 4 messages the new one is index
            // 4, the adapter count becomes 5, and the list scrolls to position 4.
            adapter.notifyItemInserted(messageList.size() - 1);
            recycler.getLayoutManager().scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void getNewMessage(List<TIMMessage> messages) {
        // This batch overload only logs the content of each message. Unlike the single-message
        // overload, it leaves messageList and the adapter unchanged.
        for (TIMMessage message : messages) {
            MLogHelper.i("messageListener", "消息展示 = " + message.getMsg());
        }
    }
}
