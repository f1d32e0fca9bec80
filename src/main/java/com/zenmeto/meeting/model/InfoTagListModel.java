/*
 * Pairs a list of InfoTagModel items with the PageModel paging data that came with them. The
 * constructor and setters store both exactly as given.
 */
package com.zenmeto.meeting.model;

import com.cydador.mylibrary.model.PageModel;

import java.io.Serializable;
import java.util.List;

public class InfoTagListModel implements Serializable {
    private List<InfoTagModel> datas;
    private PageModel pm;

    /**
     * There is no null check, so either argument may be null, and toString then prints it as null.
     */
    public InfoTagListModel(List<InfoTagModel> datas, PageModel pm) {
        this.datas = datas;
        this.pm = pm;
    }

    public List<InfoTagModel> getDatas() {
        return datas;
    }

    public void setDatas(List<InfoTagModel> datas) {
        this.datas = datas;
    }

    public PageModel getPm() {
        return pm;
    }

    public void setPm(PageModel pm) {
        this.pm = pm;
    }

    @Override
    public String toString() {
        return "InfoTagListModel{" +
                "datas=" + datas +
                ", pm=" + pm +
                '}';
    }
}
