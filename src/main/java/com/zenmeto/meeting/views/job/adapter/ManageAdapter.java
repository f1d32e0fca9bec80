/*
 * Binds interview models into list rows showing avatar, name, interview time, category, chatroom
 * id and company logo. Each row's enter-room button opens VideoChatViewActivity.
 */
package com.zenmeto.meeting.views.job.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.GActHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.bean.MianshiModel;
import com.zenmeto.meeting.chatroom.VideoChatViewActivity;

import java.util.List;

public class ManageAdapter extends BaseQuickAdapter<MianshiModel, BaseViewHolder> {
    public ManageAdapter(int layoutResId, List<MianshiModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MianshiModel item) {
        // Both images are loaded from URLs in the model through the app-wide image loader.
        MyAppLike.getImageLoader().displayImage(item.getHead_img(),(ImageView) helper.getView(R.id.circleImageView));
        helper.setText(R.id.name,item.getName()).
                setText(R.id.create_time,item.getInterview_time()).
                setText(R.id.category_title,item.getCategory_title()).
                setText(R.id.chatroom_id,item.getChatroom_id());
        MyAppLike.getImageLoader().displayImage(item.getCompany_logo(),(ImageView) helper.getView(R.id.company_logo));
        Button in_room=(Button)helper.getView(R.id.in_room);
        // Only the context and the activity class are passed to startAct, with no data from the
        // clicked row.
        in_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GActHelper.startAct(mContext, VideoChatViewActivity.class);
            }
        });

    }

}
