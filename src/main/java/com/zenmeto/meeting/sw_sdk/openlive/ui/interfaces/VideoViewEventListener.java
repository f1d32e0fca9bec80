/*
 * Callback fired when a video view is double-clicked, receiving that view and its item.
 */
package com.zenmeto.meeting.sw_sdk.openlive.ui.interfaces;

import android.view.View;

public interface VideoViewEventListener {
    void onItemDoubleClick(View v, Object item);
}
