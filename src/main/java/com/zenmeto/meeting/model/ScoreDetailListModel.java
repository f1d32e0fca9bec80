/*
 * Serializable pairing of a ScoreDetailModel list with its PageModel. Both are set in the
 * constructor and exposed through plain getters and setters, and toString prints both.
 */
package com.zenmeto.meeting.model;

import com.cydador.mylibrary.model.PageModel;

import java.io.Serializable;
import java.util.List;

public class ScoreDetailListModel implements Serializable {
    private List<ScoreDetailModel> datas;
    private PageModel pageModel;

    /**
     * Keeps the caller's list reference rather than a copy, so adding to that list later changes
     * what getDatas returns.
     */
    public ScoreDetailListModel(List<ScoreDetailModel> datas, PageModel pageModel) {
        this.datas = datas;
        this.pageModel = pageModel;
    }

    public List<ScoreDetailModel> getDatas() {
        return datas;
    }

    public void setDatas(List<ScoreDetailModel> datas) {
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
