/*
 * Bundles a list of InfomationModel items with its PageModel, storing both references exactly as
 * passed.
 */
package com.zenmeto.meeting.model;

import com.cydador.mylibrary.model.PageModel;

import java.io.Serializable;
import java.util.List;

public class InfomationListModel implements Serializable {

    /**
     * These fields are package-private, so classes in this package can read or replace them
     * without going through the setters.
     */
    List<InfomationModel> datas;
    PageModel pm;

    public InfomationListModel(List<InfomationModel> datas, PageModel pm) {
        this.datas = datas;
        this.pm = pm;
    }

    public List<InfomationModel> getDatas() {
        return datas;
    }

    public void setDatas(List<InfomationModel> datas) {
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
        return "GoodsAppraiseListModel{" +
                "datas=" + datas +
                ", pm=" + pm +
                '}';
    }
}
