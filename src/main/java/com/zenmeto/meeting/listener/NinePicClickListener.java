package com.zenmeto.meeting.listener;

import java.util.ArrayList;

/**
 * @Description:九宫格图片点击监听
 */
public interface NinePicClickListener {
    /**
     * 九宫格图片点击
     *
     * @param photos       图片列表
     * @param clickedIndex 选中位置
     */
    void onClick(ArrayList<String> photos, int clickedIndex);
}
