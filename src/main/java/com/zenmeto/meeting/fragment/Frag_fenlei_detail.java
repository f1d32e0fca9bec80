/*
 * Shows the child categories of the category selected in the host GoodsSortActivity as a
 * two-column grid, and opens GoodsListActivity for a tapped child. It reads the host's post index
 * and data list directly, so it only works inside a GoodsSortActivity whose data is already
 * filled.
 */
package com.zenmeto.meeting.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.ContentRecyclerAdapter;
import com.zenmeto.meeting.custom.decoration.SpacesContentItemDecoration;
import com.zenmeto.meeting.model.GoodsSortModel;
import com.zenmeto.meeting.views.GoodsListActivity;
import com.zenmeto.meeting.views.GoodsSortActivity;

import java.util.ArrayList;
import java.util.List;

public class Frag_fenlei_detail extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    RecyclerView recycler;
    ContentRecyclerAdapter cra;
    List<GoodsSortModel> temp;
    int position;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_fenlei_fetail;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initView() {
        // Stays an empty list when the host has no data, so the grid shows nothing instead of
        // failing on the index lookup.
        temp = new ArrayList();
        position = ((GoodsSortActivity) getActivity()).post;
        List<GoodsSortModel> data = ((GoodsSortActivity) getActivity()).data;
        if (data!=null&&data.size()>0){
            // post picks the parent entry; for example, post 2 shows the children of the third
            // category.
            temp = data.get(position).getChildren();
        }
        recycler = (RecyclerView) findViewById(R.id.fenlei_detail);
        recycler.setLayoutManager(new GridLayoutManager(mActivity, 2));
        cra = new ContentRecyclerAdapter(R.layout.goods_recom_item, temp);
        cra.setOnItemClickListener(this);
        // Item spacing is 10sp converted to pixels for the device.
        recycler.addItemDecoration(new SpacesContentItemDecoration(ScreenHelper.sp2px(mActivity, 10.0F)));
        recycler.setAdapter(cra);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle =  new Bundle();
        // The list screen receives "sort" under type and the tapped child under model; position
        // here is the adapter position, not the field with the same name.
        bundle.putSerializable("type","sort");
        bundle.putSerializable("model",temp.get(position));
        GActHelper.startAct(mActivity, GoodsListActivity.class, bundle);
    }

}
