/*
 * One category: its int id, its name and the goods list under it; getters only, with the list
 * returned as stored.
 */
package com.zenmeto.meeting.bean;

import com.zenmeto.meeting.model.GoodsModel;

import java.util.List;

public class Children {
    private int cate_id;
    private String cate_name;
    private List<GoodsModel> goodss;

    public int getCate_id() {
        return cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public List<GoodsModel> getGoodss() {
        return goodss;
    }
}
