/*
 * Binds each reply: avatar, nickname, time, role badge, like icon and count, and a body with
 * emoticons converted by OtherUtils.handleEmoticon. A delete button appears only when the stored
 * signed-in user wrote the reply. Taps on the like, reply, avatar and delete views are registered
 * so the host's child-click listener receives them.
 */
package com.zenmeto.meeting.adapter;

import android.widget.TextView;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.model.ReplyModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;

import java.util.List;

public class Reply2Adapter extends BaseQuickAdapter<ReplyModel, BaseViewHolder> {
    public Reply2Adapter(int layoutResId, List<ReplyModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ReplyModel item) {
        holder.setCircleWithImageLoader(R.id.reply2_2icon, item.getAuthor().getFace());
        holder.setText(R.id.reply2_2name, item.getAuthor().getNickname());
        holder.setText(R.id.reply2_2time, item.getHuman_time());
        TextView collect =  holder.getView(R.id.reply2_2zan);
        // Role 1 hides the badge and roles 2 and 3 load it from a string resource; any other role
        // leaves the recycled state.
        if (item.getAuthor().getRole() == 1) {
            holder.setVisible(R.id.reply2_level_icon, false);
        } else if (item.getAuthor().getRole() == 2) {
            holder.setVisible(R.id.reply2_level_icon, true);
            holder.setCircleWithImageLoader(R.id.reply2_level_icon, mContext.getString(R.string.real_name_url_v));
        } else if (item.getAuthor().getRole() == 3) {
            holder.setVisible(R.id.reply2_level_icon, true);
            holder.setCircleWithImageLoader(R.id.reply2_level_icon, mContext.getString(R.string.real_name_url_e));
        }
        // is_zan 0 shows the plain icon and 1 the filled one; any other value keeps the recycled
        // icon.
        if(item.getIs_zan()==0)
        {
            collect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
        }else if(1==item.getIs_zan())
        {
            collect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
        }
        // Reads the stored user on every bind; the cast assumes the stored object is a UserModel.
        UserModel userModel = (UserModel) SPHelper.readObj(mContext, "usermodel");
        if (userModel.getUser_id() == item.getAuthor().getUser_id()) {
           holder.setVisible(R.id.reply2_delete,true);
        } else {
            holder.setVisible(R.id.reply2_delete, false);
        }

        holder.setText(R.id.reply2_2zan, item.getZan_num());
        holder.addOnClickListener(R.id.reply2_2zan);
        TextView reply_text = holder.getView(R.id.reply2_2content);
        // Emoticon codes in the reply text are converted before display.
        reply_text.setText(OtherUtils.handleEmoticon(item.getContents()));
        holder.addOnClickListener(R.id.reply2_2zan);
        holder.addOnClickListener(R.id.reply2_2reply);
        holder.addOnClickListener(R.id.reply2_2icon);
        holder.addOnClickListener(R.id.reply2_delete);

    }
}
