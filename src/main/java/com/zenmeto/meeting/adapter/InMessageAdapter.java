/*
 * Binds each InMessageModel to a row, showing its ready-made human_time string and its body text
 * as given, with no formatting done here.
 */
package com.zenmeto.meeting.adapter;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.model.InMessageModel;

import java.util.List;

public class InMessageAdapter extends BaseQuickAdapter<InMessageModel, BaseViewHolder> {
    public InMessageAdapter(int layoutResId, List<InMessageModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, InMessageModel item) {
        holder.setText(R.id.in_message_time,item.getHuman_time());
        holder.setText(R.id.in_message_content,item.getBody());
    }
}
