/*
 * Pairs a list of Integers with a single float named multiple. The class only stores them and does
 * no arithmetic between the two.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;
import java.util.List;

public class MoneyListItemModel implements Serializable {
    /**
     * These fields are package-private, so same-package code can bypass the setters. The list
     * elements are boxed Integers and may be null.
     */
    List<Integer> datas;
    float multiple;

    public MoneyListItemModel(List<Integer> datas, float multiple) {
        this.datas = datas;
        this.multiple = multiple;
    }

    public List<Integer> getDatas() {
        return datas;
    }

    public void setDatas(List<Integer> datas) {
        this.datas = datas;
    }

    public float getMultiple() {
        return multiple;
    }

    public void setMultiple(float multiple) {
        this.multiple = multiple;
    }

    @Override
    public String toString() {
        return "MoneyListItemModel{" +
                "datas=" + datas +
                ", multiple=" + multiple +
                '}';
    }
}
