/*
 * One page of a gift picker: shows the gifts of a PresentGroupModel in a five-column grid and
 * records the tapped gift. newInstance stores the group in the arguments under "data" and initView
 * reads it back, so pages are meant to be built through newInstance. On a tap, every fragment in
 * the same FragmentManager is reset to the gray background, the tapped cell turns pink, and a
 * PresentPositionModel holding the group's page size, the position and the gift is saved under
 * "PresentPosition".
 */
package com.zenmeto.meeting.components.im;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.custom.decoration.SpacesPresentItemDecoration;

import java.util.List;

public class Frag_present extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    RecyclerView recycler;

    PresentListAdapter adapter;

    Bundle bundle;

    PresentGroupModel pgm;

    /**
     * Static, so it is shared by every instance; setIsCanClick on any page enables or disables
     * taps on all pages at once.
     */
    static boolean isCanClick = true;

    List<Fragment> frags;

    private void initTitleBar() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_present;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initView() {
        initTitleBar();

        recycler = (RecyclerView) findViewById(R.id.recycler);
        bundle = getArguments();
        // The "data" argument is required: pgm is used unconditionally when the adapter is built
        // below.
        if (bundle != null && bundle.size() > 0) {
            pgm = (PresentGroupModel) bundle.getSerializable("data");
        }
        recycler.setLayoutManager(new GridLayoutManager(mActivity, 5));
        adapter = new PresentListAdapter(R.layout.present_item, pgm.getGroupPresents());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        recycler.addItemDecoration(new SpacesPresentItemDecoration(2));
        recycler.setAdapter(adapter);
    }

    public static Frag_present newInstance(PresentGroupModel pgm) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", pgm);
        Frag_present present = new Frag_present();
        present.setArguments(bundle);
        return present;
    }

    public void setIsCanClick(boolean b) {
        isCanClick = b;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (isCanClick) {
            //将其他Fragment内存在的shape改回去
            frags = getFragmentManager().getFragments();
            // Each fragment is cast to Frag_present, so this manager is expected to hold only
            // these pages.
            for (Fragment frag : frags) {
                Frag_present fp = (Frag_present) frag;
                fp.removeAllShape();
            }
            view.setBackground(getResources().getDrawable(R.drawable.present_shape_pink));

            SPHelper.savObj(mActivity, "PresentPosition", new PresentPositionModel(pgm.getPage_size(), position, pgm.getGroupPresents().get(position)));
        }
    }

    //将选的的背景色改为默认色
    public void removeAllShape() {
        // Resets the background of each grid child by index, up to the adapter's item count.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            recycler.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.present_shape_gray));
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MToastHelper.showShort(mActivity, "啦啦啦");
        return false;
    }

}
