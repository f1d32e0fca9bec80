/*
 * Accepts DynamicModel items, but convert binds nothing, so each row shows only its inflated
 * layout as defined.
 */
package com.zenmeto.meeting.adapter;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.model.DynamicModel;

import java.util.List;

public class TopicListAdapter extends BaseQuickAdapter<DynamicModel, BaseViewHolder> {

    public TopicListAdapter(int layoutResId, List<DynamicModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DynamicModel item) {

    }
}
