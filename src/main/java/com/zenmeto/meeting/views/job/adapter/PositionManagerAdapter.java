/*
 * Binds position list models into rows with title, salary, a default marker and two status
 * actions. The row's child views are registered for the base adapter's child-click callback, so
 * the owner handles each action by view id.
 */
package com.zenmeto.meeting.views.job.adapter;

import android.view.View;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.PositionListModel;

import java.util.List;

public class PositionManagerAdapter extends BaseQuickAdapter<PositionListModel, BaseViewHolder> {

	public PositionManagerAdapter(int layoutResId, List<PositionListModel> data) {
		super(layoutResId, data);
	}

	/**
	 * This overload does nothing; all binding is done in the overload that also takes the
	 * position.
	 */
	@Override
	protected void convert(BaseViewHolder helper, PositionListModel item) {

	}

	@Override
	protected void convert(BaseViewHolder holder, PositionListModel item, int position) {
		holder.setText(R.id.position_title, item.getTitle());
		holder.setText(R.id.position_salary, item.getSalary());
		// is_default "0" gets the grey icon and any other value, null included, the colored one;
		// the label text is the same in both branches.
		if("0".equals(item.getIs_default())){
			holder.setText(R.id.position_moren, "默认");
			holder.setImageResource(R.id.position_moren_pic,R.drawable.job_icon_default_grey);
		}else {
			holder.setText(R.id.position_moren, "默认");
			holder.setImageResource(R.id.position_moren_pic,R.drawable.job_icon_default_color);
		}
		// Both status actions are hidden first and then one is shown, so a recycled row shows
		// exactly one of them: tv_default for status "0", tv_cancel_default otherwise.
		holder.getTextView(R.id.tv_default).setVisibility(View.GONE);
		holder.getTextView(R.id.tv_cancel_default).setVisibility(View.GONE);
		if("0".equals(item.getStatus())){
			holder.getTextView(R.id.tv_default).setVisibility(View.VISIBLE);
		}else {
			holder.getTextView(R.id.tv_cancel_default).setVisibility(View.VISIBLE);
		}
		// Registers six child ids with the base adapter's child-click handling; the receiver tells
		// the actions apart by view id.
		holder.addOnClickListener(R.id.position_moren);
		holder.addOnClickListener(R.id.position_yl);
		holder.addOnClickListener(R.id.position_bj);
		holder.addOnClickListener(R.id.position_sc);
		holder.addOnClickListener(R.id.tv_default);
		holder.addOnClickListener(R.id.tv_cancel_default);


	}




}
