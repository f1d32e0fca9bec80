/*
 * Fragment that inflates frag_margin. In initView it finds recycler_margin and builds a
 * MarginAdapter over the datas field, with frag_margin_item as the row layout. lazyLoad does
 * nothing.
 */
package com.zenmeto.meeting.views.person;

import android.support.v7.widget.RecyclerView;

import com.cydador.mylibrary.base.BaseFragment;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.MarginModel;
import com.zenmeto.meeting.views.person.adapter.MarginAdapter;

import java.util.List;

public class MarginFragment extends BaseFragment {
    RecyclerView recycler_margin;
    MarginAdapter adapter;
    List<MarginModel> datas;
    @Override
    public int setLayoutId() {
        return R.layout.frag_margin;
    }

    @Override
    public void initView() {
        recycler_margin = (RecyclerView)findViewById(R.id.recycler_margin);
        adapter = new MarginAdapter(R.layout.frag_margin_item,datas);
    }

    @Override
    protected void lazyLoad() {

    }
}
