/*
 * Serializable holder pairing a list of GoodsModel items with a PageModel. The constructor sets
 * both, the getters and setters read or replace them, and toString prints both.
 */
package com.zenmeto.meeting.model;

import com.cydador.mylibrary.model.PageModel;

import java.io.Serializable;
import java.util.List;

public class RecommendListModel implements Serializable{
    /**
     * Both fields are package-private, so classes in the same package can read and write them
     * without going through the accessors.
     */
    List<GoodsModel> datas;
    PageModel pm;

    @Override
    public String toString() {
        return "RecommendListModel{" +
                "datas=" + datas +
                ", pm=" + pm +
                '}';
    }

    public RecommendListModel(List<GoodsModel> datas, PageModel pm) {
        this.datas = datas;
        this.pm = pm;
    }

    public List<GoodsModel> getDatas() {
        return datas;
    }

    public void setDatas(List<GoodsModel> datas) {
        this.datas = datas;
    }

    public PageModel getPm() {
        return pm;
    }

    public void setPm(PageModel pm) {
        this.pm = pm;
    }
}
