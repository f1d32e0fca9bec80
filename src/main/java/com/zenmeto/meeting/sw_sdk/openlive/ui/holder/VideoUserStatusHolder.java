/*
 * Wraps a RecyclerView item view and does nothing else; no child views are looked up or kept.
 */
package com.zenmeto.meeting.sw_sdk.openlive.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VideoUserStatusHolder extends RecyclerView.ViewHolder {
    public VideoUserStatusHolder(View itemView) {
        super(itemView);

    }
}
