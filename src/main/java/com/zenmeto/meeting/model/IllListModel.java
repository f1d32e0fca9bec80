/*
 * Bundles a list of IllModel entries with a PageModel; the constructor sets both and the setters
 * can replace them later.
 */
package com.zenmeto.meeting.model;

import com.cydador.mylibrary.model.PageModel;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:病床列表数据model
 */
public class IllListModel implements Serializable {
    /**
     * The constructor and setter store the caller's list itself, so edits made through either
     * reference are seen by both.
     */
    private List<IllModel> datas;
    private PageModel pageModel;

    public IllListModel(List<IllModel> datas, PageModel pageModel) {
        this.datas = datas;
        this.pageModel = pageModel;
    }

    public List<IllModel> getDatas() {
        return datas;
    }

    public void setDatas(List<IllModel> datas) {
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
        return "IllListModel{" +
                "datas=" + datas +
                ", pageModel=" + pageModel +
                '}';
    }
}
