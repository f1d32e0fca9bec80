/*
 * Binds second-level replies to rows: author avatar, nickname and time, a like icon chosen by
 * is_zan with the like count, content with emoticons converted by OtherUtils.handleEmoticon, a
 * role badge, and a delete button shown only on the stored user's own replies. Taps on the like
 * count, reply, avatar and delete views are registered so the hosting screen can act on them.
 */
package com.zenmeto.meeting.adapter;

import android.widget.TextView;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.model.InfoReplyModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;

import java.util.List;

public class InfoReply2Adapter extends BaseQuickAdapter<InfoReplyModel, BaseViewHolder> {
    public InfoReply2Adapter(int layoutResId, List<InfoReplyModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, InfoReplyModel item) {
        holder.setCircleWithImageLoader(R.id.reply2_2icon, item.getAuthor().getFace());
        holder.setText(R.id.reply2_2name,item.getAuthor().getNickname());
        holder.setText(R.id.reply2_2time, item.getHuman_time());
        TextView reply_zan = (TextView) holder.getView(R.id.reply2_2zan);
        // An is_zan of 0 selects the plain like drawable and 1 the highlighted one; the drawable
        // is placed to the left of the count text.
        if (item.getIs_zan() == 0 ) {//没点过赞，显示没点过赞表情
            reply_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan,
                    0, 0, 0);
        }else if (1 == item.getIs_zan()) {//点过赞，显示点过赞表情
            reply_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed,
                    0, 0, 0);
        }

        // The current user is read from the object saved under "usermodel" on every bind and
        // matched by user id against the reply's author; both branches set visibility so a
        // recycled row never keeps another author's delete button.
        UserModel userModel = (UserModel) SPHelper.readObj(mContext, "usermodel");
        if (userModel.getUser_id() == item.getAuthor().getUser_id()) {
            holder.setVisible(R.id.reply2_delete,true);
        }else{
            holder.setVisible(R.id.reply2_delete,false);
        }
        //判断头像是那种类型
        if (item.getAuthor().getRole() == 1) {
            holder.setVisible(R.id.reply2_level_icon,false);
        } else if (item.getAuthor().getRole() == 2) {
            holder.setVisible(R.id.reply2_level_icon,true);
            holder.setCircleWithImageLoader(R.id.reply2_level_icon, mContext.getString(R.string.real_name_url_v));
        } else if (item.getAuthor().getRole() == 3) {
            holder.setVisible(R.id.reply2_level_icon,true);
            holder.setCircleWithImageLoader(R.id.reply2_level_icon, mContext.getString(R.string.real_name_url_e));
        }
        holder.setText(R.id.reply2_2zan,item.getZans_count()+"");
        holder.addOnClickListener(R.id.reply2_2zan);

        TextView reply_text = (TextView) holder.getView(R.id.reply2_2content);
        reply_text.setText(OtherUtils.handleEmoticon(item.getContent()));

        holder.addOnClickListener(R.id.reply2_2zan);
        holder.addOnClickListener(R.id.reply2_2reply);
        holder.addOnClickListener(R.id.reply2_2icon);
        holder.addOnClickListener(R.id.reply2_delete);
    }
}
