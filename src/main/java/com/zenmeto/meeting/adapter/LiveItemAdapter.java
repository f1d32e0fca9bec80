/*
 * Binds live rooms to square grid cells showing the anchor's face, a live-state label, the
 * nickname, and the viewer count followed by 人.
 */
package com.zenmeto.meeting.adapter;

import android.widget.RelativeLayout;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.model.LiveModel;

import java.util.List;

public class LiveItemAdapter extends BaseQuickAdapter<LiveModel, BaseViewHolder> {
    public LiveItemAdapter(int layoutResId, List<LiveModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveModel item) {
        RelativeLayout rl_image = (RelativeLayout) holder.getView(R.id.rl_image);
        // Two cells share the screen width minus 24dp; e.g. 1080px at density 3 gives (1080 - 72)
        // / 2 = 504px, used for both width and height.
        int rl_width = (ScreenHelper.getScreenWidth(MyAppLike.mContext) -  ScreenHelper.dp2px(MyAppLike.mContext,24)) / 2;
        rl_image.setLayoutParams(new RelativeLayout.LayoutParams(rl_width,rl_width));

        holder.setImageWithImageLoader(R.id.live_list_item_icon,item.getAnchor().getFace());
        // An is_live of 0 shows 未直播; any other value shows 直播中.
        holder.setState(MyAppLike.mContext, R.id.live_list_item_icon, item.getIs_live() == 0 ? "未直播" : "直播中", 0, 0, 0, 0);
        holder.setText(R.id.live_list_item_name,item.getAnchor().getNickname());
        holder.setText(R.id.live_list_item_count,item.getViewer_num()+"人");
    }
}
