package com.zenmeto.meeting.model;

import com.cydador.mylibrary.model.PageModel;

import java.io.Serializable;
import java.util.List;

/**
 * Pairs a page of LiveTagModel items with pageModel. Neither argument is checked or copied, so
 * edits to the passed list show here.
 */
public class LiveTagListModel implements Serializable {
    private List<LiveTagModel> datas;
    private PageModel pageModel;

    public LiveTagListModel(List<LiveTagModel> datas, PageModel pageModel) {
        this.datas = datas;
        this.pageModel = pageModel;
    }

    public List<LiveTagModel> getDatas() {
        return datas;
    }

    public void setDatas(List<LiveTagModel> datas) {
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
        return "LiveTagListModel{" +
                "datas=" + datas +
                ", pageModel=" + pageModel +
                '}';
    }
}
