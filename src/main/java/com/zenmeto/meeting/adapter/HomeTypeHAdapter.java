/*
 * Shows each TypeModel as a circular icon taken from a drawable resource, with its name beside it.
 */
package com.zenmeto.meeting.adapter;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.model.TypeModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeTypeHAdapter extends BaseQuickAdapter<TypeModel, BaseViewHolder> {
    public HomeTypeHAdapter(int layoutResId, List<TypeModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TypeModel item) {
        // The view is cast to CircleImageView and given a resource id directly, so getIcon() must
        // return a drawable resource id rather than a URL.
        CircleImageView icon = (CircleImageView) holder.getView(R.id.type_recycler_icon);
        icon.setImageResource(item.getIcon());//设置图片
        holder.setText(R.id.type_recycler_name,item.getName());
    }
}
