/*
 * Binds each LiveModel to a row of past broadcasts. The anchor's face is loaded twice, as a round
 * avatar and as the background picture, the start time is reformatted to a yyyy-MM-dd date, and
 * the title is shown. The delete button appears only when the anchor's user id matches the user
 * model stored under "usermodel". Taps on the play area and on the delete button are registered
 * for the hosting screen.
 */
package com.zenmeto.meeting.adapter;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.MTimeHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.model.LiveModel;
import com.zenmeto.meeting.model.UserModel;

import java.util.List;

public class HistoryVideoAdapter extends BaseQuickAdapter<LiveModel, BaseViewHolder> {

    public HistoryVideoAdapter(int layoutResId, List<LiveModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveModel item) {
        holder.setCircleWithImageLoader(R.id.his_live_icon,item.getAnchor().getFace());
        holder.setText(R.id.his_live_name,item.getAnchor().getNickname());
        holder.setText(R.id.his_live_time, MTimeHelper.
                timeStr2Str(item.getStart_time(), "yyyy-MM-dd"));
        holder.setText(R.id.his_live_title,item.getTitle());
        holder.setImageWithImageLoader(R.id.his_live_back_pic,item.getAnchor().getFace());
        //如果是自己就有删除按钮
        UserModel um = (UserModel) SPHelper.readObj(MyAppLike.mContext, "usermodel");
        // Both branches set visibility because rows are recycled, so a row that showed the delete
        // button must hide it again for someone else's broadcast.
        if (item.getAnchor().getUser_id() != um.getUser_id()) {//不等于自己
            holder.setVisible(R.id.his_live_delete_live, false);
        }else{
            holder.setVisible(R.id.his_live_delete_live, true);
        }
        holder.addOnClickListener(R.id.rl_play);
        holder.addOnClickListener(R.id.his_live_delete_live);
    }
}
