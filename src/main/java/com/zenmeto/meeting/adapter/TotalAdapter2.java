/*
 * Binds one feed post (DynamicModel) into a recycled row showing the author, gender mark,
 * verification badge, post text, counters and either a picture grid or a video cover. Which of the
 * follow button and delete control is shown depends on whether the signed-in user, read from
 * preferences, wrote the post. Flags are read as 0 or 1, and other values leave views as the
 * recycled row last had them. Picture-grid touches launch the detail screen or the full-size
 * viewer here. Other controls are only registered, so the host handles their clicks through the
 * adapter.
 */
package com.zenmeto.meeting.adapter;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.custom.CustomLinearLayoutManager;
import com.zenmeto.meeting.listener.NinePicClickListener;
import com.zenmeto.meeting.model.DynamicModel;
import com.zenmeto.meeting.model.PictureModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.views.DynamicDetailActivity2;
import com.zenmeto.meeting.views.ShowBigPicActivity;

import java.util.ArrayList;
import java.util.List;

public class TotalAdapter2 extends BaseQuickAdapter<DynamicModel, BaseViewHolder> {
    boolean isHasDecoration = false;
    NinePicClickListener listener;
    /**
     * Feed kind from the constructor. Only "latest" allows the featured badge.
     */
    String mType;

    public TotalAdapter2(int layoutResId, List<DynamicModel> data, String type, NinePicClickListener ninePicClickListener) {
        super(layoutResId, data);
        this.listener = ninePicClickListener;
        mType = type;
    }

    /**
     * Set on each bind to the holder just bound. setViewState reads it, so it needs at least one
     * prior bind.
     */
    BaseViewHolder mHolder;
    int[] picIds = new int[]{
            R.id.pic_image1_1, R.id.pic_image1_2, R.id.pic_image1_3,
            R.id.pic_image2_1, R.id.pic_image2_2, R.id.pic_image2_3,
            R.id.pic_image3_1, R.id.pic_image3_2, R.id.pic_image3_3
    };

