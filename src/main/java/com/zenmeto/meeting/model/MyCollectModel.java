/*
 * Wraps one GoodsModel, read-only, with no setter or constructor.
 */
package com.zenmeto.meeting.model;

public class MyCollectModel {
    private GoodsModel goods;

    public GoodsModel getGoods() {
        return goods;
    }
}
