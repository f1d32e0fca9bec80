/*
 * Runs a one-to-one (C2C) chat screen with the user passed in the launching intent, and sends
 * text, emoji, image, photo and video messages to that user. initViews wires the widgets and
 * creates a ChatPresenter, which feeds history pages and new messages back through the ChatView
 * callbacks, chiefly the two showMessage overloads. Messages sent through MPriMsgMgr report
 * success and failure to showMessage(TIMMessage) alike, so the sent item is appended to
 * messageList, the list ChatAdapter draws. Recorded video arrives as an IMVideoModel EventBus
 * event. The EventBus registration made in initViews is undone in onDestroy, together with
 * presenter.stop. onPause saves the unsent text as a draft.
 */
package com.zenmeto.meeting.views;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.takephoto.model.TImage;
import com.cydador.mylibrary.takephoto.model.TResult;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.KeyBoardHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.ChatAdapter;
import com.zenmeto.meeting.components.im.CenterImageSpan;
import com.zenmeto.meeting.components.im.MPriMsgMgr;
import com.zenmeto.meeting.components.im.MyPriMsgDialog;
import com.zenmeto.meeting.components.im.event.MessageEvent;
import com.zenmeto.meeting.components.im.pri_im.ChatPresenter;
import com.zenmeto.meeting.components.im.pri_im.ChatView;
import com.zenmeto.meeting.components.im.pri_im.CustomMessage;
import com.zenmeto.meeting.components.im.pri_im.MessageFactory;
import com.zenmeto.meeting.components.im.pri_im.TextMessage;
import com.zenmeto.meeting.model.IMVideoModel;
import com.zenmeto.meeting.model.UserInfoModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.SpeechManager;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ChatView so the presenter can push messages and drafts into this screen, and
 * TextWatcher so typing can switch between the send button and the add button.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, ChatView, TextWatcher {
    ImageView emoji_icon, btn_voice;
    EditText msg_edit;
    CircleImageView msg_add;
    TextView msg_send;
    RecyclerView recycler;
    ChatAdapter adapter;
    LinearLayout extendPanel;
    LinearLayout extendEmoji;
    LinearLayout btn_image, btn_photo, btn_video;
    MPriMsgMgr mPriMsgMgr;
    UserModel um;
    UserInfoModel uim;
    ChatPresenter presenter;
    ScrollView scr_extendEmoji;
    private boolean isEmoticonReady;
    SpeechManager speechManager;
    /**
     * Kept oldest first: history pages are inserted at index 0 and live or sent messages are
     * appended at the end, so the last index is always the newest item on screen.
     */
    private List<com.zenmeto.meeting.components.im.pri_im.Message> messageList = new ArrayList<>();//消息列表
    /**
     * handleMessage matches no codes, so this handler only runs the delayed scroll Runnables
     * posted below on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    };
    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_chat;
    }

    /**
     * ThreadMode.POSTING runs this on whichever thread posted the IMVideoModel. A failed send
     * still goes to showMessage, so the message appears in the list after the error toast.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void selectVideo(final IMVideoModel imVideoModel) {
        MLogHelper.i("selectVideo", "发送视频消息");
        mPriMsgMgr.sendVideoMessage(imVideoModel.getVideoPath(), imVideoModel.getCoverPath(), imVideoModel.getDuration(), new MPriMsgMgr.MPriMsgListener() {
            @Override
            public void onSendMsgSuccess(int code, TIMMessage msg) {
                showMessage(msg);
            }

            @Override
            public void onSendMsgFail(int code, TIMMessage msg, String msg2) {
                MLogHelper.i("视频发送错误", "视频发送失败 : code = " + code + "\nmsg = " + msg2);
                MToastHelper.showShort(mContext, "视频发送失败 : code = " + code + "\nmsg = " + msg2);
                showMessage(msg);
            }
        });
    }
    /**
     * Cleared by the first message that showMessage(TIMMessage) actually adds, which also moves
     * focus to the input and schedules one extra scroll to the end.
     */
    boolean isFirstLoad = true;
    @Override
    protected void initViews() {
        // Registers this activity so selectVideo can receive IMVideoModel events. onDestroy
        // unregisters it, and the two calls must stay paired.
        EventBus.getDefault().register(mActivity);
        um = (UserModel) SPHelper.readObj(mActivity, "usermodel");
        // The intent must carry a "message" bundle holding a Serializable "uim". The next lines
        // use both values without a null check, and uim fixes the title, the send target and the
        // conversation id.
        Bundle bd = getIntent().getBundleExtra("message");
        uim = (UserInfoModel) bd.getSerializable("uim");
        MLogHelper.i("私聊消息", uim.toString());
        middle_text1.setText(uim.getNickname());
        mPriMsgMgr = new MPriMsgMgr(uim);
        emoji_icon = (ImageView) findViewById(R.id.emoji_icon);
        msg_edit = (EditText) findViewById(R.id.msg_edit);
        msg_add = (CircleImageView) findViewById(R.id.msg_add);
        msg_send = (TextView) findViewById(R.id.msg_send);
        btn_voice = (ImageView) findViewById(R.id.btn_voice);
        extendPanel = (LinearLayout) findViewById(R.id.extendPanel);
        extendEmoji = (LinearLayout) findViewById(R.id.extendEmoji);
        scr_extendEmoji = (ScrollView) findViewById(R.id.scr_extendEmoji);
        btn_image = (LinearLayout) findViewById(R.id.btn_image);
        btn_photo = (LinearLayout) findViewById(R.id.btn_photo);
        btn_video = (LinearLayout) findViewById(R.id.btn_video);
        emoji_icon.setOnClickListener(this);
        btn_image.setOnClickListener(this);
        btn_photo.setOnClickListener(this);
        btn_video.setOnClickListener(this);
        btn_voice.setOnClickListener(this);
        msg_send.setOnClickListener(this);
        msg_add.setOnClickListener(this);
        msg_edit.setOnClickListener(this);
        // The TextWatcher callbacks below decide whether msg_send or msg_add is visible, based on
        // whether the field is empty.
        msg_edit.addTextChangedListener(this);
        recycler = (RecyclerView) findViewById(R.id.msg_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // messageList is handed to the adapter, and every change to it in this class is followed
        // by notifyDataSetChanged.
        adapter = new ChatAdapter(R.layout.item_message, messageList, uim);
        recycler.setAdapter(adapter);
        // Tapping a child view of any message item closes the keyboard and hides both the extend
        // panel and the emoji panel. Returning false reports the click as not consumed.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                KeyBoardHelper.closeKeybord2(mActivity);
                extendPanel.setVisibility(View.GONE);
                scr_extendEmoji.setVisibility(View.GONE);
                return false;
            }
        });
        // The presenter is bound to a C2C conversation keyed by the other user's uid, with this
        // activity as its view.
        presenter = new ChatPresenter(this, uim.getUid(), TIMConversationType.C2C);
        // Only ACTION_DOWN hides the keyboard and panels. Returning false lets the RecyclerView
        // still handle the gesture and scroll.
        recycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    KeyBoardHelper.closeKeybord2(mActivity);
                    extendPanel.setVisibility(View.GONE);
                    scr_extendEmoji.setVisibility(View.GONE);
                }
                return false;
            }
        });
        // Loads older history when the user scrolls to the top. onScrolled records the first
        // visible position, and once scrolling settles with position 0 at the top, the presenter
        // is asked for messages before the oldest loaded TIMMessage, or before null when nothing
        // is loaded. firstItem starts at 0, so an idle state reached before any onScrolled call
        // also triggers a request.
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int firstItem;//第一个显示

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstItem == 0) {
                        presenter.getMessage(messageList.size() > 0 ? messageList.get(0).getMessage() : null);
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutmanager = recyclerView.getLayoutManager();
                if (layoutmanager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutmanager;
                    firstItem = linearManager.findFirstVisibleItemPosition();
                }
            }
        });
        // Started only after the adapter and listeners exist, since the presenter answers through
        // showMessage, which uses both.
        presenter.start();
        speechManager = new SpeechManager(mActivity);
        // Each recognition result replaces the whole input text and then places the caret at the
        // given position.
        speechManager.setOnRefrushTextListener(new SpeechManager.OnRefrushTextListener() {
            @Override
            public void reFreshText(String text, int selectionPosi) {
                msg_edit.setText(text);
                msg_edit.setSelection(selectionPosi);
            }
        });
}

    /**
     * Sends one image message per selected image, using the original path rather than the
     * compressed path that is only logged. Success and failure both add the message through
     * showMessage.
     */
    @Override
    public void takeSuccess(TResult result) {
        for (TImage image : result.getImages()) {
            MLogHelper.i("takephoto", "压缩路径 = " + image.getCompressPath() + "\n原图路径 = " + image.getOriginalPath());
            mPriMsgMgr.sendImageMessage(image.getOriginalPath(), new MPriMsgMgr.MPriMsgListener() {
                @Override
                public void onSendMsgSuccess(int code, TIMMessage msg) {
                    showMessage(msg);
                    MLogHelper.i("isNull", "" + MessageEvent.getInstance().isNull());
                }
                @Override
                public void onSendMsgFail(int code, TIMMessage msg, String msg2) {
                    MToastHelper.showShort(mContext, "发送失败 : " + msg2);
                    showMessage(msg);
                }
            });
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        MLogHelper.i("takephoto", "fail msg = " + msg);
    }

    @Override
    public void takeCancel() {
        MLogHelper.i("takephoto", "takeCancel");
    }

    /**
     * 准备表情
     */
    private void prepareEmoticon() {
        // Builds the emoji grid once: 8 rows of 7 cells give 56 icons, read from
        // emoticon_png/1.png to emoticon_png/56.png. It returns early with no grid when the scroll
        // container is missing. An asset that throws IOException is skipped, which leaves its row
        // one cell shorter.
        MLogHelper.i("prepareEmoticon", "prepareEmoticon");
        if (scr_extendEmoji == null) return;
        //加载7*8个表情
        //ImageSpan实现图文混排
        for (int j = 0; j < 8; j++) {
            LinearLayout linearLayout = new LinearLayout(mActivity);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            for (int i = 0; i < 7; i++) {
                try {
                    AssetManager am = getAssets();
                    // Zero-based position in the grid, for example row j=2, column i=3 gives 17,
                    // loaded from 17+1 = 18.png.
                    final int index = j * 7 + i;
                    InputStream is = am.open(String.format("emoticon_png/%d.png", index + 1));
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    Matrix matrix = new Matrix();
                    Matrix matrix1 = new Matrix();
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // The grid icon is drawn at 3.5 times the asset size, for example 20 px
                    // becomes 70 px. showBitmap keeps the original size for use inside the text.
                    matrix.postScale(3.5f, 3.5f);
                    matrix1.postScale(1f, 1f);
                    Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                    final Bitmap showBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix1, true);
                    ImageView imageView = new ImageView(mActivity);
                    imageView.setImageBitmap(resizeBmp);
                    int aaa =  ScreenHelper.dp2px(mActivity, 10);
                    imageView.setPadding(aaa, aaa, aaa, aaa);
                    // Each cell is a square one seventh of the screen width, so 7 cells fill a
                    // row, with 10 dp padding inside.
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(ScreenHelper.getScreenWidth(mActivity) / 7
                            , ScreenHelper.getScreenWidth(mActivity) / 7));
                    linearLayout.addView(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Inserts the emoji as the digits of its index, for example "17",
                            // covered by a CenterImageSpan showing the bitmap. The Editable later
                            // passed to sendMessage therefore holds these digits with the span
                            // attached.
                            String content = String.valueOf(index);
                            SpannableString str = new SpannableString(String.valueOf(index));
                            CenterImageSpan span = new CenterImageSpan(mActivity, showBitmap, 1);
                            str.setSpan(span, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            msg_edit.append(str);
                            msg_edit.setGravity(Gravity.CENTER_VERTICAL);
                        }
                    });
                    is.close();
                } catch (IOException ignored) {
                }
            }
            extendEmoji.addView(linearLayout);
        }
        // Set only after all rows are added, so the emoji toggle calls prepareEmoticon just once.
        isEmoticonReady = true;
    }


    /**
     * 检查系统版本是否符合（5.0以上）
     */
    private boolean requestRtmp() {
        // Video recording is allowed only on API level 21 (Android 5.0) or higher.
        if (Build.VERSION.SDK_INT >= 21) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Request code used by both permission requests in requestVideo.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 100;

    /**
     * On API 23+ this requests whichever of CAMERA and RECORD_AUDIO are not yet granted and
     * returns false, so nothing starts now and the user must tap again after granting. It returns
     * true only when both are already granted.
     */
    private boolean requestVideo(Activity activity) {
        if (afterM()) {
            List<String> permissionsList = new ArrayList<>();
            if (activity.checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(Manifest.permission.CAMERA);

            if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(Manifest.permission.RECORD_AUDIO);

            if (permissionsList.size() != 0) {
                //有权限没有通过，需要申请
                //请求权限方法
                String[] permission = permissionsList.toArray(new String[permissionsList.size()]);//将List转为数组
                activity.requestPermissions(permission,
                        REQUEST_CODE_ASK_PERMISSIONS);
                return false;
            }
            //说明权限都已经通过，可以做你想做的事情去
            // 再次检测当前 App 的摄像头权限是否开启
            int videoPerm = activity.checkSelfPermission(Manifest.permission.CAMERA);
            if (videoPerm != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[] {Manifest.permission.CAMERA},
                        REQUEST_CODE_ASK_PERMISSIONS);
                return false;
            }
            return true;
        }

        // Below Android 6.0 permissions are granted at install time, so there is nothing to ask
        // for.
        return true;
    }
    private boolean afterM() { //判断6.0以上才进行权限申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A blank message, or one of only whitespace, is rejected, but the untrimmed Editable
            // with its emoji spans is what gets sent. The field is cleared right away, without
            // waiting for the send result.
            case R.id.msg_send://发送消息
                String msg = msg_edit.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    MToastHelper.showShort(mContext, "请输入内容！");
                    return;
                }
                mPriMsgMgr.sendMessage(msg_edit.getText(), new MPriMsgMgr.MPriMsgListener() {
                    @Override
                    public void onSendMsgSuccess(int code, TIMMessage msg) {
                        showMessage(msg);
                    }

                    @Override
                    public void onSendMsgFail(int code, TIMMessage msg, String msg2) {
                        MToastHelper.showShort(mContext, "发送失败 : " + msg2);
                        MLogHelper.i("sendMessage", "发送失败 : " + msg2);
                        showMessage(msg);
                    }
                });
                // Emptying the field fires onTextChanged, which hides msg_send and shows msg_add
                // again.
                msg_edit.setText("");
                break;
            case R.id.btn_image:
                selectPhotoWithOutCrop(1);
                break;
            case R.id.btn_photo:
                takePhotoWithOutCrop(System.currentTimeMillis() + "");
                break;
            // Permissions are checked first and the OS version second. Only when both pass does
            // the recording screen open.
            case R.id.btn_video:
                //1.检测当前 App 的摄像头、录音权限是否开启
                if (requestVideo(mActivity)) {
                    //2.检查当前手机系统版本是否符合
                    if (requestRtmp()) {
                        GActHelper.startAct(mActivity, VideoRecordActivity2.class, "[XiaO视频]");
                    } else {
                        Toast.makeText(mActivity, "系统版本太低", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            // Closes the keyboard and the extend panel, builds the emoji grid on first use, then
            // toggles the emoji panel. The huge negative offset scrolls the list to its very end,
            // even when the last item is taller than the screen.
            case R.id.emoji_icon:
                KeyBoardHelper.closeKeybord2(mActivity);
                // UI初始化 在 prepareEmoticon() 里
                extendPanel.setVisibility(View.GONE);
                if (!isEmoticonReady) {
                    prepareEmoticon();
                }
                scr_extendEmoji.setVisibility(scr_extendEmoji.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                ((LinearLayoutManager) recycler.getLayoutManager()).scrollToPositionWithOffset(adapter.getItemCount() - 1, -100000);
                break;
            // Passes the current text and caret position, and the result comes back through the
            // listener set in initViews.
            case R.id.btn_voice:
                String startText = msg_edit.getText().toString();
                speechManager.diaShow(startText, msg_edit.getSelectionStart());
                break;
            // Mirrors the emoji toggle: the emoji panel is hidden and the extend panel is toggled,
            // so at most one panel is open at a time.
            case R.id.msg_add:
                KeyBoardHelper.closeKeybord2(mActivity);
                scr_extendEmoji.setVisibility(View.GONE);
                extendPanel.setVisibility(extendPanel.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                ((LinearLayoutManager) recycler.getLayoutManager()).scrollToPositionWithOffset(adapter.getItemCount() - 1, -100000);
                break;
            // The scroll is posted 300 ms later instead of run at once, after the keyboard opened
            // by this tap has had time to change the layout.
            case R.id.msg_edit:
                extendPanel.setVisibility(View.GONE);
                scr_extendEmoji.setVisibility(View.GONE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((LinearLayoutManager) recycler.getLayoutManager()).scrollToPositionWithOffset(adapter.getItemCount() - 1, -100000);
                    }
                }, 300);
                break;
        }
    }

    /**
     * A null message only refreshes the adapter and scrolls to the end after 200 ms. Otherwise the
     * message is converted by MessageFactory. Types it returns null for are dropped, and the rest
     * get the previous last item's TIMMessage, or null for the first item, through setHasTime,
     * then are appended.
     */
    @Override
    public void showMessage(TIMMessage message) {
        if (message == null) {
            adapter.notifyDataSetChanged();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((LinearLayoutManager) recycler.getLayoutManager()).scrollToPositionWithOffset(adapter.getItemCount() - 1, -100000);
                }
            }, 200);
        } else {
            // Failed sends also reach this point through the send callbacks, so they appear in the
            // list too.
            com.zenmeto.meeting.components.im.pri_im.Message mMessage = MessageFactory.getMessage(message);
            if (mMessage != null) {
                if (messageList.size() == 0) {
                    mMessage.setHasTime(null);
                } else {
                    mMessage.setHasTime(messageList.get(messageList.size() - 1).getMessage());
                }
                messageList.add(mMessage);
                adapter.notifyDataSetChanged();
                recycler.getLayoutManager().scrollToPosition(adapter.getItemCount() - 1);
                if (isFirstLoad) {
                    isFirstLoad = false;
                    msg_edit.requestFocus();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((LinearLayoutManager) recycler.getLayoutManager()).scrollToPositionWithOffset(adapter.getItemCount() - 1, -100000);
                        }
                    }, 200);
                }
            }
        }
    }
    /**
     * The first history page scrolls to the bottom. Later, older pages keep the view near the item
     * that was on top before the page was added.
     */
    boolean isFirstShow = true;
    @Override
    public void showMessage(List<TIMMessage> message) {
        MLogHelper.i("showMessage", "" + message.size());
        if (message.size() > 0) {
            int newMsgNum = 0;
            for (int i = 0; i < message.size(); ++i) {
                com.zenmeto.meeting.components.im.pri_im.Message mMessage = MessageFactory.getMessage(message.get(i));
                if (mMessage == null || message.get(i).status() == TIMMessageStatus.HasDeleted) {
                    continue;
                }
                if (mMessage instanceof CustomMessage && (((CustomMessage) mMessage).getType() == CustomMessage.Type.TYPING
                        || ((CustomMessage) mMessage).getType() == CustomMessage.Type.INVALID)) {
                    continue;
                }
                newMsgNum++;
                if (i != message.size() - 1) {
                    mMessage.setHasTime(message.get(i + 1));
                    messageList.add(0, mMessage);
                } else {
                    mMessage.setHasTime(null);
                    messageList.add(0, mMessage);
                }
            }
            adapter.notifyDataSetChanged();
            if (isFirstShow) {
                recycler.getLayoutManager().scrollToPosition(messageList.size() - 1);
                isFirstShow = false;
            } else {
                // newMsgNum counts only the inserted items. With 20 inserted, position 20 is the
                // item that was on top before.
                recycler.getLayoutManager().scrollToPosition(newMsgNum);
            }
        }
    }

    /**
     * Redraws the list when a loaded message matches the revoke locator. The item itself is not
     * changed here, so its look depends on the adapter reading the message's current state.
     */
    @Override
    public void showRevokeMessage(TIMMessageLocator locator) {
        for (com.zenmeto.meeting.components.im.pri_im.Message msg : messageList) {
            TIMMessageExt messageExt = new TIMMessageExt(msg.getMessage());
            if (messageExt.checkEquals(locator)) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only empties the list. The adapter redraws on the next notifyDataSetChanged, for example
     * from showMessage.
     */
    @Override
    public void clearAllMessage() {
        messageList.clear();
    }

    @Override
    public void onSendMessageSuccess(TIMMessage message) {
        showMessage(message);
    }

    /**
     * Matches loaded items by unique message id. Only error code 80001 replaces the item's
     * description with the chat_content_bad string. Every other code just refreshes the list.
     */
    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {
        long id = message.getMsgUniqueId();
        for (com.zenmeto.meeting.components.im.pri_im.Message msg : messageList) {
            if (msg.getMessage().getMsgUniqueId() == id && code == 80001) {
                msg.setDesc(mContext.getString(R.string.chat_content_bad));
                adapter.notifyDataSetChanged();
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void sendImage() {

    }

    @Override
    public void sendPhoto() {

    }

    /**
     * Sends the trimmed plain text through the presenter rather than MPriMsgMgr, then clears the
     * field.
     */
    @Override
    public void sendText() {
        String content = msg_edit.getText().toString().trim();
        com.zenmeto.meeting.components.im.pri_im.Message message = new TextMessage(content);
        presenter.sendMessage(message.getMessage());
        msg_edit.setText("");
    }

    @Override
    public void sendFile() {

    }

    @Override
    public void startSendVoice() {

    }

    @Override
    public void endSendVoice() {

    }
    @Override
    public void sendVideo(String fileName) {

    }

    @Override
    public void cancelSendVoice() {

    }

    @Override
    public void sending() {

    }

    /**
     * Appends the draft's text to whatever the input already holds, instead of replacing it.
     */
    @Override
    public void showDraft(TIMMessageDraft draft) {
        msg_edit.getText().append(TextMessage.getString(draft.getElems(), mContext));
    }

    @Override
    public void videoAction() {

    }


    @Override
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Any character, spaces included, shows msg_send. The send handler then rejects input that is
     * only whitespace.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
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

    /**
     * Stops the presenter and unregisters this activity from EventBus, matching what initViews set
     * up.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mActivity);
        presenter.stop();
    }

    /**
     * Saves the trimmed text as the conversation draft, or null when it is blank so that no stale
     * draft stays. It then calls readMessages on every pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MLogHelper.i("对话框关闭");
        //退出界面时存放草稿记录
        if (msg_edit.getText().toString().trim().length() > 0) {//退出界面的时候存储草稿
            TextMessage message = new TextMessage(msg_edit.getText().toString().trim());
            presenter.saveDraft(message.getMessage());
        } else {
            presenter.saveDraft(null);
        }
        presenter.readMessages();
    }

    /**
     * Callback for text sent from a MyPriMsgDialog, carrying the dialog, the MPriMsgMgr to send
     * with, the text and the recipient's UserInfoModel.
     */
    public interface OnTextSendListener {

        void onPriMsgTextSend(MyPriMsgDialog dialog, MPriMsgMgr priMsgMgrInstance, String text, UserInfoModel userInfo);

    }
}
