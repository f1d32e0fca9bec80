/*
 * Binds a feed of posts. Each row shows the author's avatar, a name with a sex icon, a role badge,
 * the time, a follow or delete control, the body text, like and comment counts and the reward
 * state, then either an image grid or a video cover depending on the post type. The type string
 * given at construction decides whether the hot marker can appear. Most row controls are
 * registered as child clicks, so the owning screen handles them; a tap on a grid image instead
 * opens DynamicDetailActivity here. The current user is read from SPHelper on every bind to tell
 * whether the author is that user.
 */
package com.zenmeto.meeting.adapter;

import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zenmeto.meeting.views.DynamicDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class HisTotalAdapter extends BaseQuickAdapter<DynamicModel, BaseViewHolder> {

    NinePicClickListener listener;

    public HisTotalAdapter(int layoutResId, List<DynamicModel> data, String type,
                           NinePicClickListener ninePicClickListener) {
        super(layoutResId, data);
        this.listener = ninePicClickListener;
        mType = type;
    }

    String mType;
    //设置是否有header分割行
    boolean isHasDecoration = false;
    /**
     * Holds the holder from the most recent convert call, and setViewState acts only on that row.
     */
    BaseViewHolder mHolder;

    @Override
    protected void convert(BaseViewHolder holder, final DynamicModel item) {
        mHolder = holder;
        //如果不是是latest，则无热
        if ("latest".equals(mType) && (item.getIs_fine() == 1)) {
            // The hot marker shows only when the type is "latest" and is_fine is 1. Calling equals
            // on the constant first also copes with a null mType.
            holder.setVisible(R.id.total_is_hot, true);
        } else {
            holder.setVisible(R.id.total_is_hot, false);
        }

        //加载icon
        holder.setCircleWithImageLoader(R.id.total_icon, item.getAuthor().getFace());
        //设置名称
        holder.setText(R.id.total_name, item.getAuthor().getNickname());
        MLogHelper.i("男女 = ", "" + item.getAuthor().getSex());
        final TextView total_name = holder.getView(R.id.total_name);
        // Sex 1 and 2 set a drawable; any other value clears it.
        if (item.getAuthor().getSex() == 1) {//如果是男
            total_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sex_boy, 0);

        } else if (item.getAuthor().getSex() == 2) {
            total_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sex_girl, 0);
        } else {
            total_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        //设置身份标识
        if (item.getAuthor().getRole() == 1) {////1为普通用户，2为v认证，3为e认证
            // Role 1 hides the badge, and roles 2 and 3 load badge URLs from string resources. Any
            // other role changes nothing here.
            holder.setVisible(R.id.total_level_icon, false);
        } else if (item.getAuthor().getRole() == 2) {
            //全部设置为使用v
            holder.setVisible(R.id.total_level_icon, true);
            holder.setCircleWithImageLoader(R.id.total_level_icon, mContext.getString(R.string.real_name_url_v));
        } else if (item.getAuthor().getRole() == 3) {
            holder.setVisible(R.id.total_level_icon, true);
            holder.setCircleWithImageLoader(R.id.total_level_icon, mContext.getString(R.string.real_name_url_e));
        }
        //设置时间
        holder.setText(R.id.total_time, item.getHuman_time());
        //设置关注
        UserModel um = (UserModel) SPHelper.readObj(MyAppLike.mContext, "usermodel");
        // A user model must be stored under "usermodel", or um.getUser_id() fails. The follow
        // button is hidden in both branches. For other authors, its text, background and icon are
        // still set from is_like, where 0 means not followed and 1 means followed.
        if (item.getAuthor().getUser_id() == um.getUser_id()) {
            holder.setVisible(R.id.total_attention, false);
            holder.setVisible(R.id.total_delete, true);
        } else {

            holder.setVisible(R.id.total_attention, false);
            holder.setVisible(R.id.total_delete, false);


            //后端返回是否关注
            TextView tv_attention = holder.getView(R.id.total_attention);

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


        //设置内容
        holder.setText(R.id.total_content, item.getDetails());
        //加赞按钮

        TextView tv_zan = holder.getView(R.id.total_zan);
        //判断是否点赞
        MLogHelper.i("zan_tv", "" + item.getIs_zan());
        // is_zan 0 shows the plain like icon and 1 shows the filled one; other values leave the
        // icon untouched.
        if (item.getIs_zan() == 0) {
            tv_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
        } else if (1 == item.getIs_zan()) {
            tv_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
        }
        holder.setText(R.id.total_zan, item.getZan_num() + "");
        holder.setText(R.id.total_comment, item.getReply_num() + "");


        //加载图片列表
        if (1 == item.getType()) {
            //图片列表
            List<PictureModel> picLists = item.getPic();
            // Type 1 shows a nested picture list with nested scrolling off, so the outer feed
            // keeps the scroll. A new layout manager and TotalImageAdapter are created on each
            // bind.
            holder.setVisible(R.id.ll_pic_reclcyer, true);
            holder.setVisible(R.id.ll_video, false);

            RecyclerView ll_pic_reclcyer = holder.getView(R.id.ll_pic_reclcyer);
            ll_pic_reclcyer.setNestedScrollingEnabled(false);
            CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(3, LinearLayout.VERTICAL, false);
            ll_pic_reclcyer.setLayoutManager(layoutManager);
            TotalImageAdapter adapter = new TotalImageAdapter(R.layout.info_image_item, picLists);
            ll_pic_reclcyer.setAdapter(adapter);
            // A tap on any image opens the detail screen with the list ["0", post id]. The tapped
            // position is not passed on.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //传递参数
                    ArrayList<String> datas = new ArrayList<>();
                    datas.add("0");
                    datas.add(item.getPost_id() + "");//id
                    GActHelper.startAct(MyAppLike.mContext, DynamicDetailActivity.class, datas);


                }
            });


        } else if (2 == item.getType()) {
            // Type 2 shows a video cover that spans the screen minus 10 dp on each side, at 16:9.
            // A 1080 px screen at 10 dp = 30 px gives 1020 by 573 (1020 * 9 / 16 = 573.75,
            // truncated).
            holder.setVisible(R.id.ll_pic_reclcyer, false);
            holder.setVisible(R.id.ll_video, true);

            //设置宽高
            ImageView iv = (ImageView) holder.getView(R.id.video_view_pic);
            int width = ScreenHelper.getScreenWidth(MyAppLike.mContext) - ScreenHelper.dp2px(MyAppLike.mContext, 10f) * 2;
            int height = width * 9 / 16;
            RelativeLayout.LayoutParams image_params = new RelativeLayout.LayoutParams(width, height);
            iv.setLayoutParams(image_params);
            holder.setImageWithImageLoader(R.id.video_view_pic, item.getCover_url());//图片封面
        }
        //设置是否被打赏了
        if (item.getIs_rewarded() == 0) {
            // is_rewarded 0 shows the reward prompt in the normal text color, and 1 shows the
            // rewarded text in red.
            holder.setText(R.id.total_reward, "打赏");
            holder.setTextColor(R.id.total_reward, ActivityCompat.getColor(MyAppLike.mContext, R.color.text));
        } else if (item.getIs_rewarded() == 1) {
            holder.setText(R.id.total_reward, "已打赏");
            holder.setTextColor(R.id.total_reward, ActivityCompat.getColor(MyAppLike.mContext, R.color.red));
        }

        //添加点击事件
        holder.addOnClickListener(R.id.ll_video);
        // These ids are registered with the base adapter's child click support, so whoever sets
        // that listener decides what each tap does.
        holder.addOnClickListener(R.id.total_icon);
        holder.addOnClickListener(R.id.total_attention);
        holder.addOnClickListener(R.id.total_delete);
        holder.addOnClickListener(R.id.total_reward);
        holder.addOnClickListener(R.id.total_zan);
        holder.addOnClickListener(R.id.total_comment);

    }

    /**
     * Hides the three image rows and makes the nine picture slots invisible while keeping their
     * space. It acts on mHolder, so it needs at least one prior bind, and it affects only that
     * last-bound row.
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


    int[] picIds = {R.id.pic_image1_1, R.id.pic_image1_2, R.id.pic_image1_3,
            R.id.pic_image2_1, R.id.pic_image2_2, R.id.pic_image2_3,
            R.id.pic_image3_1, R.id.pic_image3_2, R.id.pic_image3_3};
}
