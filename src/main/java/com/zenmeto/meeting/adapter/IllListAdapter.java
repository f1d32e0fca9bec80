/*
 * Lists IllModel records as numbered entries, each with its formatted creation time.
 */
package com.zenmeto.meeting.adapter;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.MTimeHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.model.IllModel;

import java.util.List;

public class IllListAdapter extends BaseQuickAdapter<IllModel, BaseViewHolder> {
    public IllListAdapter(int layoutResId, List<IllModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, IllModel item) {
        // The label is 病历 plus the one-based adapter position, so the first row reads 病历1 and the
        // third 病历3; the number follows list order, not any field of the record.
        holder.setText(R.id.item_ill_name,"病历"+(holder.getAdapterPosition() + 1));
        holder.setText(R.id.item_ill_time,
                MTimeHelper.timeStr2Str(item.getCreate_time(),"yyyy-MM-dd HH:mm:ss"));
    }
}
