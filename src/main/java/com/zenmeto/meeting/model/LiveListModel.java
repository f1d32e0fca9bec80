package com.zenmeto.meeting.model;

import com.cydador.mylibrary.model.PageModel;

import java.io.Serializable;
import java.util.List;

/**
 * Pairs a page of LiveModel items with pageModel. Neither argument is checked, so either may be
 * null and the getters then return null.
 */
public class LiveListModel implements Serializable {
    private List<LiveModel> datas;
    private PageModel pageModel;

    public LiveListModel(List<LiveModel> datas, PageModel pageModel) {
        this.datas = datas;
        this.pageModel = pageModel;
    }

    public List<LiveModel> getDatas() {
        return datas;
    }

    public void setDatas(List<LiveModel> datas) {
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
        return "LiveListModel{" +
                "datas=" + datas +
                ", pageModel=" + pageModel +
                '}';
    }
}
