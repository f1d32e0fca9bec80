/*
 * Serializable wrapper for one list of ReplyModel entries plus the PageModel that comes with it.
 * The constructor sets both, and the setters can replace either later.
 */
package com.zenmeto.meeting.model;

import com.cydador.mylibrary.model.PageModel;

import java.io.Serializable;
import java.util.List;

public class ReplyListModel implements Serializable {
    private List<ReplyModel> datas;
    private PageModel pageModel;

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * here. Java serialization of this object also needs the list and the PageModel to be
     * serializable.
     */
    public ReplyListModel(List<ReplyModel> datas, PageModel pageModel) {
        this.datas = datas;
        this.pageModel = pageModel;
    }

    public List<ReplyModel> getDatas() {
        return datas;
    }

    public void setDatas(List<ReplyModel> datas) {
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
