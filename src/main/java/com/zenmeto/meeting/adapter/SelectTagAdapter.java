/*
 * Binds one tag group per row: a group name, plus a TagFlowLayout holding that group's tags as
 * inflated text chips. Each bind builds a fresh MyTagAdapter over the group's items and its
 * selected tag id. Select and unselect events go through an inner listener that forwards them
 * unchanged to the listener given to this adapter, which is what the screen reacts to. After the
 * adapter is installed, the first tag of the group is marked selected.
 */
package com.zenmeto.meeting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.listener.MyTagSelectListener;
import com.zenmeto.meeting.model.SelectTagModel;
import com.zenmeto.meeting.model.TagModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class SelectTagAdapter extends BaseQuickAdapter<SelectTagModel, BaseViewHolder> {
    /**
     * Must be non-null, because both forwarding callbacks call it without a check.
     */
    MyTagSelectListener listener;

    public SelectTagAdapter(int layoutResId, List<SelectTagModel> data, MyTagSelectListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectTagModel item) {
        holder.setText(R.id.select_tag_name, item.getName());
        TagFlowLayout flowlayout = holder.getView(R.id.item_flowlayout);
        MyTagAdapter adapter = new MyTagAdapter(item.getItems(), item.getSelect_tag_id(), new MyTagSelectListener() {
            @Override
            public void onSelect(int groupPosition, TagModel tagModel) {
                listener.onSelect(groupPosition, tagModel);
            }

            @Override
            public void onUnSelect(int groupPosition, TagModel tagModel) {
                listener.onUnSelect(groupPosition, tagModel);
            }
        }) {
            @Override
            public View getView(FlowLayout parent, int position, TagModel tagModel) {
                // Inflating against flowlayout with attachToRoot false gives the chip the parent's
                // layout params without adding it. The flow layout adds the returned view itself.
                TextView tv = (TextView) LayoutInflater.from(MyAppLike.mContext)
                        .inflate(R.layout.tag_item,
                                flowlayout, false);
                tv.setText(tagModel.getVal());
                return tv;
            }
        };
        flowlayout.setAdapter(adapter);
        // Runs after setAdapter, so the selection applies to the adapter that was just installed
        // and preselects position 0 in every group.
        flowlayout.getAdapter().setSelectedList(0);
    }
}
