/*
 * Binds a list of UserInfoModel entries to rows of the given layout, loading each entry's head
 * picture as a circular image into the row's icon view; nothing else in the row is set.
 */
package com.zenmeto.meeting.components.im;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.model.UserInfoModel;

import java.util.List;

public class AudienceHAdapter extends BaseQuickAdapter<UserInfoModel, BaseViewHolder> {
    public AudienceHAdapter(int layoutResId, List<UserInfoModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoModel item) {
        helper.setCircleWithImageLoader(R.id.audiencs_item_icon, item.getHeadpic());
    }
}
