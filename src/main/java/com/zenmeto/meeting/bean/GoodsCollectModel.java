/*
 * Read-only entry linking a goods_id string to its nested GoodsModel, which stays null when never
 * set.
 */
package com.zenmeto.meeting.bean;

import com.zenmeto.meeting.model.GoodsModel;

public class GoodsCollectModel {
    private String goods_id;
    private GoodsModel goods;

    public String getGoods_id() {
        return goods_id;
    }

    public GoodsModel getGoods() {
        return goods;
    }
}
