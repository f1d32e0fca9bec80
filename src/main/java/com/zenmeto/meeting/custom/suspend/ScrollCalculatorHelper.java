/*
 * Drives auto-play in a RecyclerView. The list's scroll listener has to forward both callbacks.
 * onScroll releases a player once its row leaves the visible positions. onScrollStateChanged runs
 * playFirst when scrolling stops, which scans the children in order. Each child is matched by two
 * view ids: a marker whose screen y decides whether it sits in the play zone, and the player
 * itself. The isHasShowNest flag keeps a row from being restarted.
 */
package com.zenmeto.meeting.custom.suspend;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * 列表滚动时的自动播放：停止滚动后，播放区域（rangeTop 到 rangeBottom）内第一个条目的播放器开始播放；
 * 正在播放的条目滑出可见范围时停止播放
 */
public class ScrollCalculatorHelper {
    /**
     * Id of the view whose on-screen top is tested against the play zone.
     */
    private int playId;
    /**
     * Id of the player view; rows where it is not a SampleCoverVideo are skipped.
     */
    private int playerId;
    /**
     * Zone bounds are screen y coordinates in pixels, both inclusive, and they include the status
     * bar because getLocationOnScreen is used.
     */
    private int rangeTop;
    private int rangeBottom;

    public ScrollCalculatorHelper(int playId, int playerId, int rangeTop, int rangeBottom) {
        this.playId = playId;
        this.playerId = playerId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            playFirst(view);
        }
    }

    public void onScroll(RecyclerView view, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        GSYVideoPlayer playing = GSYVideoManager.instance().listener();
        // A full-screen player is left alone even when its row scrolls out of the list.
        if (playing == null || playing.isIfCurrentIsFullscreen()) {
            return;
        }
        int position = playing.getPlayPosition();
        // Negative positions are ignored. For example, with rows 3 to 7 visible, a player at
        // position 9 is released and its flag is cleared, so it can auto-play again later.
        if (position >= 0 && (position < firstVisibleItem || position > lastVisibleItem)) {
            playing.release();
            if (playing instanceof SampleCoverVideo) {
                ((SampleCoverVideo) playing).isHasShowNest = false;
            }
        }
    }

    public void playFirst(RecyclerView view) {
        int[] location = new int[2];
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            View play = child.findViewById(playId);
            View player = child.findViewById(playerId);
            if (play == null || !(player instanceof SampleCoverVideo)) {
                continue;
            }
            play.getLocationOnScreen(location);
            // The first child with its marker inside the zone wins, and the scan stops there even
            // when that player does not start, so a lower row never starts in its place.
            if (location[1] >= rangeTop && location[1] <= rangeBottom) {
                SampleCoverVideo video = (SampleCoverVideo) player;
                if (video.getCurrentState() != GSYVideoPlayer.CURRENT_STATE_PLAYING && !video.isHasShowNest) {
                    video.isHasShowNest = true;
                    video.startPlayLogic();
                }
                return;
            }
        }
    }
}
