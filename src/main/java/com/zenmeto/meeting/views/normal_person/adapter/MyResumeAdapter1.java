/*
 * Lists the work-experience entries of a resume, one Work_list per row. Dates arrive as yyyyMMdd
 * strings, are parsed to timestamps, and are then formatted for display by OtherUtils. The last
 * row hides its divider, and taps on a row's click area go to an optional OnClickOptionListener.
 */
package com.zenmeto.meeting.views.normal_person.adapter;

import android.view.View;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.Work_list;
import com.zenmeto.meeting.utils.OtherUtils;

import java.util.List;

public class MyResumeAdapter1 extends BaseQuickAdapter<Work_list, BaseViewHolder> {

    public interface OnClickOptionListener {
        void onClick(View view, Work_list item, int position);
    }

    /**
     * Stays null until setListener is called, and taps are ignored until then.
     */
    private OnClickOptionListener mListener;

    public void setListener(OnClickOptionListener listener) {
        mListener = listener;
    }

    public MyResumeAdapter1(int layoutResId, List<Work_list> data) {
        super(layoutResId, data);
    }

    @Override protected void convert(final BaseViewHolder holder, final Work_list item, final int position) {
        long beginStamp = OtherUtils.date2TimeStamp(item.getStart_time(),"yyyyMMdd");
        long endStamp = OtherUtils.date2TimeStamp(item.getEnd_time(),"yyyyMMdd");
        holder.setText(R.id.my_resume_begin,OtherUtils.stampToDate2(beginStamp+""));
        holder.setText(R.id.my_resume_end,OtherUtils.stampToDate2(endStamp+""));
        holder.setText(R.id.my_resume_companywork,item.getCompany_name());
        holder.getTextView(R.id.tv_job_desc).setText(item.getDesc());
        holder.getTextView(R.id.tv_job_name).setText(item.getPosition_name());
        // With three items, position 2 gets GONE and positions 0 and 1 get VISIBLE. Both branches
        // are needed because rows are reused.
        if(getData().size() -1 == position){
            holder.getView(R.id.view_bottom_divider).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.view_bottom_divider).setVisibility(View.VISIBLE);
        }

        // A fresh listener is set on each bind, so the item and position it captured match the
        // row's current data.
        holder.getView(R.id.view_item_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(holder.getView(R.id.view_item_click),item,position);
                }
            }
        });

    }

    // Binding is done in the position-aware overload.
    @Override protected void convert(BaseViewHolder holder, Work_list item) {
    }
}
