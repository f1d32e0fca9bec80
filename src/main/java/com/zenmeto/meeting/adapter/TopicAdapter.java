/*
 * Binds one topic row with its name and an approximate post count, built as the "约" prefix plus
 * the count plus the "个动态" suffix.
 */
package com.zenmeto.meeting.adapter;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.model.TopicModel;

import java.util.List;

public class TopicAdapter extends BaseQuickAdapter<TopicModel, BaseViewHolder> {

    public TopicAdapter(int layoutResId, List<TopicModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TopicModel item) {
        holder.setText(R.id.topic_content, item.getName());
        holder.setText(R.id.topic_count, "约"+item.getCount() + "个动态");
    }
}
