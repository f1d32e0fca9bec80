/*
 * Binds top-level replies to an article: author avatar with a role badge, nickname, time, like
 * icon and count, content with emoticons, a delete button on the stored user's own replies, and a
 * preview of up to two child replies. When a reply has three or more children a third line
 * appears, and tapping it calls the ShowReply2Listener given to the constructor with the article
 * id and the row position minus one. Clicks on the like, comment, avatar and delete views are
 * registered for the hosting screen.
 */
package com.zenmeto.meeting.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.model.InfoReplyModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;

import java.util.List;

public class InfomationReplyAdapter extends BaseQuickAdapter<InfoReplyModel, BaseViewHolder> {
    /**
     * Receives requests to show all child replies; it is set once in the constructor and is called
     * only from the third preview line.
     */
    ShowReply2Listener mListener;
    public InfomationReplyAdapter(int layoutResId, List<InfoReplyModel> data, ShowReply2Listener listener) {
        super(layoutResId, data);
        mListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final InfoReplyModel item) {
        holder.setCircleWithImageLoader(R.id.reply_icon, item.getAuthor().getFace());
        //判断头像是那种类型
        if (item.getAuthor().getRole() == 1) {
            holder.setVisible(R.id.reply_level_icon,false);
        } else if (item.getAuthor().getRole() == 2) {
            holder.setVisible(R.id.reply_level_icon,true);
            holder.setCircleWithImageLoader(R.id.reply_level_icon, mContext.getString(R.string.real_name_url_v));
        } else if (item.getAuthor().getRole() == 3) {
            holder.setVisible(R.id.reply_level_icon,true);
            holder.setCircleWithImageLoader(R.id.reply_level_icon, mContext.getString(R.string.real_name_url_e));
        }
        holder.setText(R.id.reply_name,item.getAuthor().getNickname());
        holder.setText(R.id.reply_time, item.getHuman_time());
        TextView reply_zan = (TextView) holder.getView(R.id.reply_zan);
        if (item.getIs_zan() == 0 ) {//没点过赞，显示没点过赞表情
            reply_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan,
                    0, 0, 0);
        }else if (1 == item.getIs_zan()) {//点过赞，显示点过赞表情
            reply_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed,
                    0, 0, 0);
        }

        UserModel userModel = (UserModel) SPHelper.readObj(mContext, "usermodel");
        // Visibility is set in both branches because a recycled row may still hold another
        // author's state.
        if (userModel.getUser_id() == item.getAuthor().getUser_id()) {
            holder.setVisible(R.id.reply_delete,true);
        }else{
            holder.setVisible(R.id.reply_delete,false);
        }

        holder.setText(R.id.reply_zan,item.getZans_count()+"");
        holder.addOnClickListener(R.id.reply_zan);
        holder.addOnClickListener(R.id.reply_comment);
        holder.addOnClickListener(R.id.reply_icon);
        holder.addOnClickListener(R.id.reply_delete);

        TextView reply_text = (TextView) holder.getView(R.id.reply_content);
        reply_text.setText(OtherUtils.handleEmoticon(item.getContent()));

        LinearLayout ll_reply = holder.getView(R.id.reply_ll_2_reply);
        TextView reply_2_1 = holder.getView(R.id.reply_2_1);
        TextView reply_2_2 = holder.getView(R.id.reply_2_2);
        TextView reply_2_3 = holder.getView(R.id.reply_2_3);
        // Everything in the preview is hidden first, so a recycled row that showed children keeps
        // none of them when the new reply has a null or shorter children list.
        ll_reply.setVisibility(View.GONE);
        reply_2_1.setVisibility(View.GONE);
        reply_2_2.setVisibility(View.GONE);
        reply_2_3.setVisibility(View.GONE);
        List<InfoReplyModel> datas = item.getChildren();
        if (datas != null) {
            // Only the first two children are ever rendered; a size of 3 or more falls to default,
            // which also reveals reply_2_3 as the way into the full list.
            switch (datas.size()) {
                case 0:
                    ll_reply.setVisibility(View.GONE);
                    break;
                case 1:
                    ll_reply.setVisibility(View.VISIBLE);
                    reply_2_1.setVisibility(View.VISIBLE);
                    String name1_1 = datas.get(0).getAuthor().getNickname();
                    String content1_1 = datas.get(0).getContent();
                    // The text is "name:content", passed to handleEmoticon2 with
                    // R.color.title_back and a range from 0 to name length + 1 that covers the
                    // name and the colon; e.g. nickname "Li" and content "hi" give "Li:hi" with
                    // range 0 to 3.
                    reply_2_1.setText(OtherUtils.handleEmoticon2(R.color.title_back, name1_1+":"+content1_1, 0, name1_1.length() + 1));
                    reply_2_2.setVisibility(View.GONE);
                    reply_2_3.setVisibility(View.GONE);
                    break;
                case 2:
                    ll_reply.setVisibility(View.VISIBLE);
                    reply_2_1.setVisibility(View.VISIBLE);
                    String name2_1 = datas.get(0).getAuthor().getNickname();
                    String content2_1 = datas.get(0).getContent();
                    reply_2_1.setText(OtherUtils.handleEmoticon2(R.color.title_back, name2_1+":"+content2_1, 0, name2_1.length() + 1));
                    reply_2_2.setVisibility(View.VISIBLE);
                    String name2_2 = datas.get(1).getAuthor().getNickname();
                    String content2_2 = datas.get(1).getContent();
                    reply_2_2.setText(OtherUtils.handleEmoticon2(R.color.title_back, name2_2+":"+content2_2, 0, name2_2.length() + 1));
                    reply_2_3.setVisibility(View.GONE);
                    break;
                default:
                    ll_reply.setVisibility(View.VISIBLE);
                    reply_2_1.setVisibility(View.VISIBLE);
                    String name3_1 = datas.get(0).getAuthor().getNickname();
                    String content3_1 = datas.get(0).getContent();
                    reply_2_1.setText(OtherUtils.handleEmoticon2(R.color.title_back, name3_1+":"+content3_1, 0, name3_1.length() + 1));
                    reply_2_2.setVisibility(View.VISIBLE);
                    String name3_2 = datas.get(1).getAuthor().getNickname();
                    String content3_2 = datas.get(1).getContent();
                    reply_2_2.setText(OtherUtils.handleEmoticon2(R.color.title_back, name3_2+":"+content3_2, 0, name3_2.length() + 1));
                    reply_2_3.setVisibility(View.VISIBLE);
                    // The listener is attached only in this case; rows with fewer children hide
                    // reply_2_3, so a listener left from an earlier bind cannot be reached.
                    reply_2_3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position minus one is sent with the article id; e.g. the row at
                            // adapter position 3 reports 2. getAdapterPosition is read when the
                            // tap happens, not when the row is bound.
                            mListener.showReply2(item.getArticle_id(),holder.getAdapterPosition()-1);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Callback through which a row asks for all child replies of an article, given the article id
     * and a position.
     */
    public interface ShowReply2Listener{
        void showReply2(int newsId, int pos);
    }

}
