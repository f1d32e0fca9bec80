/*
 * Shows the signed-in user's one-to-one chat conversations in a full-width dialog and opens a
 * private-chat dialog for the tapped row. The constructor sets up the list and asks the presenter
 * for conversations. initView keeps only C2C conversations in conversationList and requests all
 * their peers' profiles over HTTP, with handler as the reply target. The handler copies each
 * conversation whose peer matches a returned user into resultCon, the adapter's backing list, then
 * fetches each one's newest message to set its last message and re-sort. updateMessage asks the
 * presenter for the list again, and dismiss stops the presenter.
 */
package com.zenmeto.meeting.components.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.utils.OtherUtils;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.ConversationAdapter;
import com.zenmeto.meeting.components.im.pri_im.ConversationPresenter;
import com.zenmeto.meeting.components.im.pri_im.ConversationView;
import com.zenmeto.meeting.components.im.pri_im.CustomMessage;
import com.zenmeto.meeting.components.im.pri_im.MessageFactory;
import com.zenmeto.meeting.components.im.pri_im.NomalConversation;
import com.zenmeto.meeting.custom.decoration.FragTotalListDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.UserInfoModel;
import com.zenmeto.meeting.model.UserModel;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyConversationDialog extends Dialog implements ConversationView {

    private static final String TAG = MyConversationDialog.class.getSimpleName();
    /**
     * 显示的dialog的view
     */
    LinearLayout lldlgview;
    /**
     * 点击关闭的图标按钮
     */
    ImageView iv_close;
    /**
     * Taken from the owning Activity in the constructor; show() reads the display width from it.
     */
    WindowManager windowManager;
    /**
     * dialog所在的activity上下文
     */
    private Context mContext;
    private InputMethodManager imm;
    MPriMsgMgr mPriMsgMgr;
    /**
     * 聊天对象的名称以及私聊的关闭按钮的view
     */
    TextView pri_msg_nickname;
    ImageView pri_msg_close;
    private RelativeLayout rlDlg;

    private int mLastDiff = 0;
    RecyclerView recycler;
    ConversationAdapter adapter;
    private ConversationPresenter presenter;
    /**
     * C2C conversations from the latest initView call, before profiles are matched; cleared and
     * rebuilt on each call.
     */
    private List<NomalConversation> conversationList = new LinkedList<>();
    /**
     * Rows actually shown: only conversations whose peer came back in the profile lookup, each
     * with face, name and UserModel set. It is the list object handed to the adapter, so it is
     * cleared and refilled in place, never reassigned.
     */
    private List<NomalConversation> resultCon = new LinkedList<>();
    /**
     * 单聊会话对方的id
     */
    List<String> ids = new ArrayList<>();
    /**
     * 视频播放对象的id
     */
    String anchorId;

    /**
     * context must be an Activity, because its WindowManager is taken through a cast; any other
     * Context throws ClassCastException here. userModel is the signed-in user and is only used to
     * tell which side of a conversation is the other party.
     */
    public MyConversationDialog(Context context, int themeResId, UserModel userModel, String anchorId) {
        super(context, themeResId);
        this.anchorId = anchorId;
        mContext = context;
        setContentView(R.layout.dia_conversation_list);
        windowManager = ((Activity) context).getWindowManager();
        //view初始化
        lldlgview = (LinearLayout) findViewById(R.id.ll_inputdlg_view);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        recycler = (RecyclerView) findViewById(R.id.conversation_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.addItemDecoration(new FragTotalListDecoration(1));
        // The adapter is given resultCon, and the handler refills that same list object before
        // calling notifyDataSetChanged.
        adapter = new ConversationAdapter(R.layout.item_conversation, resultCon);
        // 长点删除
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The peer id is read from resultCon before the row is removed, because remove
                // shifts every later position down by one.
                presenter.delConversation(TIMConversationType.C2C, resultCon.get(position).getIdentify());
                adapter.remove(position);
                return false;
            }
        });
        // 打开私聊框
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TIMConversation conversation = TIMManager.getInstance().getConversation(
                            TIMConversationType.C2C,    //会话类型：单聊
                            resultCon.get(position).getIdentify());                      //会话对方用户帐号
                //将这个会话的所有消息标记为已读
                TIMConversationExt conExt = new TIMConversationExt(conversation);
                conExt.setReadMessage(null, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        MLogHelper.i(TAG, "setReadMessage failed, code: " + code + "|desc: " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        MLogHelper.i(TAG, "setReadMessage succ");
                    }
                });

                // 从最后一条消息的json中解析双方的UserInfoModel对象
                String jsonString = ((TIMTextElem) (conversationList.get(position).getLastMessage().getMessage()).getElement(0)).getText();
                MLogHelper.i("最后一条信息json", jsonString);
                // jsonString must be JSON with string fields senderInfo and receiverInfo, each
                // itself a serialized UserInfoModel; a parse failure or a missing field only
                // prints a stack trace, and the list dialog stays open since dismiss comes later
                // in the try.
                JSONTokener jsonParser = new JSONTokener(jsonString);
                try {
                    JSONObject json = (JSONObject) jsonParser.nextValue();
                    String sendStr = (String) json.get("senderInfo");
                    String receiverStr = (String) json.get("receiverInfo");
                    Gson gson = new Gson();
                    UserInfoModel sendUIM = gson.fromJson(sendStr, UserInfoModel.class);
                    UserInfoModel receiverUIM = gson.fromJson(receiverStr, UserInfoModel.class);
                    UserInfoModel toUIM;
                    // The other party is whichever side is not the signed-in user: if the
                    // receiver's uid equals userModel's user_id as a string (user_id 42 compares
                    // with "42"), the sender is chosen, otherwise the receiver.
                    if (receiverUIM.getUid().equals(userModel.getUser_id() + "")) {
                        toUIM = sendUIM;
                    }else {
                        toUIM = receiverUIM;
                    }

                    // 关闭当前的对话框
                    MyConversationDialog.this.dismiss();
                    // 打开聊天框
                    MyPriMsgDialog myPriMsgDialog = new MyPriMsgDialog(mContext, R.style.InputDialog, toUIM, new MyPriMsgDialog.OnTextSendListener() {
                        @Override
                        public void onPriMsgTextSend(MyPriMsgDialog dialog, MPriMsgMgr mPriMsgMgr, Editable s, UserInfoModel toUIM) {
                            // 点击发送后
                            mPriMsgMgr.sendMessage(s, new MPriMsgMgr.MPriMsgListener() {
                                @Override
                                public void onSendMsgSuccess(int code, TIMMessage msg) {
                                    // 显示已发送的消息
                                    dialog.showMessage(msg);
                                }

                                @Override
                                public void onSendMsgFail(int code, TIMMessage msg, String desc) {
                                    MToastHelper.showShort(mContext, "发送失败 : " + desc);
                                }
                            });
                        }
                    });
                    // The list dialog is already dismissed, so the chat dialog stands alone; a
                    // sent message is echoed into it only on success, while a failure shows a
                    // short toast with the error text.
                    myPriMsgDialog.show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // 长点删除
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                presenter.delConversation(TIMConversationType.C2C, resultCon.get(position).getIdentify());
                adapter.remove(position);
                return true;
            }
        });
        // 打开私聊框
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //获取会话
                TIMManager.getInstance().getConversation(
                        TIMConversationType.C2C,    //会话类型：单聊
                        resultCon.get(position).getIdentify());                      //会话对方用户帐号
                // 标记为已读
                resultCon.get(position).readAllMessage();
                // The other party's profile comes from the UserModel the handler attached when it
                // matched this conversation to a fetched user.
                final NomalConversation nomalConversation = resultCon.get(position);
                // 关闭当前的对话框
                MyConversationDialog.this.dismiss();
                // 打开聊天框
                MyPriMsgDialog myPriMsgDialog = new MyPriMsgDialog(mContext, R.style.InputDialog, nomalConversation.getUserModel().getUim(), new MyPriMsgDialog.OnTextSendListener() {
                    @Override
                    public void onPriMsgTextSend(MyPriMsgDialog dialog, MPriMsgMgr mPriMsgMgr, Editable s, UserInfoModel toUIM) {
                        // 点击发送后
                        mPriMsgMgr.sendMessage(s, new MPriMsgMgr.MPriMsgListener() {
                            @Override
                            public void onSendMsgSuccess(int code, TIMMessage msg) {
                                // 显示已发送的消息
                                dialog.showMessage(msg);
                            }

                            @Override
                            public void onSendMsgFail(int code, TIMMessage msg, String desc) {
                                MToastHelper.showShort(mContext, "发送失败 : " + desc);
                            }
                        });
                    }
                });
                // Same send flow as the handler that parses JSON, but the target profile comes
                // from the matched row rather than from the last message.
                myPriMsgDialog.show();
            }
        });

        recycler.setAdapter(adapter);
        // The presenter is given this dialog as the ConversationView it reports to, and its
        // results come back through the overrides below.
        presenter = new ConversationPresenter(this);
        // 获取当前用户的消息会话列表
        presenter.getConversation();
    }

    /**
     * 销毁dialog
     */
    @Override
    public void dismiss() {
        // A dismissed list is not shown again (each opening builds a new dialog), so it stops
        // taking new messages here.
        presenter.stop();
        super.dismiss();
    }

    /**
     * 显示dialog的方法
     */
    @Override
    public void show() {
        Display display = windowManager.getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams lp = this.getWindow().getAttributes();  //获取对话框当前的参值
        // Only the width is overridden, set to the full display width in pixels; the height keeps
        // whatever the window already had.
        lp.width = display.getWidth(); //宽度
        this.getWindow().setAttributes(lp);     //设置生效
        //点击dialog的外部可以取消dialog
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        //隐藏输入法
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Width, cancel rules and keyboard mode are set before super.show(), so the window first
        // appears full-width with the keyboard hidden.
        super.show();
    }

    /**
     * Rebuilds conversationList and ids from scratch with only C2C conversations, then asks the
     * server for all those peers' profiles in one request, whose reply reaches handler. Group and
     * system conversations are dropped, so if none are C2C, ids stays empty.
     */
    @Override
    public void initView(List<TIMConversation> conversationList) {
        MLogHelper.i("conversationList", "" + conversationList.size());
        this.conversationList.clear();
        ids.clear();
        // 只保留单聊会话
        for (final TIMConversation item : conversationList) {
            MLogHelper.i("TIMConversation", "Peer = " + item.getPeer());
            // A throwaway NomalConversation is built here only to log its unread count.
            MLogHelper.i("未读数量", "" + (new NomalConversation(item)).getUnreadNum());
            switch (item.getType()){
                case C2C:
                    ids.add(item.getPeer());
                    this.conversationList.add(new NomalConversation(item));
                    break;
            }
        }

        // handler is the reply target, so the reply is processed on the thread whose Looper
        // created it, not on the HTTP thread.
        HttpTasks.getMoreUserInfoOrSearch(handler, OtherUtils.getStringFromList(ids), 0, 10000, "");
    }

    /**
     * Ignores the message itself and asks the presenter for the full conversation list again
     * instead of patching one row.
     */
    @Override
    public void updateMessage(TIMMessage message) {
        presenter.getConversation();
    }

    /**
     * This and the next two ConversationView callbacks are left empty, so friend, removal and
     * group-info events change nothing in this list.
     */
    @Override
    public void updateFriendshipMessage() {

    }

    @Override
    public void removeConversation(String identify) {

    }

    @Override
    public void updateGroupInfo(TIMGroupCacheInfo info) {

    }

    @Override
    public void refresh() {
        // Sorts conversationList in NomalConversation's natural order and redraws the adapter,
        // whose rows come from resultCon.
        Collections.sort(conversationList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only GET_MORE_USERINFO_SUCCESS is handled; any other what code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 获取到会话对方的用户信息
            if (msg.what == HttpContans.GET_MORE_USERINFO_SUCCESS) {
                // msg.obj is cast without a check to a list of UserModel.
                final List<UserModel> userModels = (List<UserModel>) msg.obj;
                // 最终待显示的列表
                resultCon.clear();
                // Keeps conversationList order and matches user_id as a string against the peer
                // id, so peer "42" matches user_id 42. A conversation is added once per matching
                // user, and one with no matching profile gets no row.
                for (int i=0; i<conversationList.size(); i++) {
                    NomalConversation nomalConversation = conversationList.get(i);
                    for (UserModel userModel : userModels) {
                        if ((userModel.getUser_id() + "").equals(nomalConversation.conversation.getPeer())){
                            nomalConversation.setFace(userModel.getFace());
                            nomalConversation.setName(userModel.getNickname());
                            nomalConversation.setUserModel(userModel);
                            resultCon.add(nomalConversation);
                        }
                    }
                }

                // Rows are drawn now with profile data only; each row's last message fills in as
                // its own fetch below returns.
                adapter.notifyDataSetChanged();
                // Each conversation asks for a count of 1 with a null start, so given the
                // newest-first order msgs.get(0) is its latest message; replies arrive one by one
                // and each reorders resultCon on its own.
                for (final NomalConversation conversation : resultCon){
                    //获取会话扩展实例
                    final TIMConversationExt conversationExt = new TIMConversationExt(conversation.conversation);
                    //获取此会话的消息，其中的消息是由新到旧排序
                    conversationExt.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
                        @Override
                        public void onError(int code, String desc) {
                            Log.e(TAG, "get message error" + desc);
                        }

                        @Override
                        public void onSuccess(List<TIMMessage> msgs) {
                            // An empty result leaves the row untouched, and a null first entry
                            // only redraws.
                            if (msgs.size() > 0){
                                TIMMessage last = msgs.get(0);
                                if (last == null){
                                    MLogHelper.i("updateMessage", "updateMessage");
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // System conversations and messages that MessageFactory turns
                                    // into a CustomMessage are skipped, so the row keeps its
                                    // earlier last message.
                                    if (last.getConversation().getType() == TIMConversationType.System){
                                        return;
                                    }
                                    if (MessageFactory.getMessage(last) instanceof CustomMessage){
                                        return;
                                    }
                                    // A fresh NomalConversation is built only to find the existing
                                    // row through equals; when found, the row itself is used,
                                    // keeping the face, name and UserModel set earlier, and it is
                                    // removed so it can be re-added in order.
                                    NomalConversation nomalConversation = new NomalConversation(last.getConversation());
                                    Iterator<NomalConversation> iterator = resultCon.iterator();
                                    while (iterator.hasNext()){
                                        NomalConversation c = iterator.next();
                                        if (nomalConversation.equals(c)){
                                            nomalConversation = c;
                                            iterator.remove();
                                            break;
                                        }
                                    }
                                    nomalConversation.setLastMessage(MessageFactory.getMessage(last));
                                    // Re-adding and sorting moves the updated row to its place in
                                    // NomalConversation's natural order; with no match, the fresh
                                    // object is appended without profile data.
                                    resultCon.add(nomalConversation);
                                    Collections.sort(resultCon);
                                    // Calls notifyDataSetChanged through refresh, so the list is
                                    // redrawn from the just-sorted resultCon.
                                    refresh();
                                }
                            }
                        }
                    });
                }

            }
        }
    };
}
