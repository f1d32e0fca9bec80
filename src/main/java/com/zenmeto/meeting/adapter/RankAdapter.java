/*
 * Shows a leaderboard row: position, avatar, nickname, a labelled score and a follow button. The
 * type passed to the constructor picks only the label; the number always comes from
 * getContribution_rank.
 */
package com.zenmeto.meeting.adapter;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.model.UserModel;

import java.util.List;

public class RankAdapter extends BaseQuickAdapter<UserModel, BaseViewHolder> {
    int type ;
    public RankAdapter(int layoutResId, List<UserModel> data,int type) {
        super(layoutResId, data);
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder holder, UserModel item) {

        // The first row reads 1. getAdapterPosition returns -1 while the position is unknown,
        // which would show 0.
        holder.setText(R.id.rank_posi, (holder.getAdapterPosition() + 1) + "");
        holder.setCircleWithImageLoader(R.id.rank_icon, item.getFace());
        holder.setText(R.id.rank_name, item.getNickname());

        String temp = "";
        // Types 0 to 3 pick the like, star-value, contribution or fan label; any other type leaves
        // the label empty, so only the number shows.
        switch (type){
            case 0:
                temp = "点赞数 ";
                break;
            case 1:
                temp ="星光值 ";
                break;
            case 2:
                temp ="贡献值 ";
                break;
            case 3:
                temp ="粉丝数 ";
                break;
        }
        holder.setText(R.id.rank_num,temp +  item.getContribution_rank());

        // is_like 1 means the user is already followed, so the button offers "取消"; any other value
        // offers "关注".
        if (1 == item.getIs_like()) {
            holder.setText(R.id.rank_attention, "取消");
        } else {
            holder.setText(R.id.rank_attention, "关注");
        }
        holder.addOnClickListener(R.id.rank_attention);
        holder.addOnClickListener(R.id.rank_icon);
    }
}
