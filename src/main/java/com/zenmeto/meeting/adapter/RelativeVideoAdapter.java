/*
 * Binds a related-video row with its title, comment count, relative time and a cover loaded from
 * its URL. No child clicks are registered, so taps reach only the adapter's item-click listener.
 */
package com.zenmeto.meeting.adapter;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.model.InfomationModel;

import java.util.List;

public class RelativeVideoAdapter extends BaseQuickAdapter<InfomationModel, BaseViewHolder> {
    public RelativeVideoAdapter(int layoutResId, List<InfomationModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, InfomationModel item) {

        holder.setText(R.id.relative_video_title, item.getTitle());
        // The count is joined with "评论" into text, e.g. 12 becomes "12评论".
        holder.setText(R.id.relative_video_comm, item.getComments_count() + "评论");
        holder.setText(R.id.relative_video_time,  item.getHuman_time() );
        holder.setImageWithImageLoader(R.id.relative_video_icon, item.getCover_url());

    }
}
