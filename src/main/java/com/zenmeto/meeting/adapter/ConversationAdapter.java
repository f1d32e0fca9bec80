/*
 * Binds instant-messaging conversations to rows: avatar, name, last message, its formatted time
 * and an unread-count badge. Only one-to-one (C2C) conversations are bound; rows of any other type
 * keep whatever the recycled view last showed.
 */
package com.zenmeto.meeting.adapter;

import android.view.View;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.components.im.pri_im.NomalConversation;
import com.zenmeto.meeting.components.im.pri_im.TimeUtil;
import com.tencent.imsdk.TIMConversationType;

import java.util.List;

public class ConversationAdapter extends BaseQuickAdapter<NomalConversation, BaseViewHolder> {
    public ConversationAdapter(int layoutResId, List<NomalConversation> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NomalConversation item) {
        MLogHelper.i("会话类型",""+item.getUnreadNum());
        if (item.getType() == TIMConversationType.C2C) {
            holder.setCircleWithImageLoader(R.id.avatar,item.getAvatar());
            holder.setText(R.id.name,item.getName());
            holder.setText(R.id.last_message,item.getContent());
            holder.setText(R.id.message_time,TimeUtil.getTimeStr(item.getLastMessageTime()));

            long unRead = item.getUnreadNum();
            TextView tv_un_read = (TextView) holder.getView(R.id.unread_num);
            // Zero or less hides the badge with INVISIBLE, so it keeps its space. Counts 1 to 9
            // use the point1 background and 10 and up use point2, and counts above 99, such as
            // 150, show the time_more string instead of the number.
            if (unRead<=0){
                MLogHelper.i("IM消息数量",""+item.getUnreadNum());
                tv_un_read.setVisibility(View.INVISIBLE);
            }else {
                tv_un_read.setVisibility(View.VISIBLE);
                String unReadStr = String.valueOf(unRead);
                if (unRead<10){
                    holder.setBackgroundRes(R.id.unread_num,R.drawable.point1);
                }else {
                    holder.setBackgroundRes(R.id.unread_num,R.drawable.point2);
                    if (unRead>99){
                        unReadStr = mContext.getResources().getString(R.string.time_more);
                    }
                }
                holder.setText(R.id.unread_num,unReadStr);
            }
        }
    }
}
