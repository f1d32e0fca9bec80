/*
 * Binds a list of MusicModel items into a recycler view, filling each row's name and singer text
 * views from the item; the caller supplies the row layout, which must contain both view ids.
 */
package com.zenmeto.meeting.components.im;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;

import java.util.List;

public class MusicListAdapter extends BaseQuickAdapter<MusicModel,BaseViewHolder>{
    public MusicListAdapter(int layoutResId, List<MusicModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MusicModel item) {
        holder.setText(R.id.music_detail_name,item.getName());
        holder.setText(R.id.music_detail_signer,item.getSinger());
    }
}
