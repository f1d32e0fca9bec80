/*
 * Lays out the daily check-in grid as square cells sized to fit four per row. Each cell shows a
 * background picture, the points reward and a signed mark that is visible only when isSigned is
 * "1".
 */
package com.zenmeto.meeting.adapter;

import android.widget.RelativeLayout;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.model.MySignModel;

import java.util.List;

/**
 * Describe: 签到界面
 */
public class SignDetailAdapter extends BaseQuickAdapter<MySignModel, BaseViewHolder> {
    public SignDetailAdapter(int layoutResId, List<MySignModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MySignModel item) {
        RelativeLayout size_control = holder.getView(R.id.size_control);
        int screen_wigth = ScreenHelper.getScreenWidth(MyAppLike.mContext);
        // Four cells share the screen width with five 20dp gaps. At 1080px width and density 3,
        // the gaps are 60px each, so (1080 - 300) / 4 = 195px per side. This is recomputed on
        // every bind.
        int width = (screen_wigth - ScreenHelper.dp2px(MyAppLike.mContext, 20) * (4 + 1)) / 4;
        // Replaces the cell's params with new RelativeLayout params, so any margins or rules set
        // in XML on size_control are dropped.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        size_control.setLayoutParams(layoutParams);
        holder.setImageWithImageLoader(R.id.back, item.getPic());
        holder.setText(R.id.score, "+" + item.getScore());
        holder.setVisible(R.id.is_sign, "1".equals(item.getIsSigned()));
        MLogHelper.i("每日签到情况", item.getIsSigned());
    }
}
