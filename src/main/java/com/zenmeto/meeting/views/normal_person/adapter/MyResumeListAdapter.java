/*
 * Binds the user's resume list. Each row shows a title and salary, one of two badges chosen by the
 * default flag, and four child views whose taps are reported through the adapter.
 */
package com.zenmeto.meeting.views.normal_person.adapter;

import android.view.View;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.ResumeListModel;

import java.util.List;

/**
 * 我的-简历列表
 */

public class MyResumeListAdapter extends BaseQuickAdapter<ResumeListModel, BaseViewHolder> {
    public MyResumeListAdapter(int layoutResId, List<ResumeListModel> data) {
        super(layoutResId, data);
    }
    @Override protected void convert(BaseViewHolder holder, ResumeListModel item) {
        // Both badges start hidden so that a reused row never shows another row's state. Exactly
        // one is then made visible below.
        holder.getView(R.id.myresume_list_mr).setVisibility(View.GONE);
        holder.getView(R.id.myresume_list_mr2).setVisibility(View.GONE);

        holder.setText(R.id.myresume_list_title,item.getTitle());
        holder.setText(R.id.myresume_list_salary,item.getSalary());
        holder.setText(R.id.myresume_list_mr,"未发布");
        // Comparing from the literal keeps a null is_default from throwing. Only the string "1"
        // counts as default.
        if("1".equals(item.getIs_default())){
            holder.getView(R.id.myresume_list_mr2).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.myresume_list_mr).setVisibility(View.VISIBLE);
        }
        holder.addOnClickListener(R.id.myresume_list_mr);
        holder.addOnClickListener(R.id.myresume_list_yl);
        holder.addOnClickListener(R.id.myresume_list_bj);
        holder.addOnClickListener(R.id.myresume_list_sc);
    }
}
