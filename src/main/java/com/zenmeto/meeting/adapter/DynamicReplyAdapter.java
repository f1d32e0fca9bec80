/*
 * Binds reply rows under a post: author avatar, name, time, like state and count, a role badge,
 * the reply text and a preview of up to two nested replies. Taps on the avatar, like, comment and
 * delete views are registered with the base adapter's child-click handling. A tap on the third
 * preview line goes straight to the ShowReply2Listener given to the constructor. The delete view
 * shows only on replies whose author id matches the user object read from SPHelper under
 * "usermodel".
 */
package com.zenmeto.meeting.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.model.ReplyModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;

import java.util.List;

/**
 * 动态的适配器
 */
public class DynamicReplyAdapter extends BaseQuickAdapter<ReplyModel, BaseViewHolder> {

    public DynamicReplyAdapter(int layoutResId, List<ReplyModel> data, ShowReply2Listener mListener) {
        super(layoutResId, data);
        this.mListener = mListener;
    }

    /**
     * Called only from the third preview line, so it must be non-null whenever a reply has three
     * or more nested replies.
     */
    ShowReply2Listener mListener;

    @Override
    protected void convert(final BaseViewHolder holder, final ReplyModel item) {
        //头像
        holder.setCircleWithImageLoader(R.id.reply_icon, item.getAuthor().getFace());
        holder.setText(R.id.reply_name, item.getAuthor().getNickname());
        holder.setText(R.id.reply_time, item.getHuman_time());

        TextView reply_zan = (TextView) holder.getView(R.id.reply_zan);
        // Like state 0 shows the plain like icon and 1 the filled one; any other value keeps the
        // icon from the recycled row.
        if (item.getIs_zan() == 0) {
            reply_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
        } else if (1 == item.getIs_zan()) {
            reply_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
        }

        // Role 1 hides the badge, and roles 2 and 3 load one of two badge images named by string
        // resources; other roles leave the badge as it was.
        if (item.getAuthor().getRole() == 1) {
            holder.setVisible(R.id.reply_level_icon, false);
        } else if (item.getAuthor().getRole() == 2) {
            holder.setVisible(R.id.reply_level_icon, true);
            holder.setCircleWithImageLoader(R.id.reply_level_icon, mContext.getString(R.string.real_name_url_v));
        } else if (item.getAuthor().getRole() == 3) {
            holder.setVisible(R.id.reply_level_icon, true);
            holder.setCircleWithImageLoader(R.id.reply_level_icon, mContext.getString(R.string.real_name_url_e));
        }


        // The stored user is read again on every bind of every row.
        UserModel userModel = (UserModel) SPHelper.readObj(mContext, "usermodel");
        if (userModel.getUser_id() == item.getAuthor().getUser_id()) {
            holder.setVisible(R.id.reply_delete, true);
        } else {
            holder.setVisible(R.id.reply_delete, false);
        }

        //点赞数量
        holder.setText(R.id.reply_zan, item.getZan_num());

        holder.addOnClickListener(R.id.reply_icon);
        holder.addOnClickListener(R.id.reply_zan);
        holder.addOnClickListener(R.id.reply_comment);
        holder.addOnClickListener(R.id.reply_delete);

        //动态内容
        TextView reply_text = (TextView) holder.getView(R.id.reply_content);
        reply_text.setText(OtherUtils.handleEmoticon(item.getContents()));

        //二次评论
        LinearLayout ll_reply = (LinearLayout) holder.getView(R.id.reply_ll_2_reply);
        TextView reply_2_1 = (TextView) holder.getView(R.id.reply_2_1);
        TextView reply_2_2 = (TextView) holder.getView(R.id.reply_2_2);
        TextView reply_2_3 = (TextView) holder.getView(R.id.reply_2_3);

        // Everything is hidden first because rows are recycled; without this, a row with fewer
        // nested replies would still show lines from an earlier row.
        ll_reply.setVisibility(View.GONE);
        reply_2_1.setVisibility(View.GONE);
        reply_2_2.setVisibility(View.GONE);
        reply_2_3.setVisibility(View.GONE);

        List<ReplyModel> datas = item.getReplies();
        if (null != datas) {
            switch (datas.size()) {
                case 0:
                    ll_reply.setVisibility(View.GONE);
                    break;
                case 1:
                    ll_reply.setVisibility(View.VISIBLE);
                    reply_2_1.setVisibility(View.VISIBLE);
                    String name1_1 = datas.get(0).getAuthor().getNickname();
                    String content1_1 = datas.get(0).getContents();
                    // The range 0 to nickname length plus one spans the nickname and its colon:
                    // for "Tom" and "hi" the text is "Tom:hi", and the range 0 to 4 covers "Tom:".
                    reply_2_1.setText(OtherUtils.handleEmoticon2(R.color.title_back,
                            name1_1 + ":" + content1_1 , 0, name1_1.length()+1));
                    reply_2_2.setVisibility(View.GONE);
                    reply_2_3.setVisibility(View.GONE);
                    break;
                case 2:
                    ll_reply.setVisibility(View.VISIBLE);
                    reply_2_1.setVisibility(View.VISIBLE);
                    String name2_1 = datas.get(0).getAuthor().getNickname();
                    String content2_1 = datas.get(0).getContents();
                    reply_2_1.setText(OtherUtils.handleEmoticon2(R.color.title_back,
                            name2_1 + ":" + content2_1 , 0, name2_1.length()+1));
                    reply_2_2.setVisibility(View.VISIBLE);
                    String name2_2 = datas.get(1).getAuthor().getNickname();
                    String content2_2 = datas.get(1).getContents();
                    reply_2_2.setText(OtherUtils.handleEmoticon2(R.color.title_back,
                            name2_2 + ":" + content2_2 , 0, name2_2.length()+1));
                    reply_2_3.setVisibility(View.GONE);
                    break;
                // Three or more nested replies show the first two as text and reveal the third
                // line, whose text is not set here and which carries the click to the listener.
                default:
                    ll_reply.setVisibility(View.VISIBLE);
                    reply_2_1.setVisibility(View.VISIBLE);
                    String name3_1 = datas.get(0).getAuthor().getNickname();
                    String content3_1 = datas.get(0).getContents();
                    reply_2_1.setText(OtherUtils.handleEmoticon2(R.color.title_back,
                            name3_1 + ":" + content3_1 , 0, name3_1.length()+1));
                    reply_2_2.setVisibility(View.VISIBLE);
                    String name3_2 = datas.get(1).getAuthor().getNickname();
                    String content3_2 = datas.get(1).getContents();
                    reply_2_2.setText(OtherUtils.handleEmoticon2(R.color.title_back,
                            name3_2 + ":" + content3_2 , 0, name3_2.length()+1));
                    reply_2_3.setVisibility(View.VISIBLE);

                    reply_2_3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener gets the outer reply's id and the adapter position
                            // minus one, so a row at adapter position 3 is reported as 2; the
                            // position is read at click time, not at bind time.
                            mListener.showReply2(item.getReply_id(), holder.getAdapterPosition() -1);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Callback for the third preview line, carrying the outer reply's id and its adjusted adapter
     * position.
     */
    public interface ShowReply2Listener {
        void showReply2(int reply_id, int position);
    }

}
