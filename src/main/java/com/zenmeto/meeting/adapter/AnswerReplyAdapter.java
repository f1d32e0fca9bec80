/*
 * Binds each answer reply to a row: author avatar and name, time, and body text passed through
 * OtherUtils.handleEmoticon. A level badge is chosen from the author's role. The delete button
 * shows only on the signed-in user's own replies, using the user object saved under "usermodel"
 * through SPHelper. The nested reply list and the button bar are always hidden.
 */
package com.zenmeto.meeting.adapter;

import android.widget.TextView;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.model.AnswerModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;

import java.util.List;

/**
 * 描述：回答评论适配器
 */

public class AnswerReplyAdapter extends BaseQuickAdapter<AnswerModel, BaseViewHolder> {
  public AnswerReplyAdapter(int layoutResId, List<AnswerModel> data) {
    super(layoutResId, data);
  }
  
  @Override
  protected void convert(BaseViewHolder holder, AnswerModel item) {
    holder.setCircleWithImageLoader(R.id.quest_reply_icon, item.getAuthor().getFace());
    holder.setText(R.id.quest_reply_name, item.getAuthor().getNickname());
    holder.setText(R.id.quest_reply_time, item.getHuman_time());
    TextView reply_text = (TextView) holder.getView(R.id.quest_reply_content);
    reply_text.setText(OtherUtils.handleEmoticon(item.getBody()));
    
    // 按作者角色显示等级图标
    if (item.getAuthor().getRole() == 1) {
      holder.setVisible(R.id.quest_reply_level_icon, false);
    } else if (item.getAuthor().getRole() == 2) {
      holder.setVisible(R.id.quest_reply_level_icon, true);
      // Roles 2 and 3 load different badge images from URL string resources. Any other role
      // besides 1 leaves the badge visibility as the recycled view last had it.
      holder.setCircleWithImageLoader(R.id.quest_reply_level_icon, mContext.getString(R.string.real_name_url_v));
    } else if (item.getAuthor().getRole() == 3) {
      holder.setVisible(R.id.quest_reply_level_icon, true);
      holder.setCircleWithImageLoader(R.id.quest_reply_level_icon, mContext.getString(R.string.real_name_url_e));
    }
    
    // Assumes a UserModel was saved under "usermodel" beforehand, because the result is cast and
    // dereferenced with no null check.
    UserModel userModel = (UserModel) SPHelper.readObj(mContext,"usermodel");
    if (userModel.getUser_id() == item.getAuthor().getUser_id()) {
      holder.setVisible(R.id.quest_reply_delete,true);
    } else {
      holder.setVisible(R.id.quest_reply_delete,false);
    }
    
    holder.addOnClickListener(R.id.quest_reply_delete);
    holder.addOnClickListener(R.id.quest_reply_icon);
    
    holder.setVisible(R.id.quest_reply_recycler, false);
    holder.setVisible(R.id.quest_reply_ll_btns, false);
  }
}
