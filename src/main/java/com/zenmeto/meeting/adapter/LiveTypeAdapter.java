/*
 * Renders each LiveTagModel as one text view holding its name; no other field of the tag is shown
 * and no clicks are registered here.
 */
package com.zenmeto.meeting.adapter;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.model.LiveTagModel;

import java.util.List;

public class LiveTypeAdapter extends BaseQuickAdapter<LiveTagModel,BaseViewHolder> {
    public LiveTypeAdapter(int layoutResId, List<LiveTagModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveTagModel item) {
        holder.setText(R.id.tag_level_1_text,
                item.getName());
    }
}
