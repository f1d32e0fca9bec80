/*
 * Binds each user to a row with a circular avatar, the nickname and a fixed "邀约" (invite) label,
 * registering that label for the base adapter's child-click handling.
 */
package com.zenmeto.meeting.adapter;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.model.UserModel;

import java.util.List;

public class ExpertAdapter extends BaseQuickAdapter<UserModel, BaseViewHolder> {



	public ExpertAdapter(int layoutResId, List<UserModel> data) {
		super(layoutResId, data);

	}

	@Override
	protected void convert(BaseViewHolder holder, UserModel item) {

		holder.setCircleWithImageLoader(R.id.expert_icon, item.getFace());

		holder.setText(R.id.expert_name, item.getNickname());

		holder.setText(R.id.expert_invist, "邀约");

		holder.addOnClickListener(R.id.expert_invist);

	}
}
