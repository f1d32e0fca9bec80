/*
 * Pairs one page of DynamicModel items with the PageModel that describes that page. Both are fixed
 * at construction and returned as given.
 */
package com.zenmeto.meeting.model;

import com.cydador.mylibrary.model.PageModel;

import java.util.List;

public class DynamicListModel {
    private List<DynamicModel> datas;
    private PageModel pageModel;

    public DynamicListModel(List<DynamicModel> datas, PageModel pageModel) {
        this.datas = datas;
        this.pageModel = pageModel;
    }

    public List<DynamicModel> getDatas() {
        return datas;
    }

    public PageModel getPageModel() {
        return pageModel;
    }
}
