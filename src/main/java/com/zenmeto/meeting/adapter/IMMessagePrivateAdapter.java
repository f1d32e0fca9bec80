/*
 * Fills every private-message row with the same fixed avatar URL, name and message text, so all
 * rows look alike and only the list length decides how many appear.
 */
package com.zenmeto.meeting.adapter;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.model.UserModel;

import java.util.List;

public class IMMessagePrivateAdapter extends BaseQuickAdapter<UserModel,BaseViewHolder>{
    public IMMessagePrivateAdapter(int layoutResId, List<UserModel> data) {
        super(layoutResId, data);
    }
    /**
     * Fixed image URL loaded into every row's circular avatar.
     */
    String image3 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000" +
            "&sec=1492666861400&di=9a04645bda11aa8fcff200dc53d9f4e1&imgtype=0&" +
            "src=http%3A%2F%2Fpic.58pic.com%2F58pic%2F15%2F11%2F86%2F22P58PICvbB_1024.jpg";

    @Override
    protected void convert(BaseViewHolder holder, UserModel item) {
        holder.setCircleWithImageLoader(R.id.im_msg_icon,image3);
        holder.setText(R.id.im_msg_name,"那谁谁谁");
        holder.setText(R.id.im_msg_content,"对，就是你，过来，我找你有事……");
    }
}
