/*
 * RecyclerView adapter for IncomeModel rows, built on BaseQuickAdapter, which inflates the given
 * layout resource for each row; convert leaves every row as inflated.
 */
package com.zenmeto.meeting.views.person.adapter;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.bean.IncomeModel;

import java.util.List;

public class IncomeAdapter extends BaseQuickAdapter<IncomeModel,BaseViewHolder> {
    public IncomeAdapter(int layoutResId, List<IncomeModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeModel item) {

    }
}
