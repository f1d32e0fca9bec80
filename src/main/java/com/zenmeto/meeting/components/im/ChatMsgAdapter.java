/*
 * Renders chat messages as styled text rows and reports taps on messages from other users. For
 * each TCChatEntity, convert shows or hides a level badge, builds "name  content" as one
 * SpannableString, styles the name part by message type, then sets the whole text. The logged-in
 * user, read once from SPHelper when the adapter is built, decides which taps reach
 * MyMsgClickListener.
 */
package com.zenmeto.meeting.components.im;

import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.model.UserModel;

import java.util.List;

public class ChatMsgAdapter extends BaseQuickAdapter<TCChatEntity, BaseViewHolder> {

    /**
     * Same list handed to the base adapter; the click handler indexes it by the clicked position
     * to find the tapped entity.
     */
    List<TCChatEntity> mDatas;
    /**
     * Read once in the constructor and compared with each tapped message's uid.
     */
    UserModel userModel;

    //聊天相关监听
    MyMsgClickListener msgClickListener;

    public ChatMsgAdapter(int layoutResId, List<TCChatEntity> data, MyMsgClickListener msgClickListener) {
        super(layoutResId, data);
        this.mDatas = data;
        userModel = (UserModel) SPHelper.readObj(MyAppLike.mContext, "usermodel");
        this.msgClickListener = msgClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, TCChatEntity item) {
        // A level of "-1" hides the badge; any other value shows the badge with that text.
        if ("-1".equals(item.getLevel())) {
            helper.setVisible(R.id.content_level, false);
        } else {
            helper.setVisible(R.id.content_level, true);
            helper.setText(R.id.content_level, item.getLevel());
        }

        // Two spaces separate name and content, so the name fills the first
        // getSenderName().length() characters, e.g. "Tom" and "hi" give "Tom  hi" with the name at
        // 0..3.
        SpannableString spanString = new SpannableString(item.getSenderName() + "  " + item.getContext());


        // Types other than 1 get a bold-italic name; type 0 then uses title_back for the text, and
        // every other non-1 type uses colorSendName1.
        if (item.getType() != 1) {
            StyleSpan span = new StyleSpan(android.graphics.Typeface.BOLD_ITALIC);
            // An empty or null name is replaced by the literal "null" and the string rebuilt, so
            // the span length below matches the prefix and length() is never called on null.
            if (TextUtils.isEmpty(item.getSenderName())) {
                item.setSenderName("null");
                spanString = new SpannableString(item.getSenderName() + "  " + item.getContext());
            }
            spanString.setSpan(span, 0, item.getSenderName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (item.getType() == 0) {
                helper.setTextColor(R.id.content_text, ActivityCompat.getColor(MyAppLike.mContext, R.color.title_back));
            } else {
                helper.setTextColor(R.id.content_text, ActivityCompat.getColor(MyAppLike.mContext, R.color.colorSendName1));
            }
        } else {
            // Type 1 colors only the name with colorSendName6 and draws the rest of the text in
            // white.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ActivityCompat.getColor(MyAppLike.mContext, R.color.colorSendName6));
            // String.valueOf turns a null name into "null", whose length 4 matches the "null"
            // prefix that the concatenation above produced.
            spanString.setSpan(colorSpan, 0, String.valueOf(item.getSenderName()).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            helper.setTextColor(R.id.content_text, ActivityCompat.getColor(MyAppLike.mContext, R.color.white));
        }


        helper.setText(R.id.content_text, spanString);

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TCChatEntity entity = mDatas.get(position);
                int uid = entity.getUid();
                int type = entity.getType();
                // Taps on the user's own messages are ignored; only a different uid is passed to
                // the listener.
                if (userModel.getUser_id() != uid) {
                    //聊天内容被点击的回调
                    msgClickListener.msgClick(uid);
                }
            }
        });
    }

    /**
     * 计算名字颜色
     */
    private int calcNameColor(String strName) {
        int ret = 0;
        if (strName == null) {
            ret = 0;
        } else {
            byte[] name = strName.getBytes();
            byte b = 0;

            for (int i = 0, l = name.length; i < l; ++i)
                b ^= name[i];

            switch (7 & b) {
                case 0:
                    ret = ActivityCompat.getColor(MyAppLike.mContext, R.color.colorSendName);
                    break;
                case 1:
                    ret = ActivityCompat.getColor(MyAppLike.mContext, R.color.colorSendName1);
                    break;
                case 2:
                    ret = ActivityCompat.getColor(MyAppLike.mContext, R.color.colorSendName2);
                    break;
                case 3:
                    ret = ActivityCompat.getColor(MyAppLike.mContext, R.color.colorSendName3);
                    break;
                case 4:
                    ret = ActivityCompat.getColor(MyAppLike.mContext, R.color.colorSendName4);
                    break;
                case 5:
                    ret = ActivityCompat.getColor(MyAppLike.mContext, R.color.colorSendName5);
                    break;
                case 6:
                    ret = ActivityCompat.getColor(MyAppLike.mContext, R.color.colorSendName6);
                    break;
                case 7:
                    ret = ActivityCompat.getColor(MyAppLike.mContext, R.color.colorSendName7);
                    break;
            }

        }
        return ret;
    }

    //聊天界面的内容点击监听
    public interface MyMsgClickListener {
        void msgClick(int uid);
    }
}
