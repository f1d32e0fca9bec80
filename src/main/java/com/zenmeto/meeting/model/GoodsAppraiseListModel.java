/*
 * Wraps a list of GoodsAppraiseModel entries together with a PageModel; both are supplied through
 * the constructor and can be replaced by setters.
 */
package com.zenmeto.meeting.model;

import com.cydador.mylibrary.model.PageModel;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:评论列表
 */

public class GoodsAppraiseListModel implements Serializable{
    /**
     * Package-private, so code in the same package can read or replace these fields directly and
     * skip the setters; the list is stored without copying.
     */
    List<GoodsAppraiseModel>datas;
    PageModel pm;

    public GoodsAppraiseListModel(List<GoodsAppraiseModel> datas, PageModel pm) {
        this.datas = datas;
        this.pm = pm;
    }

    public List<GoodsAppraiseModel> getDatas() {
        return datas;
    }

    public void setDatas(List<GoodsAppraiseModel> datas) {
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
