/*
 * Binds expert users to rows with avatar, name, a follow toggle, role badge, introduction, and fan
 * and answer counts. The follow, chat and avatar views are registered for the base adapter's
 * child-click handling, so their taps reach the adapter's child-click listener rather than being
 * handled here.
 */
package com.zenmeto.meeting.adapter;

import android.support.v4.app.ActivityCompat;
import android.widget.TextView;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.model.UserModel;

import java.util.List;

/**
 * 大咖的adapter
 */
public class ExpertListAdapter extends BaseQuickAdapter<UserModel, BaseViewHolder> {

    public ExpertListAdapter(int layoutResId, List<UserModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserModel item) {
        holder.setCircleWithImageLoader(R.id.item_expert_icon, item.getFace());
        holder.setText(R.id.item_expert_name, item.getNickname());

        TextView tv_attention = (TextView) holder.getView(R.id.item_expert_attention);

        // is_like 0 shows "关注" (follow) on the title_back colour with the unfollowed icon, and 1
        // shows "已关注" (followed) on the explain colour; other values keep the recycled row's
        // button.
        if (item.getIs_like() == 0) {
            tv_attention.setText("关注");
            tv_attention.setBackgroundColor(ActivityCompat.getColor(MyAppLike.mContext, R.color.title_back));
            tv_attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_un_concern, 0, 0, 0);
        } else if (item.getIs_like() == 1) {
            tv_attention.setText("已关注");
            tv_attention.setBackgroundColor(ActivityCompat.getColor(MyAppLike.mContext, R.color.explain));
            tv_attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_ed_concern, 0, 0, 0);
        }

        // Same badge rule as the reply list: role 1 hides it, roles 2 and 3 load one of two
        // string-resource images, and other roles leave it unchanged.
        if (item.getRole() == 1) {
            holder.setVisible(R.id.item_expert_level_icon, false);
        } else if (item.getRole() == 2) {
            holder.setVisible(R.id.item_expert_level_icon, true);
            holder.setCircleWithImageLoader(R.id.item_expert_level_icon, mContext.getString(R.string.real_name_url_v));
        } else if (item.getRole() == 3) {
            holder.setVisible(R.id.item_expert_level_icon, true);
            holder.setCircleWithImageLoader(R.id.item_expert_level_icon, mContext.getString(R.string.real_name_url_e));
        }

        holder.setText(R.id.item_expert_content, item.getIntro());
        // Counts are suffixed directly, so 120 followers shows as "120粉丝" (fans) and 8 answers as
        // "8回答" (answers).
        holder.setText(R.id.item_expert_fans_num, item.getFollowers_count() + "粉丝");
        holder.setText(R.id.item_expert_answers_num, item.getAnswers_count() + "回答");

        holder.addOnClickListener(R.id.item_expert_attention);
        holder.addOnClickListener(R.id.item_expert_chat);
        holder.addOnClickListener(R.id.item_expert_icon);
    }
}
