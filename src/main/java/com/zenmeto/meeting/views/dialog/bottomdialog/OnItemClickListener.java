package com.zenmeto.meeting.views.dialog.bottomdialog;

/**
 * item点击
 */
public   interface OnItemClickListener {

    /**
     * item点击事件
     * @param item 数据
     */
    void click(Item item);
}
