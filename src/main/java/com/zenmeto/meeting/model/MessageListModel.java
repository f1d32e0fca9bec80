/*
 * Wraps a list of IMMessageModel entries and the PageModel for that page, both replaceable through
 * setters.
 */
package com.zenmeto.meeting.model;

import com.cydador.mylibrary.model.PageModel;

import java.io.Serializable;
import java.util.List;

public class MessageListModel implements Serializable {
    private List<IMMessageModel> datas;
    private PageModel pageModel;

    /**
     * Keeps the caller's list reference, so later changes to that list show through getDatas.
     * Nulls are not rejected.
     */
    public MessageListModel(List<IMMessageModel> datas, PageModel pageModel) {
        this.datas = datas;
        this.pageModel = pageModel;
    }

    public List<IMMessageModel> getDatas() {
        return datas;
    }

    public void setDatas(List<IMMessageModel> datas) {
        this.datas = datas;
    }

    public PageModel getPageModel() {
        return pageModel;
    }

    public void setPageModel(PageModel pageModel) {
        this.pageModel = pageModel;
    }

    @Override
    public String toString() {
        return "DynamicListModel{" +
                "datas=" + datas +
                ", pageModel=" + pageModel +
                '}';
    }
}
