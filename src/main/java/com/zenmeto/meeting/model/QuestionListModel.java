/*
 * Pairs a list of QuestionModel entries with the PageModel for that page, exposing both through
 * plain getters and setters.
 */
package com.zenmeto.meeting.model;

import com.cydador.mylibrary.model.PageModel;

import java.io.Serializable;
import java.util.List;

public class QuestionListModel implements Serializable {
    private List<QuestionModel> datas;
    private PageModel pageModel;

    /**
     * Both arguments are kept as given, so the caller's list is shared and a null list stays null.
     */
    public QuestionListModel(List<QuestionModel> datas, PageModel pageModel) {
        this.datas = datas;
        this.pageModel = pageModel;
    }

    public List<QuestionModel> getDatas() {
        return datas;
    }

    public void setDatas(List<QuestionModel> datas) {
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
