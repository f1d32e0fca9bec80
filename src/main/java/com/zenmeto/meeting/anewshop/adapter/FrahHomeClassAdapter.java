/*
 * Fills each grid cell from an ActivityModel: its photo goes through the image loader into
 * class_icon and its title into class_name.
 */
package com.zenmeto.meeting.anewshop.adapter;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;

import java.util.List;

/**
 * 商城首页的分类格子：图标和名称
 */
public class FrahHomeClassAdapter extends BaseQuickAdapter<ActivityModel, BaseViewHolder> {

    /**
     * layoutResId must name a layout holding both class_icon and class_name.
     */
    public FrahHomeClassAdapter(int layoutResId, List<ActivityModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ActivityModel item) {
        holder.setImageWithImageLoader(R.id.class_icon, item.getPhoto());
        holder.setText(R.id.class_name, item.getTitle());
    }
}
