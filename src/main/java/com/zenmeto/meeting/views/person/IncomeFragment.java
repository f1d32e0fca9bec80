/*
 * Fragment that inflates frag_income. In initView it finds recycler_income and builds an
 * IncomeAdapter over the datas field, with frag_income_item as the row layout. lazyLoad does
 * nothing.
 */
package com.zenmeto.meeting.views.person;

import android.support.v7.widget.RecyclerView;

import com.cydador.mylibrary.base.BaseFragment;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.IncomeModel;
import com.zenmeto.meeting.views.person.adapter.IncomeAdapter;

import java.util.List;

public class IncomeFragment extends BaseFragment {
    RecyclerView recycler_income;
    IncomeAdapter adapter;
    List<IncomeModel> datas;
    @Override
    public int setLayoutId() {
        return R.layout.frag_income;
    }

    @Override
    public void initView() {
        recycler_income = (RecyclerView)findViewById(R.id.recycler_income);
        adapter = new IncomeAdapter(R.layout.frag_income_item,datas);
    }

    @Override
    protected void lazyLoad() {

    }
}
