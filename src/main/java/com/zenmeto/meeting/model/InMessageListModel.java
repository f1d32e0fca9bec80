/*
 * Bundles a list of InMessageModel entries with a PageModel, both passed to the constructor.
 */
package com.zenmeto.meeting.model;

import com.cydador.mylibrary.model.PageModel;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:站内消息
 */
public class InMessageListModel implements Serializable {
    /**
     * Package-private fields, which other classes in this package can read and write directly; the
     * list is kept as passed, not copied.
     */
    List<InMessageModel> datas;
    PageModel pm;

    public InMessageListModel(List<InMessageModel> datas, PageModel pm) {
        this.datas = datas;
        this.pm = pm;
    }

    public List<InMessageModel> getDatas() {
        return datas;
    }

    public void setDatas(List<InMessageModel> datas) {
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
        return "UserListModel{" +
                "datas=" + datas +
                ", pm=" + pm +
                '}';
    }
}
