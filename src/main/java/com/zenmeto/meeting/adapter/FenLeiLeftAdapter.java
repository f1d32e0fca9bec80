/*
 * Binds the left column of category names and highlights the row whose layout position equals the
 * activity's post field.
 */
package com.zenmeto.meeting.adapter;

import android.support.v4.app.ActivityCompat;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.model.GoodsSortModel;
import com.zenmeto.meeting.views.GoodsSortActivity;

import java.util.ArrayList;
import java.util.List;

public class FenLeiLeftAdapter extends BaseQuickAdapter<GoodsSortModel, BaseViewHolder> {

    GoodsSortActivity act;

    /**
     * Every holder passed to convert is appended and never removed, so a recycled holder that is
     * bound again appears more than once.
     */
    public List<BaseViewHolder> holders = new ArrayList<>();

    public FenLeiLeftAdapter(int layoutId, List<GoodsSortModel> data, GoodsSortActivity activity) {
        super(layoutId, data);
        act = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsSortModel item) {

        holders.add(helper);

        MLogHelper.i("left_cy_text", "left_cy_text");

        helper.setText(R.id.left_cy_text, item.getCate_name());

        // 高亮当前选中的分类
        if (helper.getLayoutPosition() == act.post) {
            // The selected row gets the back_gray background and a title_back marker line, and all
            // others get white for both; since only convert sets these, changing post needs the
            // rows rebound to move the highlight.
            helper.setBackgroundColor(R.id.ll_left_item, ActivityCompat.getColor(MyAppLike.mContext, R.color.back_gray));
            helper.setBackgroundColor(R.id.left_cy_line, ActivityCompat.getColor(MyAppLike.mContext, R.color.title_back));
        } else {
            helper.setBackgroundColor(R.id.ll_left_item, ActivityCompat.getColor(MyAppLike.mContext, R.color.white));
            helper.setBackgroundColor(R.id.left_cy_line, ActivityCompat.getColor(MyAppLike.mContext, R.color.white));
        }
    }
}
