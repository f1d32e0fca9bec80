/*
 * Binds each favourited job record to a row, filling the title, salary, education, area and
 * company name. The favourite-toggle view and the more view are registered with the view holder as
 * child click targets, so whoever owns the list handles those taps.
 */
package com.zenmeto.meeting.fragment.job.activityjob_adapter;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.CollectListStatusModel;

import java.util.List;

/**
 * 我收藏的职位adapter
 */

public class JobCollectItemAdapter extends BaseQuickAdapter<CollectListStatusModel, BaseViewHolder> {


    public JobCollectItemAdapter(int layoutResId, List<CollectListStatusModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, CollectListStatusModel item) {
        helper.setText(R.id.job_collect_name, item.getCategory_title());
        helper.setText(R.id.job_collect_money, item.getSalary());
        helper.setText(R.id.job_collect_edu, item.getEducation());
        helper.setText(R.id.job_collect_companyLocate, item.getArea_name());
        helper.setText(R.id.name, item.getCompany_name());
        helper.addOnClickListener(R.id.collect_or_not);
        helper.addOnClickListener(R.id.collect_to_more);

    }
}
