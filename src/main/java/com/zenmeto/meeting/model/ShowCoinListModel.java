/*
 * Serializable pair of a MoneyModel list and an int multiple. Both are set in the constructor and
 * can be changed through the setters.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;
import java.util.List;

public class ShowCoinListModel implements Serializable {
    List<MoneyModel> datas;
    /**
     * Package-private like datas, so same-package code can bypass the accessors. No range check is
     * applied to the value passed in.
     */
    int multiple;

    public ShowCoinListModel(List<MoneyModel> datas, int multiple) {
        this.datas = datas;
        this.multiple = multiple;
    }

    @Override
    public String toString() {
        return "ShowCoinListModel{" +
                "datas=" + datas +
                ", multiple=" + multiple +
                '}';
    }

    public List<MoneyModel> getDatas() {
        return datas;
    }

    public void setDatas(List<MoneyModel> datas) {
        this.datas = datas;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }
}
