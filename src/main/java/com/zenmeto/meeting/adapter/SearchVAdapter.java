/*
 * Binds one user row in a search result list: avatar, verification badge, name, sex icon, level,
 * signature and a follow toggle. The badge image comes from a string resource URL picked by role.
 * The follow button and avatar are registered as child click targets, so taps on them go to the
 * adapter's item-child click handling rather than being handled here. The follow text only
 * reflects is_like as the server returned it.
 */
package com.zenmeto.meeting.adapter;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.model.UserModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SearchVAdapter extends BaseQuickAdapter<UserModel, BaseViewHolder> {

    public SearchVAdapter(int layoutResId, List<UserModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserModel item) {
        holder.setCircleWithImageLoader(R.id.search_item_icon, item.getFace());
        MLogHelper.i("isAuth", item.getRole() + "");
        // Role 1 hides the badge. Roles 2 and 3 show it, each loading a different URL from string
        // resources.
        if (item.getRole() == 1) {
            holder.setVisible(R.id.is_auth, false);
        } else if (item.getRole() == 2) {
            holder.setVisible(R.id.is_auth, true);
            holder.setCircleWithImageLoader(R.id.is_auth, mContext.getString(R.string.real_name_url_v));
        } else if (item.getRole() == 3) {
            holder.setVisible(R.id.is_auth, true);
            holder.setCircleWithImageLoader(R.id.is_auth, mContext.getString(R.string.real_name_url_e));
        }
        holder.setText(R.id.search_item_name, item.getNickname());
        // Only sex 2 shows the girl icon, and 1 and every other value show the boy icon.
        if (1 == item.getSex()) {
            ((CircleImageView) holder.getView(R.id.search_item_sex)).setImageResource(R.drawable.sex_boy);
        } else if (2 == item.getSex()) {
            ((CircleImageView) holder.getView(R.id.search_item_sex)).setImageResource(R.drawable.sex_girl);
        } else {
            ((CircleImageView) holder.getView(R.id.search_item_sex)).setImageResource(R.drawable.sex_boy);
        }


        // The leading space is part of the displayed text for both level and signature.
        holder.setText(R.id.search_item_level, " " + item.getLevel());
        holder.setText(R.id.search_item_sign, " " + item.getIntro());
        // An is_like of 1 means the user is already followed, so the button offers the cancel
        // label. Any other value offers the follow label.
        if (1 == item.getIs_like()) {
            holder.setText(R.id.search_item_add_attention, "取消");
        } else {
            holder.setText(R.id.search_item_add_attention, "关注");
        }
        holder.addOnClickListener(R.id.search_item_add_attention);
        holder.addOnClickListener(R.id.search_item_icon);
    }
}
