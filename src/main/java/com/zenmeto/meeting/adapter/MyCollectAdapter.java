/*
 * Binds saved job entries: title, salary, education, company name, district and a logo loaded
 * through the app image loader. Each row has a checkbox, and its taps report the new checked state
 * and the job to the MyCollectListener set with setCollectCheckListener.
 */
package com.zenmeto.meeting.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.bean.CollectJobModel;

import java.util.List;

public class MyCollectAdapter extends BaseQuickAdapter<CollectJobModel, BaseViewHolder> {

    /**
     * Null until setCollectCheckListener is called, so a checkbox tap before that throws
     * NullPointerException.
     */
    MyCollectListener listener;
    public MyCollectAdapter(int layoutResId, List<CollectJobModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final CollectJobModel item) {
        holder.setText(R.id.job_collect_name, item.getCategory_title());
        holder.setText(R.id.job_collect_money, item.getSalary());
        holder.setText(R.id.job_collect_edu, item.getEducation());
        MyAppLike.getImageLoader().displayImage(item.getLogo(), (ImageView) holder.getView(R.id.logo));
        holder.setText(R.id.name, item.getCompany_name());//公司名称
        holder.setText(R.id.job_collect_companyLocate, item.getDistrict());//地区
        CheckBox checkBox = holder.getView(R.id.collect_or_not);
        // An OnClickListener fires only on user taps, not when code calls setChecked, so binding
        // never triggers the callback.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox) view;
                // By the time onClick runs, the CheckBox has already toggled itself, so isChecked
                // is the state after the tap.
                boolean isCheck = checkBox.isChecked();
                listener.CheckitChange(isCheck,item);
            }
        });

    }
    public void setCollectCheckListener(MyCollectListener listener) {
        this.listener = listener;
    }
    public interface MyCollectListener {
        void CheckitChange(boolean isCheck, CollectJobModel collectJobModel);
    }
}
