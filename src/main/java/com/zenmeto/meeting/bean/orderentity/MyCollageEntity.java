/*
 * Read-only entry pairing a GoodsModel with an ecbuy_price string, a long end_time and an int
 * surplus_people count. Both numbers default to 0 when unset.
 */
package com.zenmeto.meeting.bean.orderentity;

import com.zenmeto.meeting.model.GoodsModel;

public class MyCollageEntity {
    private GoodsModel items;
    private long end_time;
    private String ecbuy_price;
    private int surplus_people;

    public GoodsModel getItems() {
        return items;
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getEcbuy_price() {
        return ecbuy_price;
    }

    public int getSurplus_people() {
        return surplus_people;
    }
}
