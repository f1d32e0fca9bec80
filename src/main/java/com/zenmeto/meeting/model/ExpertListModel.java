/*
 * Pairs a page of UserModel entries with its PageModel, set once by the constructor and returned
 * unchanged.
 */
package com.zenmeto.meeting.model;

import com.cydador.mylibrary.model.PageModel;

import java.util.List;

public class ExpertListModel {
    private List<UserModel> datas;
    private PageModel pageModel;

    public ExpertListModel(List<UserModel> datas, PageModel pageModel) {
        this.datas = datas;
        this.pageModel = pageModel;
    }

    public List<UserModel> getDatas() {
        return datas;
    }

    public PageModel getPageModel() {
        return pageModel;
    }
}