    @Override
    protected void convert(BaseViewHolder holder, DynamicModel item) {
        mHolder = holder;
        // The featured badge requires both the "latest" kind and a fine flag of 1. Everything else
        // hides it.
        if ("latest".equals(mType) && item.getIs_fine() == 1) {//最新
            holder.setVisible(R.id.total_is_hot, true);
        } else {
            holder.setVisible(R.id.total_is_hot, false);
        }
        holder.setCircleWithImageLoader(R.id.total_icon, item.getAuthor().getFace());
        holder.setText(R.id.total_name, item.getAuthor().getNickname());
        MLogHelper.i("男女 = ", item.getAuthor().getSex() + "");
        TextView total_name = holder.getView(R.id.total_name);
        // Gender 1 or 2 picks the right-hand icon. Any other value clears it so a recycled mark
        // does not linger.
        if (item.getAuthor().getSex() == 1) {
            total_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sex_boy, 0);
        } else if (item.getAuthor().getSex() == 2) {
            total_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sex_girl, 0);
        } else {
            total_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        TextView collect_icon = holder.getView(R.id.total_collect_icon);
        // Only 1 and 0 update the favorite label and icon. Other values keep the recycled state.
        if (1 == item.getIs_favorite()) {
            holder.setText(R.id.total_collect_icon, "已收藏");
            collect_icon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect_ed, 0, 0, 0);
        } else if (item.getIs_favorite() == 0) {
            holder.setText(R.id.total_collect_icon, "收藏");
            collect_icon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect, 0, 0, 0);
        }
        // The favorite view's taps go to the adapter's child-click callback rather than being
        // handled here.
        holder.addOnClickListener(R.id.total_collect_icon);
        //1 普通用户  2 已实名认证用户 3 已企业认证用户
        if (item.getAuthor().getRole() == 1) {
            holder.setVisible(R.id.total_level_icon, false);
        } else if (item.getAuthor().getRole() == 2) {
            holder.setVisible(R.id.total_level_icon, true);
            holder.setCircleWithImageLoader(R.id.total_level_icon, "drawable://" + R.drawable.icon_gov + "");
        } else if (item.getAuthor().getRole() == 3) {
            holder.setVisible(R.id.total_level_icon, true);
            holder.setCircleWithImageLoader(R.id.total_level_icon, "drawable://" + R.drawable.icon_ent + "");
        }
        holder.setText(R.id.total_time, item.getHuman_time());
        // The signed-in user must already be stored under "usermodel", because its id is compared
        // with the author's on every bind.
        UserModel um = (UserModel) SPHelper.readObj(MyAppLike.mContext, "usermodel");
        // Own posts swap the follow button for the delete control. Others' posts show follow and
        // hide delete, and each branch sets both views so recycled rows stay consistent.
        if (item.getAuthor().getUser_id() == um.getUser_id()) {
            holder.setVisible(R.id.total_attention, false);
            holder.setVisible(R.id.total_delete, true);
        } else {
            holder.setVisible(R.id.total_attention, true);
            holder.setVisible(R.id.total_delete, false);
            TextView tv_attention = holder.getView(R.id.total_attention);
            // Follow state sets text, background and icon together. An unexpected value leaves all
            // three as recycled.
            if (item.getAuthor().getIs_like() == 0) {
                tv_attention.setText("关注");
                tv_attention.setBackgroundColor(ActivityCompat.getColor(MyAppLike.mContext, R.color.title_back));
                tv_attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_un_concern, 0, 0, 0);
            } else if (item.getAuthor().getIs_like() == 1) {
                tv_attention.setText("已关注");
                tv_attention.setBackgroundColor(ActivityCompat.getColor(MyAppLike.mContext, R.color.explain));
                tv_attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_ed_concern, 0, 0, 0);
            }
        }
        holder.setText(R.id.total_content, item.getDetails());
        TextView zan_tv = holder.getView(R.id.total_zan);

        MLogHelper.i("zan_tv", item.getIs_zan() + "");
        // The like icon is plain for 0 and filled for 1. The like and reply counts are written
        // regardless.
        if (item.getIs_zan() == 0) {
            zan_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
        } else if (1 == item.getIs_zan()) {
            zan_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
        }
        holder.setText(R.id.total_zan, item.getZan_num() + "");
        holder.setText(R.id.total_comment, item.getReply_num() + "");
        // Type 1 shows the grid and hides the video block, and type 2 does the opposite. Other
        // types change neither.
        if (1 == item.getType()) {//图片
            final List<PictureModel> picLists = item.getPic();
            holder.setVisible(R.id.ll_pic_reclcyer, true);
            holder.setVisible(R.id.ll_video, false);
            RecyclerView ll_pic_reclcyer = holder.getView(R.id.ll_pic_reclcyer);
            // Disabling nested scrolling lets the outer feed keep scroll gestures that start over
            // the grid.
            ll_pic_reclcyer.setNestedScrollingEnabled(false);
            // A fresh layout manager and image adapter per bind tie the grid to this post's
            // pictures only.
            CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(
                    3,
                    OrientationHelper.VERTICAL, false);
            ll_pic_reclcyer.setLayoutManager(layoutManager);
            TotalImageAdapter adapter = new TotalImageAdapter(R.layout.info_image_item, picLists);
            ll_pic_reclcyer.setAdapter(adapter);
            // Releasing a touch on the grid opens the detail screen with "0" and the post id as
            // string extras, in that order.
            ll_pic_reclcyer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        ArrayList<String> datas = new ArrayList<>();
                        datas.add("0");
                        datas.add(item.getPost_id() + "");
                        GActHelper.startAct(MyAppLike.mContext, DynamicDetailActivity2.class, datas);
                    }
                    // Not consuming the event lets normal handling of the touch go on.
                    return false;
                }
            });
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Sends every picture's original URL plus the tapped index. Tapping the third
                    // of four pictures gives posi 2 and a four-entry picList.
                    ArrayList<String> datas = new ArrayList<>();
                    for (PictureModel pm : picLists) {
                        datas.add(pm.getOrigin());
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("posi", position);
                    bundle.putStringArrayList("picList", datas);
                    GActHelper.startAct(MyAppLike.mContext, ShowBigPicActivity.class, bundle);
                    MLogHelper.i("onClick", "posi = " + position + "\nsize = " + datas.size());
                }
            });
        } else if (2 == item.getType()) {//视频
            holder.setVisible(R.id.ll_pic_reclcyer, false);
            holder.setVisible(R.id.ll_video, true);
            ImageView iv = holder.getView(R.id.video_view_pic);
            // Width is the screen width minus 10dp per side. For a 720px screen at 2x density that
            // is 720 − 40 = 680px.
            int width = ScreenHelper.getScreenWidth(MyAppLike.mContext)
                    - 2 * ScreenHelper.dp2px(MyAppLike.mContext, 10);
            // The height is width·9/16 in integer math: 680·9/16 = 382px, truncated from 382.5.
            RelativeLayout.LayoutParams rlps = new RelativeLayout.LayoutParams(width, width * 9 / 16);
            iv.setLayoutParams(rlps);
            holder.setImageWithImageLoader(R.id.video_view_pic, item.getCover_url());
        }
        // The label and its color are set together. Values besides 0 and 1 keep the recycled pair.
        if (item.getIs_rewarded() == 0) {
            holder.setText(R.id.total_reward, "打赏");
            holder.setTextColor(R.id.total_reward, ActivityCompat.getColor(MyAppLike.mContext, R.color.explain));
        } else if (item.getIs_rewarded() == 1) {
            holder.setText(R.id.total_reward, "已打赏");
            holder.setTextColor(R.id.total_reward, ActivityCompat.getColor(MyAppLike.mContext, R.color.red));
        }

        // These views only register for clicks. What each does is decided by the host's
        // child-click callback.
        holder.addOnClickListener(R.id.ll_video);
        holder.addOnClickListener(R.id.total_icon);
        holder.addOnClickListener(R.id.total_attention);
        holder.addOnClickListener(R.id.total_delete);
        holder.addOnClickListener(R.id.total_reward);
        holder.addOnClickListener(R.id.total_zan);
        holder.addOnClickListener(R.id.total_comment);
    }

    /**
     * Collapses the three image rows with GONE and hides the nine cells with INVISIBLE, which
     * keeps their space. It affects only the most recently bound holder.
     */
    public void setViewState() {
        mHolder.setVisibles(R.id.ll_images_1, mHolder.GONE);
        mHolder.setVisibles(R.id.ll_images_2, mHolder.GONE);
        mHolder.setVisibles(R.id.ll_images_3, mHolder.GONE);
        mHolder.setVisibles(R.id.ll_pic_image1_1, mHolder.INVISIBLE);
        mHolder.setVisibles(R.id.ll_pic_image1_2, mHolder.INVISIBLE);
        mHolder.setVisibles(R.id.ll_pic_image1_3, mHolder.INVISIBLE);

        mHolder.setVisibles(R.id.ll_pic_image2_1, mHolder.INVISIBLE);
        mHolder.setVisibles(R.id.ll_pic_image2_2, mHolder.INVISIBLE);
        mHolder.setVisibles(R.id.ll_pic_image2_3, mHolder.INVISIBLE);

        mHolder.setVisibles(R.id.ll_pic_image3_1, mHolder.INVISIBLE);
        mHolder.setVisibles(R.id.ll_pic_image3_2, mHolder.INVISIBLE);
        mHolder.setVisibles(R.id.ll_pic_image3_3, mHolder.INVISIBLE);
    }

}
