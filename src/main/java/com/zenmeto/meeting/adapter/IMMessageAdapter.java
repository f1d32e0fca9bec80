/*
 * Binds an IMMessageModel to a message row showing its id, its create time as yyyy-MM-dd HH:mm:ss
 * and its title.
 */
package com.zenmeto.meeting.adapter;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.MTimeHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.model.IMMessageModel;

import java.util.List;

public class IMMessageAdapter extends BaseQuickAdapter<IMMessageModel,BaseViewHolder>{
    public IMMessageAdapter(int layoutResId, List<IMMessageModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, IMMessageModel item) {
        holder.setText(R.id.im_message_id,item.getId());
        // This adapter formats the create time with time2Str, where other adapters use timeStr2Str
        // on their time fields.
        holder.setText(R.id.im_message_time,MTimeHelper.time2Str(item.getCreate_time(),"yyyy-MM-dd HH:mm:ss"));
        holder.setText(R.id.im_message_title,item.getTitle());
    }
}
