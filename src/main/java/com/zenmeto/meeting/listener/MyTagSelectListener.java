/*
 * Callback pair reporting a TagModel and its position when it becomes selected or unselected.
 */
package com.zenmeto.meeting.listener;

import com.zenmeto.meeting.model.TagModel;

/**
 * @Description:自定义标签选中监听
 */
public interface MyTagSelectListener {
    void onSelect(int position, TagModel info);

    void onUnSelect(int position, TagModel info);
}
