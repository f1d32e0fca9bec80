/*
 * Binds each question in a list: the author's avatar, nickname with a sex icon, role badge, time,
 * body, view and answer counts, and the reward in yuan. Each row also builds a three-column grid
 * of its pictures with a new InfoItemImageAdapter. Tapping a picture opens ShowBigPicActivity with
 * the whole list and the tapped index. Clicks on the avatar and the answer view are registered so
 * the host's child-click listener receives them.
 */
package com.zenmeto.meeting.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.GActHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.model.QuestionModel;
import com.zenmeto.meeting.views.ShowBigPicActivity;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends BaseQuickAdapter<QuestionModel, BaseViewHolder> {
    public QuestionAdapter(int layoutResId, List<QuestionModel> data) {
        super(layoutResId, data);
    }

    @Override

    protected void convert(BaseViewHolder holder, QuestionModel item) {
        MLogHelper.i("搜索问答", "asda");
        holder.setCircleWithImageLoader(R.id.question_item_icon, item.getAuthor().getFace());
        holder.setText(R.id.question_item_name, item.getAuthor().getNickname());

        TextView question_item_name = holder.getView(R.id.question_item_name);
        // Any other sex value clears the drawables, so a recycled row keeps no old icon.
        if (item.getAuthor().getSex() == 1) {//1：男；2：女
            question_item_name.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.sex_boy, 0);
        } else if (item.getAuthor().getSex() == 2) {
            question_item_name.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.sex_girl, 0);
        } else {
            question_item_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // Role 1 hides the badge, and roles 2 and 3 load a badge image from a string resource; for
        // any other role, visibility and image stay as the recycled view had them.
        if (item.getAuthor().getRole() == 1) {
            holder.setVisible(R.id.question_item_level_icon, false);
        } else if (item.getAuthor().getRole() == 2) {
            holder.setVisible(R.id.question_item_level_icon, true);
            holder.setCircleWithImageLoader(R.id.question_item_level_icon, mContext.getString(R.string.real_name_url_v));
        } else if (item.getAuthor().getRole() == 3) {
            holder.setVisible(R.id.question_item_level_icon, true);
            holder.setCircleWithImageLoader(R.id.question_item_level_icon, mContext.getString(R.string.real_name_url_e));
        }

        holder.setText(R.id.question_item_time, item.getHuman_time());
        holder.setText(R.id.question_item_content, item.getBody());
        holder.setText(R.id.read_num, item.getViews_count() + "浏览");
        holder.setText(R.id.comm_num, item.getAnswers_count() + "评论");

        int reward = item.getReward();//悬赏金额，以分为单位
        // Example: 1500 becomes 1500.0 / 100 = 15.0 and shows "悬赏15.0元"; 250 shows "悬赏2.5元". A
        // negative reward matches neither branch and leaves the previous text in place.
        if (reward > 0) {
            double priceN = reward / 1.0;
            holder.setText(R.id.question_item_reward, "悬赏" + (priceN / 100) + "元");
        } else if (reward == 0) {
            holder.setText(R.id.question_item_reward, "未悬赏");
        }
        holder.addOnClickListener(R.id.question_item_icon);
        holder.addOnClickListener(R.id.answer);

        RecyclerView recyclerView = holder.getView(R.id.question_item_recycler);
        // A new layout manager and adapter are set on every bind, so the grid shows this item's
        // pictures rather than those of a recycled row.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        InfoItemImageAdapter adapter = new InfoItemImageAdapter(R.layout.info_image_item, item.getPics());
        recyclerView.setAdapter(adapter);
        // The listener captures this row's item, so the bundle carries this question's pictures
        // under "picList" and the tapped index under "posi".
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                ArrayList<String> datas = item.getPics();
                Bundle bundle = new Bundle();
                bundle.putInt("posi", position);
                bundle.putStringArrayList("picList", datas);
                GActHelper.startAct(MyAppLike.mContext, ShowBigPicActivity.class, bundle);
                MLogHelper.i("onClick", "posi = " + position + "\nsize = " + datas.size());
            }
        });
    }
}
