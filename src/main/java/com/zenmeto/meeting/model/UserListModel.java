/*
 * Pairs a list of UserModel entries with a PageModel named pm, both fixed at construction.
 */
package com.zenmeto.meeting.model;

import com.cydador.mylibrary.model.PageModel;

import java.util.List;

public class UserListModel {
    private List<UserModel> datas;
    private PageModel pm;

    public UserListModel(List<UserModel> datas, PageModel pm) {
        this.datas = datas;
        this.pm = pm;
    }

    public List<UserModel> getDatas() {
        return datas;
    }

    public PageModel getPm() {
        return pm;
    }
}
