/*
 * Pairs a list of UserModel entries with its PageModel. StartLiveActivity reads getDatas to fill
 * its manager list.
 */
package com.zenmeto.meeting.model;

import com.cydador.mylibrary.model.PageModel;

import java.util.List;

public class UserInfoListModel {
    private List<UserModel> datas;
    private PageModel pageModel;

    public UserInfoListModel(List<UserModel> datas, PageModel pageModel) {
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
