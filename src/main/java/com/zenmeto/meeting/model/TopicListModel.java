/*
 * Serializable container for a TopicModel list and the PageModel sent with it. Both are set by the
 * constructor and can be replaced through the setters.
 */
package com.zenmeto.meeting.model;

import com.cydador.mylibrary.model.PageModel;

import java.io.Serializable;
import java.util.List;

public class TopicListModel implements Serializable {
    private List<TopicModel> datas;
    private PageModel pageModel;

    /**
     * Stores both references as given with no null check, so getDatas and getPageModel return null
     * if null was passed in.
     */
    public TopicListModel(List<TopicModel> datas, PageModel pageModel) {
        this.datas = datas;
        this.pageModel = pageModel;
    }

    @Override
    public String toString() {
        return "TopicListModel{" +
                "datas=" + datas +
                ", pageModel=" + pageModel +
                '}';
    }

    public List<TopicModel> getDatas() {
        return datas;
    }

    public void setDatas(List<TopicModel> datas) {
        this.datas = datas;
    }

    public PageModel getPageModel() {
        return pageModel;
    }

    public void setPageModel(PageModel pageModel) {
        this.pageModel = pageModel;
    }
}
