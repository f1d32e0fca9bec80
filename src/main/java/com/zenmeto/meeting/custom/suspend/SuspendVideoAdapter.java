/*
 * Binds each DynamicModel post to a list row that shows its author, a follow or delete control,
 * like, comment and reward counts, and an embedded StandardGSYVideoPlayer. The constructor
 * registers a player option list on the shared GSYVideoManager instance. convert reuses one
 * GSYVideoOptionBuilder for every row, setting that row's URL, cover and adapter position before
 * building it onto the row's player. The position stored in the player lets the completion
 * callback scroll to the next row and start it, so playback moves through mData in order. Each
 * bind creates its own OrientationUtils, which is switched on only while that row's player is
 * fullscreen.
 */
package com.zenmeto.meeting.custom.suspend;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.model.DynamicModel;
import com.zenmeto.meeting.model.UserModel;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class SuspendVideoAdapter extends BaseQuickAdapter<DynamicModel, BaseViewHolder> {
    Context mContext;
    /**
     * The same list reference that is passed to the base adapter; onAutoComplete reads its size to
     * decide whether a next row exists.
     */
    List<DynamicModel> mData;
    OrientationUtils orientationUtils;
    /**
     * One builder is shared by all rows; each bind sets its fields again before build, so the
     * values applied to a row replace those from the previous bind.
     */
    GSYVideoOptionBuilder gsyVideoOptionBuilder;
    Activity activity;
    List<VideoOptionModel> list;

    public SuspendVideoAdapter(Context context, Activity activity, int layoutResId, List<DynamicModel> data) {
        super(layoutResId, data);
        this.mContext = context;
        this.mData = data;
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        this.activity = activity;
        VideoOptionModel videoOptionModel =
                new VideoOptionModel(4, "framedrop", 50);
        list = new ArrayList<>();
        list.add(videoOptionModel);
        // The list goes to the shared manager instance rather than to one player, so the option is
        // not tied to a single row, and each new adapter registers it again.
        GSYVideoManager.instance().setOptionModelList(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicModel item) {
        MLogHelper.i("播放地址", "视频title = " + item.getDetails()
                + "\n视频封面 = " + item.getCover_url()
                + "\n视频路径 = " + item.getVideo());
        helper.setCircleWithImageLoader(R.id.isv_icon, item.getAuthor().getFace());
        helper.setText(R.id.isv_name, item.getAuthor().getNickname());
        MLogHelper.i("男女 = ", item.getAuthor().getSex() + "");
        TextView total_name = helper.getView(R.id.isv_name);
        // Only sex 1 and 2 set an icon; other values clear the drawable of the recycled view.
        if (item.getAuthor().getSex() == 1) {
            total_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sex_boy, 0);
        } else if (item.getAuthor().getSex() == 2) {
            total_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sex_girl, 0);
        } else {
            total_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        //等级图标
        if (item.getAuthor().getRole() == 1) {//不显示
            helper.setVisible(R.id.isv_level_icon, false);
        } else if (item.getAuthor().getRole() == 2) {//V认证
            helper.setVisible(R.id.isv_level_icon, true);
            helper.setCircleWithImageLoader(R.id.isv_level_icon, mContext.getString(R.string.real_name_url_v));
        } else if (item.getAuthor().getRole() == 3) {//企业认证
            helper.setVisible(R.id.isv_level_icon, true);
            helper.setCircleWithImageLoader(R.id.isv_level_icon, mContext.getString(R.string.real_name_url_e));
        }
        helper.setText(R.id.isv_time, item.getHuman_time());
        // The saved user is read through SPHelper under the key "usermodel" on every bind and is
        // used only for the ownership check below.
        UserModel um = (UserModel) SPHelper.readObj(MyAppLike.mContext, "usermodel");
        // When the author's id equals the saved user's id, the row shows delete and hides follow;
        // otherwise it shows follow with its current state.
        if (item.getAuthor().getUser_id() == um.getUser_id()) {//是本人
            helper.setVisible(R.id.isv_attention, false);
            helper.setVisible(R.id.isv_delete, true);
        } else {//不是本人
            helper.setVisible(R.id.isv_attention, true);
            helper.setVisible(R.id.isv_delete, false);
            TextView tv_attention = helper.getView(R.id.isv_attention);
            if (item.getAuthor().getIs_like() == 0) {//未关注
                tv_attention.setText("关注");
                // Text, background colour and left icon are set together, so a recycled row shows
                // all three for the same follow state.
                tv_attention.setBackgroundColor(ActivityCompat.getColor(MyAppLike.mContext, R.color.title_back));
                tv_attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_un_concern, 0, 0, 0);
            } else if (item.getAuthor().getIs_like() == 1) {//已关注
                tv_attention.setText("已关注");
                tv_attention.setBackgroundColor(ActivityCompat.getColor(MyAppLike.mContext, R.color.explain));
                tv_attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_ed_concern, 0, 0, 0);
            }
        }
        helper.setText(R.id.isv_content, item.getDetails());
        TextView zan_tv = helper.getView(R.id.isv_zan);

        MLogHelper.i("zan_tv", item.getIs_zan() + "");
        // The like icon depends on is_zan, while the count beside it comes from zan_num.
        if (item.getIs_zan() == 0) {
            zan_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
        } else if (1 == item.getIs_zan()) {
            zan_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
        }
        // Appending "" turns the numeric counts into text, so a zan_num of 12 is shown as "12".
        helper.setText(R.id.isv_zan, item.getZan_num() + "");
        helper.setText(R.id.isv_comment, item.getReply_num() + "");

        // The reward label and its colour switch together between the unrewarded and rewarded
        // forms.
        if (0 == item.getIs_rewarded()) {
            helper.setText(R.id.isv_reward, "打赏");
            helper.setTextColor(R.id.isv_reward, ActivityCompat.getColor(MyAppLike.mContext, R.color.text));
        } else if (1 == item.getIs_rewarded()) {
            helper.setText(R.id.isv_reward, "已打赏");
            helper.setTextColor(R.id.isv_reward, ActivityCompat.getColor(MyAppLike.mContext, R.color.red));
        }

        // These child views are registered for the adapter's child-click callback; the follow,
        // delete, reward, like and comment actions are not carried out in this class.
        helper.addOnClickListener(R.id.isv_icon);
        helper.addOnClickListener(R.id.isv_attention);
        helper.addOnClickListener(R.id.isv_delete);
        helper.addOnClickListener(R.id.isv_reward);
        helper.addOnClickListener(R.id.isv_zan);
        helper.addOnClickListener(R.id.isv_comment);


        // The player view is recycled with its row, so the whole player setup below runs again on
        // every bind.
        final StandardGSYVideoPlayer gsyVideoPlayer = helper.getView(R.id.video_item_player);
        // This field is replaced on every bind, so the fullscreen callbacks use the local instance
        // created for this row's player.
        final OrientationUtils rowOrientationUtils = new OrientationUtils(activity, gsyVideoPlayer);
        orientationUtils = rowOrientationUtils;
        // Rotation stays off while the player sits in the list; the fullscreen callbacks below
        // turn it on and off.
        rowOrientationUtils.setEnable(false);
        // A new ImageView is made on each bind as the cover thumbnail, and the image loader fills
        // it from the cover URL.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        MyAppLike.getImageLoader().displayImage(item.getCover_url(), imageView);
        // Touch gestures and automatic rotation are turned off for the inline player, and
        // setCacheWithPlay caches the video while it plays. The adapter position stored here is
        // what onAutoComplete reads as getPlayPosition.
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setThumbImageView(imageView)
                .setUrl(item.getVideo())
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setPlayTag(TAG)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setSpeed(1f)
                .setPlayPosition(helper.getAdapterPosition())
                .setStandardVideoAllCallBack(new SuspendVideoListener() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (rowOrientationUtils != null) {
                            rowOrientationUtils.setEnable(false);
                        }
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        // Rotation follows the device only between entering and leaving
                        // fullscreen, using the OrientationUtils made for this row.
                        super.onEnterFullscreen(url, objects);
                        if (rowOrientationUtils != null) {
                            rowOrientationUtils.setEnable(true);
                        }
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        ((SampleCoverVideo) gsyVideoPlayer).isHasShowNest = false;
                        // A video that ends in fullscreen only leaves fullscreen and does not
                        // advance. Inline, it advances unless it is the last item: with 5 items,
                        // finishing position 2 passes the check 2 < 4, while position 4 does not.
                        if (gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                            StandardGSYVideoPlayer.backFromWindowFull(mContext);
                        } else if (gsyVideoPlayer.getPlayPosition() < mData.size() - 1) {
                            // 自动滚动到下一条并延时播放
                            if (getRecyclerView().getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                                ((LinearLayoutManager) getRecyclerView().getLayoutManager())
                                        .scrollToPositionWithOffset(gsyVideoPlayer.getPlayPosition() + 1, 0);
                            }
                            // The 500 ms delay gives the scroll time to lay out the next row;
                            // if its SampleCoverVideo player is not laid out by then, nothing
                            // starts.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Looks up the row at the stored play position plus one, the
                                    // same index scrolled to above; for example, a finished row 2
                                    // looks for the player at position 3.
                                    SampleCoverVideo scvPlayer = (SampleCoverVideo) getViewByPosition(gsyVideoPlayer.getPlayPosition() + 1, R.id.video_item_player);
                                    if (scvPlayer != null) {
                                        scvPlayer.startPlayLogic();
                                    }
                                }
                            }, 500);
                        }
                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                        // Logs the player's list position and its scrollbar position when the
                        // start icon is tapped.
                        MLogHelper.i("播放位置", "PlayPosition = " + gsyVideoPlayer.getPlayPosition()
                                + "\nVerticalScrollbarPosition" + gsyVideoPlayer.getVerticalScrollbarPosition());
                    }
                })
                .build(gsyVideoPlayer);
        // The title and back button are hidden for inline rows.
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
        // The fullscreen button gets its own click handler, which enters window fullscreen through
        // resolveFullBtn.
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveFullBtn(gsyVideoPlayer);
            }
        });
    }


    /**
     * Opens the given row's player in window fullscreen from mContext; the two boolean flags are
     * both passed as true.
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(mContext, true, true);
    }
}
