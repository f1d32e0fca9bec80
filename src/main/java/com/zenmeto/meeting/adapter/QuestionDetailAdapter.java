/*
 * Binds each answer under a question: author, time, body with emoticons converted by
 * OtherUtils.handleEmoticon, view and comment counts, a price tag for unpaid charged answers, an
 * adopted mark, a role badge, a picture grid, and like and dislike counts with icons. The delete
 * button appears only when the signed-in user, read through SPHelper under "usermodel", wrote the
 * answer. Avatar, delete, like and dislike taps are registered for the host's child-click
 * listener. Tapping a picture opens ShowBigPicActivity.
 */
package com.zenmeto.meeting.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.model.AnswerModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.ShowBigPicActivity;

import java.util.ArrayList;
import java.util.List;

public class QuestionDetailAdapter extends BaseQuickAdapter<AnswerModel, BaseViewHolder> {
    public QuestionDetailAdapter(int layoutResId, List<AnswerModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AnswerModel item) {

        holder.setCircleWithImageLoader(R.id.quest_reply_icon, item.getAuthor().getFace());

        holder.setText(R.id.quest_reply_name, item.getAuthor().getNickname());
        holder.setText(R.id.quest_reply_time, item.getHuman_time());
        TextView  reply_text = holder.getView(R.id.quest_reply_content);
        reply_text.setText(OtherUtils.handleEmoticon(item.getBody()));

        holder.setText(R.id.quest_reply_views, item.getViews_count() + "浏览");
        holder.setText(R.id.quest_reply_comment, item.getComments_count() + "评论");

        // Example: an answer of type "charge" not yet paid ("N") with amount 990 shows "[9.9元]".
        // The constants are on the left, so a null type or paid flag takes the hide branch.
        if("charge".equals(item.getType())&&"N".equals(item.getIs_paid()))
        {
            holder.setVisible(R.id.quest_reply_price, true);
            double price = item.getAmount() * 1.0;
            holder.setText(R.id.quest_reply_price, "[" + (price / 100) + "元]");
}else {
    holder.setVisible(R.id.quest_reply_price, false);

}

        holder.setText(R.id.quest_reply_comment, item.getComments_count() + "评论");
        // Only the value 1 marks an answer as adopted; any other value hides the mark.
        if (item.getIs_adopted() == 1) {
            holder.setVisible( R.id.quest_reply_accept,true);
            holder.setText(R.id.quest_reply_accept, "已采纳");
        }else {
            holder.setVisible( R.id.quest_reply_accept,false);

        }

        // The cast assumes the stored object is a UserModel. The delete view is registered for
        // clicks either way, but a hidden view receives no taps.
        UserModel userModel = (UserModel) SPHelper.readObj(mContext, "usermodel");
        if (userModel.getUser_id() == item.getAuthor().getUser_id()) {
            holder.setVisible(R.id.quest_reply_delete, true);
        } else {
            holder.setVisible(R.id.quest_reply_delete, false);
        }
        holder.addOnClickListener(R.id.quest_reply_delete);



        // Uses the same role mapping as the question list; other roles leave the badge as the
        // recycled view had it.
        if (item.getAuthor().getRole() == 1) {
            holder.setVisible(R.id.quest_reply_level_icon, false);
        } else if (item.getAuthor().getRole() == 2) {
            holder.setVisible(R.id.quest_reply_level_icon, true);
            holder.setCircleWithImageLoader(R.id.quest_reply_level_icon, mContext.getString(R.string.real_name_url_v));
        } else if (item.getAuthor().getRole() == 3) {
            holder.setVisible(R.id.quest_reply_level_icon, true);
            holder.setCircleWithImageLoader(R.id.quest_reply_level_icon, mContext.getString(R.string.real_name_url_e));
        }

        RecyclerView recyclerView = holder.getView(R.id.quest_reply_recycler);
        // A new grid and adapter are set per bind, so the listener below sees this answer's
        // pictures.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        InfoItemImageAdapter adapter = new InfoItemImageAdapter(R.layout.info_image_item, item.getPics());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                ArrayList<String> datas = item.getPics();
                Bundle bundle = new Bundle();
                bundle.putInt("posi", position);
                bundle.putStringArrayList("picList", datas);
                GActHelper.startAct(MyAppLike.mContext, ShowBigPicActivity.class, bundle);
                MLogHelper.i("onClick", "posi = " + position + "\nsize = " + datas.size());
            }
        });


        TextView tv_zan = holder.getView(R.id.quest_reply_tv_zan);
        TextView tv_cai = holder.getView(R.id.quest_reply_tv_cai);

        // A like takes precedence: if both flags were 1, the row shows a filled like icon and a
        // plain dislike icon. Every branch sets both icons because rows are recycled.
        if (item.getIs_like() == 1) {
            tv_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
            tv_cai.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_cai, 0, 0, 0);

        } else if (item.getIs_unlike() == 1) {
            tv_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
            tv_cai.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_yicai, 0, 0, 0);
        } else {
            tv_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
            tv_cai.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_cai, 0, 0, 0);
        }

        // Appending "" makes the counts text, so setText does not treat the int as a resource id.
        tv_zan.setText(item.getLikes_count() + "");
        tv_cai.setText(item.getUnlikes_count() + "");


        holder.addOnClickListener(R.id.quest_reply_icon);
        holder.addOnClickListener(R.id.quest_reply_tv_zan);
        holder.addOnClickListener(R.id.quest_reply_tv_cai);


    }

    /**
     * Callback for a checked-state change, carrying group and child positions, the new state and a
     * flag.
     */
    public interface OnMyCheckedChangeListener {
        void checkClick(int groupPosition, int childPosition, boolean isChecked, int flag);
    }
}
