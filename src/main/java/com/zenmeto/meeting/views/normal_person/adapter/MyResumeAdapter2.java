/*
 * Binds education entries (Educational_list) to resume rows: school, degree, major, and start and
 * end dates parsed from yyyyMMdd and reformatted through OtherUtils. Like the work-experience
 * adapter, it hides the bottom divider on the last row, but it attaches no click handling.
 */
package com.zenmeto.meeting.views.normal_person.adapter;

import android.view.View;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.Educational_list;
import com.zenmeto.meeting.utils.OtherUtils;

import java.util.List;

public class MyResumeAdapter2 extends BaseQuickAdapter<Educational_list, BaseViewHolder> {

    public MyResumeAdapter2(int layoutResId, List<Educational_list> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final Educational_list item, int position) {

        long beginStamp = OtherUtils.date2TimeStamp(item.getStart_time(), "yyyyMMdd");
        long endStamp = OtherUtils.date2TimeStamp(item.getEnd_time(), "yyyyMMdd");
        holder.setText(R.id.my_resume_college, item.getTitle());
        holder.setText(R.id.my_resume_begin, OtherUtils.stampToDate2(beginStamp + ""));
        holder.setText(R.id.my_resume_end, OtherUtils.stampToDate2(endStamp + ""));
        holder.setText(R.id.my_resume_education, item.getEducation());
        holder.setText(R.id.my_resume_major, item.getMajor());
        // Size minus one is the last index, so a single-item list hides its only divider. The
        // VISIBLE branch restores dividers on reused rows.
        if(getData().size() -1 == position){
            holder.getView(R.id.view_bottom_divider).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.view_bottom_divider).setVisibility(View.VISIBLE);
        }
    }

    // Binding is done in the position-aware overload.
    @Override
    protected void convert(BaseViewHolder holder, Educational_list item) {
    }
}
