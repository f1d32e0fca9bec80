/*
 * RecyclerView adapter for MarginModel rows, built on BaseQuickAdapter, which inflates the given
 * layout resource for each row; convert leaves every row as inflated.
 */
package com.zenmeto.meeting.views.person.adapter;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.bean.MarginModel;

import java.util.List;

public class MarginAdapter extends BaseQuickAdapter<MarginModel,BaseViewHolder> {
    public MarginAdapter(int layoutResId, List<MarginModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarginModel item) {

    }
}
