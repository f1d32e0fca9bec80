/*
 * Bundles a list of AnswerModel items with the PageModel that came with them, so one object can
 * carry a page of answers.
 */
package com.zenmeto.meeting.model;

import com.cydador.mylibrary.model.PageModel;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:回答列表
 */
public class AnswerListModel implements Serializable {
    private List<AnswerModel> datas;

    private PageModel pageModel;

    /**
     * Stores both references as given, without copying, so later changes to the caller's list show
     * up here.
     */
    public AnswerListModel(List<AnswerModel> datas, PageModel pageModel) {
        this.datas = datas;
        this.pageModel = pageModel;
    }

    public List<AnswerModel> getDatas() {
        return datas;
    }

    public void setDatas(List<AnswerModel> datas) {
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
