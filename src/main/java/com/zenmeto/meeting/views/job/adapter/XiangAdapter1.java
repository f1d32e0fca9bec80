/*
 * Binds interview models into rows showing name with a sex icon, a summary line, avatar and mobile
 * number. It sets no click handlers and keeps no state between binds.
 */
package com.zenmeto.meeting.views.job.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.bean.MianshiModel;

import java.util.List;
import java.util.Objects;

public class XiangAdapter1 extends BaseQuickAdapter<MianshiModel, BaseViewHolder> {
    public XiangAdapter1(int layoutResId, List<MianshiModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MianshiModel item) {

        // Work life, education and category are joined with "  |  ", so values A, B and C read "A
        // |  B  |  C".
        helper.setText(R.id.name, item.getName())
                .setText(R.id.category, item.getWork_life() + "  |  " + item.getEducation() + "  |  " + item.getCategory_title());

        // Only sex "1" or "2" sets an icon. Other values clear the name's drawables.
        TextView textView = (TextView) helper.getView(R.id.name);
        if (Objects.equals(item.getSex(), "1")) {

            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sex_boy, 0);
        } else if (Objects.equals(item.getSex(), "2")) {

            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sex_girl, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }


        // The avatar is loaded from the model's URL through the app-wide image loader.
        MyAppLike.getImageLoader().displayImage(item.getHead_img(),(ImageView) helper.getView(R.id.circleImageView));

        // The mobile number is copied into the row without formatting.
        helper.setText(R.id.phone,item.getMobile());

    }

}
