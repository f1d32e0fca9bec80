/*
 * Bundles a list of InfoReplyModel replies with a PageModel; both are stored as passed and can be
 * swapped through the setters.
 */
package com.zenmeto.meeting.model;

import com.cydador.mylibrary.model.PageModel;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:资讯回复列表
 */
public class InfoReplyListModel implements Serializable {
    private List<InfoReplyModel> datas;

    private PageModel pageModel;

    /**
     * No null checks are made: a null list or PageModel is stored as is and later returned by the
     * getters unchanged.
     */
    public InfoReplyListModel(List<InfoReplyModel> datas, PageModel pageModel) {
        this.datas = datas;
        this.pageModel = pageModel;
    }

    public List<InfoReplyModel> getDatas() {
        return datas;
    }

    public void setDatas(List<InfoReplyModel> datas) {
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
