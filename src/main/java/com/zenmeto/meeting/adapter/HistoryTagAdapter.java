/*
 * Shows a list of plain strings, writing each into the history_label view of the layout id given
 * at construction.
 */
package com.zenmeto.meeting.adapter;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;

import java.util.List;

/**
 * 搜索历史标签
 */
public class HistoryTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HistoryTagAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // The layout passed in must contain a view with id history_label.
        holder.setText(R.id.history_label, item);
    }
}
