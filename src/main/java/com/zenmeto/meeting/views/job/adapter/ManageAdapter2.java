/*
 * Binds interview models into rows showing name with a sex icon, a summary line, avatar, mobile
 * number and interview time. Each row has three text actions, and each one only shows a short
 * toast with fixed text. The adapter keeps no state and has no listener for its owner.
 */
package com.zenmeto.meeting.views.job.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.bean.MianshiModel;

import java.util.List;
import java.util.Objects;

public class ManageAdapter2 extends BaseQuickAdapter<MianshiModel, BaseViewHolder> {
    public ManageAdapter2(int layoutResId, List<MianshiModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MianshiModel item) {

        // The summary joins work life, education and category with "  |  ", so values A, B and C
        // show as "A  |  B  |  C".
        helper.setText(R.id.name, item.getName())
                .setText(R.id.category, item.getWork_life() + "  |  " + item.getEducation() + "  |  " + item.getCategory_title());

        TextView textView = (TextView) helper.getView(R.id.name);
        // Only sex "1" or "2" sets an icon. Other values clear the name's drawables.
        if (Objects.equals(item.getSex(), "1")) {

            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sex_boy, 0);
        } else if (Objects.equals(item.getSex(), "2")) {

            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sex_girl, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }


        // The avatar is loaded from the model's URL through the app-wide image loader.
        MyAppLike.getImageLoader().displayImage(item.getHead_img(),(ImageView) helper.getView(R.id.circleImageView));

        // Mobile number and interview time are written unchanged from the model.
        helper.setText(R.id.phone,item.getMobile());
        helper.setText(R.id.time,item.getInterview_time());

        // Listeners are set again on every bind, so a recycled row never keeps the handler of an
        // earlier item.
        TextView shipinhuifang=(TextView)helper.getView(R.id.shipinhuifang);
        shipinhuifang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a fixed short toast appears; the item is not read.
                MToastHelper.showShort(mContext,"视频回放");
            }
        });
        TextView buheshi=(TextView)helper.getView(R.id.buheshi);
        buheshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows its own fixed toast and does nothing more.
                MToastHelper.showShort(mContext,"不合适");
            }
        });
        TextView heshi=(TextView)helper.getView(R.id.heshi);
        heshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows its own fixed toast and does nothing more.
                MToastHelper.showShort(mContext,"合适");
            }
        });

    }

}
